/*
 * Binds an activity's discussion or Q&A page in a multi-item RecyclerView adapter: a header row
 * with the step title, cycle, requirement and comment count, then one row per comment. For each
 * visible row the adapter library calls convert, which hands the row to bindItem; bindItem's
 * switch on the item type picks the header or the comment binding. The actionType and actionStatus
 * passed to the constructor decide the labels and whether a delete button is offered. The
 * constructor registers a download receiver through a DocumentListRenderer, and release
 * unregisters it.
 */
package cn.ixvinix.zgpx.adapter.action_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.FileBean;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.ActionDiscussionBean;
import cn.ixvinix.zgpx.download.DocumentListRenderer;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActionDiscussionAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private Context context;
    /**
     * Created and registered in the constructor and set back to null by release, so its non-null
     * state marks a receiver that is still registered.
     */
    private DocumentListRenderer<FileBean> fileHelper;
    /**
     * Expected to be "1" (discussion) or "2" (Q&A); it must be non-null because equals is called
     * on it, and any other value leaves the type-dependent labels unset.
     */
    private String actionType;
    /**
     * Searched for the ended marker when deciding whether a comment's delete button is shown, so
     * it must be non-null.
     */
    private String actionStatus;

    public ActionDiscussionAdapter(List data, Context context, Activity activity,String actionType,String actionStatus) {
        super(data);
        this.context = context;
        // The receiver is registered on the given context, and release unregisters it on that same
        // context; the owner must call release, or the registration stays in place.
        fileHelper = new DocumentListRenderer<>(activity);
        fileHelper.registerDownloadReceiver(context);
        this.actionType = actionType;
        this.actionStatus = actionStatus;
        // 10: header item, 7: comment item
        addItemType(10, R.layout.item_action_header);
        addItemType(7, R.layout.item_action_comment_normal);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every entry in the data list must be a MultipleItem, or this cast throws.
        final MultipleItem multipleItem = (MultipleItem) item;
        bindItem(holder, multipleItem);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
    /**
     * Item types other than 7 and 10 fall through the switch and bind nothing.
     */
    protected void bindItem(BaseViewHolder holder, MultipleItem item) {
        switch (item.getItemType()) {
            case 7:

                // A null bean leaves the recycled row showing whatever it held before.
                ActionCommentBean bean = (ActionCommentBean) item.getBean();
                if (bean != null) {

                    //评论内容
                    holder.setText(R.id.tv_item_action_comment, bean.getParentContext());
                    //回复者姓名
                    holder.setText(R.id.tv_item_action_name, bean.getParentName());
                    //点赞次数
                    if(bean.getDianZanCount() >= 10000) {
                        holder.setText(R.id.tv_action_comment_like_count, CommonUtils.formatCount(bean.getDianZanCount()));
                    }else{
                        holder.setText(R.id.tv_action_comment_like_count, bean.getDianZanCount() + "");
                    }
                    //发布时间
                    String replyTime = CommonUtils.formatRelativeTime(bean.getCommentTime());
                    // Both branches build the same text: the relative time, a middle dot, the
                    // reply count, then the word "回复" for type "1" or "回答" for type "2".
                    if(bean.getReply2Count()==0){//无回复
                        if(actionType.equals("1")){
                            holder.setText(R.id.tv_item_action_time_count, replyTime + "\u00b7 " + bean.getReply2Count() + "回复" );
                        }else if(actionType.equals("2")){
                            holder.setText(R.id.tv_item_action_time_count, replyTime + "\u00b7 " + bean.getReply2Count() + "回答" );
                        }

                    } else{
                        if(actionType.equals("1")){
                            holder.setText(R.id.tv_item_action_time_count, replyTime + "\u00b7 " + bean.getReply2Count() + "回复" );
                        }else if(actionType.equals("2")){
                            holder.setText(R.id.tv_item_action_time_count, replyTime + "\u00b7 " + bean.getReply2Count() + "回答" );
                        }

                    }

                    //用户头像
                    CircleImageView circleImageView = holder.getView(R.id.civ_item_action_icon);
                    // A null avatar URL skips loading, so the view keeps its current image.
                    if (bean.getPcUrl() != null) {
                        Glide.with(context).load(bean.getPcUrl()).into(circleImageView);
                    }
                    // These registrations send taps on the like icon, the like area and the delete
                    // text to the item-child click listener that the host sets on this adapter.
                    holder.addOnClickListener(R.id.iv_action_comment_like);
                    holder.addOnClickListener(R.id.ll_action_comment_like);
                    holder.addOnClickListener(R.id.tv_action_comment_delete);
                    TextView commentDelete = holder.getView(R.id.tv_action_comment_delete);
                    LinearLayout likeLayout = holder.getView(R.id.ll_action_comment_like);
                    ImageView likeImage = holder.getView(R.id.iv_action_comment_like);
                    // isShow decides whether the like area is shown at all; if it is, isCanGreat
                    // picks the default like drawable and otherwise the other like drawable.
                    if(bean.isShow()) {
                        likeLayout.setVisibility(View.VISIBLE);
                        if (bean.isCanGreat()) {
                            likeImage.setImageResource(R.drawable.action_comment_like_default);
                        } else {
                            likeImage.setImageResource(R.drawable.action_comment_like);
                        }
                    } else{
                        likeLayout.setVisibility(View.GONE);
                    }

                    // The delete button shows only when the comment allows deletion and
                    // actionStatus does not contain "已结束" (ended); every other case hides it.
                    if (actionStatus.contains("已结束")&&bean.isCanDelete()){
                        commentDelete.setVisibility(View.GONE);
                    }else{
                        if (bean.isCanDelete()) {
                            commentDelete.setVisibility(View.VISIBLE);
                        } else {
                            commentDelete.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 10:

                // The header bean and its mapper must be non-null, since their getters are called
                // without checks.
                ActionDiscussionBean.CBean bean2 = (ActionDiscussionBean.CBean) item.getBean();
                holder.setText(R.id.tv_item_action_title, bean2.getMapper().getTitle());
                holder.setText(R.id.tv_item_action_time, bean2.getMapper().getStepCycle());
                holder.setText(R.id.tv_item_action_request, bean2.getMapper().getCheckRequirement());
                if (actionType.equals("1")) {
                    holder.setText(R.id.tv_item_action_type, "讨论");
                } else if (actionType.equals("2")) {
                    holder.setText(R.id.tv_item_action_type, "问答");
                }

                //评论条数
                TextView textView = holder.getView(R.id.tv_comment_count);
                RelativeLayout relativeLayout = holder.getView(R.id.rl_no_com);
                // With zero comments the count text is hidden and the rl_no_com empty-state layout
                // is shown; with 3 comments the count reads "3条评论".
                if (bean2.getMapper().getCommunicateCount() == 0) {
                    textView.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }else{
                    textView.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                    holder.setText(R.id.tv_comment_count, bean2.getMapper().getCommunicateCount() + "条评论");
                }

                holder.addOnClickListener(R.id.rl_step_describe);
                LinearLayout llDoc = holder.getView(R.id.ll_doc);
                // The header's document area is hidden every time the header is bound.
                llDoc.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Undoes the constructor's registration, and nulling the field makes any later call do
     * nothing.
     */
    public void release() {
        if (fileHelper != null) {
            fileHelper.unregisterDownloadReceiver(context);
            fileHelper = null;
        }
    }
}
