/*
 * Shows a paged list of notices for the current project, fetched over HTTP and appended as the
 * user pulls to load more. onCreate binds the views, then either shows the offline panel or calls
 * initViews followed by requestNotices. initViews must run first, because it creates the notices
 * list and the handler that later steps use. Each response goes through NoticeListCallback, which
 * merges the page into notices and either builds or updates the adapter. Refresh and load-more
 * share pageNumber and the refreshing flag with the callback, and tapping an item stores its id
 * and title in preferences before opening the detail screen.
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

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.NoticeAdapter;
import cn.ixvinix.zgpx.bean.Notice;
import cn.ixvinix.zgpx.listview.XListView;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 公告/资讯
 */
public class NoticeNActiviy extends BaseActivity implements    XListView.XListViewListener  {
    /**
     * 页头标题
     */
    @Bind(R.id.tv_head)
    TextView mTvHead;
    /**
     * 页头左上角返回箭头
     */
    @Bind(R.id.back_image)
    ImageView mBackImage;
    /**
     * 页头左上角上一页
     */
    @Bind(R.id.back_tv)
    TextView mBackTv;
    /**
     * 个人中心
     */
    @Bind(R.id.personal_control)
    LinearLayout mPersonalControl;
    /**
     * 公告
     */
    @Bind(R.id.notice_title_center)
    TextView mNoticeTitleCenter;
    /**
     * 朋友圈
     */
    @Bind(R.id.friends_control)
    TextView mFriendsControl;

    /**
     * 公告通知列表
     */
    @Bind(R.id.notice_list)
    XListView mNoticeList;
    /**
     * 页脚
     */
    @Bind(R.id.tv_bottom)
    TextView mTvBottom;
    /**
     * Created when a page arrives while notices is empty, and reused for later pages.
     */
    private NoticeAdapter adapter;

