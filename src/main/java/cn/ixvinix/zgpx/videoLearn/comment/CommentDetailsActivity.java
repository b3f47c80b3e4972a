/*
 * Shows one comment's reply thread with paging, and lets the user reply to it. onCreate reads the
 * thread id, course id and course name from the intent, builds the adapter, the scroll-paging
 * listener and two input popups, then asks the presenter for page 1. The presenter answers through
 * onLoadSuccess or onLoadError with whichLoad 0 for a fresh load and 1 for a further page. Each
 * success places a header row, built from the response's title data, at position 0. subReplyInput
 * replies to the thread head (type 2), and replyInput replies to the comment last passed to
 * setCurrentComment (type 3). A successful reply resets to page 1, reloads and posts a refresh
 * event on RxBus.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.recycler.listener.EndlessScrollListener;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.InputPopupWindow;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.adapter.videoLearn.comment.CommentDetailsRecyclerViewAdapter;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailsActivity extends BaseActivity implements View.OnClickListener,ActionCommentView {

    /**
     * Created in onCreate before initViews, because the adapter and the paging listener both
     * capture it.
     */
    private CommentActions presenter;
    @Bind(R.id.rv_recycler_view)
    RecyclerView rv_recycler_view;
    @Bind(R.id.loading_progress)
    ContentLoadingProgressBar loading_progress;
    CommentDetailsRecyclerViewAdapter adapter;
    /**
     * 1-based page number, shared by first loads and paging. It is raised before a next-page
     * request and lowered again on error or on an empty page. For example, page 2 plus a scroll
     * requests 3, and a failure sets it back to 2.
     */
    int page = 1;
    private String pageSize = "15";
    @Bind(R.id.tv_pub_comment)
    TextView tv_pub_comment;
    InputPopupWindow subReplyInput;
    EndlessScrollListener loadMoreListener;
    @Bind(R.id.activity_comment_details)
    LinearLayout activity_comment_details;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.ll_no_net)
    LinearLayout ll_no_net;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.title_center)
    TextView title;
    /**
     * getIntExtra falls back to 0 when the caller gives no replyId, and that 0 is then sent as the
     * thread id.
     */
    private int replyId;
    private String courseId;
    private String courseName;
    /**
     * Stays null until the first successful load, so subReplyInput sends nothing before that.
     */
    private CourseCommentDetailsBean.CBean.TitleBean titleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        // Must come after setContentView, because the binder looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        replyId = intent.getIntExtra("replyId", 0);
        courseId = intent.getStringExtra("courseId");
        courseName = intent.getStringExtra("courseName");
        showEditView = intent.getBooleanExtra("showEditView", false);

        presenter = new CommentPresenter(this);
        initViews();
        loadComments();
    }

    private void loadComments() {
        // whichLoad 0 makes onLoadSuccess clear the adapter and rebuild the list.
        presenter.loadComments(0, String.valueOf(page), pageSize, String.valueOf(replyId));
    }

    InputPopupWindow replyInput;
    private void initViews() {
        title.setText(courseName);
        // Starts empty; rows arrive only through onLoadSuccess.
        adapter = new CommentDetailsRecyclerViewAdapter(this, presenter, courseId, new ArrayList<>());
        adapter.setActivity(this);
        adapter.setLoadMoreAdapter(new LoadMoreAdapter(context) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_recycler_view.setLayoutManager(manager);
        rv_recycler_view.setAdapter(adapter);

        loadMoreListener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                adapter.showLoadMore();
                ++CommentDetailsActivity.this.page;
                presenter.loadComments(1, String.valueOf(CommentDetailsActivity.this.page), pageSize, String.valueOf(replyId));
            }
        };
        rv_recycler_view.addOnScrollListener(loadMoreListener);
        // Both popups must exist before any load result, because onLoadSuccess may open
        // subReplyInput on an empty thread.
        initSubReplyInput();
        initReplyInput();
        tv_pub_comment.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_no_net.setOnClickListener(this);
    }

    private void initReplyInput() {
        replyInput = InputPopupWindow.create(context)
                .setOnSendListener(new InputPopupWindow.OnSendListener() {
                    @Override
                    public void onSend(String message) {
                        // Checks run in order (empty, invalid XML characters, not graphic, no
                        // network), and only the first failing one shows a toast.
                        if (TextUtils.isEmpty(message)) {
                            Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                        } else if (CommonUtils.containsInvalidXmlChars(message)) {
                            Toast.makeText(context, "暂不支持表情输入", Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isGraphic(message)) {
                            Toast.makeText(context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
                        } else if (NetworkUtil.isNetworkAvailable(context)) {
                            // Reads currentComment, so setCurrentComment must have been called
                            // before this popup sends. Type 3 tells onReplySuccess to close
                            // replyInput.
                            presenter.replyComment(message, courseId, String.valueOf(replyId), String.valueOf(currentComment.getReplayId()), String.valueOf(currentComment.getRelayUserId()), 3);
                            LogUtil.e("---zz--" + currentComment.getParentId() + "----replayId--" + currentComment.getReplayId());
                        } else {
                            ToastUtils.showShortToast(context, "暂无网络连接，请稍后再试");
                        }
                    }
                });
    }


    @Override
    public void showLoading() {
        loading_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void hideLoading() {
        loading_progress.setVisibility(View.GONE);
    }

    private void finishLoadMoreIfNeeded() {
        // Acts only while the footer is shown. Resetting the listener lets a later scroll trigger
        // paging again.
        if (adapter.isLoadingMore()) {
            adapter.hideLoadMore();
            loadMoreListener.reset();
        }
    }

    @Override
    public void onLoadError(int whichLoad) {
        // A failed next page only rolls back the page counter. A failed first load swaps the
        // content for the no-network panel, whose click retries the load.
        if (whichLoad == 1) {
            --page;
        } else {
            ll_no_net.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
        }
        finishLoadMoreIfNeeded();
    }

    @Override
    public void onLoadSuccess(int whichLoad, CourseCommentDetailsBean courseCommentDetailsBean) {
        // Undoes the no-network swap after a retry succeeds.
        if (rl.getVisibility() != View.VISIBLE) {
            ll_no_net.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
        }

        List<CourseCommentDetailsBean.CBean.CotentBean> commentList = courseCommentDetailsBean.getC().getCotent();
        // Kept so subReplyInput can address the thread head later.
        titleBean = courseCommentDetailsBean.getC().getTitle();

        // The header is a synthetic row copied from the title data. Its parentId carries the
        // thread's total reply count rather than a parent id.
        CourseCommentDetailsBean.CBean.CotentBean content = new CourseCommentDetailsBean.CBean.CotentBean();
        content.setRelayName(titleBean.getRelayName());
        content.setRelaytime(titleBean.getRelaytime());
        content.setRelayContent(titleBean.getRelayContent());
        content.setRelayUserLink(titleBean.getRelayUserLink());
        content.setParentId(titleBean.getReplyTotalCount());
        content.setReplayId(titleBean.getReplayId());
        content.setRoleType(titleBean.getRoleType());
        content.setCourseName(courseName);

        adapter.setUserId(titleBean.getReplayId());
        // A fresh load with no replies shows the header in its empty form and opens subReplyInput
        // right away.
        if (whichLoad == 0) {
            adapter.clear();
            if (commentList != null && commentList.size() > 0) {
                adapter.addHeader(content, false);
                adapter.addAll(commentList);
            } else {
                adapter.addHeader(content, true);
                subReplyInput.show(activity_comment_details);
            }
        } else if (whichLoad == 1) {
            // On paging, the old header at position 0 is replaced with the newer title data, and
            // the new replies are appended after the existing rows.
            adapter.removeItem(0, true);
            if (commentList != null && commentList.size() > 0) {
                adapter.addHeader(content, false);
                adapter.addAll(commentList);
                loadMoreListener.reset();
                adapter.hideLoadMore();
            } else {
                adapter.addHeader(content, true);
                // An empty page rolls the counter back. For example, if page 3 comes back empty,
                // page returns to 2 and the next scroll asks for 3 again.
                --page;
                adapter.showNoMore();
            }
        }
    }


    @Override
    public void showProgressDialog() {
        // Replaces the field each time, so dismissProgressDialog only closes the most recently
        // created dialog.
        loadingDialog = DialogUtils.createLoadingDialog(context);
    }

    @Override
    public void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private Dialog loadingDialog;

    @Override
    public void onCommentFailed(int resultCode) {
        ToastUtils.showShortToast(context, "评论失败");
    }

    // 2: reply sent from subReplyInput, 3: reply sent from replyInput
    @Override
    public void onReplySuccess(int replyType) {
        // The type shows which popup sent the reply, so only that popup is cleared and closed.
        if (replyType == 2) {
            subReplyInput.clearInput();
            subReplyInput.dismiss();
        } else if (replyType == 3) {
            replyInput.clearInput();
            replyInput.dismiss();
        }
        // Reloads from page 1 as a fresh load, so the new reply appears in a fully rebuilt list.
        page = 1;
        presenter.loadComments(0, String.valueOf(page), pageSize, String.valueOf(replyId));
        RxBus bus = RxBus.getInstance();
        // The event is posted only when someone is subscribed, which lets CommentFragment refresh
        // its own list.
        if (bus.hasObservers()) {
            bus.post(new CommentFragment.RefreshEvent());
        }
    }

    @Override
    public void onSubReplySuccess() {
        // Does the same reload and broadcast as onReplySuccess but leaves both popups as they are.
        page = 1;
        presenter.loadComments(0, String.valueOf(page), pageSize, String.valueOf(replyId));
        RxBus bus = RxBus.getInstance();
        if (bus.hasObservers()) {
            bus.post(new CommentFragment.RefreshEvent());
        }
    }

    @Override
    public void onDeleteFailed() {
        ToastUtils.showShortToast(context, "删除失败");
    }

    @Override
    public void showReplyInput() {
        // Both popups are anchored to the root layout.
        replyInput.show(activity_comment_details);
    }

    @Override
    public void setCurrentComment(CourseCommentDetailsBean.CBean.CotentBean currentComment) {
        this.currentComment = currentComment;
    }

    private CourseCommentDetailsBean.CBean.CotentBean currentComment;
    private boolean showEditView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_net:
                // With no network the panel stays visible and nothing is requested.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    ll_no_net.setVisibility(View.GONE);
                    rl.setVisibility(View.VISIBLE);
                    loadComments();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_pub_comment:
                // The publish button always opens the thread-head reply popup.
                subReplyInput.show(activity_comment_details);
                break;
        }
    }

    private void initSubReplyInput() {
        subReplyInput = InputPopupWindow.create(context)
                .setOnSendListener(new InputPopupWindow.OnSendListener() {
                    @Override
                    public void onSend(String message) {
                        if (TextUtils.isEmpty(message)) {
                            Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                        } else if (CommonUtils.containsInvalidXmlChars(message)) {
                            Toast.makeText(context, "暂不支持表情输入", Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isGraphic(message)) {
                            Toast.makeText(context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
                        } else if (titleBean == null) {
                            // No target ids until a load has succeeded, so nothing is sent.
                        } else if (NetworkUtil.isNetworkAvailable(context)) {
                            // Type 2 targets the thread head through titleBean's ids, unlike
                            // replyInput, which uses the selected comment.
                            presenter.replyComment(message, courseId, String.valueOf(replyId), String.valueOf(titleBean.getReplayId()), String.valueOf(titleBean.getRelayUserId()), 2);

                        } else {
                            ToastUtils.showShortToast(context, "暂无网络连接，请稍后再试");
                        }
                    }
                });
    }


}
