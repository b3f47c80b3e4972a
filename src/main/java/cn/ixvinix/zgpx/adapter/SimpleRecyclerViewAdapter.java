/*
 * Lists Show items with an image, a title and a publish date. A tap checks the network and opens
 * ShowWebActivityTwo2 with the Show and some of its fields in a bundle, or shows a toast when
 * offline. The context field used for the check is captured when the first holder is created.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.ShowWebActivityTwo2;
import cn.ixvinix.zgpx.bean.Show;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SimpleRecyclerViewAdapter extends BaseRecyclerAdapter implements OnItemClickListener {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemViewHolder((ItemViewHolder) viewHolder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public SimpleRecyclerViewAdapter(List<Show> shows) {
        setData(shows);
    }


    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Captured at holder creation. openDetail's network check and toast use this field, so it
        // is null until a holder exists, and every tap comes from a holder.
        context = parent.getContext();
        // Inflating against the parent with attachToRoot false applies the RecyclerView's layout
        // params without adding the view twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_list, parent, false);
        return new ItemViewHolder(view);
    }


    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        Show show = (Show) getItem(position);
        holder.tv_project_title.setText(show.getCtitle());
        // A date string of 2020-01-01 shows as "发布时间：2020-01-01"; the label is prepended to
        // whatever getCdate returns.
        holder.tv_time.setText("发布时间：" + show.getCdate());
        holder.iv_image.setImageURI(show.getImgUrl());
    }


    @Override
    public void onItemClick(View view, int position) {
        openDetail(view, position);
    }

    /**
     * Holds the context of the most recently created holder, not of the tapped view.
     */
    Context context;

    public void openDetail(View view, int position) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            Show show = (Show) getItem(position);
            // This local context shadows the field. The activity starts from the tapped view's
            // context, while the network check and toast use the field.
            final Context context = view.getContext();
            Intent intentWeb = new Intent(context, ShowWebActivityTwo2.class);
            Bundle b = new Bundle();
            // Besides the whole Show, the content, title and video URL go in under the keys
            // "content", "ctitle()" and "videoUrl". The receiver must use these exact strings.
            b.putSerializable("show", show);
            b.putString("content", show.getContent());
            b.putString("ctitle()",show.getCtitle());
            b.putString("videoUrl",show.getVideoUrl());
            intentWeb.putExtras(b);
            context.startActivity(intentWeb);
        } else {
            ToastUtils.showShortToast(context, "网络错误，请稍后重试！");
        }
    }

    public class ItemViewHolder extends BaseViewHolder2 {
        @Bind(R.id.iv_image)
        SimpleDraweeView iv_image;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_project_title)
        TextView tv_project_title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the three @Bind fields. Then the adapter makes itself the click receiver, so
            // taps reach onItemClick and openDetail.
            ButterKnife.bind(this, itemView);
            setOnRecyclerItemClickListener(SimpleRecyclerViewAdapter.this);
            addOnItemViewClickListener();
        }
    }

}
