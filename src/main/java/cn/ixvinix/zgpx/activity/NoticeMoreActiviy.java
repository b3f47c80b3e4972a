/*
 * Shows a paged list of notices for the current project and opens a detail screen for the tapped
 * notice. onCreate binds the views, sets up the list and adapter, sends the first request and,
 * when offline, swaps the list for a no-network panel. loadNotices requests the page held in
 * curPage, and ResponseCallback either appends the returned notices to the shared list or, after a
 * pull-to-refresh, replaces them. Pull-to-refresh and load-more both wait two seconds on handler
 * before requesting, and the ptCode from each reply is saved so item taps can pass it on through
 * SpUtils.
 */
package cn.ixvinix.zgpx.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.adapter.NoticeAdapter;
import cn.ixvinix.zgpx.bean.Notice;
import cn.ixvinix.zgpx.listview.XListView;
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

import org.json.JSONObject;

/**
 * 通知公告列表
 */
public class NoticeMoreActiviy extends BaseActivity implements XListView.XListViewListener {


    @Bind(R.id.tv_head)
    TextView mTvHead;
    @Bind(R.id.back_image)
    ImageView mBackImage;
    @Bind(R.id.back_tv)
    TextView mBackTv;
    @Bind(R.id.personal_control)
    LinearLayout mPersonalControl;
    @Bind(R.id.notice_title_center)
    TextView mNoticeTitleCenter;
    @Bind(R.id.friends_control)
    TextView mFriendsControl;
    @Bind(R.id.notice_list)
    XListView mNoticeList;
    @Bind(R.id.tv_bottom)
    TextView mTvBottom;
    /**
     * The adapter is given this same list in initList, and replies add to it or clear it in place
     * before the adapter is updated.
     */
    private List<Notice> notices;
    private NoticeAdapter adapter;
    /**
     * Page number starting at 1: load-more raises it, refresh resets it to 1, and failures step it
     * back by one.
     */
    private int curPage = 1;
    private Handler handler;
    /**
     * Set just before a refresh request so the next successful reply clears the old items before
     * adding page 1; only a status-1 reply clears it.
     */
    boolean refreshing = false;
    private Dialog loadingDialog;
    private String title;
    /**
     * Taken from the latest status-1 reply and saved alongside the tapped notice; it stays null
     * until such a reply arrives.
     */
    private String ptCode; //和项目相关的一个值

