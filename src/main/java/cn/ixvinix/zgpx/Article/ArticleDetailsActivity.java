/*
 * Shows one article with its paged comment list, and lets the user reply, edit, delete and view a
 * video full screen. Loading runs as a chain: loadArticleContent fetches the article, and each
 * parsed response continues into loadComments. loadComments rebuilds the shared comments list
 * behind a placeholder row and hands both to the adapter, while onLoadMore appends later pages
 * counted by pageIndex. A successful reply and any RefreshSignal on the RxBus reset pageIndex and
 * reload after one second; a successful delete finishes the activity instead. lockFullScreenView
 * records a video view and unlocks sensor rotation, and onConfigurationChanged then resizes that
 * view's container for landscape or portrait.
 */
package cn.ixvinix.zgpx.Article;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.VideoCommentAdapter;
import cn.ixvinix.zgpx.activity.CommuSecondReplyActivity3;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.ArticleCommentListBean;
import cn.ixvinix.zgpx.bean.ArticleContentBean;
import cn.ixvinix.zgpx.event.NameHolder;
import cn.ixvinix.zgpx.listview.XListView;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.InputPopupWindow;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.view.VideoPlayerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章内容界面
 */

public class ArticleDetailsActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    /**
     * The fields in this block are filled by ButterKnife.bind in onCreate from the ids in
     * R.layout.activity_bbsd_new2, so none of them can be used before that call.
     */
    @Bind(R.id.xlv)
    XListView commentListView;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.friends_control)
    ImageView friendsControl;
    @Bind(R.id.reply_et)
    TextView publish_reply;
    @Bind(R.id.ll_comment_view)
    LinearLayout ll_comment_view;
    @Bind(R.id.tv_count)
    TextView reply_count;
    @Bind(R.id.commit_btn)
    RelativeLayout rl_replay;
    @Bind(R.id.title_center)
    TextView tv_title;
    @Bind(R.id.full_screen)
    FrameLayout fullScreen;
    @Bind(R.id.title1)
    RelativeLayout mTitle1;
    @Bind(R.id.ll)
    LinearLayout mLl;
    @Bind(R.id.rl_more)
    RelativeLayout mRl_more;
    @Bind(R.id.rl_root)
    RelativeLayout rl_root;
    @Bind(R.id.iv_nocontent)
    ImageView iv_nocontent;
    @Bind(R.id.ll_no_net)
    LinearLayout ll_net;

    /**
     * The adapter draws the article row and the comments, and receives the current articleContent
     * and comments again through updateData after every load.
     */
    VideoCommentAdapter adapter;
    ArticleContentBean articleContent;
    ArticleCommentListBean commentListBean;
    /**
     * Shared comment list: after each first-page load, index 0 holds an empty placeholder bean and
     * real comments start at index 1.
     */
    List<ArticleCommentListBean.CBean.ContentCommentBean> comments;
    Dialog progressDialog;
    /**
     * Holds the last failure dialog. Most error paths build one only while this is null, and this
     * class never sets it back to null.
     */
    Dialog errorDialog;
    /**
     * Taken from the intent extra "stageId", default 0, and sent only with the article content
     * request.
     */
    private int stageId;

    /**
     * The page number that loadMoreComments asks for. onLoadMore increments it before each
     * request, and the refresh and reply paths reset it to 1.
     */
    int pageIndex = 1;
    /**
     * Collects the RxBus subscription so onDestroy can end it.
     */
    CompositeDisposable disposables;
    InputMethodManager inputMethodManager;
    String noticeName;
    /**
     * Runs the one-second delayed reloads; onDestroy removes every pending callback from it.
     */
    Handler handler;

    /**
     * Popup for writing a first-level reply, set up in initInputHelper and shown when
     * publish_reply is tapped.
     */
    InputPopupWindow inputHelper;
    /**
     * 文章id
     */
    int titleId;

    /**
     * True from applyLandscapeLayout until restorePortraitLayout. While it is true,
     * lockFullScreenView ignores new views.
     */
    private boolean inFullScreen = false;
    /**
     * The view recorded by lockFullScreenView. It is kept through the landscape branch so the
     * portrait branch can restore the same view, and it is cleared there.
     */
    private VideoPlayerView fullScreenView = null;
    /**
     * Checked before fullScreenView in both orientation branches, and cleared once it has been
     * used.
     */
    private View fullScreenContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbsd_new2);
        ButterKnife.bind(this);
        // Must exist before the RxBus subscription below, because onSubscribe adds to it.
        disposables = new CompositeDisposable();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initInputHelper();
        // The no-argument Handler binds to the looper of the thread running onCreate, so the
        // delayed reloads run on that thread.
        handler = new Handler();
        Intent intent = getIntent();
        // The article id comes from the intent, default 0. It is sent as articleId or titleId in
        // every request.
        titleId = intent.getIntExtra("titleId", 0);
        noticeName = intent.getStringExtra("noticeName");
        stageId = intent.getIntExtra("stageId", 0);

        // initViews turns pull-load on and initAdapter, called after it, turns it off again.
        // Loading more therefore stays disabled until loadComments finds comments.
        initViews();
        initAdapter();

        // Without a network no request is sent; the no-network panel shows, and tapping it retries
        // through onClick.
        if (NetworkUtil.isNetworkAvailable(context)) {
            loadArticleAndBindList(false);
            setNetworkViews(false);
        } else {
            setNetworkViews(true);
        }

        // The subscription stays active until onDestroy disposes disposables. Errors and
        // completion from the bus are ignored.
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                // Only RefreshSignal reacts; every other event on the bus is ignored here. The
                // reload waits one second and starts again from page 1.
                if (o instanceof RefreshSignal) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // loadComments always fetches page 1 itself, so resetting pageIndex
                            // here makes the next pull-up ask for page 2 again.
                            pageIndex = 1;
                            loadArticleAndBindList(false);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Gives the adapter an empty list and a blank ArticleContentBean, so it has non-null data
     * before the first response arrives. The adapter also receives the fullScreen frame and this
     * activity.
     */
    private void initAdapter() {
        comments = new ArrayList<>();
        articleContent = new ArticleContentBean();
        adapter = new VideoCommentAdapter(context, articleContent, comments, fullScreen, this);
        adapter.setTitleId("" + titleId);
        commentListView.setAdapter(adapter);
        // Pull-load and the footer stay off until loadComments sees at least one real comment.
        commentListView.setPullLoadEnable(false);
        commentListView.hideFooter();
    }

    /**
     * With isError true, the no-network panel shows and the comment bar and list are hidden; with
     * false it is the other way round.
     */
    private void setNetworkViews(boolean isError) {
        ll_net.setVisibility(isError ? View.VISIBLE : View.GONE);
        ll_comment_view.setVisibility(isError ? View.GONE : View.VISIBLE);
        commentListView.setVisibility(isError ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing the bus subscription and dropping pending runnables first keeps a queued
        // reload from reaching loadArticleAndBindList after teardown.
        disposables.dispose();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Starts the article request, then installs the item click listener. Each reload replaces the
     * previous listener rather than adding another.
     */
    private void loadArticleAndBindList(boolean scrollToBottom) {
        loadArticleContent(scrollToBottom);
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of list indices, because position p reads
                // comments[p - 1]. Position 1 is therefore the placeholder at index 0 and opens
                // nothing, while position 3 opens comments[2], the second real comment.
                if (position == 1)
                    return;
                // Opens the reply thread for the tapped comment, passing replayId, the title of
                // the last loaded article and titleId as strings.
                Intent intent = new Intent(ArticleDetailsActivity.this, CommuSecondReplyActivity3.class);
                Bundle bundle = new Bundle();
                intent.putExtra("replayId", "" + comments.get(position - 1).getReplayId());
                intent.putExtra("title", articleContent.getC().getContent().getTitle());
                intent.putExtra("titleId", "" + titleId);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the saved project id, ptcode and user id from SpUtils and requests the article with
     * 15-second connect and read timeouts. Any parsed response continues into loadComments with
     * the same scrollToBottom flag, but a failed request does not load comments.
     */
    private void loadArticleContent(final boolean scrollToBottom) {
        String url = UrlConfig.articleContentUrl;
        String projectId = SpUtils.getString(ArticleDetailsActivity.this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");

        LogUtil.debug("---zz--" + url + "?&projectId=" + projectId + "&ptcode=" + ptcode + "&userId=" + userId + "&articleId=" + titleId);

        OkHttpUtils.get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("userId", userId)
                .addParams("articleId", titleId + "")
                .addParams("stageId", "" + stageId)
                .build()
                .connTimeOut(15000L)
                .readTimeOut(15000L)
                .execute(new StringCallback() {
                    // A loading dialog per request: onBefore shows it and onAfter dismisses it.
                    private Dialog dialog;

                    @Override
                    public void onBefore(Request request, int id) {
                        dialog = DialogUtils.showLoadingDialog(context);
                    }

                    @Override
                    public void onAfter(int id) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        e.printStackTrace();
                        // Unlike the other error paths, this one builds a new "加载失败" dialog on
                        // every failure, stores it in errorDialog, and then switches to the
                        // no-network views.
                        errorDialog = new Dialog(context, R.style.AlertDialogStyle);
                        errorDialog.setCanceledOnTouchOutside(false);
                        final View view = View.inflate(context, R.layout.dialog_no_net, null);
                        ((TextView) (view.findViewById(R.id.tv_message))).setText("加载失败");
                        ((TextView) (view.findViewById(R.id.tv_ok))).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                            }
                        });
                        errorDialog.setContentView(view);
                        errorDialog.show();
                        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                        p.width = (int) (d.getWidth() * 0.6); //宽度设置为屏幕的0.6
                        // The cast truncates the width: a 1080-pixel-wide screen gives 1080 × 0.6
                        // = 648 pixels.
                        errorDialog.getWindow().setAttributes(p);
                        setNetworkViews(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gs = new Gson();
                        // The whole response replaces articleContent, and that object is what the
                        // later updateData calls pass to the adapter.
                        articleContent = gs.fromJson(response, new TypeToken<ArticleContentBean>() {
                        }.getType());
                        commentListView.setVisibility(View.VISIBLE);

                        // Only a "SUCCESS" status updates the header controls and reply count. Any
                        // other status still falls through to loadComments below.
                        if (articleContent.getStatus().equals("SUCCESS")) {
                            LogUtil.debug("请求文章内容成功:" + response);
                            setNetworkViews(false);
                            final ArticleContentBean.CBean.ContentBean content = articleContent.getC().getContent();

                            // A delStatus of 1 shows both friendsControl and the more button, and
                            // either one opens showMorePopup. Otherwise friendsControl becomes
                            // GONE while mRl_more becomes INVISIBLE and keeps its layout space.
                            if (content != null && content.getDelStatus() == 1) {
                                friendsControl.setVisibility(View.VISIBLE);
                                mRl_more.setVisibility(View.VISIBLE);
                            } else {
                                friendsControl.setVisibility(View.GONE);
                                mRl_more.setVisibility(View.INVISIBLE);
                            }
                            //判断是否有动图和视频
                            if (content != null && content.getCommunicateContentPic() != null) {
                                int flashStatus = content.getDelStatus();
                            }
                            if (content != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the article's total reply count in the bottom bar.
                                        reply_count.setText("" + content.getReplyTotalCount());
                                    }
                                });
                            } else {
                                // Without content there is nothing more to page through, so
                                // pull-load is switched off.
                                commentListView.setPullLoadEnable(false);
                                commentListView.resetFooter();
                            }
                        }
                        loadComments(scrollToBottom);
                    }
                });
    }

    /**
     * Always requests page 1 with 15 items and rebuilds comments from scratch; later pages come
     * from loadMoreComments.
     */
    private void loadComments(final boolean scrollToBottom) {
        String url = UrlConfig.articlePageContentUrl;
        String projectId = SpUtils.getString(ArticleDetailsActivity.this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        LogUtil.debug("--请求地址--" + url + "?&projectId=" + projectId + "&ptcode=" + ptcode + "&userId=" + userId + "&titleId=" + titleId + "&curPage=1&pageSize=15");

        OkHttpUtils.get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("titleId", titleId + "")
                .addParams("curPage", "1")
                .addParams("pageSize", "15")
                .addParams("userId", userId)
                .build()
                .connTimeOut(15000L)
                .readTimeOut(15000L)
                .execute(new StringCallback() {
                    private Dialog dialog;

                    @Override
                    public void onBefore(Request request, int id) {
                        dialog = DialogUtils.showLoadingDialog(context);
                    }

                    @Override
                    public void onAfter(int id) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        e.printStackTrace();
                        //请求失败提示重试
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        // The no-network dialog is built only while errorDialog is null. After
                        // that, a failure here only switches to the no-network views.
                        if (errorDialog == null) {
                            errorDialog = DialogUtils.showNoNetDialog(context);
                            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                            WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                            p.width = (int) (d.getWidth() * 0.6); //宽度设置为屏幕的0.6
                            errorDialog.getWindow().setAttributes(p);
                        }
                        setNetworkViews(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gs = new Gson();
                        commentListBean = gs.fromJson(response, new TypeToken<ArticleCommentListBean>() {
                        }.getType());
                        if (commentListBean.getStatus().equals("SUCCESS")) {
                            LogUtil.debug("请求评论成功:" + response);
                            setNetworkViews(false);
                            //判断是否有动图和视频
                            try {
                                // Only whether a top-level "flashStatus" key exists is recorded,
                                // not its value. showMorePopup reads the result to decide whether
                                // editing is allowed.
                                JSONObject jo = new JSONObject(response);
                                if (jo.has("flashStatus")) {
                                    hasFlashStatus = true;
                                } else {
                                    hasFlashStatus = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The empty bean at index 0 stands for the article row, so real
                            // comments start at index 1.
                            ArticleCommentListBean.CBean.ContentCommentBean header = new ArticleCommentListBean.CBean.ContentCommentBean();
                            comments.clear();
                            comments.add(0, header);
                            List<ArticleCommentListBean.CBean.ContentCommentBean> comment =
                                    commentListBean.getC().getContentComment();
                            if (comment != null) {
                                comments.addAll(comment);
                            } else {
                                // A null comment list leaves only the placeholder and stops
                                // pull-load.
                                commentListView.setPullLoadEnable(false);
                                commentListView.resetFooter();
                            }

                        } else {
                            // A non-success status also reduces the list to just the placeholder
                            // and disables pull-load.
                            comments.clear();
                            ArticleCommentListBean.CBean.ContentCommentBean header = new ArticleCommentListBean.CBean.ContentCommentBean();
                            comments.add(0, header);
                            LogUtil.debug("请求评论成功:无内容");
                            commentListView.setPullLoadEnable(false);
                        }

                        adapter.updateData(articleContent, comments);
                        if (scrollToBottom) {
                            // Position 2 reads comments[1], the first real comment, so the list
                            // jumps to the start of the comments just below the article row.
                            commentListView.setSelection(2);
                        }
                        // A size of 1 means only the placeholder is present, so the footer is
                        // hidden and pull-load turned off. For example, 15 comments give a size of
                        // 16, which shows the footer and turns pull-load on.
                        if (comments.size() == 1) {
                            commentListView.hideFooter();
                            commentListView.setPullLoadEnable(false);
                        } else {
                            commentListView.showFooter();
                            commentListView.setPullLoadEnable(true);
                            commentListView.resetFooter();
                        }
                    }
                });
    }

    /**
     * Requests page pageIndex, already incremented by onLoadMore, and appends the results without
     * clearing. For example, the first pull-up after a load asks for curPage=2 and adds up to 15
     * entries. No loading dialog and no view switching happen here.
     */
    private void loadMoreComments() {
        String url = UrlConfig.articlePageContentUrl;
        String projectId = SpUtils.getString(ArticleDetailsActivity.this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        LogUtil.error("titleId:" + titleId);
        OkHttpUtils.get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("titleId", titleId + "")
                .addParams("curPage", pageIndex + "")
                .addParams("pageSize", "15")
                .addParams("userId", userId)
                .build()
                .connTimeOut(15000L)
                .readTimeOut(15000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        e.printStackTrace();
                        //请求失败提示重试
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        // Same rule as in loadComments: a dialog is built only while errorDialog
                        // is null.
                        if (errorDialog == null) {
                            errorDialog = DialogUtils.showNoNetDialog(context);
                            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                            WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                            p.width = (int) (d.getWidth() * 0.6); //宽度设置为屏幕的0.6
                            errorDialog.getWindow().setAttributes(p);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("上拉加载请求评论成功:" + response);
                        Gson gs = new Gson();
                        commentListBean = gs.fromJson(response, new TypeToken<ArticleCommentListBean>() {
                        }.getType());
                        if (commentListBean.getStatus().equals("SUCCESS")) {
                            //判断是否有动图和视频
                            try {
                                JSONObject jo = new JSONObject(response);
                                if (jo.has("flashStatus")) {
                                    hasFlashStatus = true;
                                } else {
                                    hasFlashStatus = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            List<ArticleCommentListBean.CBean.ContentCommentBean> moreComments =
                                    commentListBean.getC().getContentComment();
                            // A null list or a non-success status turns pull-load off, while
                            // pageIndex keeps its incremented value.
                            if (moreComments != null) {
                                comments.addAll(moreComments);
                                LogUtil.debug("加载了：" + moreComments.size() + "条数据。");
                            } else {
                                commentListView.setPullLoadEnable(false);
                                commentListView.resetFooter();
                            }
                        } else {
                            commentListView.setPullLoadEnable(false);
                            commentListView.resetFooter();
                        }
                        // The adapter is updated even when nothing was appended.
                        adapter.updateData(articleContent, comments);
                    }
                });
    }

    /**
     * Ends both the pull-refresh and load-more states and sets the refresh label to "刚刚".
     */
    private void finishListRefresh() {
        commentListView.stopRefresh();
        commentListView.stopLoadMore();
        commentListView.setRefreshTime("刚刚");
    }

    private void initViews() {
        tv_title.setText(noticeName);
        // Pull-refresh is disabled, so onRefresh only logs.
        commentListView.setPullRefreshEnable(false);
        commentListView.setPullLoadEnable(true);
        commentListView.setXListViewListener(this);
        // This activity's onClick handles taps on six views: the no-network panel, reply, reply
        // field, more button, back and friendsControl.
        ll_net.setOnClickListener(this);
        rl_replay.setOnClickListener(this);
        publish_reply.setOnClickListener(this);
        mRl_more.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        friendsControl.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        LogUtil.debug("onRefresh");
    }

    @Override
    public void onLoadMore() {
        // pageIndex advances only when a request is actually sent. finishListRefresh at the end
        // stops the list's loading state straight away, without waiting for the response.
        if (NetworkUtil.isNetworkAvailable(context)) {
            pageIndex++;
            loadMoreComments();
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();

            if (errorDialog == null) {
                errorDialog = DialogUtils.showNoNetDialog(context);
                Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = (int) (d.getWidth() * 0.6); //宽度设置为屏幕的0.6
                errorDialog.getWindow().setAttributes(p);
            }
        }
        finishListRefresh();
    }

    /**
     * These views and the popup are replaced on every showMorePopup call.
     */
    TextView editView;
    TextView deleteView;
    TextView cancelView;
    PopupWindow popupWindow;
    /**
     * Set by the most recent comments response that had a "SUCCESS" status.
     */
    boolean hasFlashStatus = false;

    /**
     * Inflates a new full-screen popup on each call and shows it at the bottom of rl_root, with
     * edit, delete and cancel options.
     */
    private void showMorePopup() {
        View pre = getLayoutInflater().inflate(R.layout.pop_window_bbsdmt, null);
        popupWindow = new PopupWindow(pre, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        editView = (TextView) pre.findViewById(R.id.tv_edit);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Editing goes ahead only when the article has no picture data and the last
                // comments response had no "flashStatus" key. It then opens EditArticleActivity
                // with titleId and finishes this screen; any other case gets a dialog saying
                // editing isn't supported here.
                if (articleContent.getC().getContent() != null) {
                    if (articleContent.getC().getContent().getCommunicateContentPic() == null && !hasFlashStatus) {
                        Intent i = new Intent(context, EditArticleActivity.class);
                        i.putExtra("titleId", "" + titleId);
                        i.putExtra("type", "文章");
                        startActivity(i);
                        popupWindow.dismiss();
                        finish();
                    } else {
                        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                        dialog.setCanceledOnTouchOutside(false);
                        View view = View.inflate(context, R.layout.dialog_sub_success, null);
                        TextView tv = (TextView) (view.findViewById(R.id.tv_pos));
                        ((TextView) view.findViewById(R.id.tv_mes)).setText(" 暂时不支持，请到PC端编辑");
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(view);
                        dialog.show();
                        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                        p.width = (int) (d.getWidth() * 0.6); //宽度设置为屏幕的0.6
                        dialog.getWindow().setAttributes(p);

                    }
                }

            }
        });

        deleteView = (TextView) pre.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, and only btn_ensure in the confirmation dialog calls
                // deleteArticle.
                popupWindow.dismiss();
                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(context, R.layout.dialog_delete_pic, null);
                Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
                ((TextView) (view.findViewById(R.id.tv_mes))).setText("确定要删除此文章？");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteArticle();
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                dialog.show();
                Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = (int) (d.getWidth() * 0.7); //宽度设置为屏幕的0.7
                // This dialog is wider: on a 1080-pixel screen, 1080 × 0.7 = 756 pixels.
                dialog.getWindow().setAttributes(p);
            }
        });

        cancelView = (TextView) pre.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // A background drawable is set, here an empty one, so that outside touches can dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // With clipping off, the popup window may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(rl_root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 删除文章
     */
    private void deleteArticle() {
        String url = UrlConfig.delArticleUrl;
        String projectId = SpUtils.getString(ArticleDetailsActivity.this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");

        // Sends projectId, articleId and ptcode with 15-second timeouts; no progress dialog is
        // shown.
        OkHttpUtils.get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("articleId", titleId + "")
                .addParams("ptcode", ptcode)
                .build()
                .connTimeOut(15000L)
                .readTimeOut(15000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        e.printStackTrace();
                        //请求失败提示重试
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        if (errorDialog == null) {
                            errorDialog = DialogUtils.showNoNetDialog(context);
                            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                            WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                            p.width = (int) (d.getWidth() * 0.6); //宽度设置为屏幕的0.6
                            errorDialog.getWindow().setAttributes(p);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.error(response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            // getString throws JSONException when "status" is missing, and that
                            // exception is caught and only printed. Any status other than
                            // "SUCCESS" shows a toast and keeps the screen open.
                            if (jo.getString("status").equals("SUCCESS")) {
                                //通知列表刷新
                                RxBus rx = RxBus.getInstance();
                                boolean hasObservers = rx.hasObservers();
                                LogUtil.debug("hasObservers:" + hasObservers);
                                if (hasObservers) {
                                    // This activity's own subscriber reacts only to RefreshSignal,
                                    // so this event is for other subscribers; the activity
                                    // finishes right after posting it.
                                    rx.post(new NameHolder(null));
                                }
                                finish();
                            } else {
                                Toast.makeText(context, "删除失败，请重新删除", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_net:
                // A tap while still offline does nothing.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    ll_net.setVisibility(View.GONE);
                    commentListView.setVisibility(View.VISIBLE);
                    loadArticleAndBindList(false);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_more:
            case R.id.friends_control:
                showMorePopup();
                break;
            case R.id.reply_et:
                // The window is made hardware accelerated before the input popup is shown over
                // rl_root.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                inputHelper.show(rl_root);
                break;
            case R.id.commit_btn:
                // Jumps the list to position 2, which is the first real comment.
                commentListView.setSelection(2);
                break;
        }
    }

    private void sendReply(String content) {
        String url = UrlConfig.addCommentUrl;
        String projectId = SpUtils.getString(ArticleDetailsActivity.this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        // The reply text is sent as a query parameter of a GET request, with 15-second timeouts.
        OkHttpUtils.get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("titleId", titleId + "")
                .addParams("userId", userId)
                .addParams("content", content)
                .build()
                .connTimeOut(15000L)
                .readTimeOut(15000L)
                .execute(new StringCallback() {
                    private Dialog dialog;

                    @Override
                    public void onBefore(Request request, int id) {
                        dialog = DialogUtils.showSubmitDialog(context);
                    }

                    @Override
                    public void onAfter(int id) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        e.printStackTrace();
                        //请求失败提示重试
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        if (errorDialog == null) {
                            errorDialog = DialogUtils.showNoNetDialog(context);
                            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                            WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                            p.width = (int) (d.getWidth() * 0.6); //宽度设置为屏幕的0.6
                            errorDialog.getWindow().setAttributes(p);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("一级回复成功：" + response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            // On "SUCCESS", pageIndex is reset, the input is cleared and closed,
                            // and a reload with scrollToBottom set runs after one second. Any
                            // other status leaves the input open, and a missing "status" key ends
                            // in the caught JSONException.
                            if (jo.get("status").equals("SUCCESS")) {
                                pageIndex = 1;
                                //刷新列表
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadArticleAndBindList(true);
                                    }
                                }, 1000);
                                inputHelper.clearInput();
                                inputHelper.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initInputHelper() {
        inputHelper = InputPopupWindow.create(context).setOnSendListener(new InputPopupWindow.OnSendListener() {
            @Override
            public void onSend(String text) {
                // Text is checked in order: empty, whitespace only, then invalid XML characters.
                // Only text that passes all three reaches sendReply. For example, "   " fails
                // isGraphic, but " 好 " passes it because it contains a printable character.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isGraphic(text)) {
                    Toast.makeText(context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.containsInvalidXmlChars(text)) {
                    //字符输入中含有不可识别的表情
                    Toast.makeText(context, "暂不支持表情输入", Toast.LENGTH_SHORT).show();
                } else {
                    sendReply(text);
                }
            }
        });
    }

    /**
     * Does nothing while full screen. Otherwise it records the view and lets the sensor choose the
     * orientation, so turning the device then drives onConfigurationChanged.
     */
    public void lockFullScreenView(VideoPlayerView fullScreenView) {
        if (!inFullScreen) {
            this.fullScreenView = fullScreenView;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT and Configuration.ORIENTATION_PORTRAIT are both
        // 1, so this branch takes portrait configurations and the else branch takes every other
        // orientation value.
        if (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            LogUtil.error("jdoe orientation PORTRAIT");
            // The fullscreen flag is cleared before the layout is restored. Because the recorded
            // reference is then nulled, a later landscape change without a new lockFullScreenView
            // call ends up in the forced-portrait case.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (fullScreenContainer != null) {
                restorePortraitLayout(fullScreenContainer, newConfig);
                fullScreenContainer = null;
            } else if (fullScreenView != null) {
                restorePortraitLayout(fullScreenView, newConfig);
                fullScreenView = null;
            }
        } else {
            LogUtil.error("jdoe orientation landscape");
            if (fullScreenContainer != null) {
                applyLandscapeLayout(fullScreenContainer, newConfig);
                fullScreenContainer = null;
            } else if (fullScreenView != null) {
                // fullScreenView is not cleared here, so the portrait branch can restore the same
                // view.
                applyLandscapeLayout(fullScreenView, newConfig);
            } else {
                // Landscape with no recorded view is undone by requesting portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * The casts require portraitView's parent to be a FrameLayout inside a RelativeLayout, and
     * every child of that FrameLayout to be a VideoPlayerView; otherwise a ClassCastException is
     * thrown.
     */
    private void restorePortraitLayout(View portraitView, Configuration newConfig) {
        inFullScreen = false;
        FrameLayout videoContainer = (FrameLayout) portraitView.getParent();
        RelativeLayout videoContainerParent = (RelativeLayout) videoContainer.getParent();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        int padding = CommonUtils.dpToPx(context, 15.0F);
        // The video container gets 15 dp margins on the left, right and bottom, and none on top.
        layoutParams.setMargins(padding, 0, padding, padding);

        int count = videoContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = videoContainer.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Each video child goes back to wrap-content height, is paused if playing, and
            // receives the new configuration.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            ((VideoPlayerView)view).pauseIfPlaying();
            ((VideoPlayerView)view).handleConfigChange(newConfig);
        }
    }

    /**
     * Adds the fullscreen window flag and gives every child of the container the full display
     * height in pixels, for example 1080 on a 1920×1080 screen held in landscape. Unlike the
     * portrait path, playback is not paused.
     */
    private void applyLandscapeLayout(View landscapeView, Configuration newConfig) {
        inFullScreen = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout videoContainer = (FrameLayout) landscapeView.getParent();
        RelativeLayout videoContainerParent = (RelativeLayout) videoContainer.getParent();

        int count = videoContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = videoContainer.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = getResources().getDisplayMetrics().heightPixels;

            ((VideoPlayerView)view).handleConfigChange(newConfig);
        }
    }

    /**
     * 全屏模式还原竖屏模式
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back in landscape requests portrait and consumes the event, so the first press leaves
        // full screen instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Marker event: posting any instance on the RxBus makes this activity reload the article and
     * comments from page 1 after one second.
     */
    public static class RefreshSignal {

    }

}