    /**
     * Shown in onCreate and again on an offline retry; it is dismissed by the response or error
     * callback, or in onDestroy.
     */
    private Dialog loadingDialog;//加载对话框
    @Bind(R.id.ll_no_net)
    LinearLayout ll_net;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_notic);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The dialog is shown before the network check, so the offline branch below has to dismiss
        // it.
        loadingDialog = DialogUtils.showLoadingDialog(this);
        ButterKnife.bind(this);
        bindListeners();
        // Starting offline skips initViews, so notices and handler stay null until a retry on the
        // panel succeeds.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ll_net.setVisibility(View.VISIBLE);
            mNoticeList.setVisibility(View.GONE);
            return;
        } else {
            initViews();
            requestNotices();
        }

    }

    private void bindListeners() {
        //每一项的点击监听事件
        mNoticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (notices.size() != 0) {
                    // Positions are shifted by one: position 1 opens notices[0].
                    Notice notice = notices.get(i - 1);
                    //将当前点击的公告作为全局变量存起来，即为用户当前项目下的公告获取标题
                    SpUtils.putString(NoticeNActiviy.this, "noticecid", notices.get(i - 1).getCid());
                    SpUtils.putString(NoticeNActiviy.this, "noticecitytitle", notices.get(i - 1).getCtitle());
                    // The intent carries no extras, so the chosen notice reaches the next screen
                    // only through the two stored strings.
                    Intent intent = new Intent();
                    intent.setClass(NoticeNActiviy.this, NoticeDetailNActivity.class);
                    startActivity(intent);
                }
            }
        });

        // A retry acts only when the network is back; otherwise the tap does nothing and the panel
        // stays visible.
        ll_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isNetworkAvailable(NoticeNActiviy.this)) {
                    // initViews replaces notices with a new empty list and creates a new handler,
                    // so the response builds a fresh adapter.
                    initViews();
                    requestNotices();
                    loadingDialog = DialogUtils.showLoadingDialog(NoticeNActiviy.this);
                    ll_net.setVisibility(View.GONE);
                    mNoticeList.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    /**
     * Sends pageNumber and the fixed page size of 15 together with the stored project id and
     * ptcode. The result goes to NoticeListCallback, which decides whether it replaces or extends
     * the list.
     */
    private void requestNotices() {
        String projectId = SpUtils.getString(this, "nowProjectId");
        String ptCode = SpUtils.getString(this,"ptcode");
        LogUtil.debug("-------------------" +projectId);
        OkHttpUtils.get().url(UrlConfig.articleListUrl)
                .addParams("pageSize", PAGE_SIZE + "")
                .addParams("curPage", pageNumber + "")
                .addParams("pid", projectId)
                .addParams("ptcode", ptCode)
                .build()
                .execute(new NoticeListCallback());
    }

    /**
     * Only the two back controls and personal_control act, and each one closes the activity; taps
     * on the head, title, friends and footer views fall through with no effect.
     */
    @OnClick({R.id.personal_control, R.id.back_image, R.id.back_tv, R.id.friends_control, R.id.notice_title_center, R.id.tv_head, R.id.tv_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_head:
                break;
            case R.id.back_tv://左上角上一页
            case R.id.back_image://左上角返回箭头
                finish();
                break;
            case R.id.personal_control:
                finish();
                break;
            case R.id.notice_title_center:
                break;
            case R.id.friends_control:
                break;


            /******************************************
             * 页脚
             */
            case R.id.tv_bottom:


                break;
        }
    }

    /**
     * A 1-based page number sent as curPage. Load-more raises it and refresh resets it to 1, so
     * the second page is sent as curPage=2.
     */
    private int pageNumber = 1;
    private static final int PAGE_SIZE = 15;
    private List<Notice> notices;
    private Handler handler;
    /**
     * Set just before a refresh request, so the next successful response clears the old notices
     * instead of appending to them.
     */
    boolean refreshing = false;

    /**
     * Also fills the center title from the stored notice name and enables pull-up loading.
     */
    private void initViews() {
        String noticeName = SpUtils.getString(this,"noticeName");
        LogUtil.debug("---------------------" +noticeName);
        mNoticeTitleCenter.setText(noticeName);
        mNoticeList.setPullLoadEnable(true);
        handler = new Handler();
        notices = new ArrayList<Notice>();
        mNoticeList.setXListViewListener(this);

    }

    @Override
    public void onRefresh() {
        // The reset happens at once, while the request waits 2000 ms in the handler.
        pageNumber = 1;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (NetworkUtil.isNetworkAvailable(NoticeNActiviy.this)) {
                    refreshing = true;
                    requestNotices();
                } else {
                    Dialog dialog = DialogUtils.showNetworkErrorDialog(NoticeNActiviy.this);
                    // 对话框宽度设为屏幕宽度的 60%
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    // For a display 1080 pixels wide, the dialog width becomes (int)(1080 * 0.6) =
                    // 648.
                    attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                    dialog.getWindow().setAttributes(attributes);
                }
                // Runs right after the request is sent, not after it returns, so the pull
                // indicators stop before the new data arrives.
                refreshList();
            }
        }, 2000/** 延时2秒 */);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the delay. The offline branch undoes it.
        pageNumber++;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (NetworkUtil.isNetworkAvailable(NoticeNActiviy.this)) {
                    requestNotices();
                } else {
                    pageNumber--;
                    Dialog dialog = DialogUtils.showNetworkErrorDialog(NoticeNActiviy.this);
                    // 对话框宽度设为屏幕宽度的 60%
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                    dialog.getWindow().setAttributes(attributes);
                }
                refreshList();
            }
        }, 2000/** 延时2秒 */);
    }

    /**
     * Ends both pull indicators and sets the refresh label; refresh and load-more call it whether
     * or not a request was sent.
     */
    private void refreshList() {
        mNoticeList.stopRefresh();
        mNoticeList.stopLoadMore();
        mNoticeList.setRefreshTime("刚刚");
    }


    public class NoticeListCallback extends StringCallback {
        @Override
        public void onResponse(String response, int id) {
            handleResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Gives back the page that onLoadMore advanced. Page 1 is never lowered, so a failed
            // refresh keeps curPage at 1.
            if (pageNumber > 1) {
                pageNumber--;
            }
            // The dialog is skipped while the offline panel is visible, since that panel already
            // reports the failure.
            if (ll_net.getVisibility() == View.GONE) {
                Dialog dialog = DialogUtils.showNetworkErrorDialog(NoticeNActiviy.this);
                // 对话框宽度设为屏幕宽度的 60%
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                dialog.getWindow().setAttributes(attributes);
            }
        }

        public void handleResponse(String response, int id) {
            LogUtil.info("\n" + response);
            try {
                JSONObject responseObj = new JSONObject(response);
                // Only status "1" counts as success; any other value is handled in the else branch
                // as the end of the data.
                if ("1".equals(responseObj.getString("status"))) {
                    if (refreshing) {
                        // 如果是刷新，重置刷新标识和列表数据
                        mNoticeList.setPullLoadEnable(true);
                        // Clearing the list here makes the notices.isEmpty() test below true, so a
                        // refresh rebuilds the adapter instead of appending.
                        notices.clear();
                        mNoticeList.resetFooter();
                    }
                    refreshing = false;


                    // The page is read from the "artileList" key and parsed by Gson into a List of
                    // Notice.
                    String noticeRaw = responseObj.getString("artileList");
                    List<Notice> _notices = new Gson().fromJson(noticeRaw, new TypeToken<List<Notice>>() {
                    }.getType());
                    // An empty notices list means this is the first page or a refreshed one; an
                    // empty reply in this case turns off load-more and marks the list as having no
                    // more data.
                    if (notices.isEmpty()) {
                        if (_notices.size() > 0) {

                            for (int i = 0; i < _notices.size(); i++) {
                                notices.add(_notices.get(i));
                                LogUtil.error("55555555555555555555555555555555521");
                            }
                        } else {

                            mNoticeList.setPullLoadEnable(false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mNoticeList.setNoMoreData();
                                }
                            });
                        }
                        // A new adapter is set even when the page was empty, so the list then
                        // shows zero rows.
                        adapter = new NoticeAdapter(NoticeNActiviy.this, notices);
                        mNoticeList.setAdapter(adapter);
                    } else {
                        // Later pages are appended; an empty later page changes nothing and leaves
                        // load-more enabled.
                        if (_notices.size() > 0) {

                            for (int i = 0; i < _notices.size(); i++) {
                                notices.add(_notices.get(i));
                                LogUtil.error("55555555555555555555555555555555521");
                            }
                            adapter.setNotices(notices);
                        }
                    }

                } else {
                    // If the status fails and nothing is loaded, the list shows its empty view; if
                    // notices are already loaded, the failure is treated as the last page.
                    if (notices.size() == 0) {
                        LogUtil.error("77777777777777");
                        if (adapter != null) {
                            adapter.setNotices(notices);
                        }
                        mNoticeList.showNoDataView();
                        mNoticeList.setVisibility(View.VISIBLE);
                        mNoticeList.setDivider(null);
                    } else {
                        mNoticeList.setPullLoadEnable(false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNoticeList.setNoMoreData();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or a missing key is only printed, and the list keeps its current
                // rows.
                e.printStackTrace();
            }
            // Runs after the try block, so the dialog closes and the list is shown even when
            // parsing failed.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                mNoticeList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null when the activity started offline and was never retried. Removing all
        // callbacks stops any pending refresh or load-more run from acting on a finished activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
