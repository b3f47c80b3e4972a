/*
 * Renders a post's detail page as a vertical list. Each MultipleItem's view type picks one of ten
 * layouts, and bindItem fills in text, a single WebView page, a file list, a video thumbnail, a
 * comment row or an inline video player. The WebView is set up and loaded only on its first bind.
 * Its client posts a ResultCode through EventBus once, when the first page finishes (code 200), or
 * whenever a load fails with 404, so the hosting screen can react. Type 10 videos either open in
 * an external viewer, fetch a play URL over Retrofit and RxJava, or play the bean's vid directly.
 * startVideoPlayback records the prepared player and the orientation helper in fields that
 * handleConfigurationChanged reads on rotation, and the owner must call releaseResources to
 * unregister the download receiver and the orientation listener.
 */
package cn.ixvinix.zgpx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.activity.PhotoJsBridge;
import cn.ixvinix.zgpx.bean.ArticleContentBean;
import cn.ixvinix.zgpx.bean.CCurl;
import cn.ixvinix.zgpx.bean.FileBean;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.ResultCode;
import cn.ixvinix.zgpx.common_details_page.CommentBean;
import cn.ixvinix.zgpx.common_details_page.DetailItem;
import cn.ixvinix.zgpx.customView.MyGSYVideoPlayer;
import cn.ixvinix.zgpx.customView.StandardVideoCallbackAdapter;
import cn.ixvinix.zgpx.download.DocumentListRenderer;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.util.VideoRequestSigner;
import cn.ixvinix.zgpx.view.PoorPriorityWebView;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 帖子内容的适配器，文字与图片混合垂直排版，适合于绝大多数帖子
 * 具体做法为：webview+图文混排
 */

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Used where a real Activity is needed: the orientation helper, window fullscreen and forcing
     * portrait. Context-only work goes through mContext.
     */
    private Activity activity;
    /**
     * Overwritten on every type 10 bind, so it refers only to the most recently bound row's icon.
     */
    private ImageView playIcon;
    /**
     * Set only when a player reports onPrepared; until then handleConfigurationChanged does
     * nothing.
     */
    private MyGSYVideoPlayer currentPlayer;
    /**
     * One builder shared by every video row. Each bind and each startVideoPlayback call set
     * options on it before build, so any option not set again keeps its value from the previous
     * row.
     */
    private GSYVideoOptionBuilder videoOptionBuilder;
    /**
     * Replaced on every startVideoPlayback call, so only the last one created is released in
     * releaseResources and passed on rotation.
     */
    private OrientationUtils orientationUtils;
    /**
     * True after onPrepared, false after a play error, and also false while the player's lock is
     * engaged. Rotation is forwarded to the player only while this is true.
     */
    private boolean videoPrepared;
    /**
     * Draws type 5 file lists. It owns the download receiver that the constructor registers and
     * releaseResources unregisters.
     */
    private DocumentListRenderer<FileBean> fileRenderer;

    /**
     * Registers the download receiver at once, so every adapter built here needs a matching
     * releaseResources call. The integer item types added below must match the case labels in
     * bindItem.
     */
    public MultipleItemQuickAdapter(Context context, List data,Activity activity) {
        super(data);
        mContext = context;
        this.activity = activity;
        videoOptionBuilder = new GSYVideoOptionBuilder();
        fileRenderer = new DocumentListRenderer<>(activity);
        fileRenderer.registerDownloadReceiver(context);
        addItemType(4, R.layout.item_web_view);
        addItemType(1, R.layout.item_text_view);
        addItemType(2, R.layout.item_image_view);
        addItemType(3, R.layout.item_img_text_view);
        addItemType(5, R.layout.item_files);
        addItemType(6, R.layout.article_communicate_common_item_video);
        addItemType(7, R.layout.item_comment);
        addItemType(8, R.layout.item_comment_title);
        addItemType(9, R.layout.item_no_comment);
        addItemType(10, R.layout.item_action_comment_video);
    }

    /**
     * Every list element is cast to MultipleItem; any other element type throws ClassCastException
     * here.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultipleItem) item);
    }

    /**
     * The one WebView shown by the type 4 row, captured on its first bind.
     */
    private PoorPriorityWebView webView;
    /**
     * Guards both the one-time WebView setup and the one-time EventBus post in onPageFinished. It
     * only turns false after the first page finishes, so a rebind of the type 4 row before then
     * runs the setup and loadUrl again.
     */
    private boolean firstLoad = true;
    private String pageUrl;

    /**
     * Dispatches on the holder's view type. Types 2, 8 and 9 fall through to default and show
     * their inflated layout unchanged.
     */
    protected void bindItem(BaseViewHolder holder, MultipleItem item) {
        switch (holder.getItemViewType()) {
            case 1:
                // Type 1 rows show the item's content string as plain text.
                holder.setText(R.id.tv, item.getContent());
                break;
            case 3:
                switch (holder.getLayoutPosition() % 2) {
                    case 0:

                        break;
                    case 1:

                        break;

                }
                break;
            case 4:
                if (firstLoad) {
                    webView = holder.getView(R.id.webView);
                    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    // Exposes PhotoJsBridge to page scripts under the name viewer. This works only
                    // because JavaScript is enabled just above.
                    webView.addJavascriptInterface(new PhotoJsBridge(webView.getContext()), "viewer");
                    // Together with the wide viewport, this zooms the page out so its width fits
                    // the screen.
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    // Always loads from the network and never from the WebView cache.
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // Zoom is turned off, and the built-in controls are enabled but never drawn.
                    settings.setSupportZoom(false);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                    // WebPageClient reports load results and sends link clicks to another screen
                    // instead of navigating in place.
                    webView.setWebViewClient(new WebPageClient());
                    // Sends page console output to the debug log as source:line:message. Returning
                    // true marks each message as handled.
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                            LogUtil.debug(TAG + ":" + consoleMessage.sourceId() + ":" + consoleMessage
                                    .lineNumber() + ":" + consoleMessage.message());
                            return true;
                        }

                        @Override
                        public void onConsoleMessage(String message, int lineNumber, String
                                sourceID) {
                        }
                    });
                    // For type 4 items, the content string is the page URL.
                    String webUrl = item.getContent();
                    LogUtil.debug("网址：" + webUrl);
                    webView.loadUrl(webUrl);
                    pageUrl = "http://html.dev.school.example/el/proj_1669/mobile/37001/mobile_5176613.html";
                }
               break;
            // Type 5 rows render the item's bean list into the container. The reflection errors
            // that renderItems can throw are only printed, so they never abort the bind.
            case 5: {
                LinearLayout llFilesContainer = holder.getView(R.id.ll_files_container);
                try {
                    fileRenderer.renderItems(llFilesContainer, item.getBeanList());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
                break;
            case 6:
                // A click on showview reaches the base adapter's child-click listener rather than
                // a handler in this class.
                holder.addOnClickListener(R.id.showview);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_first_frame);
                DetailItem detailItem = (DetailItem) item.getBean();
                // The description holds the thumbnail URL. A null value or one containing
                // no_pic.gif falls back to the local video_bg drawable.
                if (detailItem.getDescription() == null || detailItem.getDescription()
                        .contains("no_pic.gif")) {
                    Glide.with(mContext)
                            .load(Integer.valueOf(R.drawable.video_bg))
                            .into(imageView);
                } else {
                    Glide.with(mContext)
                            .load(detailItem.getDescription())
                            .into(imageView);
                }
                break;
            case 7:
                // Type 7 rows require a CommentBean as the item's bean.
                CommentBean commentBean = (CommentBean) item.getBean();
                holder.setText(R.id.tv_name, commentBean.getUserName());
                holder.setText(R.id.tv_role, commentBean.getRoleName());
                holder.setText(R.id.tv_content, commentBean.getContent());
                String time = CommonUtils.formatDate(commentBean.getCreateTime(), "yyyy-MM-dd HH:mm");
                holder.setText(R.id.tv_time, time);
                // For example, a reply count of 3 shows as "  ·  3条回复" after the time.
                holder.setText(R.id.tv_replay_count, "  ·  " + commentBean.getReplyCount() + "条回复");
                final PsSimpleDraweeView psDv = holder.getView(R.id.pdv_head);
                String url = commentBean.getAvatarUrl();
                // An empty or null avatar URL falls back to a fixed default face image.
                if (!TextUtils.isEmpty(url)) {
                    psDv.setImageURI(url);
                } else {
                    psDv.setURI("http://files.dev.school" +
                            ".example/el/uc/face/war.jpg");
                }
                // Both branches set visibility because holders are recycled. The delete action is
                // visible and clickable only when deleteFlag is exactly 1.
                if (commentBean.getDeleteFlag() == 1) {
                    holder.setVisible(R.id.tv_delete, true);
                    holder.addOnClickListener(R.id.tv_delete);
                } else {
                    holder.setVisible(R.id.tv_delete, false);
                }
                break;
            case 10:
                // Type 10 rows require a VideosBean as the item's bean.
                ArticleContentBean.CBean.VideosBean videoBean = (ArticleContentBean
                        .CBean.VideosBean) item.getBean();
                final MyGSYVideoPlayer standardVideo = (MyGSYVideoPlayer) holder.getView(R.id.item_action_video);
                playIcon = (ImageView) holder.getView(R.id.iv_action_video_play);
                final LinearLayout errorLayout = (LinearLayout) holder.getView(R.id.ll_action_video_error);
                final TextView tvErrorTips = (TextView) holder.getView(R.id.tv_action_video_error);
                final Button btnRefresh = (Button) holder.getView(R.id.btn_action_video_error);
                // Resets the recycled holder to a hidden state before the video status decides
                // what to show.
                errorLayout.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                standardVideo.getBackButton().setVisibility(View.GONE);
                // Position-based tagging keeps the list player tied to this row when views are
                // reused.
                videoOptionBuilder.setIsTouchWiget(false)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        //设置播放位置防止错位
                        .setPlayPosition(holder.getLayoutPosition());
                String videoType = videoBean.getVideoStatus();
                // Status "5" shows only the review message, with no play icon and no retry button,
                // and the player is never built.
                if ("5".equals(videoType)) {
                    playIcon.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    btnRefresh.setVisibility(View.GONE);
                    tvErrorTips.setText("视频正在审核中");
                } else {
                    final String vid = videoBean.getVid();
                    // A null type leaves the row in its reset state, with nothing visible and no
                    // player built.
                    if (videoBean.getType() != null) {
                        // Type "0" shows a play icon that hands vid to an external ACTION_VIEW
                        // viewer. Only vids starting with http: or https: are opened; any other
                        // value shows an error toast.
                        if ("0".equals(videoBean.getType())) {
                            playIcon.setVisibility(View.VISIBLE);
                            playIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    if (vid.startsWith("http:") || vid.startsWith("https:")) {
                                        Uri uri = Uri.parse(vid);
                                        intent.setData(uri);
                                        mContext.startActivity(intent);
                                    } else {
                                        ToastUtils.showShortToast(mContext, "视频地址错误，请稍后重试");
                                    }
                                }
                            });
                        } else if("CC".equals(videoBean.getType())){
                            // "CC" videos need a signed request: the parameters come from
                            // VideoRequestSigner, and playback starts only after the play URL
                            // arrives.
                            Map params = VideoRequestSigner.buildTypedParams(vid, "视频");
                            requestPlayUrl("", params, standardVideo, errorLayout, tvErrorTips, btnRefresh);
                        } else {
                            // Any other type treats vid itself as the play URL.
                            String playUrl = videoBean.getVid();
                            startVideoPlayback("", playUrl, standardVideo, errorLayout, tvErrorTips, btnRefresh);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a logging ApiService for UrlConfig.bokeccBaseUrl on each call. The request runs on
     * the io scheduler and results arrive on the main thread, so the callbacks may touch views
     * directly.
     */
    public void requestPlayUrl(String videoTitle, Map params, final MyGSYVideoPlayer
            standardVideo, final LinearLayout errorLayout, final TextView tvErrorTips, final Button
            btnRefresh) {
        //获取视频的播放参数
        ApiService api = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig
                .bokeccBaseUrl, RxJava2CallAdapterFactory.create());
        api.fetchCurl(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CCurl>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(CCurl ccUrlBean) {
                        handleCurl(ccUrlBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still builds the player, with an empty URL, so its
                        // callbacks are attached.
                        startVideoPlayback(videoTitle, "", standardVideo, errorLayout, tvErrorTips, btnRefresh);
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Only the first copy's playurl is used. An empty or null copy list, or a null
                    // response, leaves the player unbuilt. A null video builds it with an empty
                    // URL.
                    public void handleCurl(CCurl ccUrlBean) {
                        if (ccUrlBean != null) {
                            CCurl.VideoBean video = ccUrlBean.getVideo();
                            if (video != null) {
                                if (video.getCopy() != null && !video.getCopy().isEmpty()) {
                                    String playURL = video.getCopy().get(0).getPlayurl();
                                    startVideoPlayback(videoTitle, playURL, standardVideo, errorLayout, tvErrorTips, btnRefresh);
                                }
                            } else {
                                startVideoPlayback(videoTitle, "", standardVideo, errorLayout, tvErrorTips, btnRefresh);
                            }
                        }
                    }
                });
    }

    /**
     * Binds a fresh orientation helper to this player, applies the shared options with the given
     * URL and title, and builds the player.
     */
    private void startVideoPlayback(String videoTitle, String playURL, final MyGSYVideoPlayer
            standardVideo,
                                    final LinearLayout errorLayout, final TextView tvErrorTips,
                                    final Button btnRefresh) {
        // 保存播放器的配置
        orientationUtils = new OrientationUtils(activity, standardVideo);
        videoOptionBuilder.setUrl(playURL)
                .setVideoTitle(videoTitle)
                .setStandardVideoAllCallBack(new StandardVideoCallbackAdapter() {


                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Marks playback as ready and remembers this player so later rotations can
                        // be forwarded to it.
                        super.onPrepared(url, objects);
                        //开始播放
                        videoPrepared = true;
                        currentPlayer = standardVideo;
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // Releases the failed player, hides its start button and shows the error
                        // layout with a retry button.
                        standardVideo.release();
                        standardVideo.getStartButton().setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        tvErrorTips.setText("视频加载失败");
                        btnRefresh.setText("点击重试");
                        btnRefresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                errorLayout.setVisibility(View.GONE);
                                // Retry resets the player and rebuilds it with the same URL the
                                // error callback reported, which also creates a new orientation
                                // helper.
                                standardVideo.onVideoReset();
                                startVideoPlayback(videoTitle,url,standardVideo,errorLayout,tvErrorTips,btnRefresh);
                            }
                        });
                        // Stops rotation from being forwarded to a player that failed.
                        videoPrepared = false;
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                //配合下方的onConfigurationChanged
                videoPrepared = !lock;
            }
        }).build(standardVideo);
        // Set after build because a view keeps only one click listener, so this handler is the one
        // that takes effect.
        standardVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterFullscreen(standardVideo);
            }
        });
    }
    private void enterFullscreen(StandardGSYVideoPlayer standardVideo) {
        // Opens the player full screen in the activity's window, with the action bar and status
        // bar flags set.
        standardVideo.startWindowFullscreen(activity, true, true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Reports WebView load results to subscribers and routes every navigation out of the WebView.
     */
    private class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.error("------onPageFinished-----" + url + "-----------" + view.getUrl());
            // Posts code 200 with the loaded URL, but only for the first finished page. The flag
            // is then cleared so later loads post nothing.
            ResultCode resultCode = new ResultCode();
            resultCode.setCode(200);
            resultCode.setUrl(url);
            if (firstLoad) {
                EventBus.getDefault().post(resultCode);
                firstLoad = false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String
                failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.error("-----onReceivedError----" + errorCode);
            // Only errorCode 404 posts a ResultCode, without a URL; every other error is only
            // logged.
            if (errorCode == 404) {
                ResultCode resultCode = new ResultCode();
                resultCode.setCode(404);
                EventBus.getDefault().post(resultCode);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.error("------shouldOverrideUrlLoading----" + url);
            // Opens each link in LinkViewsActivity under the "link" extra. Returning true stops
            // the WebView from loading it itself. The initial loadUrl does not pass through here.
            Intent intent = new Intent(mContext, LinkViewsActivity.class);
            intent.putExtra("link", url);
            mContext.startActivity(intent);
            return true;
        }
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        // Nulling the renderer after unregistering keeps a second call from unregistering the
        // receiver twice.
        if (fileRenderer != null) {
            fileRenderer.unregisterDownloadReceiver(mContext);
            fileRenderer = null;
        }
        //播放释放资源
        if (orientationUtils != null) {
            // Releases only the orientation helper created most recently.
            orientationUtils.releaseListener();
        }
    }

    // 屏幕旋转
    public void handleConfigurationChanged(Configuration newConfig) {
        // Does nothing until some player has prepared. A player in state 2 gets the rotation only
        // if it is prepared and unlocked and a helper exists; any other state forces portrait, for
        // example after playback has stopped.
        if (currentPlayer != null) {
            // 2: playing state
            if (currentPlayer.getCurrentState() == 2) {
                if (videoPrepared) {
                    if (orientationUtils != null) {
                        currentPlayer.onConfigurationChanged(activity, newConfig, orientationUtils);
                    }
                }
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
