/*
 * Binds a multi-type list for an action step. Type 10 rows show the step header: title, cycle,
 * requirements, comment count and attachments, which DocumentListRenderer draws. Type 7 rows show
 * a comment with likes, time, avatar and delete control. The constructor configures the renderer
 * and registers its download receiver on the given context. releaseHelper unregisters it and drops
 * the renderer, so it must come after all header binding. The status string disables downloads and
 * hides comment deletion for ended steps.
 */
package cn.ixvinix.zgpx.adapter;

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
import cn.ixvinix.zgpx.bean.action.ActionRescources;
import cn.ixvinix.zgpx.download.DocumentListRenderer;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActionResourcesAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private Context context;
    /**
     * "3" labels the header as resource download and "9" as result display; other values leave the
     * layout's label untouched.
     */
    private String type;
    //该状态标志数据是否可编辑
    private String status;
    /**
     * Shared by every header row; it becomes null after releaseHelper.
     */
    private DocumentListRenderer<FileBean> documentHelper;


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item in the data list must be a MultipleItem, or this cast throws.
        convertItem(baseViewHolder, (MultipleItem) o);
    }

    public ActionResourcesAdapter(List data, Context context, Activity activity, String type, String status) {
        super(data);
        this.context = context;
        this.type = type;
        this.status = status;
        this.documentHelper = new DocumentListRenderer<>(activity);
        // Downloads are turned off when status is contained in "已结束", that is, when the step has
        // ended.
        if ("已结束".contains(this.status)) {
            documentHelper.setDownloadEnabled(false);
        }
        // The receiver is registered on the constructor's context, the same one releaseHelper
        // later unregisters from.
        documentHelper.registerDownloadReceiver(context);
        documentHelper.setAction("action");
        // These type numbers must match the cases in convertItem.
        addItemType(10, R.layout.item_action_header);
        addItemType(7, R.layout.item_action_comment_normal);
    }

    protected void convertItem(BaseViewHolder holder, MultipleItem item) {

        switch (item.getItemType()) {
            case 10: {
                ActionRescources.CBean cBean = (ActionRescources.CBean) item.getBean();
                holder.setText(R.id.tv_item_action_title, cBean.getMapper().getTitle());
                holder.setText(R.id.tv_item_action_time, cBean.getMapper().getStepCycle());
                holder.setText(R.id.tv_item_action_request, cBean.getMapper().getCheckRequirement());

                if ("3".equals(type)) {
                    holder.setText(R.id.tv_item_action_type, "资源下载");
                } else if ("9".equals(type)) {
                    holder.setText(R.id.tv_item_action_type, "成果展示");
                }

                TextView comment_count = holder.getView(R.id.tv_comment_count);
                RelativeLayout rl_no_com = holder.getView(R.id.rl_no_com);
                // Zero comments shows the empty placeholder instead of the count text.
                if (cBean.getMapper().getCommunicateCount() == 0) {
                    comment_count.setVisibility(View.GONE);
                    rl_no_com.setVisibility(View.VISIBLE);
                } else {
                    rl_no_com.setVisibility(View.GONE);
                    comment_count.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_comment_count, cBean.getMapper().getCommunicateCount() + "条评论");
                }

                // Taps on the step description reach the item-child click listener.
                holder.addOnClickListener(R.id.rl_step_describe);

                //附件
                LinearLayout ll_doc = holder.getView(R.id.ll_doc);
                // Attachments are rendered into the container; reflection errors from the renderer
                // are only printed, leaving the section visible.
                if (cBean.getEList() != null && cBean.getEList().size() > 0) {
                    ll_doc.setVisibility(View.VISIBLE);
                    LinearLayout ll_doc_container = holder.getView(R.id.ll_doc_container);
                    try {
                        documentHelper.renderItems(ll_doc_container, cBean.getEList());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                } else {
                    ll_doc.setVisibility(View.GONE);
                }

                break;
            }

            case 7: {
                ActionCommentBean cBean = (ActionCommentBean) item.getBean();
                if (cBean != null) {
                    holder.setText(R.id.tv_item_action_comment, cBean.getParentContext());

                    holder.setText(R.id.tv_item_action_name, cBean.getParentName());
                    // Counts of 10000 and above go through CommonUtils.formatCount; 9999 shows as
                    // "9999".
                    if (cBean.getDianZanCount() >= 10000) {
                        holder.setText(R.id.tv_action_comment_like_count, CommonUtils.formatCount(cBean.getDianZanCount()));
                    } else {
                        holder.setText(R.id.tv_action_comment_like_count, cBean.getDianZanCount() + "");
                    }
                    holder.setText(R.id.tv_item_action_time_count, CommonUtils.formatRelativeTime(cBean.getCommentTime()));
                    CircleImageView icon = holder.getView(R.id.civ_item_action_icon);
                    // The avatar is loaded only when a URL is present.
                    if (cBean.getPcUrl() != null) {
                        Glide
                                .with(context)
                                .load(cBean.getPcUrl())
                                .into(icon);
                    }

                    holder.addOnClickListener(R.id.iv_action_comment_like);
                    holder.addOnClickListener(R.id.ll_action_comment_like);
                    holder.addOnClickListener(R.id.tv_action_comment_delete);

                    TextView tv_del = holder.getView(R.id.tv_action_comment_delete);
                    LinearLayout ll_like = holder.getView(R.id.ll_action_comment_like);
                    ImageView iv_like = holder.getView(R.id.iv_action_comment_like);
                    // isShow controls the whole like area; isCanGreat selects the default icon,
                    // while the other icon marks a comment that cannot be liked again.
                    if (cBean.isShow()) {
                        ll_like.setVisibility(View.VISIBLE);
                        if (cBean.isCanGreat()) {
                            iv_like.setImageResource(R.drawable.action_comment_like_default);
                        } else {
                            iv_like.setImageResource(R.drawable.action_comment_like);
                        }
                    } else {
                        ll_like.setVisibility(View.GONE);
                    }
                    // For an ended step the delete control is hidden and binding returns early, so
                    // isCanDelete is not consulted.
                    if ("已结束".contains(status)) {
                        tv_del.setVisibility(View.GONE);
                        return;
                    }
                    if (cBean.isCanDelete()) {
                        tv_del.setVisibility(View.VISIBLE);
                    } else {
                        tv_del.setVisibility(View.GONE);
                    }
                }

                break;
            }
            default:
                break;
        }

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    /**
     * A second call does nothing; after the first, header rows with attachments can no longer be
     * rendered.
     */
    public void releaseHelper() {
        if (documentHelper != null) {
            documentHelper.unregisterDownloadReceiver(context);
            documentHelper = null;
        }
    }

}
