/*
 * Shows a second-level discussion thread and lets the user post replies to it. onCreate reads the
 * thread ids from the launching intent, prepares the input popup, binds views and loads page 1
 * when the network is up. loadData rebuilds the shared comments list with an empty placeholder at
 * index 0, while onLoadMore and loadMoreData append further pages of 15. Tapping a list row or the
 * reply text sets isReplyingToReply and opens the popup, whose send action goes through
 * submitReply. A successful post reloads page 1 and posts a ReplyEvent on RxBus, and every failure
 * path reuses one lazily built error dialog.
 */
package cn.ixvinix.zgpx.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.CommentReplyAdapter;
import cn.ixvinix.zgpx.bean.CommunicationSecondReply;
import cn.ixvinix.zgpx.event2.ReadyNotifier;
import cn.ixvinix.zgpx.listview.XListView;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.InputPopupWindow;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *次级讨论区，发表评论
 */
public class CommuSecondReplyActivity2 extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    /**
     * replayId and parentId both come from the intent's replayId extra, and replyUserId is filled
     * from the thread title on each load that returns one, making it the default target of a
     * top-level reply.
     */
    private String replayId,parentId, replyUserId, titleId, stageId;
    private Dialog loadingDialog9, errorDialog;
    private Intent intent;
    /**
     * Page number sent to the server: loadData resets it to 1 and onLoadMore increments it before
     * each further page.
     */
    private int curPage = 1;
    private Handler handler;
    private ImageView noContentImage;
    private TextView   replyText;
    private XListView listView;
    private CommentReplyAdapter adapter;
    /**
     * Last parsed response, replaced by both loadData and loadMoreData and handed to the adapter
     * together with comments.
     */
    private CommunicationSecondReply replyData;
    /**
     * Shared list backing the adapter; loadData puts an empty placeholder bean at index 0, so list
     * row n maps to comments.get(n - 1) in the item click handler.
     */
    private List<CommunicationSecondReply.CBean.CotentBean> comments = new ArrayList<>();
    /**
     * Read from the commentFlag extra with default 0; only the value 1 shows the reply bar at
     * start.
     */
    private int commentFlag;
    private LinearLayout replyLayout,personalControl,noNetLayout;
    private ImageView backImage;
    InputPopupWindow replyInput;
    private boolean isReplyingToReply = false;  //标记是回复主题还是回复评论
    private String clickedReplayId;     //回复(二级/三级)评论
    private String clickedParentId;
    private String clickedReplyUserId;   //被回复的评论作者
    /**
     * Injected by ButterKnife.bind in onCreate and used as the anchor view whenever the input
     * popup is shown.
     */
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_second_replyt);
         // Must run after setContentView so that rl can be found in the inflated layout.
         ButterKnife.bind(this);
        handler = new Handler();
        intent = getIntent();
        // The popup is created before initViews, which may start loadData, so replyInput exists
        // before any click can show it.
        initInputBar();
        replayId = intent.getStringExtra("replayId");
        // parentId reads the same replayId extra, so a top-level reply sends identical replayId
        // and parentId values.
        parentId = intent.getStringExtra("replayId");
        titleId = intent.getStringExtra("titleId");
        stageId = intent.getStringExtra("stageId");
        commentFlag = intent.getIntExtra("commentFlag",0);
        initViews();
        setListeners();
        // When the ReadyNotifier callback fires, the thread is reloaded from page 1 after a 1000
        // ms delay on the main handler.
        ReadyNotifier.setCallback(new ReadyNotifier.Callback() {
            @Override
            public void onReady() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 1000);
            }
        });
    }

    private void setListeners() {
        backImage.setOnClickListener(this);
        personalControl.setOnClickListener(this);
        //评论
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row 1 maps to comments index 0, the empty placeholder, so tapping it opens
                // nothing; other rows target the reply at position - 1, e.g. row 3 uses
                // comments.get(2).
                if (position != 1) {
                    isReplyingToReply = true;
                    clickedReplayId = comments.get(position - 1).getReplayId() + "";
                    // The parent stays the thread's own replayId from the intent, while the reply
                    // id and its author come from the tapped comment.
                    clickedParentId = intent.getStringExtra("replayId") ;
                    clickedReplyUserId = comments.get(position - 1).getRelayUserId() + "";
                    replyInput.show(rl);
                }
            }
        });
    }

    /**
     * Fetches page 1 of the thread and rebuilds comments and the adapter from the response; it
     * runs at start, on retry, from ReadyNotifier and after a successful reply.
     */
    private void loadData() {
        String nowProjectId = SpUtils.getString(this, "nowProjectId");
        String nowRoleType = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        String str = UrlConfig.nextCommunicateContentUrl;

        LogUtil.error("====replayId==" + replayId);

        // A full reload restarts at page 1 and clears the list, discarding pages gathered by
        // loadMoreData.
        curPage = 1;
        LogUtil.error("----dev-----initData--" + UrlConfig.nextCommunicateContentUrl + "?&projectId=" + nowProjectId + "&ptcode="
                + nowRoleType + "&replayId=" + replayId
                + "&curPage=" + curPage + "&pagSize=" + 15 + "&userId=" + userId);
        // Requests 15 replies per page, with 15000 ms connect and read timeouts.
        OkHttpUtils.get().url(str).addParams("projectId", nowProjectId)
                .addParams("ptcode", nowRoleType)
                .addParams("replayId", replayId).addParams("curPage", curPage + "")
                .addParams("pagSize", 15 + "").addParams("userId", userId).build()
                .connTimeOut(15000)
                .readTimeOut(15000).execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response,id);
            }

            /**
             * 该方法运行在UI线程中
             * @param call
             * @param e
             * @param id
             */
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (loadingDialog9 != null) {
                    loadingDialog9.dismiss();
                }
                // On a request failure the list is swapped for the no-network layout, whose click
                // handler retries loadData.
                noNetLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            public void handleResponse(String response, int id) {
                // The reply bar is shown on every response here, whatever commentFlag chose in
                // initViews.
                replyLayout.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                replyData = gson.fromJson(response, new TypeToken<CommunicationSecondReply>() {
                }.getType());

                listView.setVisibility(View.VISIBLE);
                // SUCCESS and FAIL both rebuild the list when a title is present; any other status
                // leaves the list and adapter as they were.
                if (replyData.getStatus().equals("SUCCESS")) {
                    if (replyData.getC().getTitle() != null) {

                        // The title's author becomes the target that submitReply uses for
                        // top-level replies.
                        replyUserId = replyData.getC().getTitle().getRelayUserId() + "";

                        comments.clear();
                        // This placeholder at index 0 shifts list rows by one relative to the
                        // fetched replies.
                        CommunicationSecondReply.CBean.CotentBean tempBean = new CommunicationSecondReply.CBean.CotentBean();
                        comments.add(tempBean);
                        if (replyData.getC().getCotent() != null) {
                            comments.addAll(replyData.getC().getCotent());
                            // Pull-to-load stays on only while the server returned content; a null
                            // content list marks the end of the thread.
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                            listView.setNoMoreData();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {   //每次加载评论时更新UI
                                // A new adapter is built and set on every reload; loadMoreData
                                // later calls updateData on this same instance.
                                adapter = new CommentReplyAdapter(context, replyData, comments);
                                adapter.setActivity(CommuSecondReplyActivity2.this);
                                adapter.setTitleId(titleId);
                                listView.setAdapter(adapter);
                            }
                        });
                    }

                } else if (replyData.getStatus().equals("FAIL")) {
                    // On FAIL the title, if present, is still shown with whatever content came
                    // back, but pull-load is not re-enabled in this branch.
                    if (replyData.getC().getTitle() != null) {

                        replyUserId = replyData.getC().getTitle().getRelayUserId() + "";

                        comments.clear();
                        CommunicationSecondReply.CBean.CotentBean tempBean = new CommunicationSecondReply.CBean.CotentBean();
                        comments.add(tempBean);
                        if (replyData.getC().getCotent() != null) {
                            comments.addAll(replyData.getC().getCotent());
                        } else {
                            listView.setPullLoadEnable(false);
                            listView.setNoMoreData();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {   //每次加载评论时更新UI
                                adapter = new CommentReplyAdapter(context, replyData, comments);
                                adapter.setActivity(CommuSecondReplyActivity2.this);
                                adapter.setTitleId(titleId);
                                listView.setAdapter(adapter);
                            }
                        });
                    }

                    // With only the placeholder in the list there are no replies, so the footer is
                    // hidden; otherwise the footer is shown in its no-more-data state.
                    if (comments.size() == 1) {
                        listView.hideFooter();   //隐藏脚部
                    } else {
                        listView.showFooter();
                        listView.setPullLoadEnable(true);
                        listView.setNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * Looks up views, configures the list for load-more only, sets the reply bar from commentFlag
     * and triggers the first load.
     */
    private void initViews() {

        personalControl = (LinearLayout) findViewById(R.id.personal_control);
        backImage = (ImageView) findViewById(R.id.back_image);

        listView = (XListView) findViewById(R.id.xlv);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        //回复按钮
        replyLayout = (LinearLayout) findViewById(R.id.ll_one);
        // commentFlag 1 shows the reply bar at start; any other value, including the default 0,
        // hides it until a load response arrives.
        if (commentFlag == 1) {
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.GONE);
        }
        replyText = (TextView) findViewById(R.id.reply_et);
        replyText.setOnClickListener(this);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetLayout.setOnClickListener(this);
        noContentImage = (ImageView) findViewById(R.id.iv_nocontent);

        // Without a network the first load is skipped and the retry layout is shown instead.
        if (NetworkUtil.isNetworkAvailable(context)) {
            loadData();
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    private void initInputBar() {
        replyInput = InputPopupWindow.create(context).setOnSendListener(new InputPopupWindow.OnSendListener() {
            @Override
            public void onSend(String inputText) {
                // Input is checked in order, first for empty text and then for characters flagged
                // by CommonUtils.containsInvalidXmlChars; only text passing both is sent.
                if (TextUtils.isEmpty(inputText)) {
                    Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.containsInvalidXmlChars(inputText)){
                    Toast.makeText(context,"暂不支持表情输入",Toast.LENGTH_SHORT).show();
                }else {
                    submitReply(inputText);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The personal_control area and the back image both close the screen.
            case R.id.personal_control:    //返回控制
            case R.id.back_image:
                finish();
                break;
            case R.id.ll_no_net:
                // Retry acts only when the network is back; otherwise the tap does nothing and the
                // retry layout stays.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    loadData();
                    noNetLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.reply_et:
                // Tapping the reply field targets the thread itself, clearing any comment chosen
                // by an earlier row tap.
                isReplyingToReply = false;
                replyInput.show(rl);
                break;

        }
    }

    /**
     * Sends descContent as a reply; the reply, parent and author ids come from the tapped comment
     * when isReplyingToReply is set, else from the thread's own ids.
     */
    private void submitReply(String
                                     descContent) {
        String str = UrlConfig.saveReplayContentUrl;
        final String nowProjectId = SpUtils.getString(this, "nowProjectId");
        String nowRoleType = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        // roletype is sent as the constant 1 on every reply.
        String role = "1";
        String repId = null;
        String parId = null;
        String repUId = null;

        if (isReplyingToReply) {
            LogUtil.error("=========+++++repId===" + repId + "+++parId++" + parId + "+++repUId" + repUId);
            repId = clickedReplayId;
            parId = clickedParentId;
            repUId = clickedReplyUserId;
        } else {
            repId = replayId;
            parId = this.parentId;

            // replyUserId is set only by a load that returned a title.
            repUId = this.replyUserId;
        }
        LogUtil.error("+++++repId===" + repId + "+++parId++" + parId + "+++repUId" + repUId);
        OkHttpUtils.get().url(str).addParams("projectId", nowProjectId)
                .addParams("ptcode", nowRoleType).addParams("titleId", titleId)
                .addParams("replayId", repId).addParams("replayUserId", repUId)
                .addParams("parentId", parId)
                .addParams("roletype", role).addParams("userId", userId)
                .addParams("content", descContent)
                .addParams("stageId", stageId).build().connTimeOut(15000)
                .readTimeOut(15000).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (loadingDialog9 != null){
                    loadingDialog9.dismiss();
                }
                // The error dialog is built once and sized to 60% of the screen width, so a 1080
                // px screen gives 648 px, then reused by later failures.
                if (errorDialog == null){
                    errorDialog = DialogUtils.createDialog(context);
                    Display d = getWindowManager().getDefaultDisplay(); // 取屏幕
                    WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                    p.width = (int) (d.getWidth() * 0.6); // 宽度为屏幕的0.6
                    errorDialog.getWindow().setAttributes(p);
                }
                errorDialog.show();
            }

            public void handleResponse(String response, int id) {
                LogUtil.error(response);
                JSONObject json = null;
                Object status = null;
                try {
                    json = new JSONObject(response);

                        // json.get throws JSONException when status is absent, which lands in the
                        // catch below.
                        status = json.get("status");
                        if (status.equals("SUCCESS")) {
                            // replayId is restored from the intent before reloading, so the
                            // refresh fetches the thread's first page again.
                            replayId = intent.getStringExtra("replayId");
                            // Scrolls to row 2 and reloads page 1; the ReplyEvent lets RxBus
                            // subscribers react to the new reply, and the popup is emptied and
                            // closed.
                            listView.setSelection(2);
                            loadData();
                            RxBus.getInstance().post(new ReplyEvent());
                            replyInput.clearInput();
                            replyInput.dismiss();
                        } else {
                            if (loadingDialog9 != null) {
                                loadingDialog9.dismiss();
                            }

                            ToastUtils.showShortToast(context, "评论失败");
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty marker event posted on RxBus after each successful reply; being an inner class, each
     * instance is tied to an instance of this activity.
     */
    public class ReplyEvent{

    }
    /**
     * Ends both the refresh and load-more indicators and sets the refresh time label.
     */
    private void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is turned off in initViews, so this callback only logs.
        LogUtil.debug("do nothing...");
    }


    /**
     * Called by XListView when the user pulls up for more; it schedules the next page after a 2000
     * ms delay.
     */
    @Override
    public void onLoadMore() {
        // curPage advances before the delay, so the request asks for the next page, e.g. 2 after
        // the first load.
        curPage++;
        final XListView innerVariableListView = listView;
        innerVariableListView.showFooter();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    loadMoreData();
                } else {
                    if (loadingDialog9 != null) {
                        loadingDialog9.dismiss();
                    }
                    if (errorDialog == null) {
                        errorDialog = DialogUtils.createDialog(context);
                        Display d = getWindowManager().getDefaultDisplay(); // 取屏幕
                        WindowManager.LayoutParams p = errorDialog.getWindow()
                                .getAttributes(); // 获取对话框当前的参数值
                        p.width = (int) (d.getWidth() * 0.6); // 宽度为屏幕的0.6
                        errorDialog.getWindow().setAttributes(p); // 设置生效
                    }
                    errorDialog.show();
                }
                // Runs right after loadMoreData starts its request, not when the response arrives,
                // so the indicators stop on their own schedule.
                onLoadComplete();
            }
        }, 2000);
    }

    /**
     * Fetches page curPage with the same parameters as loadData and appends the results.
     */
    private void loadMoreData() {
        String nowProjectId = SpUtils.getString(this, "nowProjectId");
        String nowRoleType = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        String str = UrlConfig.nextCommunicateContentUrl;

        OkHttpUtils.get().url(str).addParams("projectId", nowProjectId)
                .addParams("ptcode", nowRoleType)
                .addParams("replayId", replayId).addParams("curPage", curPage + "")
                .addParams("pagSize", 15 + "").addParams("userId", userId).build()
                .connTimeOut(15000)
                .readTimeOut(15000).execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response,id);
            }

            /**
             * 该方法运行在UI线程中
             * @param call
             * @param e
             * @param id
             */
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();;
                if (loadingDialog9 != null) {
                    loadingDialog9.dismiss();
                }
                if (errorDialog == null) {
                    errorDialog = DialogUtils.createDialog(context);
                    Display d = getWindowManager().getDefaultDisplay(); // 取屏幕
                    WindowManager.LayoutParams p = errorDialog.getWindow()
                            .getAttributes(); // 获取对话框当前的参数值
                    p.width = (int) (d.getWidth() * 0.6); // 宽度为屏幕的0.6
                    errorDialog.getWindow().setAttributes(p); // 设置生效
                }
                errorDialog.show();
            }

            public void handleResponse(String response, int id) {
                LogUtil.error(response);
                try {
                Gson gson = new Gson();
                replyData = gson.fromJson(response, new TypeToken<CommunicationSecondReply>() {
                }.getType());

                // Unlike loadData, new replies are appended to comments without clearing it, and
                // updateData refreshes the existing adapter.
                if (replyData.getStatus().equals("SUCCESS")) {
                    if (replyData.getC().getTitle() != null) {

                        replyUserId = replyData.getC().getTitle().getRelayUserId() + "";

                        if (replyData.getC().getCotent() != null) {
                            comments.addAll(replyData.getC().getCotent());
                        } else {
                            listView.setPullLoadEnable(false);
                            listView.setNoMoreData();
                        }
                    }

                } else if (replyData.getStatus().equals("FAIL")) {
                    // FAIL ends paging: pull-load is turned off and the footer shows no more data.
                    listView.setPullLoadEnable(false);
                    listView.setNoMoreData();
                }
                adapter.updateData(context, replyData, comments);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
