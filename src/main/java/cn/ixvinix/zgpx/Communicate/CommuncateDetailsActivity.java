/*
 * Shows one discussion topic and its replies, and lets the user page through replies, post a
 * top-level reply, and edit or delete the topic. onCreate binds views, builds the reply popup, the
 * list and the adapter, then calls loadData. loadData fetches page 1 through requestDetail and
 * installs the item click handler, while onLoadMore raises curPage and calls loadMore to append
 * the next page to the shared contentList. Both responses replace communicateBean, refresh the
 * reply count and the owner-only menu controls, and hand the bean and list to the adapter. A
 * RefreshEvent on RxBus, a successful reply and onRestart all call loadData again, and a
 * successful delete posts a refresh event for CommuncateActivity before the screen closes.
 */
package cn.ixvinix.zgpx.Communicate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.activity.CommuSecondReplyActivity2;
import cn.ixvinix.zgpx.adapter.CommunicateDetailAdapter;
import cn.ixvinix.zgpx.bean.CommunicateBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.event2.HandlerHolder;
import cn.ixvinix.zgpx.listview.XListView;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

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

public class CommuncateDetailsActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    /**
     * Simple class name, put at the front of the log messages in loadMore and onRefresh.
     */
    public final String tag = this.getClass().getSimpleName();
    /**
     * Topic id from the "titleId" extra, 0 if absent. It is sent as titleId by the detail, page
     * and reply requests and as Id by the delete request.
     */
    int titleId;
    XListView listView;
    CommunicateDetailAdapter adapter;
    CommunicateBean communicateBean;
    /**
     * Adapter data shared with CommunicateDetailAdapter. After a successful detail load, index 0
     * holds an empty placeholder ContentBean, followed by the replies of every page loaded so far.
     */
    List<CommunicateBean.CBean.ContentBean> contentList;
    /**
     * Empty marker event: an instance received on RxBus makes this screen reload one second later.
     */
    public static class RefreshEvent {
    }
    @Bind(R.id.rl)
    View parent;

    @Bind(R.id.title_center)
    TextView tv_title;
    /**
     * Title shown in the title bar, read from the "title_name" extra.
     */
    String titleName;
    @Bind(R.id.commit_btn)
    RelativeLayout rl_replay;
    @Bind(R.id.tv_count)
    TextView reply_count;
    @Bind(R.id.reply_et)
    TextView publish_reply;
    InputMethodManager inputMethodManager;
    /**
     * Full-screen popup holding the reply editor. It is built once in initReplyPopup and shown
     * from the reply_et click.
     */
    PopupWindow replyPopup;
    EditText replyEdit;
    /**
     * Text taken from replyEdit when publish is tapped and sent as the content parameter by
     * postReply.
     */
    String replyContent;
    TextView publishView;
    @Bind(R.id.tv_width)
    TextView mTv_width;
    @Bind(R.id.ll_one)
    LinearLayout ll_bot;
    @Bind(R.id.personal_control)
    LinearLayout mPc;
    @Bind(R.id.friends_control)
    ImageView mFc;
    CompositeDisposable subscriptions;
    /**
     * Edit/delete/cancel menu. showPopupMenu builds a new instance on each call.
     */
    PopupWindow menuPopup;
    TextView editView, deleteView, cancelView;
    RelativeLayout moreLayout;

    LinearLayout noNetLayout;
    ImageView noContentView;
    List<String> pendingItems = new ArrayList<>();
    int selectedPosition = -1;
    /**
     * True when the last successful detail or page response had a top-level "flashStatus" key.
     * Together with a topic picture, it makes the edit entry show a notice instead of opening the
     * editor.
     */
    boolean hasFlashStatus = false;
    /**
     * Page number used by loadMore. It is raised before each request, and requestDetail resets it
     * to 1.
     */
    int curPage = 1;
    /**
     * Loading dialog for delete. It is created when delete is first confirmed, and it is dismissed
     * by the delete callbacks, by loadMore errors and in onDestroy.
     */
    Dialog progressDialog;
    /**
     * Shared error dialog. requestDetail builds a new one on each failure, and loadMore and
     * postReply build one only while this is still null.
     */
    Dialog errorDialog;
    /**
     * Stage id from the "stageId" extra, 0 if absent. It is sent with the detail, page and reply
     * requests and passed on to the second-level reply screen.
     */
    private int stageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communcate_details_layout);
        // Must run right after setContentView, so the @Bind fields exist before initReplyPopup and
        // initViews use them.
        ButterKnife.bind(this);
        subscriptions = new CompositeDisposable();
        Intent intent = getIntent();
        titleId = intent.getIntExtra("titleId", 0);
        titleName = intent.getStringExtra("title_name");
        stageId = intent.getIntExtra("stageId", 0);

        // Order matters: initViews assigns listView, noNetLayout and noContentView, which
        // initAdapter and the offline branch below then use.
        initReplyPopup();
        initViews();
        initAdapter();
        if (NetworkUtil.isNetworkConnected(context)) {
            loadData();
        } else {
            // Offline start: only the no-network layout is shown, and tapping it retries through
            // onClick.
            noNetLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noContentView.setVisibility(View.GONE);

        }
        // The Disposable is added to subscriptions and disposed in onDestroy. Only this class's
        // RefreshEvent acts; other event types, errors and completion are ignored.
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof RefreshEvent) {
                    // The reload is posted on the activity's own handler with a 1000 ms delay, so
                    // loadData runs on the main thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();

                        }
                    },1000);

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        });
        HandlerHolder.setHandler(new HandlerHolder.Handler2() {
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the activity comes back to the front, for example after returning from
        // CommuSecondReplyActivity2. When offline it switches to the no-network page instead.
        if (NetworkUtil.isNetworkConnected(context)) {
            loadData();
            updateViewVisibility(false);
        } else {
            updateViewVisibility(true);

        }
    }

    @Override
    protected void onDestroy() {

        if (adapter != null) {


        }

        adapter.release();
        // Disposes the RxBus subscription, so a later RefreshEvent cannot call loadData on this
        // destroyed activity.
        subscriptions.dispose();
        super.onDestroy();
        // Dismisses the delete loading dialog so it does not stay attached to a window that is
        // going away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //判断是否为合法的XML字符
    private static boolean isValidXmlChar(char ch) {
        // Accepts NUL, tab, LF, CR and the listed BMP ranges. Surrogate halves (0xD800 to 0xDFFF),
        // 0xFFFE and 0xFFFF fall outside every range and return false.
        return (ch == 0x0 || ch == 0x9 || ch == 0xA || ch == 0xD ||
                (ch >= 0x20 && ch <= 0xD7FF) ||
                (ch >= 0xE000 && ch <= 0xFFFD) ||
                (ch >= 0x10000 && ch <= 0x10FFFF)
        );
    }

    //判断是否含有表情等非法字符
    public static boolean hasInvalidChar(String input) {
        // Scans the string one UTF-16 unit at a time and stops at the first rejected unit. An
        // emoji such as U+1F600 is stored as a surrogate pair, so its first unit fails and the
        // method returns true. An empty string returns false.
        boolean hasInvalid = false;
        int length = input.length();
        for (int i = 0; i < length; ++i) {
            if (!isValidXmlChar(input.charAt(i))) {
                hasInvalid = true;
                break;
            }
        }
        return hasInvalid;
    }

    //是否显示网络异常页面
    private void updateViewVisibility(boolean show) {
        // true shows the no-network layout and hides the list and the bottom reply bar, and false
        // does the reverse. noContentView is left as it is.
        noNetLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        ll_bot.setVisibility(show ? View.GONE : View.VISIBLE);
        listView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void initViews() {
        tv_title.setText(titleName);
        // rl_replay is the view with id commit_btn, and publish_reply is reply_et. onClick tells
        // them apart by id.
        rl_replay.setOnClickListener(this);
        publish_reply.setOnClickListener(this);

        mPc.setOnClickListener(this);
        // listView and the views below are looked up here instead of by ButterKnife, so they stay
        // null until initViews has run.
        listView = findViewById(R.id.xlv);
        listView.setXListViewListener(this);
        // Pull-to-refresh is switched off here. Load-more is turned on here, but initAdapter turns
        // it off again until replies arrive.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        moreLayout = findViewById(R.id.rl_more);
        moreLayout.setOnClickListener(this);
        noContentView = findViewById(R.id.iv_nocontent);
        noNetLayout = findViewById(R.id.ll_no_net);
        noNetLayout.setOnClickListener(this);
        mFc.setOnClickListener(this);

    }




    private void initAdapter() {
        contentList = new ArrayList<>();
        // The adapter starts with an empty bean and an empty list. updateData passes it the real
        // data after each response.
        communicateBean = new CommunicateBean();
        contentList = new ArrayList<>();
        adapter = new CommunicateDetailAdapter(this,communicateBean, contentList,this);
        // The adapter receives the topic id as a string.
        adapter.setTitleId(titleId + "");
        listView.setAdapter(adapter);
        // Load-more and the footer stay off until a detail response finds replies beyond the
        // placeholder.
        listView.setPullLoadEnable(false);
        listView.hideFooter();

    }



    private void loadData() {
        // Starts the page-1 request and then installs the item click listener. Calling it again
        // replaces the listener with an equivalent one.
        requestDetail();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.debug(contentList.size()+"");
                // List positions run one ahead of contentList indices. Position 1 maps to index 0,
                // the placeholder, so it opens nothing; tapping position 4 opens the reply held in
                // contentList.get(3).
                if (position != 1) {
                    Intent intent = new Intent(CommuncateDetailsActivity.this, CommuSecondReplyActivity2.class);
                    Bundle bundle = new Bundle();
                    // The ids are passed as strings, so the reply screen has to read them with
                    // getStringExtra.
                    intent.putExtra("replayId", contentList.get(position - 1).getReplayId() + "");

                    intent.putExtra("titleId", "" + titleId);
                    intent.putExtra("stageId", "" + stageId);
                    startActivity(intent);
                }
                }
        });

    }




    private void requestDetail() {
        String urlStr = UrlConfig.communicateContentUrl;
        // Project id, platform code and user id come from SharedPreferences through SpUtils. Every
        // request in this class reads the same keys.
        String projectId = SpUtils.getString(this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        LogUtil.debug("----dev-----initData--" + urlStr + "?&projectId=" + projectId + "&ptcode=" + ptcode + "&titleId=" + titleId + "&curPage=" + curPage + "&pagSize=15&userId=" + userId);

        // Sends curPage as the fixed string "1" with pageSize 15. The response handler sets
        // curPage back to 1, so the next loadMore asks for page 2.
        OkHttpUtils
                .get()
                .url(urlStr)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("titleId", titleId + "")
                .addParams("curPage", "1")
                .addParams("pageSize", "15")
                .addParams("userId", userId)
                .addParams("stageId", stageId + "")
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    // This loading dialog belongs to the callback: it is created in onBefore and
                    // dismissed in onAfter, which runs when the request ends.
                    Dialog loadingDialog;

                    @Override
                    public void onBefore(Request request, int id) {
                        loadingDialog = DialogUtils.createLoadingDialog(context);
                    }

                    @Override
                    public void onAfter(int id) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, final Exception e, int i) {
                        e.printStackTrace();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Builds a fresh error dialog on every failure and stores it in
                        // errorDialog. From then on, loadMore and postReply treat the dialog as
                        // already created and do not build their own.
                        errorDialog = new Dialog(context, R.style.AlertDialogStyle);
                        errorDialog.setCanceledOnTouchOutside(false);
                        View viewError = View.inflate(context, R.layout.dialog_no_net, null);
                        TextView tvMessage = (TextView) viewError.findViewById(R.id.tv_message);
                        tvMessage.setText("加载失败");
                        TextView tv_confirm = (TextView) viewError.findViewById(R.id.tv_ok);
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                            }
                        });
                        errorDialog.setContentView(viewError);
                        errorDialog.show();
                        Display dis = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                        p.width = (int) (dis.getWidth() * 0.6);    //宽度设置为屏幕宽度的0.6
                        errorDialog.getWindow().setAttributes(p);     //设置生效
                        e.printStackTrace();
                        // Switches to the no-network page, so the user can tap it to retry through
                        // onClick.
                        updateViewVisibility(true);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Gson gson = new Gson();
                        // The parsed bean replaces the field. showPopupMenu later reads its title
                        // for the edit check, and the adapter receives it below.
                        communicateBean = gson.fromJson(response, new TypeToken<CommunicateBean>() {
                        }.getType());
                        listView.setVisibility(View.VISIBLE);
                        if (communicateBean.getStatus().equals("SUCCESS")) {
                            LogUtil.info("请求交流成功：" + response);
                            updateViewVisibility(false);
                            try {
                                // The response is parsed a second time as plain JSON only to check
                                // whether the top-level "flashStatus" key is present.
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("flashStatus")) {
                                    hasFlashStatus = true;
                                } else {
                                    hasFlashStatus = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            CommunicateBean.CBean.TitleBean cBean = communicateBean.getC().getTitle();
                            if (cBean != null) {
                                // Shows the total reply count from the title, including 0.
                                // loadMore skips a count of 0.
                                reply_count.setText(cBean.getReplyTotalCount() + "");
                            }
                            // delStatus 1 shows both ways into the edit/delete menu. Otherwise the
                            // title-bar icon is removed, and the more button is hidden but keeps
                            // its space.
                            if (cBean != null && cBean.getDelStatus() == 1) {
                                mFc.setVisibility(View.VISIBLE);
                                moreLayout.setVisibility(View.VISIBLE);
                            } else {
                                mFc.setVisibility(View.GONE);
                                moreLayout.setVisibility(View.INVISIBLE);
                            }

                            // Rebuilds the list from scratch: clear it, reset the page to 1, then
                            // put the empty placeholder at index 0 ahead of page 1's replies.
                            CommunicateBean.CBean.ContentBean contentBean = new CommunicateBean.CBean.ContentBean();
                            contentList.clear();
                            curPage = 1;
                            contentList.add(0, contentBean);
                            List<CommunicateBean.CBean.ContentBean> list = communicateBean.getC().getContent();
                            if (list != null) {
                                contentList.addAll(list);

                            } else {
                                // When the response has no reply list, load-more is turned off and
                                // the footer is reset.
                                listView.setPullLoadEnable(false);
                                listView.resetFooter();
                            }

                        }
                        // Runs for any status. A size of 1 means only the placeholder is there, so
                        // the footer is hidden. For example, 1 placeholder plus 15 replies gives a
                        // size of 16 and turns load-more on.
                        if (contentList.size() == 1) {
                            listView.hideFooter();
                        } else {
                            listView.showFooter();
                            listView.setPullLoadEnable(true);
                            listView.resetFooter();
                        }

                        // Passes the new bean even when the status is not SUCCESS; in that case
                        // contentList keeps its earlier entries.
                        adapter.updateData(communicateBean, contentList);

                    }

                });
    }


    private void loadMore() {
        String url = UrlConfig.communicateContentUrl;
        String projectId = SpUtils.getString(this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        LogUtil.debug("titleId：" + titleId);
        // Uses the curPage already raised by onLoadMore. The first load-more after a detail load
        // sends curPage 2, the next sends 3.
        OkHttpUtils
                .get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("titleId", titleId + "")
                .addParams("curPage", curPage + "")
                .addParams("pageSize", "15")
                .addParams("userId", userId)
                .addParams("stageId", stageId + "")
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On failure curPage keeps its raised value. The error dialog is built and
                        // sized only if no errorDialog exists yet.
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (errorDialog == null) {
                            errorDialog = DialogUtils.createErrorDialog(context);
                            Display dis = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                            p.width = (int) (dis.getWidth() * 0.6);    //宽度设置为屏幕宽度的0.6
                            errorDialog.getWindow().setAttributes(p);     //设置生效
                        }

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Gson gson = new Gson();
                        communicateBean = gson.fromJson(response, new TypeToken<CommunicateBean>() {
                        }.getType());
                        // Parses the new bean before the status check. Whatever the status, this
                        // bean replaces the field and is handed to the adapter below.
                        if (communicateBean.getStatus().equals("SUCCESS")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Same check for the "flashStatus" key as in requestDetail, so the
                                // edit check follows the latest page response.
                                if (jsonObject.has("flashStatus")) {
                                    hasFlashStatus = true;

                                } else {
                                    hasFlashStatus = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            CommunicateBean.CBean.TitleBean cBean = communicateBean.getC().getTitle();
                            // Unlike requestDetail, a reply count of 0 leaves the number already
                            // on screen unchanged.
                            if (cBean != null && cBean.getReplyTotalCount() != 0) {
                                LogUtil.debug("-----dev---" + cBean.getReplyTotalCount());
                                reply_count.setText(cBean.getReplyTotalCount() + "");
                            }
                            // Applies the same delStatus rule as the detail response to the menu
                            // controls.
                            if (cBean != null && cBean.getDelStatus() == 1) {
                                mFc.setVisibility(View.VISIBLE);
                                moreLayout.setVisibility(View.VISIBLE);
                            } else {
                                mFc.setVisibility(View.GONE);
                                moreLayout.setVisibility(View.INVISIBLE);
                            }


                            List<CommunicateBean.CBean.ContentBean> list = communicateBean.getC().getContent();
                            if (list != null) {
                                // Appends after the existing entries, so the placeholder stays at
                                // index 0 and the list positions keep their one-step offset.
                                contentList.addAll(list);
                                LogUtil.info(tag + ":刷新了" + list.size() + "条数据！");
                            } else {
                                // When the response has no reply list, further loading is turned
                                // off.
                                listView.setPullLoadEnable(false);
                                listView.resetFooter();
                            }

                        } else if (communicateBean.getStatus().equals("FAIL")) {
                            LogUtil.error(tag + ":" + response);
                        }

                        adapter.updateData(communicateBean, contentList);
                    }
                });
    }



    private void finishRefresh() {

        // Ends the header and footer loading states of XListView and sets the refresh-time label
        // text.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");

    }

    @Override
    public void onRefresh() {
        // Only logs, because pull-to-refresh is switched off in initViews.
        LogUtil.info(tag + "下拉刷新！");

    }

    @Override
    public void onLoadMore() {
        if (NetworkUtil.isNetworkConnected(context)) {
            // The page number is raised before the request, so loadMore reads the new value.
            curPage++;
            loadMore();
        } else {
            // When offline, no request is made and curPage is left as it is.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();

        }
        // Called right after the request is queued, so the footer leaves its loading state before
        // the response arrives.
        finishRefresh();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar control closes the screen.
            case R.id.personal_control:
                finish();
                break;
            case R.id.ll_no_net:
                // Retry from the no-network page. While still offline, tapping it does nothing.
                if (NetworkUtil.isNetworkConnected(context)) {
                    loadData();
                    noNetLayout.setVisibility(View.GONE);
                }
                break;
            // The more button and the title-bar icon open the same menu, and both are visible only
            // when delStatus is 1.
            case R.id.rl_more:
            case R.id.friends_control:
                showPopupMenu();
                break;
            case R.id.reply_et:
                // Shows the reply popup anchored at the bottom of the root layout, then opens the
                // keyboard.
                replyPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                showKeyboard();
                break;
            case R.id.commit_btn:
                // The commit_btn view scrolls the list to position 2, the same position postReply
                // scrolls to after a successful reply.
                listView.setSelection(2);
                break;
        }
    }

    private void showPopupMenu() {
        View v = getLayoutInflater().inflate(R.layout.pop_window_bbsdmt, null);
        // A focusable full-screen popup is created on each call, so the listeners below refer to
        // the newest instance.
        menuPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);

        editView = (TextView) v.findViewById(R.id.tv_edit);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no title has loaded, tapping edit does nothing and the menu stays open.
                if (communicateBean.getC().getTitle() != null) {
                    // A topic with a picture, or one whose last response carried the "flashStatus"
                    // key, cannot be edited here. A notice dialog opens on top of the menu
                    // instead.
                    if (communicateBean.getC().getTitle().getCommunicateContentPic() != null || hasFlashStatus) {
                        Dialog alterDialog = new Dialog(context, R.style.AlertDialogStyle);
                        alterDialog.setCanceledOnTouchOutside(false);
                        View view = View.inflate(context, R.layout.dialog_sub_success, null);
                        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_pos);
                        TextView textView1 = (TextView) view.findViewById(R.id.tv_mes);
                        textView1.setText(" 暂时不支持，请到PC端编辑");
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alterDialog.dismiss();
                            }
                        });
                        alterDialog.setContentView(view);
                        alterDialog.show();
                        Display dis = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams p = alterDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                        p.width = (int) (dis.getWidth() * 0.6);    //宽度设置为屏幕宽度的0.6
                        alterDialog.getWindow().setAttributes(p);     //设置生效
                    } else {
                        // Otherwise the editor opens with the topic id as a string and type "交流",
                        // then the menu and this screen close.
                        Intent intent = new Intent(context, EditCommunicateActivity.class);
                        intent.putExtra("titleId", "" + titleId);
                        intent.putExtra("type", "交流");
                        startActivity(intent);
                        menuPopup.dismiss();
                        finish();
                    }
                }
            }
        });


        deleteView = (TextView) v.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu closes first, and the confirm dialog below asks before anything is
                // deleted.
                menuPopup.dismiss();

                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(context, R.layout.dialog_delete_pic, null);
                Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                Button btn_confirm = (Button) view.findViewById(R.id.btn_ensure);
                TextView textView = (TextView) view.findViewById(R.id.tv_mes);
                textView.setText("确定要删除此交流？");

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request starts before the loading dialog is handled. The
                        // first confirm creates the dialog through DialogUtils, and later confirms
                        // show the kept instance again.
                        deleteCommunicate();
                        dialog.dismiss();
                        if (progressDialog == null) {

                            progressDialog = DialogUtils.createLoadingDialog(context);
                        } else {
                            progressDialog.show();
                        }
                    }
                });
                dialog.setContentView(view);
                dialog.show();
                Display dis = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                // The confirm dialog is made a little wider than the other dialogs.
                p.width = (int) (dis.getWidth() * 0.7);    //宽度设置为屏幕宽度的0.7
                dialog.getWindow().setAttributes(p);     //设置生效

            }
        });

        cancelView = (TextView) v.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
            }
        });

        menuPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null)); //设置空背景
        menuPopup.setClippingEnabled(false);
        menuPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);


    }

    private void deleteCommunicate() {
        String url = UrlConfig.delCommunicateUrl;
        String projectId = SpUtils.getString(this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        // Logs the delete URL with the project, topic id and platform code it will send.
        LogUtil.debug("---" + url + "?projectId=" + projectId + "&Id=" + titleId + "&ptcode=" + ptcode);

        // Sends the topic id as Id, together with project id and platform code.
        OkHttpUtils
                .get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("Id", titleId + "")
                .addParams("ptcode", ptcode)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a network failure the loading dialog closes, a toast asks the user to
                        // retry, and the screen stays open.
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, "删除失败，请重新删除", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtil.debug("---" + response);
                        // The loading dialog is dismissed first, so it closes whatever the
                        // response holds.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On SUCCESS, notifies the topic list with
                            // CommuncateActivity.RefreshEvent, which is a different class from
                            // this activity's RefreshEvent, so this screen's own subscriber
                            // ignores it, then the screen closes.
                            if (jsonObject.getString("status").equals("SUCCESS")) {
                                RxBus rxBus = RxBus.getInstance();
                                if (rxBus.hasObservers()) {
                                    rxBus.post(new CommuncateActivity.RefreshEvent(null));
                                }
                                finish();


                            } else {
                                Toast.makeText(context, "删除失败，请重新删除", Toast.LENGTH_SHORT).show();

                            }


                        } catch (JSONException e) {
                            // A response that cannot be parsed is only logged, and the screen
                            // stays open without a toast.
                            e.printStackTrace();
                        }

                    }


                });


    }


    private void postReply() {
        String urlStr = UrlConfig.saveReplayContentUrl;
        String projectId = SpUtils.getString(this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        // Posts a top-level reply: replayId, replayUserId and parentId are sent empty, and
        // roletype is 1.
        OkHttpUtils
                .get()
                .url(urlStr)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("titleId", titleId + "")
                .addParams("replayId", "")
                .addParams("replayUserId", "")
                .addParams("parentId", "")
                .addParams("roletype", "1")
                .addParams("userId", userId)
                .addParams("content", replyContent)
                .addParams("stageId", stageId + "")
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    // This loading dialog lives in the callback, created in onBefore and dismissed
                    // in onAfter.
                    Dialog loadingDialog;

                    @Override
                    public void onBefore(Request request, int id) {
                        loadingDialog = DialogUtils.createLoadingDialog(context);
                    }

                    @Override
                    public void onAfter(int id) {
                        loadingDialog.dismiss();
                        // Turns publish back on after every outcome, undoing the
                        // setClickable(false) made before the request to block duplicate posts.
                        publishView.setClickable(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Only the first error builds errorDialog; later failures reuse the one
                        // already stored.
                        if (errorDialog == null) {
                            errorDialog = DialogUtils.createErrorDialog(context);
                            Display dis = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                            p.width = (int) (dis.getWidth() * 0.6);    //宽度设置为屏幕宽度的0.6
                            errorDialog.getWindow().setAttributes(p);     //设置生效
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtil.info(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than SUCCESS leaves the popup open with the typed
                            // text kept.
                            if (jsonObject.get("status").equals("SUCCESS")) {
                                // The list reloads after one second, while the scroll, the
                                // clearing of the input and the closing of the popup happen right
                                // away.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadData();
                                    }
                                },1000);
                                listView.setSelection(2);
                                publishView.setClickable(true);
                                replyEdit.setText("");
                                replyPopup.dismiss();
                                hideKeyboard();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    private void initReplyPopup() {
        // The input method manager is kept for showKeyboard and hideKeyboard.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getLayoutInflater().inflate(R.layout.pop, null);
        // The popup fills the screen and has a transparent background, so the layout of
        // R.layout.pop decides what is visible.
        replyPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        replyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, so the EditText inside can receive keyboard input.
        replyPopup.setFocusable(true);
        replyPopup.setOutsideTouchable(false);
        replyPopup.update();
        // parent anchors both popups and supplies the window token for hideKeyboard. ButterKnife
        // has already set it, and this lookup finds the same view by the same id.
        parent = findViewById(R.id.rl);
        // Returning false lets every touch reach the popup's views as usual.
        replyPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        replyEdit = (EditText) view.findViewById(R.id.et_pub1);

        // Caps the reply length as the user types.
        replyEdit.addTextChangedListener(new TextLengthLimitWatcher());
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll);
        // Any key-down that reaches this layout, including Back, closes the popup and hides the
        // keyboard.
        linearLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtil.debug("-------------------onkey1");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.debug("-------------------onkey2");
                    replyPopup.dismiss();
                    hideKeyboard();
                }
                return false;
            }
        });

        TextView textView1 = (TextView) view.findViewById(R.id.tv);
        // Tapping this view closes the popup without sending.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyPopup.dismiss();
                hideKeyboard();
            }


        });
        TextView textView2 = (TextView) view.findViewById(R.id.tv_pub_cancel1);
        // The cancel view also closes the popup; the typed text stays in replyEdit for next time.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyPopup.dismiss();
                hideKeyboard();
            }


        });
        publishView = (TextView) view.findViewById(R.id.tv_pub_pub1);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContent = replyEdit.getText().toString();
                // Checks run in order: empty, then emoji, then whitespace only. For example, "   "
                // passes the first two checks, and trim leaves length 0, so it gets the all-spaces
                // toast.
                if (replyContent.isEmpty()) {
                    Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (hasInvalidChar(replyContent)) {
                    Toast.makeText(context, "暂不支持表情输入", Toast.LENGTH_SHORT).show();
                } else if (replyContent.trim().length() > 0) {
                    // Publish is disabled until postReply's callback turns it back on, so a second
                    // tap cannot send the same reply twice.
                    publishView.setClickable(false);
                    postReply();
                } else {
                    Toast.makeText(context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
                }
            }


        });
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_center);
        // The empty listener takes taps on the popup title so they do nothing.
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Hides the keyboard however the popup closes, including dismiss calls made elsewhere.
        replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideKeyboard();
            }
        });
    }

    private void hideKeyboard() {
        // Posted with zero delay so it runs after the current event is handled, using parent's
        // window token.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        }, 0);
    }

    private void showKeyboard() {
        // toggleSoftInput flips the keyboard's current state. Posting it lets the popup appear
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Main-thread handler used for the delayed reloads and the keyboard posts. Message 0 carries a
     * Bitmap in obj; the handler logs its size and reads its width and height together with the
     * width of mTv_width.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    System.out.println("111");
                    Bitmap bm = (Bitmap) msg.obj;
                    if (bm != null) {
                        LogUtil.debug("bm:" + bm);

                        LogUtil.debug("bm.getWidth():" + bm.getWidth());
                        LogUtil.debug("bm.getHeight():" + bm.getHeight());
                        int width = bm.getWidth();
                        int height = bm.getHeight();
                        int screenWidth = mTv_width.getWidth();
                        int arg1 = msg.arg1;
                        Math.round(height * screenWidth / width);
                    }
                    break;
            }
        }
    };

    /**
     * Watcher attached to replyEdit in initReplyPopup to cap the reply length.
     */
    private class TextLengthLimitWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cuts the text to ApiConstants.DEFAULT_CODE characters, puts the cursor at the end
            // and shows a toast. The setText call fires this watcher again, but the text is then
            // within the limit, so it stops there.
            if (replyEdit.getText().length() > ApiConstants.DEFAULT_CODE) {
                replyEdit.setText(replyEdit.getText().toString().substring(0, ApiConstants.DEFAULT_CODE));
                replyEdit.setSelection(ApiConstants.DEFAULT_CODE);
                ToastUtils.showShortToast(context, "评论内容最多140字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
