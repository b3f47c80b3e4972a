/*
 * Shows the communication post list: each row displays the author, the title, the content or a
 * placeholder image, the time, and the view and reply counts. Drafts get a delete icon and a draft
 * badge in place of the counts. Row clicks and delete-icon clicks both reach onItemClick, which
 * switches on the clicked view's id. A delete click confirms in a dialog and then calls the
 * injected CommunicatePresenterContract. Any other click opens either the draft editor or the
 * shared details page, using the stageId set on the adapter.
 */
package cn.ixvinix.zgpx.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.Communicate.CommunicatePresenterContract;
import cn.ixvinix.zgpx.Communicate.CommunicateSHDetailActivity;
import cn.ixvinix.zgpx.Communicate.EditCommunicateActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CommunicateList;
import cn.ixvinix.zgpx.common_details_page.DetailsActivity_;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 交流 的列表的adapter
 */

public class CommuListRecyclerViewAdapter extends BaseRecyclerAdapter<CommuListRecyclerViewAdapter.ItemViewHolder> implements OnItemClickListener {

    /**
     * Written only by setTitleName; onItemClick reads the title from SpUtils under "title_name"
     * instead.
     */
    String titleName = "";
    /**
     * Holds 0 until setStageId is called. It is passed as a string to the details page on each
     * non-draft click.
     */
    private int stageId;
    /**
     * May stay null. The confirm button checks for null, so a delete confirmed without a listener
     * just closes the dialog.
     */
    private CommunicatePresenterContract deleteListener;

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * @param stageId 详情页使用的 stageId
     */
    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    /**
     * @param delete 删除的监听接口
     */
    public void setDeleteListener(CommunicatePresenterContract delete) {
        this.deleteListener = delete;
    }

    /**
     * Because it is an inner class, each holder registers the enclosing adapter as its click
     * listener. That is how clicks from any row reach onItemClick.
     */
    public class ItemViewHolder extends BaseViewHolder2 {
        @Bind(R.id.img_list) SimpleDraweeView img;//头像
        @Bind(R.id.tv_author) TextView tv_author;//作者名字
        @Bind(R.id.tv_type) TextView tv_type;//角色类型
        @Bind(R.id.iv_delete) ImageView iv_delete;//删除图标

