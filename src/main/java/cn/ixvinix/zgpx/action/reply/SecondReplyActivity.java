/*
 * Shows one first-level comment as a header row with its second-level replies below it, and lets
 * the user page through, like, reply to and delete them. onCreate reads the comment and ids from
 * the intent, then initViews builds the list and asks ReplyPresenter for page 1. The presenter
 * answers through the SecondReplyView callbacks, which append rows, insert new replies, remove
 * deleted ones and adjust like counts. The header is added first and kept at index 0, and the
 * count and like logic depends on that. Changes to the shared comment object are posted on
 * EventBus, and download events make the list redraw.
 */
package cn.ixvinix.zgpx.action.reply;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.action.SecondReplyAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.bean.action.SecondRelyBean;
import cn.ixvinix.zgpx.customView.CommentDialog;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.download.DownloadHelper;
import cn.ixvinix.zgpx.widget.decoration.SpaceItemDecoration;
import cn.ixvinix.zgpx.recycler.CustomLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecondReplyActivity extends ActionBaseActivity implements SecondReplyContract.SecondReplyView {

    /**
     * Rows that wait for the server to confirm a delete, keyed by the token sent to deleteReply
     * and handed back to onDeleteSuccess. Several can wait at once if the user confirms more
     * deletes before the replies arrive.
     */
    private SecondReplyAdapter adapter;
    private ReplyPresenter presenter;
    private final Map<Integer, MultipleItem> pendingDeletes = new HashMap<>();
    /**
     * Source of those tokens; it is pre-incremented, so the first token is 1.
     */
    private int deleteToken;
    /**
     * Header row that wraps the first-level comment; it is the adapter's first entry.
     */
    private MultipleItem<ActionCommentBean> item;

    @Bind(R.id.rcy_reply)
    RecyclerView mRecycle;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefresh;
    @Bind(R.id.iv_title_back)
    ImageView iv_back;
    @Bind(R.id.notice_title_center)
    TextView notice_title_center;
    @Bind(R.id.rl_commen)
    RelativeLayout rl_com;
    @Bind(R.id.iv_transit)
    ImageView iv_transit;
    @Bind(R.id.tv_input)
    TextView tv_input;


    //一级评论
    private ActionCommentBean comment;
    /**
     * These values are overwritten from intent extras in onCreate; the empty defaults only hold
     * until then.
     */
    private String stageId = "";
    private String stepId = "";
    private String activityId = "";
    private String stepToolType = "";
    private String stepContent = "";
    private CustomLinearLayoutManager layoutManager;
    /**
     * Page of replies last requested. It starts at 1, goes up on load more, and goes back down
     * when that load fails.
     */
    private int page = 1;
    /**
     * Sent to the presenter with each request. It is true for the first load and for its retry,
     * and false once load more has run.
     */
    private boolean refreshing = true;
    private boolean landscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_reply);
        ButterKnife.bind(this);
        comment = (ActionCommentBean) getIntent().getSerializableExtra("bean");
        stageId = getIntent().getStringExtra("stageId");
        stepToolType = getIntent().getStringExtra("stepToolType");
        activityId = getIntent().getStringExtra("activityId");
        stepContent = getIntent().getStringExtra("stepContent");
        stepId = getIntent().getStringExtra("stepId");
        // stepToolType chooses the wording: "1" gives a reply count and a write-comment hint, "2"
        // gives an answer count and an answer hint, "4" or "8" set only the title. Any other value
        // leaves both views as the layout set them.
        if ("1".equals(stepToolType)) {
            notice_title_center.setText(comment.getReply2Count() + "条回复");
            tv_input.setText("写评论...");
        } else if ("2".equals(stepToolType)) {
            notice_title_center.setText(comment.getReply2Count() + "条回答");
            tv_input.setText("回答...");
        } else if ("4".equals(stepToolType) || "8".equals(stepToolType)) {
            notice_title_center.setText(comment.getReply2Count() + "条回复");
        }
        initViews();
    }

    /**
     * presenter must exist before loadComments runs, and adapter must exist before the header is
     * added, so the order here matters.
     */
    private void initViews() {
        EventBus.getDefault().register(this);
        presenter = new ReplyPresenter(this);
        layoutManager = new CustomLinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        mRecycle.setLayoutManager(layoutManager);
        List<MultipleItem> items = new ArrayList<>();
        adapter = new SecondReplyAdapter(items, context, this, stepToolType, stepContent);

        // The header view type comes from the attachment type: "1" gives 5, "2" gives 6, and null
        // or any other value gives 10. These three types are the header checks used in
        // onSubmitSuccess and onDeleteSuccess.
        if (comment.getAttachmentType() == null) {
            item = new MultipleItem<>(10, 4, comment);
        } else if ("1".equals(comment.getAttachmentType())) {
            item = new MultipleItem<>(5, 4, comment);
        } else if ("2".equals(comment.getAttachmentType())) {
            item = new MultipleItem<>(6, 4, comment);
        } else {
            item = new MultipleItem<>(10, 4, comment);
        }
        // Added before binding and before any load, so the header is index 0 and every reply row
        // lands after it.
        adapter.addData(item);
        adapter.bindToRecyclerView(mRecycle);
        mRecycle.addItemDecoration(new SpaceItemDecoration(30));

        // Pull to refresh is off, so the list grows only through onLoadMore.
        mRefresh.setEnableRefresh(false);
        mRefresh.setBottomView(new LoadMoreFooterView());
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request. If the request fails, showLoadError
                // lowers it again, so the next scroll asks for the same page.
                page++;
                refreshing = false;
                loadComments();
            }
        });
        loadComments();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Taps are routed by view type. The header types 5, 6 and 10 handle only their
                // like button. Reply rows of type 7 handle both like and delete.
                int type = adapter.getItemViewType(position);
                final MultipleItem item = (MultipleItem) adapter.getItem(position);
                switch (type) {
                    case 5:
                        ActionCommentBean bean1 = (ActionCommentBean) item.getBean();
                        switch (view.getId()) {
                            case R.id.ll_action_comment_like:
                                // The position travels with the request so that onLikeSuccess can
                                // update the same row. The ids are turned into strings by
                                // concatenating them with "".
                                presenter.likeComment(position, "" + bean1.getParentId(), "" + bean1.getUserId());
                                break;
                        }
                        break;
                    case 6:
                        ActionCommentBean bean2 = (ActionCommentBean) item.getBean();
                        switch (view.getId()) {
                            case R.id.ll_action_comment_like_video:
                                presenter.likeComment(position, "" + bean2.getParentId(), "" + bean2.getUserId());
                                break;
                        }
                        break;
                    case 10:
                        ActionCommentBean bean10 = (ActionCommentBean) item.getBean();
                        switch (view.getId()) {
                            case R.id.ll_action_comment_like_title:
                                presenter.likeComment(position, "" + bean10.getParentId(), "" + bean10.getUserId());
                                break;
                        }
                        break;
                    case 7:
                        final ActionCommentBean bean = (ActionCommentBean) item.getBean();
                        switch (view.getId()) {
                            case R.id.ll_action_comment_like:
                                presenter.likeComment(position, "" + bean.getParentId(), "" + bean.getUserId());
                                break;
                            case R.id.tv_action_comment_delete:
                                //删除评论
                                //动态设置dialog的布局宽度
                                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                                // Touching outside does not close the dialog; only its two buttons
                                // do.
                                dialog.setCanceledOnTouchOutside(false);
                                View v = View.inflate(context, R.layout.dialog_delete_pic, null);
                                Button btn_ensure = (Button) v.findViewById(R.id.btn_ensure);
                                Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
                                TextView tv_mes = (TextView) v.findViewById(R.id.tv_mes);
                                tv_mes.setText("确定要删除此评论？");
                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                btn_ensure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A token identifies the clicked row, so
                                        // onDeleteSuccess removes exactly this item.
                                        int token = ++deleteToken;
                                        // The row object is stored rather than its index, so the
                                        // later removal still hits the right row if a reply was
                                        // inserted at index 1 in the meantime.
                                        pendingDeletes.put(token, item);
                                        presenter.deleteReply(token, activityId, stepId, "" + bean.getParentId());
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setContentView(v);
                                dialog.show();
                                // The width is set after show, to 70% of the display width; a
                                // display 1080 px wide gives a dialog 756 px wide.
                                Display dm = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                                params.width = (int) (dm.getWidth() * .7);
                                dialog.getWindow().setAttributes(params);
                                break;
                        }
                        break;
                }

            }
        });
    }

    @OnClick({R.id.iv_title_back, R.id.rl_commen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_commen:
                // The publish listener is set on loadingDialog3, which is not declared in this
                // class, right after showLoadingDialog. It is set again on every tap of the
                // comment bar.
                showLoadingDialog();
                loadingDialog3.setPublishListener(new CommentDialog.CommentPublishListener() {
                    @Override
                    public void onCommentPublish(String comment) {
                        // The outer this is needed because the parameter comment shadows the
                        // field. The reply is attached to the first-level comment's parentId and
                        // addressed to its author.
                        presenter.submitComment(stageId, activityId, "" + SecondReplyActivity.this.comment.getParentId(), "" + SecondReplyActivity.this.comment.getUserId(), stepId, 3, comment);
                    }
                });
                break;
        }
    }


    private void loadComments() {
        // Replies are requested by the first-level comment's parentId, together with the current
        // page and the refreshing flag.
        presenter.submitSecondReply(stageId, activityId, stepId, stepToolType, "" + comment.getParentId(), page, refreshing);
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showSecondReplies(SecondRelyBean replies) {
        // A null result stops paging. The list area is shown and iv_transit hidden only when data
        // is present.
        if (replies != null) {
            mRefresh.setVisibility(View.VISIBLE);
            iv_transit.setVisibility(View.GONE);
            // The comment bar is hidden when stepContent contains 已结束.
            if (stepContent.contains("已结束")) {
                rl_com.setVisibility(View.GONE);
            } else {
                rl_com.setVisibility(View.VISIBLE);
            }
            if (page == 1) {
                if (replies.getC() != null && replies.getC().size() > 0) {
                    // The title count only goes up from the first page. For example, a stored
                    // count of 3 with 5 replies returned becomes 5, while a stored count of 8 with
                    // 5 replies stays 8.
                    if (replies.getC().size() > comment.getReply2Count()) {
                        comment.setReply2Count(replies.getC().size());
                        if ("1".equals(stepToolType)) {
                            notice_title_center.setText(comment.getReply2Count() + "条回复");
                            tv_input.setText("写评论...");
                        } else if ("2".equals(stepToolType)) {
                            notice_title_center.setText(comment.getReply2Count() + "条回答");
                            tv_input.setText("回答...");
                        } else if ("4".equals(stepToolType) || "8".equals(stepToolType)) {
                            notice_title_center.setText(comment.getReply2Count() + "条回复");
                        }
                    }

                    for (ActionCommentBean reply : replies.getC()) {
                        // First-page rows are built with 1 as their second argument, and rows from
                        // later pages with 4.
                        MultipleItem item = new MultipleItem<>(7, 1, reply);
                        adapter.addData(item);
                    }
                }
            } else {
                // Only later pages end the footer spinner, because only onLoadMore starts it.
                mRefresh.finishLoadmore();
                if (replies.getC() != null && replies.getC().size() > 0) {
                    for (int i = 0; i < replies.getC().size(); i++) {
                        MultipleItem item = new MultipleItem<>(7, 4, replies.getC().get(i));
                        adapter.addData(item);
                    }
                } else {
                    // An empty later page means there is nothing more to load, so paging is
                    // switched off and the no-more footer replaces the loading one.
                    mRefresh.setEnableLoadmore(false);
                    mRefresh.setBottomView(new NoMoreFooterView());
                }
            }

        } else {
            mRefresh.finishLoadmore();
            mRefresh.setEnableLoadmore(false);

        }
    }

    @Override
    public void showLoadError(String message) {
        // When page 1 fails, the snackbar retries that same page. When a later page fails, the
        // page goes back one step; for example, if page 3 fails, page returns to 2 and the next
        // load more asks for 3 again.
        if (page == 1) {
            SnackbarUtils.showSnackbar(iv_back, "加载失败", R.color.colorPrimary).setAction("点击重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshing = true;
                    loadComments();
                }
            }).show();
        } else {
            page--;
            ToastUtils.showShortToast(context, ErrorMessageUtil.getMessage(message));
            mRefresh.finishLoadmore();
        }
    }

    /**
     * The presenter is created in initViews, so whatever is passed here is ignored.
     */
    @Override
    public void setPresenter(Object o) {

    }

    @Override
    public void onSubmitSuccess(CommentResult result) {
        // The reply text is cleared so that the next time the dialog opens it starts empty.
        if (result != null) {
            if (loadingDialog3 != null) {
                loadingDialog3.setCommentText("");
                loadingDialog3.dismiss();
            }
            List<MultipleItem> data = adapter.getData();
            MultipleItem item = data.get(0);
            // The reply count goes up only when row 0 is one of the header types 5, 6 or 10.
            if (item.getItemType() == 10 || item.getItemType() == 6 || item.getItemType() == 5) {
                comment.setReply2Count(comment.getReply2Count() + 1);
            }

            if (stepToolType.equals("1")) {
                notice_title_center.setText(comment.getReply2Count() + "条回复");
                tv_input.setText("写评论...");
            } else if (stepToolType.equals("2")) {
                notice_title_center.setText(comment.getReply2Count() + "条回答");
                tv_input.setText("回答...");
            } else if ("4".equals(stepToolType) || "8".equals(stepToolType)) {
                notice_title_center.setText(comment.getReply2Count() + "条回复");
            }
            // Only the first entry of the returned list is shown.
            ActionCommentBean bean = result.getC().getCList().get(0);
            // The new reply goes in at index 1, directly under the header, so the newest reply
            // appears first. The list is edited directly, which is why the whole adapter is then
            // notified.
            data.add(1, new MultipleItem(7, 1, bean));
            adapter.notifyDataSetChanged();
            // The updated comment object is posted so that subscribers elsewhere can refresh their
            // copy of the count.
            EventBus.getDefault().post(comment);
        }
    }

    @Override
    public void onSubmitError(String msg) {
        if (loadingDialog3 != null) {
            loadingDialog3.dismiss();
        }
        ToastUtils.showShortToast(this, ErrorMessageUtil.getMessage(msg));
    }

    @Override
    public void onDeleteSuccess(int position, DeleteActionReply deleteActionReply) {
        if (deleteActionReply != null) {
            List<MultipleItem> data = adapter.getData();
            // The row is removed by object. If the token has no entry, nothing matches and the
            // list keeps all its rows.
            data.remove(pendingDeletes.remove(position));
            MultipleItem item = data.get(0);
            if (item.getItemType() == 10 || item.getItemType() == 6 || item.getItemType() == 5) {
                comment.setReply2Count(comment.getReply2Count() - 1);
            }
            if (stepToolType.equals("1")) {
                notice_title_center.setText(comment.getReply2Count() + "条回复");
                tv_input.setText("写评论...");
            } else if (stepToolType.equals("2")) {
                notice_title_center.setText(comment.getReply2Count() + "条回答");
                tv_input.setText("回答...");
            } else if ("4".equals(stepToolType) || "8".equals(stepToolType)) {
                notice_title_center.setText(comment.getReply2Count() + "条回复");
            }
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(comment);
        }
    }

    @Override
    public void onDeleteError(String msg) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getMessage(msg));
    }

    /**
     * The like state changes only when the server result agrees with the local flag: canGreat
     * equal to isGreat. If they disagree, the row is only redrawn.
     */
    @Override
    public void onLikeSuccess(int position, GreatComment greatComment) {
        ActionCommentBean bean = (ActionCommentBean) ((MultipleItem) adapter.getData().get(position)).getBean();
        if (position == 0) {
            // For the header, the count is read from the row bean and written to comment, and only
            // the header change is posted on EventBus. For example, canGreat true with isGreat
            // true and a count of 4 gives 5, and canGreat becomes false.
            if (comment.isCanGreat() == greatComment.getC().isIsGreat()) {
                if (comment.isCanGreat())
                    comment.setDianZanCount(bean.getDianZanCount() + 1);
                else {
                    int likeCount = bean.getDianZanCount() - 1;
                    // An unlike never takes the count below zero; a count of 0 stays 0.
                    if (likeCount < 0) {
                        likeCount = 0;
                    }
                    comment.setDianZanCount(likeCount);
                }

                comment.setCanGreat(!comment.isCanGreat());
                EventBus.getDefault().post(comment);
            }

        } else {
            // For reply rows, the bean is changed in place; when isGreat is true the count goes
            // up, otherwise it goes down, and then the flag is flipped.
            if (bean.isCanGreat() == greatComment.getC().isIsGreat()) {
                if (greatComment.getC().isIsGreat()) bean.setDianZanCount(bean.getDianZanCount() + 1);
                else {
                    int likeCount = bean.getDianZanCount() - 1;
                    if (likeCount < 0) {
                        likeCount = 0;
                    }
                    bean.setDianZanCount(likeCount);
                }

                bean.setCanGreat(!bean.isCanGreat());
            }
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onLikeError(String msg) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getMessage(msg));
    }

    /**
     * Partial submits make no change on this screen.
     */
    @Override
    public void onPartialSubmitSuccess(CommentResult result) {

    }

    @Override
    public void onPartialSubmitError(String msg) {

    }

    @Subscribe
    public void onFileDownload(DownloadHelper.DownloadInfo downloadInfo) {
        // Events that arrive before initViews has created the presenter and adapter are ignored.
        // After that, every download event redraws all rows.
        if (presenter == null || adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            landscape = false;
        } else {
            // Records the orientation each time the configuration changes.
            landscape = true;
        }
    }

    @Override
    public void onBackPressed() {
        // When a video is in full screen, back only leaves full screen and the activity stays
        // open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video playback is paused and resumed together with the activity.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        // This pairs with the register call in initViews; without it the bus would keep holding
        // this activity.
        EventBus.getDefault().unregister(this);
        GSYVideoPlayer.releaseAllVideos();
    }
}
