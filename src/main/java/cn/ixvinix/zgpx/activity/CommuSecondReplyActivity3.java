/*
 * Shows a paged list of second-level replies under one comment and lets the user post a reply from
 * a full-screen popup editor. onCreate reads the intent extras and builds the popup. initViews
 * then binds the list and, if the network is up, calls loadReplies. loadReplies fetches page 1,
 * parses it with Gson into ArticleSecondReplay and rebuilds contentList as a blank placeholder row
 * followed by the server's replies. onLoadMore advances curPage, and loadMoreReplies appends that
 * page. publishReply uses the replyToItem flag to choose between the header comment and a tapped
 * reply as its target; on success it reloads page 1 and posts a refresh signal on RxBus.
 */
package cn.ixvinix.zgpx.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.Article.ArticleDetailsActivity;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.ReplyListAdapter;
import cn.ixvinix.zgpx.bean.ArticleSecondReplay;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.event2.ErrorNotifier;
import cn.ixvinix.zgpx.listview.XListView;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xw.repo.XEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommuSecondReplyActivity3 extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    /**
     * Sent as replayId on every page request. It is reset from the "replayId" intent extra before
     * a header reply is published and after any reply succeeds.
     */
    private String replayId;
    private ReplyListAdapter adapter;
    /**
     * 话题二级评论列表
     */

    private ArticleSecondReplay secondReplay;
    private InputMethodManager inputMethodManager;//软键盘
    private String content;
    private Dialog loadingDialog;
    private Dialog noNetDialog;
    /**
     * Page number sent as curPage. loadReplies and onRefresh reset it to 1, and onLoadMore raises
     * it by one before its delayed fetch.
     */
    private int curPage = 1;
    private String title;
    /**
     * Backing list handed to every new ReplyListAdapter. After loadReplies parses a response with
     * a title, index 0 holds an empty CotentBean placeholder and the server's replies follow;
     * loadMoreReplies only appends.
     */
    private List<ArticleSecondReplay.CBean.CotentBean> contentList = new ArrayList<>();
    private LinearLayout titleBarLayout;//自定义titlebar布局
    private ImageView backImage;//返回
    private LinearLayout bottomLayout;//下面布局
    private XListView replyListView;//二级评论列表
    private List<ArticleSecondReplay.CBean.CotentBean> moreContentList = new ArrayList<>();
    private TextView replyText;//评论
    private PopupWindow replyPopup;
    private View rootView;
    /**
     * Chooses the ids publishReply sends: true after a list item is tapped, false after the reply
     * box under the list is tapped.
     */
    private boolean replyToItem = false;

    private String titleId;

    private XEditText replyEdit;//输入框

    /**
     * Refreshed from the title's RelayUserId on each parsed page. It is sent as toReplayUserId
     * when the reply targets the header comment.
     */
    private String titleReplyUserId;//被回复的用户id
    private List<String> textList;

    /**
     * These three ids are captured by the item click listener and sent by publishReply only while
     * replyToItem is true.
     */
    private String selectedReplayId;
    private String selectedCommentId;
    private String selectedReplyUserId;
    private TextView publishText;
    private LinearLayout noNetLayout;
    private ImageView noContentImage;

    /**
     * Read from the "commentFlag" extra, default 0; only 1 shows the bottom reply bar at start,
     * though a loaded page always shows it.
     */
    private int commentFlag;
    private String commentId;
    private Intent intent;


    /**
     * Created on the main thread in onCreate. It delays refresh and load-more by 2000 ms and posts
     * the keyboard show/hide calls.
     */
    private android.os.Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_second_replyt);

        // Must come after setContentView, because initPopup looks up R.id.rl in the content view
        // as rootView, the anchor for the popup and the window token for hiding the keyboard.
        initPopup();
        textList = new ArrayList<>();
        handler = new Handler();
        intent = getIntent();
        replayId = intent.getStringExtra("replayId");
        // replayId and commentId both take the same "replayId" extra, so a reply to the header
        // comment sends that one id as both replayId and commentId.
        commentId = intent.getStringExtra("replayId");
        titleId = intent.getStringExtra("titleId");
        title = intent.getStringExtra("title");
        commentFlag = intent.getIntExtra("commentFlag", 0);
        LogUtil.e("replayId:" + replayId);
        // The extras are read first because initViews checks commentFlag and may start
        // loadReplies, which sends replayId.
        initViews();
        initListeners();
        // Registers a global error callback that reloads page 1 of this list whenever
        // ErrorNotifier reports an error.
        ErrorNotifier.setCallback(new ErrorNotifier.ErrorCallback() {
            @Override
            public void onError() {
                loadReplies();
            }
        });
    }

    /**
     * 注册点击事件监听
     */
    private void initListeners() {
        backImage.setOnClickListener(this);
        titleBarLayout.setOnClickListener(this);
        // List position p maps to contentList[p - 1], so position 1 is the placeholder at index 0
        // and is ignored; tapping position 3 targets contentList[2], the second server reply.
        replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 1) {
                    replyToItem = true;
                    selectedReplayId = contentList.get(position - 1).getReplayId() + "";
                    // The parent comment id stays the thread's own replayId extra even when
                    // replying to a nested reply.
                    selectedCommentId = intent.getStringExtra("replayId");
                    selectedReplyUserId = contentList.get(position - 1).getRelayUserId() + "";
                    replyPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    showKeyboard();
                }
            }
        });

    }

    /**
     * 话题二级评论列表加载
     */
    private void loadReplies() {

        // Project, ptcode and user id come from SpUtils preferences on each request and go out as
        // query parameters.
        final String projectId = SpUtils.getString(this, "nowProjectId");
        final String ptcode = SpUtils.getString(context, "ptcode");
        final String userId = SpUtils.getString(context, "homeworkuserid");
        String url = UrlConfig.nextPageArticleContentUrl;
        // Forces the first page, so this call always rebuilds the list from scratch with a page
        // size of 15 (sent under the key "pagSize").
        curPage = 1;
        OkHttpUtils.get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("replayId", replayId)
                .addParams("curPage", curPage + "")
                .addParams("pagSize", "15")
                .addParams("userId", userId)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleLoadResponse(response, id);
                    }

                    // On a failed request a fresh "加载失败" dialog is built each time. Its OK button
                    // retries if the network is available, or otherwise shows the empty-content
                    // image and hides the list.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        noNetDialog = new Dialog(context, R.style.AlertDialogStyle);
                        noNetDialog.setCanceledOnTouchOutside(false);
                        View v = View.inflate(context, R.layout.dialog_no_net, null);

                        ((TextView) v.findViewById(R.id.tv_message)).setText("加载失败");
                        ((TextView) v.findViewById(R.id.tv_ok))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        noNetDialog.dismiss();
                                        if (NetworkUtil.isNetworkAvailable(context)) {
                                            loadReplies();
                                        } else {
                                            noContentImage.setVisibility(View.VISIBLE);
                                            replyListView.setVisibility(View.GONE);
                                        }
                                    }
                                });
                        noNetDialog.setContentView(v);
                        noNetDialog.show();
                        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        android.view.WindowManager.LayoutParams p = noNetDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                        // The dialog is sized to 60% of the screen width; on a 1080-pixel-wide
                        // display that is (int)(1080 * 0.6) = 648 pixels.
                        p.width = (int) (d.getWidth() * 0.6); //宽度设置为屏幕的0.6
                        noNetDialog.getWindow().setAttributes(p); //设置生效
                        e.printStackTrace();
                    }

                    // Parses the first page. Any exception while parsing or reading fields is
                    // caught and only printed, leaving the list as it was.
                    public void handleLoadResponse(String response, int id) {
                        LogUtil.e("------4---" + response);
                        {
                            // The bottom reply bar is shown once any response arrives, whatever
                            // commentFlag was.
                            bottomLayout.setVisibility(View.VISIBLE);

                            try {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArticleSecondReplay>() {
                                }.getType();
                                secondReplay = gson.fromJson(response, type);
                                // The SUCCESS and FAIL branches do the same work; a status that is
                                // neither leaves the list unchanged.
                                if (secondReplay.getStatus().equals("SUCCESS")) {
                                    if (secondReplay.getC().getTitle() != null) {

                                        titleReplyUserId = secondReplay.getC().getTitle().getRelayUserId() + "";
                                        contentList.clear();
                                        // The blank bean keeps index 0 for the header row, which
                                        // keeps the item click's p - 1 mapping lined up with the
                                        // server replies.
                                        ArticleSecondReplay.CBean.CotentBean c = new ArticleSecondReplay.CBean.CotentBean();
                                        contentList.add(c);
                                        if (secondReplay.getC().getCotent() != null) {


                                            contentList.addAll(secondReplay.getC().getCotent());

                                        } else {
                                            // With no reply array the list can't page further, so
                                            // pull-up loading is turned off and the footer hidden.
                                            replyListView.setPullLoadEnable(false);
                                            replyListView.hideFooter();
                                        }


                                        // A new adapter is built from secondReplay and contentList
                                        // on the UI thread, replacing the old one rather than
                                        // notifying it.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter = new ReplyListAdapter(CommuSecondReplyActivity3.this.context, secondReplay, contentList);
                                                adapter.setActivity(CommuSecondReplyActivity3.this);
                                                adapter.setTitle(title);
                                                adapter.setTitleId(titleId);
                                                replyListView.setAdapter(adapter);

                                            }
                                        });
                                    }
                                    // A size of 1 means only the placeholder is present, so the
                                    // no-data view is shown; otherwise pull-up loading is
                                    // re-enabled for later pages.
                                    if (contentList.size() == 1) {
                                        replyListView.showNoDataView();
                                    } else {
                                        replyListView.hideNoDataView();
                                        replyListView.setPullLoadEnable(true);
                                        replyListView.resetFooter();

                                    }
                                } else if (secondReplay.getStatus().equals("FAIL")) {
                                    if (secondReplay.getC().getTitle() != null) {
                                        titleReplyUserId = secondReplay.getC().getTitle().getRelayUserId() + "";


                                        contentList.clear();

                                        ArticleSecondReplay.CBean.CotentBean c = new ArticleSecondReplay.CBean.CotentBean();
                                        contentList.add(c);
                                        if (secondReplay.getC().getCotent() != null) {


                                            contentList.addAll(secondReplay.getC().getCotent());

                                        } else {
                                            replyListView.setPullLoadEnable(false);
                                            replyListView.hideFooter();
                                        }


                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter = new ReplyListAdapter(CommuSecondReplyActivity3.this.context, secondReplay, contentList);
                                                adapter.setActivity(CommuSecondReplyActivity3.this);
                                                adapter.setTitle(title);
                                                adapter.setTitleId(titleId);
                                                replyListView.setAdapter(adapter);

                                            }
                                        });


                                    }
                                    if (contentList.size() == 1) {
                                        replyListView.showNoDataView();
                                    } else {
                                        replyListView.hideNoDataView();
                                        replyListView.setPullLoadEnable(true);
                                        replyListView.resetFooter();

                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                });

    }

    /**
     * 初始化页面组件
     */

    private void initViews() {

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //初始化控件
        titleBarLayout = (LinearLayout) this.findViewById(R.id.personal_control);
        backImage = (ImageView) this.findViewById(R.id.back_image);
//      二级评论列表
        replyListView = (XListView) this
                .findViewById(R.id.xlv);
        // Pull-down refresh is disabled, so in this layout only pull-up load-more fires the
        // XListView listener.
        replyListView.setPullRefreshEnable(false);
        replyListView.setPullLoadEnable(true);
        replyListView.setXListViewListener(this);
        bottomLayout = (LinearLayout) this.findViewById(R.id.ll_one);

        if (commentFlag == 1) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
//      评论
        replyText = (TextView) this.findViewById(R.id.reply_et);
        replyText.setOnClickListener(this);

        noNetLayout = (LinearLayout) this.findViewById(R.id.ll_no_net);
        noNetLayout.setOnClickListener(this);
        noContentImage = (ImageView) this.findViewById(R.id.iv_nocontent);
        // The first load happens only with a network; otherwise the no-network layout is shown,
        // and tapping it retries in onClick.
        if (NetworkUtil.isNetworkAvailable(context)) {
            loadReplies();
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
//          返回键
            case R.id.back_image:
            // Tapping the back icon or anywhere on the title bar both close the screen.
            case R.id.personal_control:
                finish();
                break;
            case R.id.ll_no_net:
                // The retry does nothing while still offline, so the no-network layout stays
                // visible until a check passes.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    noNetLayout.setVisibility(View.GONE);
                    loadReplies();
                    replyListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.reply_et:
                // Opening the editor from the reply box targets the header comment, overriding any
                // earlier item selection.
                replyToItem = false;
                replyPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                showKeyboard();
                break;
        }
    }


    /**
     * 发布评论
     */

    private void publishReply() {
        final String url = UrlConfig.addRelayUrl;
        final String projectId = SpUtils.getString(this, "nowProjectId");
        final String ptcode = SpUtils.getString(context, "ptcode");
        final String userId = SpUtils.getString(context, "homeworkuserid");

        LogUtil.e("====replayId==" + replayId);
        LogUtil.e("===isShown==" + replyToItem);
        final String repId;
        final String parId;
        final String repUId;
        // For a tapped reply, publishReply sends that reply's id, the thread's comment id and that
        // reply's user. Otherwise it re-reads the extras and sends the thread's replayId as both
        // replayId and commentId, with titleReplyUserId as the user.
        if (replyToItem) {
            repId = selectedReplayId;
            parId = selectedCommentId;
            repUId = selectedReplyUserId;
        } else {
            replayId = intent.getStringExtra("replayId");
            commentId = intent.getStringExtra("replayId");
            titleId = intent.getStringExtra("titleId");
            title = intent.getStringExtra("title");
            repId = replayId;
            parId = commentId;
            repUId = titleReplyUserId;
        }
        LogUtil.e("+++++repId===" + repId + "+++parId++" + parId + "+++repUId" + repUId);
        LogUtil.e("---" + url);
        //执行网络访问
        OkHttpUtils.get().url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("titleId", titleId)
                .addParams("replayId", repId)
                .addParams("toReplayUserId", repUId)
                .addParams("commentId", parId)
                .addParams("roletype", "1")
                .addParams("userId", userId)
                .addParams("content", content)
                .build()
                .connTimeOut(30000)
                .readTimeOut(15000)
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        handleSubmitResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // The publish button was made unclickable on submit and is re-enabled here
                        // so the user can try again.
                        publishText.setClickable(true);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                    }

                    public void handleSubmitResponse(String response, int id) {
                        LogUtil.e(response);

                        {
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                // The status field is compared to "SUCCESS"; any other value takes
                                // the failure path with a "评论失败" toast.
                                if (jsonObject.get("status").equals("SUCCESS")) {
                                    publishText.setClickable(true);
                                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                                    replayId = intent.getStringExtra("replayId");
                                    // After a successful post, the editor is cleared, page 1 is
                                    // reloaded through loadReplies and the popup is closed.
                                    replyListView.setSelection(2);
                                    replyEdit.setText("");
                                    loadReplies();
                                    replyPopup.dismiss();
                                    hideKeyboard();

                                    RxBus bus = RxBus.getInstance();
                                    // A RefreshSignal is posted on the shared RxBus only when
                                    // something is subscribed, so a listening article detail
                                    // screen can refresh.
                                    if (bus.hasObservers()) {
                                        bus.post(new ArticleDetailsActivity.RefreshSignal());
                                    }
                                } else {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    publishText.setClickable(true);
                                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }

                });

    }


    /*
    * 更新时间
    * */
    private void stopLoading() {
        // Ends both the refresh and load-more indicators and sets the last-refresh label to "刚刚".
        replyListView.stopRefresh();
        replyListView.stopLoadMore();
        replyListView.setRefreshTime("刚刚");
    }

    /**
     * 下拉更新监听
     */
    @Override
    public void onRefresh() {
        // The work is delayed by 2000 ms, and stopLoading runs right after the request is started,
        // before its response arrives.
        curPage = 1;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    loadReplies();
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // The no-network dialog is built and sized only when none exists yet;
                    // loadReplies' error path replaces this field with its own dialog.
                    if (noNetDialog == null) {
                        noNetDialog = DialogUtils.createNoNetDialog(context);
                        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        android.view.WindowManager.LayoutParams p = noNetDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                        p.width = (int) (d.getWidth() * 0.6); //宽度设置为屏幕的0.6
                        noNetDialog.getWindow().setAttributes(p); //设置生效
                    }
                }
                stopLoading();
            }

        }, 2000);

    }

    /**
     * 上拉加载监听
     */
    @Override
    public void onLoadMore() {

        // curPage is raised at once; loadMoreReplies reads it when the delayed task runs. Example:
        // after the first load it goes 1 → 2 and requests the second page of 15.
        curPage += 1;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    loadMoreReplies();
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                }
                // The indicator stops as soon as the request is sent or the offline toast is
                // shown, not when data returns.
                stopLoading();

            }
        }, 2000);
    }

    /**
     * 上拉加载获取数据
     */
    private void loadMoreReplies() {
        final String projectId = SpUtils.getString(this, "nowProjectId");
        final String ptcode = SpUtils.getString(context, "ptcode");
        final String userId = SpUtils.getString(context, "homeworkuserid");
        String url = UrlConfig.nextPageArticleContentUrl;
        // Same request as loadReplies except that curPage is kept, so this fetches the page
        // onLoadMore selected.
        OkHttpUtils.get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("replayId", replayId)
                .addParams("curPage", curPage + "")
                .addParams("pagSize", "15")
                .addParams("userId", userId)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleLoadMoreResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (noNetDialog == null) {
                            noNetDialog = DialogUtils.createNoNetDialog(context);
                            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                            android.view.WindowManager.LayoutParams p = noNetDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                            p.width = (int) (d.getWidth() * 0.6); //宽度设置为屏幕的0.6
                            noNetDialog.getWindow().setAttributes(p); //设置生效
                        }
                    }

                    // Appends the new page to contentList without clearing it or adding another
                    // placeholder; parse errors are caught and only printed.
                    public void handleLoadMoreResponse(String response, int id) {
                        LogUtil.e(response);
                        {
                            try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArticleSecondReplay>() {
                            }.getType();
                            secondReplay = gson.fromJson(response, type);
                            if (secondReplay.getStatus().equals("SUCCESS")) {
                                if (secondReplay.getC().getTitle() != null) {

                                    titleReplyUserId = secondReplay.getC().getTitle().getRelayUserId() + "";

                                    ArticleSecondReplay.CBean.CotentBean c = new ArticleSecondReplay.CBean.CotentBean();
                                    if (secondReplay.getC().getCotent() != null) {
                                        contentList.addAll(secondReplay.getC().getCotent());
                                    } else {
                                        // A page with no reply array means the end was reached, so
                                        // pull-up loading is turned off.
                                        replyListView.setPullLoadEnable(false);
                                        replyListView.resetFooter();
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter = new ReplyListAdapter(CommuSecondReplyActivity3.this.context, secondReplay, contentList);
                                            adapter.setActivity(CommuSecondReplyActivity3.this);
                                            adapter.setTitle(title);
                                            adapter.setTitleId(titleId);
                                            // The first visible position is saved before swapping
                                            // in the new adapter and restored after, so the list
                                            // doesn't jump back to the top.
                                            int pos = replyListView.getFirstVisiblePosition();
                                            replyListView.setAdapter(adapter);
                                            replyListView.setSelection(pos);

                                        }
                                    });
                                }
                            } else if (secondReplay.getStatus().equals("FAIL")) {
                                if (secondReplay.getC().getTitle() != null) {

                                    titleReplyUserId = secondReplay.getC().getTitle().getRelayUserId() + "";

                                    ArticleSecondReplay.CBean.CotentBean c = new ArticleSecondReplay.CBean.CotentBean();
                                    if (secondReplay.getC().getCotent() != null) {
                                        contentList.addAll(secondReplay.getC().getCotent());
                                    } else {
                                        replyListView.setPullLoadEnable(false);
                                        replyListView.resetFooter();
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter = new ReplyListAdapter(CommuSecondReplyActivity3.this.context, secondReplay, contentList);
                                            adapter.setActivity(CommuSecondReplyActivity3.this);
                                            adapter.setTitle(title);
                                            adapter.setTitleId(titleId);
                                            int pos = replyListView.getFirstVisiblePosition();
                                            replyListView.setAdapter(adapter);
                                            replyListView.setSelection(pos);

                                        }
                                    });
                                }
                            }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }



    /*
    * 评论回复弹出的view
    * */

    private void initPopup() {
        View view = getLayoutInflater().inflate(R.layout.pop, null);

        // The popup covers the whole screen and takes focus so its edit text can receive typing.
        replyPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Color 0 is fully transparent, so the screen behind stays visible around the popup's own
        // layout.
        replyPopup.setBackgroundDrawable(new ColorDrawable(0));
        replyPopup.setFocusable(true);
        replyPopup.setOutsideTouchable(false);
        replyPopup.update();
        rootView = findViewById(R.id.rl);
        // Returning false lets every touch reach the popup's views normally.
        replyPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        replyEdit = (XEditText) view.findViewById(R.id.et_pub1);
        replyEdit.addTextChangedListener(new ContentLimitWatcher());
        // The tv view and the cancel button both close the editor and hide the keyboard without
        // clearing the typed text.
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyPopup.dismiss();
                hideKeyboard();
            }
        });
        //取消
        TextView tv_pub_cancel = (TextView) view.findViewById(R.id.tv_pub_cancel1);
        tv_pub_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyPopup.dismiss();
                hideKeyboard();
            }
        });
        //发布
        publishText = (TextView) view.findViewById(R.id.tv_pub_pub1);
        publishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so whitespace-only input counts as empty. Text
                // flagged by CommonUtils.containsInvalidXmlChars is rejected with a toast that
                // emoji are not supported.
                content = replyEdit.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.containsInvalidXmlChars(content)) {
                    Toast.makeText(context, "暂不支持表情输入", Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays unclickable until publishReply's response or error
                    // re-enables it, which stops double submits.
                    publishText.setClickable(false);
                    publishReply();
                }

            }
        });
        TextView tv_center = (TextView) view.findViewById(R.id.tv_center);
        // An empty listener makes the center view clickable, so taps on it are consumed there and
        // do nothing.
        tv_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // However the popup closes, the keyboard is hidden as well.
        replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideKeyboard();
            }
        });

    }

    /**
     * Posted with zero delay so it runs after the current UI work, using rootView's window token
     * to hide the soft keyboard.
     */
    private void hideKeyboard() {
        //            隐藏键盘
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(),
                        0);

            }
        }, 0);

    }


    /**
     * Caps the reply length at ApiConstants.DEFAULT_CODE characters while the user types.
     */
    private class ContentLimitWatcher implements TextWatcher {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            /**文本变化中**/
            if (replyEdit.getText().length() > ApiConstants.DEFAULT_CODE) {

                replyEdit.setText(replyEdit.getText().toString().substring(0,
                        ApiConstants.DEFAULT_CODE));
                replyEdit.setSelection(ApiConstants.DEFAULT_CODE);
                ToastUtils.showShortToast(context,
                        "评论内容最多140字");
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

            /**文本变化前**/

        }

        public void afterTextChanged(Editable s) {

            /**文本变化后**/

        }

    }

    /**
     * Posted with zero delay so the keyboard toggle runs after the popup has been shown.
     */
    private void showKeyboard() {
        //                触摸输入框显示键盘
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 0);

    }
}
