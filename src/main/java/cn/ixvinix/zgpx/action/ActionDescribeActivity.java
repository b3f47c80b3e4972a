/*
 * Shows an activity's description page. Stage and activity ids come from the intent, and project,
 * ptcode and user values come from shared preferences. These are sent to the description-detail
 * endpoint. On a success status, the URL of the first content item's static HTML is loaded into a
 * WebView whose progress drives a progress bar. A network error shows a snackbar with a retry
 * action, and a fail status shows a toast.
 */
package cn.ixvinix.zgpx.action;

import android.os.Bundle;
import android.util.Log;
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

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.action.ActionDescribeBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ActionDescribeActivity extends ActionBaseActivity {
    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.notice_title_center)
    TextView notice_title_center;
    @Bind(R.id.action_describe_web_view)
    WebView action_describe_web_view;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar;
    @Bind(R.id.iv_transit)
    ImageView iv_transit;

    /**
     * Request parameters: stageId and activityId are set once in onCreate, and the others are
     * re-read from preferences on every load.
     */
    private String projectId;
    private String ptCode;
    private String stageId;
    private String homeworkUserId;
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_describe);
        ButterKnife.bind(this);
        notice_title_center.setText("活动描述");

        // The int extra becomes a string, so a missing extra is sent as "-1".
        stageId = getIntent().getIntExtra("stageId",-1)+"";
        activityId = getIntent().getIntExtra("activityId",-1)+"";
        initWebView();
    }

    private void initWebView() {
        // Loading the URL here and returning true keeps every link inside this WebView instead of
        // handing it to another app.
        action_describe_web_view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = action_describe_web_view.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        //支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // A wide viewport together with overview mode zooms the page out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        action_describe_web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e("describe","newProgress = "+newProgress);
                // newProgress runs from 0 to 100, and the bar is hidden at 100; nothing in this
                // class shows it again for later page loads.
                progressBar.setProgress(newProgress);
                if(newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Starts the request only after the WebView is configured, so the returned URL loads with
        // these settings.
        loadDescribeData();
    }

    private void loadDescribeData() {
        // Read on every call, retries included, so values stored since the last attempt are used.
        projectId = SpUtils.get(BaseApplication.getInstance(),"nowProjectId");
        ptCode = SpUtils.get(BaseApplication.getInstance(),"ptcode");
        homeworkUserId = SpUtils.get(BaseApplication.getInstance(),"homeworkuserid");
        OkHttpUtils.get().url(UrlConfig.activityDescDetailUrl)
                .addParams("projectId",projectId)
                .addParams("stageId",stageId)
                .addParams("ptcode",ptCode)
                .addParams("userId",homeworkUserId)
                .addParams("activityId",activityId)
                .addParams("status","1")
                .addParams("type","all")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An indefinite snackbar anchored to the back button; its action reruns
                        // loadDescribeData, and each new failure creates another snackbar.
                        SnackbarUtils.showSnackbar(ivTitleBack,"加载失败",getResources().getColor(R.color.colorPrimary)).setAction("点击重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadDescribeData();
                            }
                        }).show();
                    }

                    @Override
                    public void onResponse(String response, int idx) {
                        resolveData((String) response,idx);
                    }

                    private void resolveData(String response, int idx) {
                        // Any exception here, such as malformed JSON or a null status, ends in the
                        // empty catch below and nothing is shown.
                        try{
                            Log.e("Describe","reponse = "+response);
                            Gson gson = new Gson();
                            ActionDescribeBean actionDescribeBean = gson.fromJson(response, ActionDescribeBean.class);
                            if (actionDescribeBean != null && actionDescribeBean.getStatus().equals(ApiConstants.SUCCESS_VALUE)) {
                                // The placeholder image is hidden only on a success status.
                                iv_transit.setVisibility(View.GONE);
                                List<ActionDescribeBean.CBean.ContentBeanListBean> contentBeanList = actionDescribeBean.getC().getContentBeanList();
                                if(contentBeanList != null && contentBeanList.size() >0){
                                    // Only the first item's static HTML URL is loaded; an empty or
                                    // null list leaves the WebView blank.
                                    action_describe_web_view.loadUrl(contentBeanList.get(0).getStaticHtml());
                                }
                            } else if (actionDescribeBean != null && actionDescribeBean.getStatus().equals(ApiConstants.FAIL_VALUE)) {
                                ToastUtils.showLongToast(ActionDescribeActivity.this, "获取数据失败");
                            }
                        }catch (Exception e){
                        }

                    }
                });
    }

    @OnClick(R.id.iv_title_back)
    public void onClick(View v){
        // Only the back button's id is handled, and it closes the activity.
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            default:break;
        }
    }
}