    @Bind(R.id.ll_no_net)
    LinearLayout ll_net;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notic);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The dialog is shown before the first request is sent; the response or error callback
        // dismisses it.
        loadingDialog = DialogUtils.showLoadingDialog(NoticeMoreActiviy.this);
        title = getIntent().getStringExtra("ggTitle");
        // Views must be bound before initList, which uses mNoticeList and mNoticeTitleCenter;
        // title is read first because initList puts it in the header.
        ButterKnife.bind(this);
        initList();
        loadNotices();
        bindItemClick();
        if (!NetworkUtil.isConnected(NoticeMoreActiviy.this)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ll_net.setVisibility(View.VISIBLE);
            mNoticeList.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定条目点击事件
     */
    private void bindItemClick(){
        mNoticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's position counts one row ahead of the notices, so row 1 maps to
                // notices index 0.
                Notice notice = notices.get(position - 1);

                SpUtils.putString(NoticeMoreActiviy.this, "noticemorecid",notices.get(position - 1).getCid());
                SpUtils.putString(NoticeMoreActiviy.this, "noticemorecitytitle",notices.get(position-1).getCtitle());
                // The chosen notice is handed over only through these SpUtils keys; the intent
                // started below carries no extras.
                SpUtils.putString(NoticeMoreActiviy.this, "noticemoreptcode",ptCode);

                LogUtil.debug("noticemorecid:"+notices.get(position-1).getCid());
                LogUtil.debug("noticemorecitytitle:"+notices.get(position-1).getCtitle());
                LogUtil.debug("noticemoreptcode:"+ptCode);

                Intent intent=new Intent();
                intent.setClass(NoticeMoreActiviy.this,NoticeMoreDetailActivity.class);
                startActivity(intent);
            }

        });
    }

    /**
     * 请求列表数据
     */
    private void loadNotices() {
        // pid comes from the project id stored under nowProjectId; the page size of 15 must match
        // the 15 that handleResponse uses to detect the last page.
        String proId = SpUtils.getString(NoticeMoreActiviy.this, "nowProjectId");
        LogUtil.info("-------------------" + proId);
        OkHttpUtils.get()
                .url(UrlConfig.articleListNewUrl)
                .addParams("pageSize", "15")
                .addParams("curPage", "" + curPage)
                .addParams("pid", proId)
                .build()
                .execute(new ResponseCallback());
    }

    /**
     * The three back controls close the screen; the header, title, friends and bottom ids are
     * bound to this method but do nothing.
     */
    @OnClick({R.id.personal_control,R.id.back_tv, R.id.back_image, R.id.tv_head, R.id.notice_title_center, R.id.friends_control, R.id.tv_bottom, R.id.ll_no_net})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control:
                finish();
                break;
            case R.id.back_tv:
                finish();
                break;
            case R.id.back_image:
                finish();
                break;
            case R.id.tv_head:
                break;
            case R.id.notice_title_center:
                break;
            case R.id.friends_control:
                break;
            case R.id.tv_bottom:
                break;

            case R.id.ll_no_net:
                // A retry happens only when connected; otherwise the tap leaves the offline panel
                // in place.
                if (NetworkUtil.isConnected(NoticeMoreActiviy.this)) {
                    loadNotices();
                    loadingDialog = DialogUtils.showLoadingDialog(NoticeMoreActiviy.this);
                    ll_net.setVisibility(View.GONE);
                    mNoticeList.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 初始化信息
     */
    private void initList() {
        mNoticeList.setRefreshTime("\u521a\u521a");
        mNoticeTitleCenter.setText(title);
        // Load-more starts enabled and is switched off once a reply brings fewer than 15 notices
        // or none.
        mNoticeList.setPullLoadEnable(true);
        handler = new Handler();
        notices = new ArrayList<>();
        adapter = new NoticeAdapter(NoticeMoreActiviy.this, notices);
        mNoticeList.setAdapter(adapter);
        // Registering the activity makes the list call onRefresh and onLoadMore on pull gestures.
        mNoticeList.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        // The page resets at once, before the two-second delay, so the delayed request asks for
        // page 1.
        curPage = 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isConnected(NoticeMoreActiviy.this)) {
                    refreshing = true;
                    loadNotices();
                } else {
                    Dialog dialoge = DialogUtils.showNetErrorDialog(NoticeMoreActiviy.this);
                    Display display = NoticeMoreActiviy.this.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = dialoge.getWindow().getAttributes();  //获取对话框当前的参数值
                    // The dialog width is 60% of the display width: on a 1080-pixel-wide screen it
                    // becomes 648.
                    p.width = (int) (display.getWidth() * 0.6);    //宽度为屏幕宽度的60%
                    dialoge.getWindow().setAttributes(p);     //设置生效
                }
                // Both indicators stop right after the request is sent, not when its reply
                // arrives.
                stopRefreshAndLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {

        // The page advances here and steps back when the delayed task finds no network.
        curPage++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isConnected(NoticeMoreActiviy.this)) {

                    loadNotices();
                } else {
                    // The guard keeps the page at 1 or above: load-more from page 2 sets 3, and
                    // the offline branch brings it back to 2.
                    if (curPage > 1) {
                        curPage--;
                    }
                    Dialog dialoge = DialogUtils.showNetErrorDialog(NoticeMoreActiviy.this);
                    Display display = NoticeMoreActiviy.this.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = dialoge.getWindow().getAttributes();  //获取对话框当前的参数值
                    p.width = (int) (display.getWidth() * 0.6);    //宽度为屏幕宽度的60%
                    dialoge.getWindow().setAttributes(p);     //设置生效
                }
                stopRefreshAndLoad();
            }
        }, 2000);
    }

    /**
     * Stops both the refresh and load-more indicators whichever gesture started them, then resets
     * the refresh-time label.
     */
    private void stopRefreshAndLoad() {
        mNoticeList.stopRefresh();
        mNoticeList.stopLoadMore();
        mNoticeList.setRefreshTime("\u521a\u521a");
    }

    public class ResponseCallback extends StringCallback {
        @Override
        public void onResponse(String response, int id) {
            handleResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            // The failed page is undone so the next load-more asks for it again: a failure while
            // fetching page 4 puts curPage back to 3.
            if (curPage > 1) {
                curPage--;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // While the no-network panel is showing it already tells the user, so the dialog
            // appears only when the panel is hidden.
            if (ll_net.getVisibility() == View.GONE) {
                Dialog dialoge = DialogUtils.showNetErrorDialog(NoticeMoreActiviy.this);
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialoge.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = (int) (display.getWidth() * 0.6);    //宽度为屏幕宽度的60%
                dialoge.getWindow().setAttributes(p);     //设置生效
            }
        }

        public void handleResponse(String response, int id) {

            LogUtil.debug("\n" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Any status other than "1" counts as failure: load-more is disabled and an error
                // toast is shown.
                if ("1".equals(status)) {
                    // After a refresh the old notices are dropped and the footer reset before page
                    // 1 is added, so the first page is not shown twice.
                    if (refreshing) {
                        mNoticeList.setPullLoadEnable(true);
                        notices.clear();
                        mNoticeList.resetFooter();
                    }
                    refreshing = false;
                    String natice = jsonObject.getString("artileList");
                    // getString throws when artileList or ptcode is missing; the catch below
                    // swallows that, and the loading dialog is still dismissed afterwards.
                    ptCode = jsonObject.getString("ptcode");
                    Gson gson = new Gson();
                    List<Notice> responseNoticeAry = gson.fromJson(natice, new TypeToken<List<Notice>>() {
                    }.getType());
                    if (responseNoticeAry.size() > 0) {
                        // A short page means nothing follows: for example 7 notices on page 3 are
                        // appended, then load-more is switched off.
                        if (responseNoticeAry.size() < 15) {
                            mNoticeList.setNoMoreData();
                            mNoticeList.setPullLoadEnable(false);
                        }
                        notices.addAll(responseNoticeAry);
                        adapter.setNotices(notices);
                    } else {
                        // An empty page, such as the one after a final page of exactly 15, also
                        // disables load-more and shows a toast.
                        mNoticeList.setPullLoadEnable(false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNoticeList.setNoMoreData();
                            }
                        });
                        ToastUtils.showShortToast(NoticeMoreActiviy.this, "\u6682\u65e0\u66f4\u591a\u6570\u636e\uff01\uff01\uff01");
                    }
                } else {
                    mNoticeList.setPullLoadEnable(false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mNoticeList.setNoMoreData();
                            ToastUtils.showShortToast(NoticeMoreActiviy.this, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after success and after a parsing failure alike; making the list visible here
            // also undoes the GONE set while offline.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                mNoticeList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Clearing every pending callback keeps a delayed refresh or load-more from running after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
