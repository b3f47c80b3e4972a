/*
 * Lists objective-question papers: each row shows the author's avatar, name and role, the title, a
 * finished badge, and either a not-submitted tag or the grade. Clicking a row opens answering or
 * the score sheet. Both binding and clicking compare the paper's end time with the device clock,
 * so a row bound before the deadline refuses to open once the deadline passes. Each holder
 * registers the adapter itself as its click listener.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.ObjectTopicList;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.objective_topic.AnswerObjectActivity;
import cn.ixvinix.zgpx.objective_topic.sheet.ScoreActivity;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ObjectTopicListAdapter extends BaseRecyclerAdapter implements OnItemClickListener {
    /**
     * The list is handed to setData. getItem results are later cast to ObjectTopicList.CBean, so
     * every element must be one.
     */
    public ObjectTopicListAdapter( List<ObjectTopicList.CBean> list) {
      setData(list);
    }

    public ItemViewHolder createItemView(ViewGroup parent,int viewType) {
        // Inflated with no parent, so the inflater does not apply the root element's layout
        // parameters.
        View view = View.inflate(parent.getContext(), R.layout.item_object_topic_rcy, null);
        return new ItemViewHolder(view);
    }

    public void bindItemView(ItemViewHolder holder, int position) {
        ObjectTopicList.CBean bean = (ObjectTopicList.CBean) getItem(position);
        if (bean.getAutherLink()!=null){
            Uri parse = Uri.parse(bean.getAutherLink());
            holder.image.setImageURI(parse);
        }
        if (bean.getAuther()!=null){

            holder.tv_name.setText(bean.getAuther());
        }
        // A null role falls back to the label "学员".
        if (bean.getRoleType()!=null){
            holder.tv_type.setText(bean.getRoleType());

        }else {
            holder.tv_type.setText("学员");
        }
        if (bean.getTitle()!=null){
            holder.tv_content.setText(bean.getTitle());
        }

        long now=System.currentTimeMillis();
        // Holds the milliseconds left before the deadline. For example, 1000 ms left keeps the row
        // white with the badge hidden, while zero or less shows the badge on a grey background.
        long endTime = bean.getEndTime() - now;
        if (endTime>0){
            holder.iv_finish.setVisibility(View.GONE);
            holder.ll_all.setBackgroundColor(Color.WHITE);
        }else {
            holder.iv_finish.setVisibility(View.VISIBLE);
            holder.ll_all.setBackgroundColor(Color.parseColor("#e8e8e8"));
        }
        // "未提交" shows the not-submitted label; any other non-null grade is shown as the score. A
        // null grade leaves both views as they were.
        if (bean.getGrade()!=null){
            if (bean.getGrade().equals("未提交")){
                holder.tv_first.setVisibility(View.VISIBLE);
                holder.ll_score.setVisibility(View.GONE);
            }else {
                holder.tv_first.setVisibility(View.GONE);
                holder.ll_score.setVisibility(View.VISIBLE);
                holder.tv_score.setText(bean.getGrade());
            }
        }


    }

    /**
     * The fields are not private because the ButterKnife ViewBinder in the same package assigns
     * them directly.
     */
    public class ItemViewHolder extends BaseViewHolder2 {
        @Bind(R.id.iv_finish)
        ImageView iv_finish;
        @Bind(R.id.sdv_image)
        SimpleDraweeView image;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_type)
        TextView tv_type;
        @Bind(R.id.tv_first)
        TextView tv_first;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.ll_all)
        LinearLayout ll_all;
        @Bind(R.id.ll_score)
        LinearLayout ll_score;
        @Bind(R.id.tv_score)
        TextView tv_score;

        public ItemViewHolder(View view) {
            super(view);
            // Fields are bound first, and then the adapter is registered as this holder's item
            // click listener.
            ButterKnife.bind(this, view);
            setOnRecyclerItemClickListener(ObjectTopicListAdapter.this);
            addOnItemViewClickListener();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so every holder created and bound is an ItemViewHolder.
        return createItemView(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItemView((ItemViewHolder) holder,position);

    }

    @Override
    public void onItemClick(View view, int position) {
        ObjectTopicList.CBean cBean = (ObjectTopicList.CBean) getItem(position);
        Context context = view.getContext();
        int id = view.getId();
        long now=System.currentTimeMillis();
        // Clicks are refused once the deadline has passed, measured at click time rather than at
        // bind time.
        long endTime = cBean.getEndTime() - now;
            if (endTime>0){
                Intent intent=new Intent();
                // Both targets receive paperId, title and redo.
                intent.putExtra("paperId",cBean.getPaperId());
                intent.putExtra("title",cBean.getTitle());
                intent.putExtra("redo",cBean.getRedo());
                // Checking equals on the constant means a null grade goes to ScoreActivity. Only
                // "未提交" opens AnswerObjectActivity.
                if ("未提交".equals(cBean.getGrade())){
                    intent.setClass(context, AnswerObjectActivity.class);
                }else {
                    // The score sheet is opened with type 2.
                    intent.putExtra("type",2);
                    intent.setClass(context, ScoreActivity.class);
                }
                context.startActivity(intent);

            }else {
                ToastUtils.showShortToast(context,"答题时间已结束");
            }
    }
}
