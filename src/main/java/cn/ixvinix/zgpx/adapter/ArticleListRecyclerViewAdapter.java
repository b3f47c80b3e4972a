/*
 * Shows article entries in a RecyclerView: bindItem fills each row and switches between a draft
 * look and a published look based on draftStatus. Each ItemViewHolder registers the adapter as its
 * click listener, so both row taps and taps on the delete icon arrive in onItemClick, which
 * dispatches on the clicked view's id. The delete icon opens a confirmation dialog whose confirm
 * button shows a loading dialog and calls deleteArticle. Any other tap opens either the draft
 * editor or the shared details page. The progressDialog field carries the loading dialog from that
 * confirm click to the HTTP callbacks that dismiss it.
 */
package cn.ixvinix.zgpx.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.Article.ArticleDetailsActivity;
import cn.ixvinix.zgpx.Article.EditArticleActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.ArticleList;
import cn.ixvinix.zgpx.common_details_page.DetailsActivity_;
import cn.ixvinix.zgpx.event.NameHolder;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListRecyclerViewAdapter extends BaseRecyclerAdapter implements OnItemClickListener {

    String searchKey = "";
    String sortKey = "";
    /**
     * Holds the most recent loading dialog from a confirmed delete; only deleteArticle's callbacks
     * dismiss it, and they check it for null.
     */
    Dialog progressDialog;
    /**
     * Forwarded as an extra to the editor and, as a string, to the details page.
     */
    int stageId;

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    /**
     * Name of the category tab the list currently shows.
     */
    String categoryName;
    /**
     * Type filter of that tab, as sent with the list request.
     */
    String type;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArticleListRecyclerViewAdapter(List<ArticleList.CBean.CommunicateListBean> list) {
        super();
        // The list is handed to the base adapter, and getItem and getData read from it.
        setData(list);
    }

    @Override
    public ItemViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the item's top-level view are not applied
        // against the RecyclerView.
        View itemView = View.inflate(parent.getContext(), R.layout.item_article_list, null);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever builds ItemViewHolder.
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        ArticleList.CBean.CommunicateListBean bean = (ArticleList.CBean.CommunicateListBean) getItem(position);
        // A null avatar link, author or role leaves those views as they were, which matters for
        // recycled rows.
        if (bean.getAutherLink() != null) {
            Uri uri = Uri.parse(bean.getAutherLink());
            holder1.img.setImageURI(uri);
        }
        if (bean.getAuther() != null)
            holder1.tv_author.setText(bean.getAuther());

        if (bean.getRoleType() != null) {
            holder1.tv_type.setText(bean.getRoleType());
        }

        // Drafts can be deleted and show no view/reply counts
        if (bean.getDraftStatus() == 1) {
            holder1.iv_delete.setVisibility(View.VISIBLE);
            // Routes delete-icon taps to onItemClick under R.id.iv_delete; the published branch
            // only hides the icon, and a GONE view receives no taps.
            holder1.addOnViewClickListener(holder1.iv_delete);
            holder1.ll_scan_con.setVisibility(View.GONE);
            holder1.iv_draft.setVisibility(View.VISIBLE);
        } else {
            holder1.iv_delete.setVisibility(View.GONE);
            holder1.ll_scan_con.setVisibility(View.VISIBLE);
            holder1.iv_draft.setVisibility(View.GONE);
        }

        if (bean.getTitle() != null) {
            holder1.tv_title.setText(bean.getTitle());
        } else {
            // A null title shows a fixed placeholder text instead.
            holder1.tv_title.setText("无标题");
        }


        // Null and empty content are handled alike: the text is hidden and iv_content is shown;
        // only non-empty text shows tv_content.
        if (bean.getContent() != null) {
            if (bean.getContent().equals("")) {
                holder1.tv_content.setVisibility(View.GONE);
                holder1.iv_content.setVisibility(View.VISIBLE);
            } else {
                holder1.iv_content.setVisibility(View.GONE);
                holder1.tv_content.setVisibility(View.VISIBLE);
                holder1.tv_content.setText(bean.getContent());
            }

        } else {
            LogUtil.e("--no content");
            holder1.tv_content.setVisibility(View.GONE);
            holder1.iv_content.setVisibility(View.VISIBLE);
        }


        // The time is read as epoch milliseconds and formatted in the default time zone; a value
        // of 0 leaves tv_time unchanged.
        if (bean.getCreateTime() != 0) {
            long creatTime = bean.getCreateTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateTime = format.format(new Date(creatTime));
            holder1.tv_time.setText(dateTime);
        }
        // Concatenating with "" turns the int counts into text; they are set for drafts too,
        // though their container is hidden there.
        holder1.tv_scan.setText(bean.getViewCount() + "");
        holder1.tv_reply.setText(bean.getReplayCount() + "");
    }

    public void replaceAll(List<ArticleList.CBean.CommunicateListBean> datas) {
        // Empties the base adapter's list in place, then appends the new items, so getData() must
        // return that mutable list.
        getData().clear();
        addData(datas);
    }


    /**
     * Declared as an inner class so its constructor can pass the enclosing adapter as the click
     * listener.
     */
    public class ItemViewHolder extends BaseViewHolder2 {

        @Bind(R.id.img_list)
        SimpleDraweeView img;

        @Bind(R.id.tv_author)
        TextView tv_author;

        @Bind(R.id.tv_type)
        TextView tv_type;

        @Bind(R.id.iv_delete)
        ImageView iv_delete;

        @Bind(R.id.tv_title)
        TextView tv_title;

        @Bind(R.id.tv_content)
        TextView tv_content;

        @Bind(R.id.iv_content)
        ImageView iv_content;

        @Bind(R.id.tv_time)
        TextView tv_time;

        @Bind(R.id.tv_scan)
        TextView tv_scan;

        @Bind(R.id.tv_reply)
        TextView tv_reply;

        @Bind(R.id.ll_scan_content)
        LinearLayout ll_scan_con;

        @Bind(R.id.iv_draft)
        ImageView iv_draft;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the matching ViewBinder; bindItem reads those fields,
            // so this must run first.
            ButterKnife.bind(this, itemView);
            setOnRecyclerItemClickListener(ArticleListRecyclerViewAdapter.this);
            // Makes the whole row clickable; those clicks reach the default branch of onItemClick
            // because the row's id is not iv_delete.
            addOnItemViewClickListener();
        }
    }

    @Override
    public void onItemClick(View v, final int position) {
        // The id of the tapped view picks the action: iv_delete asks to delete the draft, and
        // anything else opens a screen for the row.
        int id = v.getId();
        final Context context = v.getContext();
        final ArticleList.CBean.CommunicateListBean bean = (ArticleList.CBean.CommunicateListBean) getItem(position);
        switch (id) {
            case R.id.iv_delete:
                // The id is captured now, so the confirm callback deletes the row that was tapped
                // even if the list changes while the dialog is open.
                final int titleId = bean.getTitleId();
                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                // Touching outside does not close the dialog, so it is closed by its buttons or by
                // the back key.
                dialog.setCanceledOnTouchOutside(false);
                View deleteV = View.inflate(context, R.layout.dialog_delete_pic, null);
                Button btn_cancel = (Button) deleteV.findViewById(R.id.btn_cancel);
                Button btn_ensure = (Button) deleteV.findViewById(R.id.btn_ensure);

                TextView tv_mes = (TextView) deleteV.findViewById(R.id.tv_mes);
                tv_mes.setText("确定要删除此草稿？");

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is asynchronous: the confirm dialog closes at once, while
                        // the loading dialog stays open until deleteArticle's callback dismisses
                        // it.
                        progressDialog = DialogUtils.showLoadingDialog(context, "删除中");
                        deleteArticle(titleId, context);
                        dialog.dismiss();

                    }
                });
                dialog.setContentView(deleteV);
                dialog.show();
                break;
            default:
                Intent intent = new Intent();
                // The name is read from shared preferences under "noticeName" and sent both as an
                // extra and as the details page title.
                String noticeName = SpUtils.getString(context, "noticeName");
                intent.putExtra("noticeName",noticeName);
                intent.putExtra("stageId", stageId);
                LogUtil.debug("-----" + searchKey);
                if (bean.getDraftStatus() == 1) {
                    // Drafts flagged "0" cannot be edited on the phone: a toast is shown and
                    // nothing starts. Any other flag, null included, opens the editor, and
                    // "0".equals avoids a null dereference.
                    if ("0".equals(bean.getContentEditFlag())) {
                        ToastUtils.showShortToast(context,"手机端不可编辑");
                        return;
                    }
                    intent.setClass(context, EditArticleActivity.class);
                    // The editor receives titleId as a string, and its "type" extra marks the
                    // entry as a draft.
                    intent.putExtra("titleId", String.valueOf(bean.getTitleId()));
                    intent.putExtra("type", "草稿");
                    context.startActivity(intent);
                } else {
                    // This Intent for the older ArticleDetailsActivity is built but never started:
                    // the shared details page DetailsActivity_ (type 1) below stands for it.
                    intent.setClass(context, ArticleDetailsActivity.class);
                    intent.putExtra("titleId", bean.getTitleId());
                    intent.putExtra("url", bean.getStaticHtml());
                    // Published articles open the shared details page with type 1. The ids are
                    // passed as strings.
                    DetailsActivity_.intent(context).titleName(noticeName)
                            .contentUrl(bean.getStaticHtml())
                            .type(1)
                            .articleId(String.valueOf(bean.getTitleId()))
                            .stageId(String.valueOf(stageId))
                            .contentEditFlag(bean.getContentEditFlag())
                            .start();
                }

                break;
        }

    }


    /**
     * Sends a GET to delArticleUrl with projectId and ptcode taken from shared preferences and the
     * article id as text. Connect and read timeouts are both 15 seconds.
     */
    private void deleteArticle(int articleId, final Context context) {
        String url = UrlConfig.delArticleUrl;
        String projectId = SpUtils.getString(context, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        OkHttpUtils.get().url(url)
                .addParams("projectId", projectId)
                .addParams("articleId", articleId + "")
                .addParams("ptcode", ptcode)
                .build()
                .connTimeOut(15 * 1000)
                .readTimeOut(15 * 1000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only closes the loading dialog; the user gets no message.
                e.printStackTrace();
                if (progressDialog!=null)
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is closed before parsing, so it also closes when the response is not
                // valid JSON.
                if (progressDialog!=null)
                progressDialog.dismiss();
                LogUtil.e(response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // A missing "status" key throws JSONException, which is caught below with no
                    // toast; only the exact value "SUCCESS" counts as deleted.
                    String status = jsonObject.getString("status");
                    if (status.equals("SUCCESS")) {
                        RxBus rxBus = RxBus.getInstance();
                        // The adapter does not remove the row itself; it posts NameHolder(null)
                        // only when RxBus has subscribers, so they can react to the deletion.
                        if (rxBus.hasObservers()) {
                            NameHolder stringNameHolder = new NameHolder(null);
                            rxBus.post(stringNameHolder);
                        }
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, "删除失败，请重新删除", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Unparseable responses are only logged, with no feedback to the user.
                    e.printStackTrace();
                }


            }
        });
    }
}
