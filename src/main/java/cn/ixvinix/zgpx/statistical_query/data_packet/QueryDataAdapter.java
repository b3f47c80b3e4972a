/*
 * A generic list adapter that inflates one row layout per item and hands row filling to a subclass
 * through bindItem. The RecyclerView callbacks forward to createHolder and bindHolder. onItemBound
 * runs once per position until setData resets that record. A tap casts the row's item to
 * QueryDataBean and opens StatisticsDetailActivity with the ids from its user list bean.
 */
package cn.ixvinix.zgpx.statistical_query.data_packet;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvinix.zgpx.bean.statiscal_query.QueryDataBean;
import cn.ixvinix.zgpx.statistical_query.detail.StatisticsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class QueryDataAdapter<T> extends RecyclerView.Adapter {

    Context context;
    public List<T> dataList=new ArrayList<>();
    private int layoutId;
    LayoutInflater inflater;
    // positions that have already been passed to onItemBound
    private SparseArray<Boolean> boundPositions=new SparseArray<>();

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createHolder is the only source of holders and builds
        // SparseViewHolder.
        bindHolder((SparseViewHolder)holder,position);


    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType)
                ;
    }

    public QueryDataAdapter(Context context, int layoutId) {
        this.context = context;
        // One inflater is built from the given context and shared by all rows.
        this.inflater=LayoutInflater.from(context);
        this.layoutId=layoutId;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public SparseViewHolder createHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView attaches the row view itself.
        final SparseViewHolder holder=new SparseViewHolder(inflater.inflate(layoutId,parent,false));
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the layout position at tap time keeps it correct after the holder is
                    // recycled for another row.
                    int position = holder.getLayoutPosition();
                    openDetail(holder,dataList.get(position),position);
                }
            });
        return holder;
    }

    public void bindHolder(SparseViewHolder holder, int position){
        bindItem(holder,dataList.get(position),position);
        // An unseen position defaults to false. For example, position 0 bound twice calls
        // onItemBound only on the first bind.
        if(!boundPositions.get(position,false)){
            onItemBound(holder,dataList.get(position),position);
            boundPositions.put(position,true);
        }
    }

    protected abstract void bindItem(SparseViewHolder holder,T bean,int position);

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public void setData(List<T> datas){
        this.dataList=datas;
        // Clearing the record makes the new list's rows trigger onItemBound again.
        boundPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * An empty hook that subclasses may override.
     */
    protected void onItemBound(SparseViewHolder holder,T bean,int position){

    }

    public void openDetail(SparseViewHolder holder,T bean,int position){
        // T must be QueryDataBean unless a subclass overrides this method.
        QueryDataBean queryDataBean= (QueryDataBean) bean;
        Intent intent=new Intent(context, StatisticsDetailActivity.class);
        // Each id is turned into a string by appending "".
        intent.putExtra("userId",queryDataBean.getUserListBean().getUserId()+"");
        intent.putExtra("authId",queryDataBean.getUserListBean().getAuthId()+"");
        intent.putExtra("pid",queryDataBean.getUserListBean().getProjectId()+"");
        intent.putExtra("userId",queryDataBean.getUserListBean().getUserId()+"");
        context.startActivity(intent);
    }
}
