/*
 * Binds a work-request list of three row kinds: web content loaded from a URL (type 4), an
 * attachment rendered by a document renderer (type 5) and a video (type 6). The constructor
 * registers the renderer's download receiver with the activity, and releaseFileLoader unregisters
 * it. All video rows share one GSYVideoOptionBuilder; a bind sets the row's position on it, and
 * playVideo adds URL, title and error callback before building onto the player. For CC videos
 * requestVideo fetches the play URL asynchronously, and restoreBind uses a per-bind tag on the
 * player to drop responses for a row rebound in the meantime and to restore the row's position
 * before building.
 */
package cn.ixvinix.zgpx.adapter.teacher_reviewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.CCurl;
import cn.ixvinix.zgpx.bean.FileBean;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkDetailBean;
import cn.ixvinix.zgpx.customView.MyGSYVideoPlayer;
import cn.ixvinix.zgpx.customView.StandardVideoCallbackAdapter;
import cn.ixvinix.zgpx.download.DocumentListRenderer;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.util.VideoRequestSigner;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.List;
import java.util.Map;

public class WorkRequestRecycleAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Owned from construction until releaseFileLoader nulls it; file rows must not bind after that
     * call.
     */
    private DocumentListRenderer<FileBean> fileLoader;
    private Activity activity;
    /**
     * Shared by every video row, so each bind and each request callback sets the play position
     * again before building.
     */
    private GSYVideoOptionBuilder videoOptions;
    /**
     * Overwritten on each video bind, so it holds the icon of the last bound video row.
     */
    private ImageView playIcon;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        MultipleItem multipleItem = (MultipleItem) item;
        bindItem(holder, multipleItem);
    }

    public WorkRequestRecycleAdapter(List<MultipleItem> data, Activity activity) {
        super(data);
        this.activity = activity;
        this.fileLoader = new DocumentListRenderer<FileBean>(activity);
        fileLoader.registerDownloadReceiver(activity);
        videoOptions = new GSYVideoOptionBuilder();
        // The type numbers must match MultipleItem.getItemType; type 4 rows carry their URL in
        // getContent.
        addItemType(4, R.layout.item_web_view);
        addItemType(5, R.layout.item_work_detail_file);
        addItemType(6, R.layout.item_action_comment_video);
    }

    protected void bindItem(BaseViewHolder holder, MultipleItem item) {
        switch (item.getItemType()) {
            case 4:
                WebView webview = holder.getView(R.id.webView);
                WebSettings settins = webview.getSettings();//获取ｗｅｂｖｉｅｗ的设置
                settins.setJavaScriptEnabled(true);//这是是否支持ｊｓ脚本语言
                settins.setLoadWithOverviewMode(true);
                settins.setUseWideViewPort(true);
                // With caching off, every bind reloads the page from the URL in getContent.
                settins.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settins.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                settins.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                //加载内容
                webview.loadUrl(item.getContent());

                break;
            case 5:
                WorkDetailBean.CBean.EListBean file = (WorkDetailBean.CBean.EListBean) item.getBean();
                View filecontainer = holder.getView(R.id.rl_item_comment_file);
                FileBean filesBean = null;
                try {
                    // Without a name or URL the file view of the row is hidden. The return leaves
                    // bindItem entirely.
                    if (file.getAttachName() == null || file.getUrl() == null) {
                        filecontainer.setVisibility(View.GONE);
                        return;
                    }
                    filecontainer.setVisibility(View.VISIBLE);
                    String s = file.getAttachName();
                    // The file type is the text after the last dot: "report.pdf" gives "pdf",
                    // "a.tar.gz" gives "gz", and a name with no dot gives i = -1 and the whole
                    // name.
                    int i = s.lastIndexOf(".");
                    String file_type = s.substring(i + 1);
                    filesBean = new FileBean(file_type, file.getUrl(), file.getAttachName());
                    // The renderer declares the reflection exceptions caught below; they are only
                    // printed, and the container stays visible.
                    fileLoader.bindItem(filecontainer, filesBean);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }

                break;
            case 6:
                WorkDetailBean.CBean.CListBean list = (WorkDetailBean.CBean.CListBean) item.getBean();
                MyGSYVideoPlayer mVideo = holder.getView(R.id.item_action_video);
                // A new one-element array on every bind: its identity marks this bind, and its
                // element holds the layout position. restoreBind uses the same object both to
                // detect a stale response and to put the position back.
                mVideo.setTag(R.id.item_action_video, new int[]{holder.getLayoutPosition()});
                playIcon = holder.getView(R.id.iv_action_video_play);
                LinearLayout errorLayout = holder.getView(R.id.ll_action_video_error);
                TextView tvError = holder.getView(R.id.tv_action_video_error);
                Button btnReload = holder.getView(R.id.btn_action_video_error);
                // Error panel, play icon, back and start buttons all start hidden on every bind,
                // since the holder is recycled.
                errorLayout.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                mVideo.getBackButton().setVisibility(View.GONE);
                mVideo.getStartButton().setVisibility(View.GONE);
                // These settings go into the shared builder; nothing reaches the player until
                // playVideo calls build.
                videoOptions
                        .setIsTouchWiget(false)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(holder.getLayoutPosition());

                // Status "5" shows a message that the video is under review, hides the reload
                // button, and never touches the player.
                if ("5".equals(list.getVideoStatus())) {
                    playIcon.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    btnReload.setVisibility(View.GONE);
                    tvError.setText("视频正在审核中");

                } else {
                    // A null type leaves everything hidden and builds nothing onto the player.
                    if (list.getType() != null) {
                        // Type "0" hands the vid to an outside viewer through ACTION_VIEW when
                        // tapped, only if it starts with "http:" or "https:"; otherwise a toast is
                        // shown.
                        if ("0".equals(list.getType())) {
                            playIcon.setVisibility(View.VISIBLE);
                            playIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent it = new Intent();
                                    it.setAction(Intent.ACTION_VIEW);
                                    if (list.getVid().startsWith("http:") || list.getVid().startsWith("https:")) {
                                        it.setData(Uri.parse(list.getVid()));
                                        activity.startActivity(it);
                                    } else {
                                        ToastUtils.showShortToast(activity, "视频地址错误，请稍后重试");
                                    }
                                }
                            });

                        } else if ("CC".equals(list.getType())) {
                            // Type CC turns the vid into a signed parameter map and fetches the
                            // real play URL first.
                            requestVideo("", VideoRequestSigner.buildTypedParams(list.getVid(), "视频"), mVideo, errorLayout, tvError, btnReload);
                        } else {
                            // Any other type treats the vid itself as a playable URL and builds
                            // the player at once.
                            playVideo("", list.getVid(), mVideo, errorLayout, tvError, btnReload);
                        }
                    }
                }
                break;
        }
    }

    public void requestVideo(final String title, Map params,
                             final MyGSYVideoPlayer mVideo,
                             final LinearLayout errorLayout,
                             final TextView tvError,
                             final Button btnReload) {

        // Captured before the request so the callbacks can tell whether this player was rebound
        // while the request was running.
        final Object bindTag = mVideo.getTag(R.id.item_action_video);
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // views can be changed.
        RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.bokeccBaseUrl, RxJava2CallAdapterFactory.create())
                .fetchCurl(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CCurl>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CCurl curl) {
                        Log.e("videoAdapter", curl.toString());
                        // False means the player was rebound and the response is dropped; true
                        // means the row's position is back in the shared builder.
                        if (!restoreBind(mVideo, bindTag)) {
                            return;
                        }
                        if (curl != null) {
                            CCurl.VideoBean video = curl.getVideo();
                            if (video != null) {
                                // Only the first copy's playurl is used; a null or empty copy list
                                // builds nothing.
                                if (video.getCopy() != null && !video.getCopy().isEmpty()) {
                                    String playurl = video.getCopy().get(0).getPlayurl();
                                    playVideo(title, playurl, mVideo, errorLayout, tvError, btnReload);
                                }
                            } else {
                                // A response without a video object still builds the player, with
                                // an empty URL.
                                playVideo(title, "", mVideo, errorLayout, tvError, btnReload);
                            }


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("videoAdapter", "onError");
                        if (!restoreBind(mVideo, bindTag)) {
                            return;
                        }
                        // A failed request builds the player with an empty URL, after the same
                        // staleness check as onNext.
                        playVideo(title, "", mVideo, errorLayout, tvError, btnReload);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 播放url，并添加全屏，错误等回调事件
     *
     * @param fileId 视频标题
     * @param url    视频播放地址
     */
    private void playVideo(final String fileId,
                           final String url,
                           final MyGSYVideoPlayer player,
                           final LinearLayout errorLayout,
                           final TextView tvError,
                           final Button btnReload) {
        // URL, title and callback join whatever the last bind left in the shared builder; build
        // applies the whole set to this player.
        videoOptions
                .setUrl(url)
                .setVideoTitle(fileId)
                .setStandardVideoAllCallBack(new StandardVideoCallbackAdapter() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    // On a play error the player is released, its start button hidden, and the
                    // error panel shown with a retry button.
                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        player.release();
                        player.getStartButton().setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        tvError.setText("视频加载失败");
                        btnReload.setText("点击重试");
                        btnReload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry hides the panel, resets the player and calls playVideo
                                // again with the same title and URL, rebuilding with a fresh
                                // callback.
                                errorLayout.setVisibility(View.GONE);
                                player.onVideoReset();
                                playVideo(fileId, url, player, errorLayout, tvError, btnReload);
                            }
                        });
                    }
                }).build(player);

        // The player's fullscreen button is given a listener that goes straight to
        // startFullscreen.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                startFullscreen(player);
            }
        });
    }

    /**
     * Returns true only when the player still carries the exact tag object captured before the
     * request. Identity is compared, so an equal array from a later bind does not match. For an
     * int[] tag, its first element, the layout position at bind time, is set back on the shared
     * builder.
     */
    private boolean restoreBind(MyGSYVideoPlayer player, Object bindTag) {
        if (player.getTag(R.id.item_action_video) != bindTag) {
            return false;
        }
        if (bindTag instanceof int[]) {
            videoOptions.setPlayPosition(((int[]) bindTag)[0]);
        }
        return true;
    }

    /**
     * 直接横屏
     */
    private void startFullscreen(StandardGSYVideoPlayer player) {
        player.startWindowFullscreen(activity, true, true);
    }

    /**
     * Unregisters the receiver registered in the constructor; the field is then nulled, so a
     * second call does nothing.
     */
    public void releaseFileLoader() {
        if (fileLoader != null) {
            fileLoader.unregisterDownloadReceiver(activity);
            fileLoader = null;
        }
    }

}
