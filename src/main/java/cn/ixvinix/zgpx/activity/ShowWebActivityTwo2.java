/*
 * Shows one Show item passed in the launching Intent: its title and date in text views, its HTML
 * content in a WebView and, when it has a video URL, a one-row RecyclerView driven by
 * VideoAdapter. A connectivity receiver registered in onCreate labels the network "wifi", "mobnet"
 * or empty and pushes that label into the adapter. The adapter hands a VideoPlayerView back
 * through setFullScreenView. On rotation, onConfigurationChanged moves that player between its row
 * and the fullScreen frame, and the back key in landscape rotates to portrait instead of leaving.
 */
package cn.ixvinix.zgpx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.VideoAdapter;
import cn.ixvinix.zgpx.bean.ArticleContentBean;
import cn.ixvinix.zgpx.bean.Show;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

public class ShowWebActivityTwo2 extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    private String date;
    private String videoUrl;
    
    private String contentTitle;

    private String content;

    private TextView titleView;

    private TextView timeView;

    private WebView webView;


    private LinearLayout personalControl;
    private ConnectivityManager connectivityManager;
    private NetworkInfo mobileNetInfo;
    private NetworkInfo wifiNetInfo;
    private Show show;

    private int ignoredIndex = 0;

    private RecyclerView videoList;
    private LinearLayoutManager layoutManager;
    private VideoAdapter videoAdapter;
    private List<String> urls = new ArrayList<>();
    private List<ArticleContentBean.CBean.VideosBean> videos = new ArrayList<>();
    private boolean hasVideo = false;
    String networkType;

    private FrameLayout fullScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showplayingtwo2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //类似注册监听者
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver's onReceive is dispatched through the main thread's queue, so it cannot run
        // before onCreate returns; networkType is still unset when initData hands it to the
        // adapter, and the first broadcast corrects it.
        context.registerReceiver(networkReceiver, filter);
        // initViews must come before initData, which writes into the views it finds.
        initViews();
        initData();

    }

    private void initData() {
        intent = getIntent();
        // The launching Intent must carry a serializable Show under "show"; every value below is
        // read from it.
        show = (Show) intent.getSerializableExtra("show");
        date = show.getCdate();
        timeView.setText(date);
        videoUrl = show.getVideoUrl();
        // The bean is added to videos even when the URL is empty; in that case the branch below
        // only hides the list, so videoAdapter stays null.
        ArticleContentBean.CBean.VideosBean videoBean = new ArticleContentBean.CBean.VideosBean();
        videoBean.setVid(videoUrl);
        videoBean.setVideoImage(show.getImgUrl());
        videos.add(videoBean);

        if (TextUtils.isEmpty(videoUrl)) {
            videoList.setVisibility(View.GONE);
        } else {
            // isShown also accounts for the visibility of ancestors; the list is set VISIBLE only
            // when it is not already displayed.
            if (!videoList.isShown()) videoList.setVisibility(View.VISIBLE);
            urls.add(videoUrl);
            hasVideo = true;
            videoList.setLayoutManager(layoutManager);
            videoAdapter = new VideoAdapter(this, videos, "YOUR_VIDEO_USER_ID", "YOUR_VIDEO_API_KEY");
            videoAdapter.setNetStatus(networkType);
            videoAdapter.setWebActivity(this);
            videoList.setAdapter(videoAdapter);
        }
        //title
        contentTitle = show.getCtitle();
        titleView.setText(contentTitle);
        content = show.getContent();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);  //  可缩放
        webView.getSettings().setBuiltInZoomControls(true); // 设置出现缩放工具
        // The encoding argument is null, so the data is not read as base64; the charset comes from
        // the MIME type.
        webView.loadData(content, "text/html; charset=UTF-8", null);

        webView.setWebChromeClient(new WebChromeClient() {

        });
    }

    private void initViews() {
        personalControl = (LinearLayout) findViewById(R.id.personal_control);
        personalControl.setOnClickListener(this);
        //title
        titleView = (TextView) findViewById(R.id.tv_titile);
        //时间
        timeView = (TextView) findViewById(R.id.tv_time);

        //webview
        webView = (WebView) findViewById(R.id.wv);
        // llContainer holds the normal page and fullScreen holds the landscape player;
        // onConfigurationChanged swaps which of the two is visible.
        llContainer = (LinearLayout) findViewById(R.id.ll);

        fullScreen = (FrameLayout) findViewById(R.id.full_screen);
        layoutManager = new LinearLayoutManager(this);
        videoList = (RecyclerView) findViewById(R.id.ib_find_video);

    }


    /**
     * Kept in a field rather than a local so that onDestroy can unregister the same instance.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The network state is queried again on every broadcast; wifi wins when both networks
            // report connected, and an empty string means no connection.
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
//            wifi
            if (wifiNetInfo.isConnected()) {
                networkType = "wifi";
            } else if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
                networkType = "mobnet";
            } else {
                networkType = "";
            }

            // 没有视频时不创建适配器
            if (videoAdapter != null) {
                videoAdapter.setNetStatus(networkType);
                videoAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // allowMobnet is stored as false on every exit, so a true value set while this screen was
        // open does not persist.
        SpUtils.putBoolean(context, "allowMobnet", false);
        //取消广播注册
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_control:
                finish();
                break;
        }
    }

    private VideoPlayerView fullScreenView;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.e("qqq", "onConfigurationChanged-------------------------------");
        Log.e("qqq", "onConfigurationChanged-------------------------------111");

        //横竖屏切换的情况处理
        if (fullScreenView != null) {
            //让player处理配置改变事件
            fullScreenView.handleConfigChange(newConfig);

            // Portrait: hide the full-screen frame, show the page again, then put the player back
            // into the layout_video frame of the row at playingPosition. This happens only when
            // that row is between the first and last visible positions; otherwise the player is
            // left out of both containers.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                Log.e("qqq", "onConfigurationChanged-------------------------------111-111");
                //让内容显示
                fullScreen.setVisibility(View.GONE);
                llContainer.setVisibility(View.VISIBLE);
                fullScreen.removeAllViews();
                if (playingPosition <= this.layoutManager.findLastVisibleItemPosition() && playingPosition >= this.layoutManager.findFirstVisibleItemPosition()) {
                    Log.e("qqq", "onConfigurationChanged-------------------------------111-111-111");
                    View videoHolderView = videoList.findViewHolderForAdapterPosition(playingPosition).itemView;
                    FrameLayout innerFrameLayout = (FrameLayout) videoHolderView.findViewById(R.id.layout_video);
                    innerFrameLayout.removeAllViews();
                    innerFrameLayout.addView(fullScreenView);
                } else {
                    Log.e("qqq", "onConfigurationChanged-------------------------------111-111-222");
                }
            } else {//横屏
                Log.e("qqq", "onConfigurationChanged-------------------------------111-222");
                //防止错误调用，导致IllegalStateException
                ViewGroup parent = (ViewGroup) fullScreenView.getParent();
                // addView throws IllegalStateException for a view that still has a parent, so the
                // player is detached by clearing its parent first; with no parent, nothing moves
                // and the page stays visible.
                if (parent != null) {
                    parent.removeAllViews();
                    fullScreen.addView(fullScreenView);
                    llContainer.setVisibility(View.GONE);
                    fullScreen.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no player registered, rotation only refreshes the rows and keeps the page
            // shown.
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
            llContainer.setVisibility(View.VISIBLE);
            fullScreen.setVisibility(View.GONE);
        }
    }

    /**
     * 松开按键时执行
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape the back key is consumed and the screen is forced to portrait, which
            // leads into the portrait branch of onConfigurationChanged; in portrait the key falls
            // through to the default handling.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                return true;
            } else {
                LogUtil.error("??????????????????????????????????????");
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setFullScreenView(VideoPlayerView videoPlayerView) {

        // While fullScreenLocked is set, later calls are ignored and the player already recorded
        // is kept.
        if (!fullScreenLocked) {
            currentFullScreenView = videoPlayerView;
            fullScreenView = videoPlayerView;
        }
    }

    /**
     * Adapter position of the row whose player goes full screen; -1 means no row is recorded.
     */
    private int playingPosition = -1;
    private int lastPosition = -1;
    private boolean fullScreenLocked = false;
    private VideoPlayerView currentFullScreenView = null;

    private LinearLayout llContainer;

}
