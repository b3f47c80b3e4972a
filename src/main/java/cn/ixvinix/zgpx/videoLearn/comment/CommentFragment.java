/*
 * Shows a course's comments in a paged, pull-to-refresh RecyclerView and lets the user post a new
 * comment through a popup input bar. Loads go to the presenter with a mode flag: 0 reloads from
 * the first page and replaces the list, and 1 appends the next page. The presenter answers through
 * the CommentView callbacks, which branch on the same flag. One currentPage counter serves all
 * loads: refreshes and successful posts or deletes reset it to 1, load-more raises it before the
 * request, and each failed append lowers it again. Course id and name come from the arguments in
 * onCreate, and presenter and adapter are built in inflateView.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.videoLearn.comment.CommentRecyclerViewAdapter;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentListBean;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.recycler.listener.EndlessScrollListener;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.InputPopupWindow;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.ContentEncoder;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import java.util.ArrayList;

public class CommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, CommentView {
    @Bind(R.id.rv_recycler_view)
    RecyclerView rv_recycler_view;
    @Bind(R.id.progress)
    ContentLoadingProgressBar progress;
    @Bind(R.id.ll_no_net)
    LinearLayout ll_no_net;
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @Bind(R.id.tv_pub_comment)
    TextView tv_pub_comment;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.iv_no_content)
    ImageView no_content;

    /**
     * Assigned only in inflateView, so the RxBus handler and every load path rely on the view
     * having been inflated first.
     */
    CommentPresenter2 presenter;
    CommentRecyclerViewAdapter commentAdapter;
    /**
     * Kept as a string because loadCommentPage takes page and size as strings. Each page asks for
     * 15 comments.
     */
    private final String pageSize = "15";
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor logs it.
     */
    private final String simpleName = getClass().getSimpleName();
    private String courseId;
    private String courseName;
    /**
     * 1-based number of the last requested page. On page 2 a scroll raises it to 3 and requests
     * page 3. If that fails it drops back to 2, so the next scroll asks for page 3 again.
     */
    private int currentPage = 1;
    private EndlessScrollListener loadMoreListener;
    /**
     * Null until the first showActionProgress. Each call replaces it, so hideActionProgress
     * dismisses the latest dialog.
     */
    private Dialog progressDialog;

    InputPopupWindow inputBar;
    /**
     * Captured in onSubscribe so that onDestroy can end the bus subscription.
     */
    private io.reactivex.disposables.Disposable rxBusDisposable;

    public CommentFragment() {
        LogUtil.log(simpleName + "已创建！");

    }

    /**
     * 通过 RxBus 通知刷新评论列表的事件
     */
    public static class RefreshEvent {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must carry courseId and courseName, because the adapter and every
        // page request use them. If getArguments() returns null this line throws.
        Bundle bundle = getArguments();
        courseId = bundle.getString("courseId");
        courseName = bundle.getString("courseName");
        //监听RxBus事件
        RxBus.getInstance().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                rxBusDisposable = disposable;
            }

            @Override
            public void onNext(Object o) {
                // Every object posted on the bus reaches here. Only RefreshEvent instances reload
                // from page 1; all others are ignored.
                if (o instanceof RefreshEvent) {
                    currentPage = 1;
                    // Mode 0 with true: the same call that lazyLoad and the post and delete
                    // success paths make.
                    presenter.loadCommentPage(
                            courseId,
                            String.valueOf(currentPage),
                            pageSize,
                            0,
                            true
                    );
                    // 刷新
                }
            }

            // Errors and completion are ignored. After either one, RxJava delivers no more events
            // to this observer.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Null if onSubscribe never ran.
        if (rxBusDisposable != null) {
            rxBusDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_layout, container, false);
        ButterKnife.bind(this, view);

        // The presenter receives this fragment as its CommentView and reports every result back
        // through it.
        presenter = new CommentPresenterImpl(this);
        commentAdapter = new CommentRecyclerViewAdapter(
                courseName,
                presenter,
                courseId,
                new ArrayList<>()
        );
        commentAdapter.setActivity(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_recycler_view.setLayoutManager(layoutManager);
        // Supplies the footer row that showLoadMore and hideLoadMore add and remove while a next
        // page is requested.
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter(context) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        };
        commentAdapter.setLoadMoreAdapter(loadMoreAdapter);
        rv_recycler_view.setAdapter(commentAdapter);
        // Next-page path: the footer is shown and page currentPage+1 is requested in mode 1. Each
        // outcome of that request ends with finishLoading on this listener.
        loadMoreListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int visibleItemCount, int totalItemCount) {
                commentAdapter.showLoadMore();
                currentPage++;
                presenter.loadCommentPage(
                        courseId,
                        String.valueOf(currentPage),
                        pageSize,
                        1,
                        false
                );
            }
        };
        rv_recycler_view.addOnScrollListener(loadMoreListener);

        srl_refresh.setColorSchemeResources(R.color.red, R.color.orange, R.color.blue, R.color.green, R.color.yellow, R.color.purple);
        srl_refresh.setOnRefreshListener(this);
        // Must run before the publish label gets its click listener, because onClick shows
        // inputBar.
        initInputBar();
        tv_pub_comment.setOnClickListener(this);
        return view;
    }

    @Override
    public void lazyLoad() {
        // Uses currentPage as it stands, which is 1 unless an earlier load-more raised it.
        presenter.loadCommentPage(
                courseId,
                String.valueOf(currentPage),
                pageSize,
                0,
                true
        );
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showComments(CourseCommentListBean.CBean content, int mode) {
        // Mode 0 shows the list, hides the empty image, stops a running pull-to-refresh, updates
        // the total count and clears the old rows before adding the page. Mode 1 only appends and
        // closes the footer. Any other mode does nothing.
        if (mode == 0) {// 首次请求
            rv_recycler_view.setVisibility(View.VISIBLE);
            no_content.setVisibility(View.GONE);
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            tv_count.setText(String.valueOf(content.getCommentCount()));
            commentAdapter.clearData();
            commentAdapter.hideLoadMore();// 移除加载更多视图
            commentAdapter.addData(content.getContentComment());
        } else if (mode == 1) {// 加载更多
            commentAdapter.addData(content.getContentComment());
            finishLoadMore();
        }
    }

    @Override
    public void showFirstPageError(int mode) {
        // For an append, the page number is rolled back and the footer closed so the same page can
        // be requested again. For a first-page failure, the list is hidden and the empty image
        // shown.
        if (mode == 1) {// 加载更多请求出错
            currentPage--;
            finishLoadMore();
        } else if (mode == 0) {// 首次请求
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            no_content.setVisibility(View.VISIBLE);
            rv_recycler_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadError(String errorMsg, Throwable t, int mode) {
        // Same branching as showFirstPageError. In every mode the message is also toasted and the
        // throwable logged.
        if (mode == 1) {// 加载更多请求出错
            currentPage--;
            finishLoadMore();
        } else if (mode == 0) {// 首次请求
            if (srl_refresh.isRefreshing()) {
                srl_refresh.setRefreshing(false);
            }
            no_content.setVisibility(View.VISIBLE);
            rv_recycler_view.setVisibility(View.GONE);
        }
        ToastUtils.showShortToast(context, errorMsg);
        LogUtil.logError(errorMsg, t);
    }

    @Override
    public void showNextPageError(int mode) {
        // Unlike the other error paths, this one ignores mode, always decrements, and swaps the
        // footer to its error state instead of hiding it.
        currentPage--;
        loadMoreListener.finishLoading();
        commentAdapter.showLoadMoreError();
    }

    /**
     * Closes an append: the footer is hidden and finishLoading is called on the scroll listener.
     */
    private void finishLoadMore() {
        commentAdapter.hideLoadMore();
        loadMoreListener.finishLoading();
    }

    @Override
    public void showActionProgress() {
        progressDialog = DialogUtils.showProgressDialog(context);
    }

    @Override
    public void hideActionProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showSubmitError(String msg, Throwable e) {
        ToastUtils.showShortToast(context, msg);
        LogUtil.logError(msg, e);
    }

    @Override
    public void onSubmitSuccess() {
        // Reloads from page 1 in mode 0, which clears and refills the list and refreshes the
        // count.
        currentPage = 1;
        presenter.loadCommentPage(
                courseId,
                String.valueOf(currentPage),
                pageSize,
                0,
                true
        );
    }

    @Override
    public void onSubmitFail() {
        ToastUtils.showShortToast(context, "发布评论失败！");
    }

    @Override
    public void onSubmitException() {
        ToastUtils.showShortToast(context, "发布评论失败！");
    }

    @Override
    public void setSubmitButtonEnabled(boolean enabled) {
        // true clears the typed text before closing. false only closes the bar, so the text is
        // still there when it is reopened.
        if (enabled) {
            inputBar.clearInput();
        }
        inputBar.dismiss();
    }

    @Override
    public void showDeleteError(String msg, Throwable e) {
        ToastUtils.showShortToast(context, msg);
        LogUtil.logError(msg, e);
    }

    @Override
    public void onDeleteSuccess() {
        // Same full reload from page 1 as after a successful post.
        currentPage = 1;
        presenter.loadCommentPage(
                courseId,
                String.valueOf(currentPage),
                pageSize,
                0,
                true
        );
    }

    @Override
    public void onDeleteFailed() {
        ToastUtils.showShortToast(context, "删除异常");
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1 in mode 0 like the other resets, but passes false as the last
        // argument where those pass true.
        currentPage = 1;
        presenter.loadCommentPage(
                courseId,
                String.valueOf(currentPage),
                pageSize,
                0,
                false
        );
    }

    private void initInputBar() {
// 1. 创建设置输入框
        inputBar = InputPopupWindow.create(context)
              .setOnSendListener(new InputPopupWindow.OnSendListener() {
          @Override
          public void onSend(String content) {
              // Checks run in order, and the first failing one toasts and stops: empty text,
              // characters CommonUtils flags as invalid XML, text with no visible character
              // (isGraphic is false for whitespace only), then no network. Only text that passes
              // all four is encoded and submitted for this course, with "0" as the third argument.
              if (TextUtils.isEmpty(content)) {
                  Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
              } else if (CommonUtils.containsInvalidXmlChars(content)) {
                  Toast.makeText(context, "暂不支持表情输入", Toast.LENGTH_SHORT).show();
              } else if (!TextUtils.isGraphic(content)) {
                  Toast.makeText(context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
              } else {
                  if (NetworkUtil.isNetworkAvailable(context)) {
                      presenter.submitComment(courseId, ContentEncoder.encode(content), String.valueOf(0));
                  } else {
                      ToastUtils.showShortToast(context, "暂无网络连接，请稍后再试");
                  }
              }

          }
      });
      inputBar.setHint("请输入内容");
    }
    @Override

    public void onClick(View v) {
        // The publish label is the only view given this listener. The input bar opens anchored to
        // the root layout.
        switch (v.getId()) {
            case R.id.tv_pub_comment:
                // 评论
                inputBar.show(ll_root);

                break;
        }
    }
}
