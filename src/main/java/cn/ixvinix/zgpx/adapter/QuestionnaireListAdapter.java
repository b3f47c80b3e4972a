/*
 * Lists questionnaires with the author's avatar, name and role, the title, a finished marker and a
 * status label. Binding compares the end and start times with the current time to choose the
 * background, the marker and the label. A tap opens QuestionnaireIntroduceActivity with the paper
 * id, title, redo flag, this adapter's stageId and the whole bean. setStageId must run before
 * taps, or stageId 0 is sent.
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
import cn.ixvinix.zgpx.bean.questionnaire.QuestionListBean;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.questionnaire.detail.QuestionnaireIntroduceActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class QuestionnaireListAdapter extends BaseRecyclerAdapter implements OnItemClickListener {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemViewHolder((ItemViewHolder) viewHolder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    /**
     * Stays 0 until setStageId is called. The same value goes to every row's tap.
     */
    private int stageId;

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public QuestionnaireListAdapter(List<QuestionListBean> questionListBeen) {
        // Hands the list to the base adapter, which getItem reads by position.
        setData(questionListBeen);
    }


    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView's layout params are not applied to the row
        // root.
        View view = View.inflate(parent.getContext(), R.layout.item_object_topic_rcy, null);
        return new ItemViewHolder(view);
    }


    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        QuestionListBean bean = (QuestionListBean) getItem(position);
        // A null link, author or title leaves the view's earlier content, so a recycled row can
        // show old values. Only the role falls back to "学员".
        if (bean.getAutherLink() != null) {
            Uri uri = Uri.parse(bean.getAutherLink());
            holder.image.setImageURI(uri);
        }
        if (bean.getAuther() != null) {
            holder.tv_name.setText(bean.getAuther());
        }
        if (bean.getRoleType() != null) {
            holder.tv_type.setText(bean.getRoleType());
        } else {
            holder.tv_type.setText("学员");
        }
        if (bean.getTitle() != null) {
            holder.tv_content.setText(bean.getTitle());
        }
        // An end time in the future keeps the row white and hides the finished marker. Otherwise
        // the marker shows and the row turns grey (#e8e8e8).
        if (bean.getEndTime() - System.currentTimeMillis() > 0) {
            holder.iv_finish.setVisibility(View.GONE);
            holder.ll_all.setBackgroundColor(Color.WHITE);
        } else {
            holder.iv_finish.setVisibility(View.VISIBLE);
            holder.ll_all.setBackgroundColor(Color.parseColor("#e8e8e8"));
        }
        // A start time 1000 ms ago gives a positive difference, so the row counts as started. The
        // grade "未提交" is shown as is, any other non-null grade shows "已提交", and a null grade
        // leaves tv_first untouched. A row not yet started shows "未开始".
        if (System.currentTimeMillis() - bean.getStartTime() > 0) {
            if (bean.getGrade() != null) {
                if (bean.getGrade().equals("未提交")) {
                    holder.tv_first.setText("未提交");
                    holder.tv_first.setVisibility(View.VISIBLE);
                    holder.ll_score.setVisibility(View.GONE);
                } else {
                    holder.tv_first.setText("已提交");
                    holder.tv_first.setVisibility(View.VISIBLE);
                    holder.ll_score.setVisibility(View.GONE);
                }

            }

        } else {
            holder.tv_first.setText("未开始");
            holder.tv_first.setVisibility(View.VISIBLE);
            holder.ll_score.setVisibility(View.GONE);
        }


    }

    @Override
    public void onItemClick(View view, int position) {
        final QuestionListBean bean = (QuestionListBean) getItem(position);
        final Context context = view.getContext();

        int id = view.getId();

        Intent intent = new Intent();
        // The extras are keyed "paperId", "title", "redo", "stageId" and "bean". The receiving
        // screen must read the same keys.
        intent.putExtra("paperId", bean.getPaperId());
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("redo", bean.getRedo());
        intent.putExtra("stageId", stageId);
        // Passing the bean whole needs QuestionListBean to be Serializable or Parcelable for this
        // putExtra overload to compile.
        intent.putExtra("bean", bean);
        intent.setClass(context, QuestionnaireIntroduceActivity.class);
        context.startActivity(intent);

    }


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

        @Bind(R.id.tv_sc)
        TextView tv_sc;


        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields before binding reads them. Then the adapter registers itself
            // as the click receiver, so taps reach onItemClick.
            ButterKnife.bind(this, itemView);
            setOnRecyclerItemClickListener(QuestionnaireListAdapter.this);
            addOnItemViewClickListener();
        }
    }
}
