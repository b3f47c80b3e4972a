/*
 * Shows an activity summary page. onCreate inflates the shared describe layout, binds the views,
 * reads the stage and activity ids from the intent, configures the WebView and then requests the
 * summary. The request sends those ids plus project, ptcode and user values from preferences. The
 * JSON reply is parsed with Gson; on success the placeholder image is hidden and the first content
 * entry's static HTML address is loaded into the WebView. A network failure shows a snackbar whose
 * action repeats the request.
 */
package cn.ixvinix.zgpx.action;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.action.ActionDescribeBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 活动小结
 */

public class ActionSummaryActivity extends ActionBaseActivity {


    /**
     * Placeholder image, hidden once a successful response reveals the WebView.
     */
    @Bind(R.id.iv_transit)
    ImageView iv_transit;
    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.notice_title_center)
    TextView notice_title_center;
    @Bind(R.id.action_describe_web_view)
    WebView action_describe_web_view;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar;
    private String projectId;
    private String activityId;
    private String stageId;
    private String ptCode;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_describe);
        ButterKnife.bind(this);
        notice_title_center.setText("活动小结");
        // getIntExtra falls back to -1 when the extra is absent, and concatenating with "" turns
        // the int into a string, so a missing id is sent as "-1".
        stageId = getIntent().getIntExtra("stageId", -1) + "";
        activityId = getIntent().getIntExtra("activityId", -1) + "";

        initWebView();
        loadData();
    }

    private void initWebView() {
        action_describe_web_view.setWebViewClient(new WebViewClient() {

            // Loading each navigated URL in this same view and returning true keeps navigation
            // inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = action_describe_web_view.getSettings();


        // Only JavaScript is enabled here. Unlike the step page, caching is left at its default.
        settings.setJavaScriptEnabled(true);


        action_describe_web_view.setWebChromeClient(new WebChromeClient() {

            // 设置网页加载的进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise shown with the current value; for
                // example, 40 shows it at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

    }


    /**
     * Preference values are re-read on each call, including snackbar retries, so the request uses
     * the currently stored project and user. The fixed status and type params are sent unchanged
     * each time.
     */
    private void loadData() {
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        OkHttpUtils
                .get()
                .url(UrlConfig.activitySummaryDescUrl)
                .addParams("projectId", projectId)
                .addParams("stageId", stageId)
                .addParams("ptcode", ptCode)
                .addParams("userId", userId)
                .addParams("activityId", activityId)
                .addParams("status", "1")
                .addParams("type", "all")
                .build()
                .execute(new ActionSummaryCallback());
    }

    /**
     * Only the back button is routed here, and it closes the screen.
     */
    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * Inner, non-static class so its handlers can reach the activity's views and loadData.
     */
    public class ActionSummaryCallback extends StringCallback {
        @Override
        public void onResponse(String response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The snackbar is anchored on the back button view. Its retry action calls loadData
            // again, and there is no limit on the number of retries.
            SnackbarUtils.showSnackbar(ivTitleBack, "加载失败", R.color.colorPrimary)
                    .setAction("点击重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            }).show();
        }

        public void handleResponse(String response, int id) {
            LogUtil.info("\n" + response);
            // Gson returns null for an empty body. The null checks below then treat it as neither
            // success nor failure, leaving the screen unchanged.
            ActionDescribeBean bean = new Gson().fromJson(response, ActionDescribeBean.class);

            if (bean != null && bean.getStatus().equals(ApiConstants.SUCCESS_VALUE)) {
                action_describe_web_view.setVisibility(View.VISIBLE);
                iv_transit.setVisibility(View.GONE);

                // Only the first content entry is displayed. An empty or null list leaves the
                // WebView visible but loads nothing into it.
                List<ActionDescribeBean.CBean.ContentBeanListBean> contentBeanList = bean.getC().getContentBeanList();

                if (contentBeanList != null && contentBeanList.size() > 0) {
                    action_describe_web_view.loadUrl(contentBeanList.get(0).getStaticHtml());
                }

            } else if (bean != null && bean.getStatus().equals(ApiConstants.FAIL_VALUE)) {
                // Only the fail status gets a toast; any other status is ignored without feedback.
                ToastUtils.showLongToast(ActionSummaryActivity.this, "获取数据失败");
            }

        }
    }
}
