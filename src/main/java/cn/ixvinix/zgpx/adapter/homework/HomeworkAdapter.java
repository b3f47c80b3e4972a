/*
 * Shows each homework task (UserTaskListBean) as a RecyclerView row and opens
 * HomeWorkDetailSHActivity when a row is tapped. The base adapter calls onCreateHolder and
 * onBindHolder, which forward to createItemViewHolder and bindItemViewHolder. Each holder
 * registers this adapter as its click listener, so taps arrive in onItemClick with the row
 * position. The status labels depend on the task's status, correct flag and grade, and on the mode
 * string. setMode must therefore be called before rows bind.
 */
package cn.ixvinix.zgpx.adapter.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.homework.HomeWork;
import cn.ixvinix.zgpx.homework.detail.HomeWorkDetailSHActivity;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeworkAdapter extends BaseRecyclerAdapter implements OnItemClickListener {
    /**
     * Not used for rendering. It is passed unchanged to the detail screen as the boolean "flag"
     * extra.
     */
    private boolean  flag;
    /**
     * Picks the wording of the pending and done labels: "audit", "grade" or "mark".
     * bindItemViewHolder calls mode.equals for submitted tasks, so mode must be non-null by then.
     * Any other value leaves that label's text as the holder last had it.
     */
    private String mode;
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public class ItemViewHolder extends BaseViewHolder2 {
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_comment)
        TextView comment;
        @Bind(R.id.sdv_image)
        SimpleDraweeView image;
        @Bind(R.id.ll_all)
        LinearLayout ll_all;
        @Bind(R.id.iv_finish)
        ImageView iv_finish;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_type)
        TextView tv_type;
        @Bind(R.id.tv_first)
        TextView tv_first;
        @Bind(R.id.tv_second)
        TextView tv_second;
        @Bind(R.id.tv_third)
        TextView tv_third;
        @Bind(R.id.tv_line)
        TextView line;

        public ItemViewHolder(View view) {
            super(view);
            // The fields are bound before the listener is registered. The adapter itself is the
            // listener, so clicks reach onItemClick.
            ButterKnife.bind(this, view);
            setOnRecyclerItemClickListener(HomeworkAdapter.this);
            addOnItemViewClickListener();
        }
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * The list goes to the base adapter through setData. getItem later casts each element back to
     * UserTaskListBean.
     */
    public HomeworkAdapter(List<HomeWork.CBean.UserTaskListBean> list) {
        setData(list);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_homework_rcy, null);
        // 创建一个ViewHolder
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        //  绑定数据
        HomeWork.CBean.UserTaskListBean bean = (HomeWork.CBean.UserTaskListBean) getItem(position);
        // Each optional field is written only when non-null. A null keeps whatever a recycled
        // holder showed before.
        if (bean.getAutherLink() != null) {
            Uri uri = Uri.parse(bean.getAutherLink());
            holder.image.setImageURI(uri);
        }
        if (bean.getAuther() != null) {
            holder.tv_name.setText(bean.getAuther());
        }
        if (bean.getRoleType() != null) {
            holder.tv_type.setText(bean.getRoleType());
        }
        if (bean.getTitle() != null) {
            holder.tv_content.setText(bean.getTitle());
        }
        // With a remark, the divider and the comment both show, and the comment starts with an
        // orange teacher-comment label rendered by Html.fromHtml. Without a remark, both are GONE,
        // so the row has no comment area.
        if (bean.getRemark() != null) {
            holder.line.setVisibility(View.VISIBLE);
            holder.comment.setVisibility(View.VISIBLE);
            holder.comment.setText(Html.fromHtml(
                    "<font color=\"#ff6f36\">老师评语:</font> "+bean.getRemark()));
        } else {
            holder.line.setVisibility(View.GONE);
            holder.comment.setVisibility(View.GONE);
        }
        // Status 0 (not submitted) shows only tv_first. esiduals at or below zero greys the row
        // (#e8e8e8) and shows the finish image. For example, esiduals 0 gives a grey row with the
        // icon, and esiduals 3 gives a white row without it.
        if (bean.getStatus()==0){
            holder.tv_first.setVisibility(View.VISIBLE);
            holder.tv_first.setText("未提交");
            holder.tv_second.setVisibility(View.GONE);
            holder.tv_third.setVisibility(View.GONE);
            if (bean.getEsiduals()<=0){
                holder.iv_finish.setVisibility(View.VISIBLE);
                holder.ll_all.setBackgroundColor(Color.parseColor("#e8e8e8"));
            }else {
                holder.iv_finish.setVisibility(View.GONE);
                holder.ll_all.setBackgroundColor(Color.WHITE);
            }
        }else if (bean.getStatus()==1){
            // Status 1 first resets the row to white without the finish icon, then labels it by
            // the correct flag. For any other status value, none of these views are touched.
            holder.iv_finish.setVisibility(View.GONE);
            holder.ll_all.setBackgroundColor(Color.WHITE);
            // correct 0 means submitted but not yet handled. tv_first carries the pending word for
            // the mode (for example, mode "grade" gives 未评分), and tv_second shows 已提交.
            if (bean.getCorrect()==0){
                holder.tv_first.setVisibility(View.VISIBLE);
                if (mode.equals("audit")){
                holder.tv_first.setText("未审核");}
                else if (mode.equals("grade")){
                    holder.tv_first.setText("未评分");
                }else if (mode.equals("mark")){
                holder.tv_first.setText("未批阅");}
                holder.tv_second.setVisibility(View.VISIBLE);
                holder.tv_second.setText("已提交");
                holder.tv_third.setVisibility(View.GONE);
            }else if (bean.getCorrect()==1){
                // correct 1 with a grade shows a single tv_first label. Known grade keys map to
                // words. Any other string is treated as a score, so grade "85" shows 85分.
                if (bean.getGrade()!=null){
                    holder.tv_first.setVisibility(View.VISIBLE);
                    holder.tv_second.setVisibility(View.GONE);
                    holder.tv_third.setVisibility(View.GONE);
                    if (bean.getGrade().equals("verygood")){
                        holder.tv_first.setText("优秀");
                    }else if (bean.getGrade().equals("good")){
                        holder.tv_first.setText("良好");
                    }else if (bean.getGrade().equals("pass")){
                        holder.tv_first.setText("合格");
                    }else if (bean.getGrade().equals("nopass")){
                        holder.tv_first.setText("不合格");
                    }else if (bean.getGrade().equals("agree")){
                        holder.tv_first.setText("通过");
                    }else if (bean.getGrade().equals("disagree")){
                        holder.tv_first.setText("不通过");
                    }else {
                        holder.tv_first.setText(bean.getGrade()+"分");
                    }
                }else {
                    // correct 1 without a grade hides tv_first. tv_second carries the done word
                    // for the mode, and tv_third shows 已提交.
                    holder.tv_first.setVisibility(View.GONE);
                    holder.tv_second.setVisibility(View.VISIBLE);
                if (mode.equals("audit")){
                    holder.tv_second.setText("已审核");}
                else if (mode.equals("grade")){
                    holder.tv_second.setText("已评分");
                }else if (mode.equals("mark")){
                    holder.tv_second.setText("已批阅");}
                    holder.tv_third.setVisibility(View.VISIBLE);
                    holder.tv_third.setText("已提交");
                }
            }

        }

    }

    @Override
    public void onItemClick(View view, int position) {
        HomeWork.CBean.UserTaskListBean bean = (HomeWork.CBean.UserTaskListBean) getItem(position);
        Context context = view.getContext();
        switch (view.getId()) {
            default:
                break;
        }
        // The bean is wrapped in a Bundle under "item", and that Bundle is put under
        // "userTaskListBean". The detail screen has to read both levels to get the task back.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", bean);
        intent.putExtra("userTaskListBean",bundle);

        intent.putExtra("flag",flag);
        // The activity is started from the tapped view's context.
        intent.setClass(context,HomeWorkDetailSHActivity.class);
        context.startActivity(intent);


    }
}