        @Bind(R.id.tv_title) TextView tv_title;//标题
        @Bind(R.id.tv_content) TextView tv_content;//内容
        @Bind(R.id.iv_content) ImageView iv_content;//内容
        @Bind(R.id.tv_time) TextView tv_time;//时间
        @Bind(R.id.tv_scan) TextView tv_scan;//查看人数
        @Bind(R.id.tv_reply) TextView tv_reply;//回复人数
        @Bind(R.id.ll_scan_content) LinearLayout ll_scan_con;//查看和回复人数
        @Bind(R.id.iv_draft) ImageView iv_draft;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Registering the adapter and then the whole item view makes a tap on the row arrive
            // at onItemClick with the row's own id, which the switch handles in its default case.
            setOnRecyclerItemClickListener(CommuListRecyclerViewAdapter.this);
            addOnItemViewClickListener();
        }


    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so item_com_list is not measured against the
        // RecyclerView when it is created.
        View view = View.inflate(parent.getContext(), R.layout.item_com_list, null);
        return new ItemViewHolder(view);
    }

    @Override public void onBindViewHolder(ItemViewHolder holder, int position) {
        CommunicateList.CBean.CommunicateListBean listBean = getItem(position);
        // Each null field skips its setter, so that view keeps whatever a recycled row last showed
        // in it.
        if (listBean.getAutherLink() != null) {
            Uri uri = Uri.parse(listBean.getAutherLink());
            holder.img.setImageURI(uri);
        }
        if (listBean.getAuther() != null) {
            holder.tv_author.setText(listBean.getAuther());
        }
        if (listBean.getRoleType() != null) {
            holder.tv_type.setText(listBean.getRoleType());
        }

        // A draftStatus of 1 marks a draft. Drafts show the delete icon and draft badge and hide
        // the view/reply counts; every other value does the reverse. Both branches set all three
        // visibilities, so a recycled row never carries over the other state.
        if (listBean.getDraftStatus() == 1) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            // Registers the delete icon so its clicks reach onItemClick with the id iv_delete.
            // Non-draft rows hide the icon but do not unregister it.
            holder.addOnViewClickListener(holder.iv_delete);
            holder.ll_scan_con.setVisibility(View.GONE);
            holder.iv_draft.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
            holder.ll_scan_con.setVisibility(View.VISIBLE);
            holder.iv_draft.setVisibility(View.GONE);
        }
        if (listBean.getTitle() != null) {
            holder.tv_title.setText(listBean.getTitle());
        } else {
            holder.tv_title.setText("无标题");
        }
        // Content that is null or equal to "" shows iv_content instead of text. Only non-empty
        // content is written into tv_content.
        if (listBean.getContent() != null) {
            if (listBean.getContent().equals("")) {
                holder.tv_content.setVisibility(View.GONE);
                holder.iv_content.setVisibility(View.VISIBLE);
            } else {
                holder.iv_content.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_content.setText(listBean.getContent());
            }
        } else {
            LogUtil.e("no content");
            holder.tv_content.setVisibility(View.GONE);
            holder.iv_content.setVisibility(View.VISIBLE);
        }
        // A createTime of 0 is treated as missing. Any other value is read as epoch milliseconds,
        // so 0 would display the epoch itself. The value is formatted with the device's default
        // time zone, for example as "2019-03-05 14:30".
        if (listBean.getCreateTime() != 0L) {
            long time = listBean.getCreateTime();
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.tv_time.setText(mSimpleDateFormat.format(new Date(time)));
        }
        // Prepending "" turns the int counts into strings, so setText receives text rather than an
        // int, which it would treat as a string resource id.
        holder.tv_scan.setText("" + listBean.getViewCount());
        holder.tv_reply.setText("" + listBean.getReplayCount());
    }

    /**
     * Hands the list to the base adapter through setList; getItem(position) reads from that list
     * afterwards.
     */
    public CommuListRecyclerViewAdapter(List<CommunicateList.CBean.CommunicateListBean> communicateListBeans) {
        setList(communicateListBeans);
    }

    /**
     * item的点击事件  以及孩子的点击事件
     */
    @Override public void onItemClick(View view, final int position) {
        // The id tells a delete-icon click apart from a whole-row click. Both arrive here through
        // the same listener.
        final int id = view.getId();
        final Context context = view.getContext();
        CommunicateList.CBean.CommunicateListBean listBean = getItem(position);

        switch (id) {
            case R.id.iv_delete:
                final int titleId = listBean.getTitleId();
                // titleId is captured now because the confirm button reads it later, after the
                // dialog closes, when position may no longer match this row.
                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                // Only the two buttons can close the dialog, since a touch outside it is ignored.
                // Cancel just dismisses it; confirm asks for the delete first.
                dialog.setCanceledOnTouchOutside(false);
                View v1 = View.inflate(context, R.layout.dialog_delete_pic, null);
                Button btn_cancel = (Button) v1.findViewById(R.id.btn_cancel);
                Button btn_ensure = (Button) v1.findViewById(R.id.btn_ensure);
                TextView textView = (TextView) v1.findViewById(R.id.tv_mes);
                textView.setText("确定要删除此草稿？");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (deleteListener != null) {
                            // The id is sent as a string, e.g. titleId 57 becomes "57". Removing
                            // the row from the list is up to the listener.
                            deleteListener.deleteCommunicate("" + titleId);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(v1);
                dialog.show();
                break;
            default:
                Intent it = new Intent();
                // The title comes from shared preferences under "title_name", not from the
                // titleName field. It is used both as an intent extra and as the details page's
                // titleName.
                String title = SpUtils.getString(context, "title_name");
                it.putExtra("title_name", title);
                if (listBean.getDraftStatus() == 1) {
                    // Comparing with "0".equals(...) also handles a null flag, which then counts
                    // as editable. Only a flag of exactly "0" blocks editing with a toast.
                    if ("0".equals(listBean.getContentEditFlag())) {
                        ToastUtils.showShortToast(context,"手机端不可编辑");
                    } else {
                        it.setClass(context, EditCommunicateActivity.class);
                        // The titleId is concatenated with two trailing spaces, so 57 is sent as
                        // the string "57  ".
                        it.putExtra("titleId", listBean.getTitleId() + "  ");
                        it.putExtra("type", "草稿");
                        context.startActivity(it);
                    }
                } else {
                    // This Intent for the older CommunicateSHDetailActivity is built but never started:
                    // the shared details page DetailsActivity_ (type 2) below stands for it.
                    it.setClass(context, CommunicateSHDetailActivity.class);
                    it.putExtra("titleId", listBean.getTitleId());
                    it.putExtra("stageId", stageId);
                    it.putExtra("url", listBean.getStaticHtml());
                    LogUtil.e("----" + listBean.getStaticHtml());
                    // Opens the shared details page as type 2. The title id and the stageId are
                    // passed as strings, together with the static HTML URL and the edit flag.
                    DetailsActivity_.intent(context).titleName(title)
                            .contentUrl(listBean.getStaticHtml()).type(2).communicateId(String.valueOf(listBean.getTitleId())).stageId(String.valueOf(stageId)).contentEditFlag(listBean.getContentEditFlag()).start();
                }

                break;
        }

    }


}
