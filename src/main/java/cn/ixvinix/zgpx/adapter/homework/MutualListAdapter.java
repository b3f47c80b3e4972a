/*
 * Lists peer (mutual) submissions, MutualList.CListBean, as RecyclerView rows. Each row shows the
 * author avatar and name, the content text or a placeholder image, the update time, a
 * comment-status badge and a read-only star rating. Holder creation and binding pass through the
 * base adapter's onCreateHolder and onBindHolder, and every holder routes clicks back to this
 * adapter. A tap opens MutualDetailActivity with the row's bean and the task id set by setTaskId.
 */
package cn.ixvinix.zgpx.adapter.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.homework.MutualList;
import cn.ixvinix.zgpx.homework.mutual.MutualDetailActivity;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.view.StarBar;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MutualListAdapter extends BaseRecyclerAdapter implements OnItemClickListener {

    /**
     * Stays 0 until setTaskId is called. It is sent as the "taskId" extra on every tap.
     */
    private int taskId;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public class ViewHolder extends BaseViewHolder2 {
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.iv_content)
        ImageView iv_content;
        @Bind(R.id.sdv_image)
        SimpleDraweeView image;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_type)
        TextView tv_type;
        @Bind(R.id.rating)
        StarBar rating;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            setOnRecyclerItemClickListener(MutualListAdapter.this);
            addOnItemViewClickListener();
        }
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public MutualListAdapter(List<MutualList.CListBean> list) {
        setData(list);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_mutual_list, null);
        // 创建一个ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        //  绑定数据
        MutualList.CListBean bean = (MutualList.CListBean) getItem(position);
        // Content that is blank after trim swaps the text for iv_content. Null content leaves both
        // views as the recycled holder had them.
        if (bean.getContent() != null) {
            if (bean.getContent().toString().trim().equals("")) {
                LogUtil.e("---zz-----null--");
                holder.tv_content.setVisibility(View.GONE);
                holder.iv_content.setVisibility(View.VISIBLE);
            } else {
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.iv_content.setVisibility(View.GONE);
                holder.tv_content.setText(bean.getContent());
                LogUtil.e("--zz--" + holder.tv_content.getText().toString());
            }
        }
        if (bean.getAutherLink() != null) {
            Uri uri = Uri.parse(bean.getAutherLink());
            holder.image.setImageURI(uri);
        }
        holder.tv_name.setText(bean.getAuther());
        // The role label is fixed to 学员 for every row.
        holder.tv_type.setText("学员");
        // An update date of 0 hides the time. Any other value is formatted with the pattern
        // yyyy.MM.dd HH:mm.
        if (bean.getUpdateDate() != 0L) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(CommonUtils.formatDate(bean.getUpdateDate(), "yyyy.MM.dd HH:mm"));
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
            // isAudit 0 gives an orange 未评论 badge on a light orange background. Any other value
            // gives a blue 已评论 badge.
            if (bean.getIsAudit() == 0) {
                holder.tv_status.setText("未评论");
                holder.tv_status.setTextColor(Color.parseColor("#ff6f36"));
                holder.tv_status.setBackgroundColor(Color.parseColor("#ffefea"));
            } else {
                holder.tv_status.setText("已评论");
                holder.tv_status.setTextColor(Color.parseColor("#8dabc4"));
                holder.tv_status.setBackgroundColor(Color.parseColor("#ecf6ff"));
            }
        // isCriticism 0 shows zero stars. Otherwise the bar ends at avgScore. setTouch(false) is
        // applied in both branches, so the bar only displays a score.
        if (bean.getIsCriticism() == 0) {
            holder.rating.setStarMark(0.0f);
            holder.rating.setTouch(false);
        } else {
            holder.rating.setStarMark(0.0f);
            holder.rating.setTouch(false);
            holder.rating.setStarMark(bean.getAvgScore());
            holder.rating.setTouch(false);
        }


    }

    @Override
    public void onItemClick(View view, int position) {
        Context context = view.getContext();
        MutualList.CListBean bean = (MutualList.CListBean) getItem(position);
        switch (view.getId()) {
            default:
                break;
        }
        // The bean is put directly under "item", with no Bundle wrapper unlike the homework list,
        // together with taskId.
        Intent intent = new Intent(context, MutualDetailActivity.class);
        intent.putExtra("item", bean);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);

    }
}
