/*
 * Binds a work-detail list of four row kinds: web content loaded from a URL (type 4), a
 * downloadable attachment (type 5), a video (type 6) and a plain remark text (type 7). The
 * constructor creates a document renderer that registers a download receiver with the activity,
 * and releaseFileLoader unregisters it, so the owner must call it when the list goes away. One
 * GSYVideoOptionBuilder is shared by all video rows: each bind sets its play position, and each
 * playVideo call adds URL, title and error callback and then builds them onto that row's player.
 * CC videos first fetch a play URL asynchronously, and tags on the player let a late response
 * detect that the row was rebound and be dropped.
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

public class WorkDetailRecycleAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Owned from construction until releaseFileLoader nulls it; file rows must not bind after that
     * call.
     */
    private DocumentListRenderer<FileBean> fileLoader;
    private Activity activity;
    /**
     * Shared by every video row, so settings from one bind stay for the next; each bind and each
     * request callback sets the play position again before anything is built.
     */
    private GSYVideoOptionBuilder videoOptions;
    /**
     * Overwritten on each video bind, so it refers to the icon of the last bound video row, not of
     * any fixed row.
     */
    private ImageView playIcon;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        MultipleItem multipleItem = (MultipleItem) item;
        bindItem(holder, multipleItem);
    }

    public WorkDetailRecycleAdapter(List<MultipleItem> data, Activity activity) {
        super(data);
        this.activity = activity;
        this.fileLoader = new DocumentListRenderer<FileBean>(activity);
        fileLoader.registerDownloadReceiver(activity);
        videoOptions = new GSYVideoOptionBuilder();
        // The type numbers must match MultipleItem.getItemType for the data; type 4 rows carry a
        // URL in getContent and type 7 rows carry the remark text there.
        addItemType(4, R.layout.item_web_view);
        addItemType(5, R.layout.item_work_detail_file);
        addItemType(6, R.layout.item_action_comment_video);
        addItemType(7, R.layout.item_work_detail_remark);
    }

    protected void bindItem(BaseViewHolder holder, MultipleItem item) {
        switch (item.getItemType()) {
            case 4:
                WebView webview = holder.getView(R.id.webView);
                // Not focusable, so the embedded page does not take focus away from the
                // surrounding list.
                webview.setFocusable(false);
                WebSettings settins = webview.getSettings();//获取ｗｅｂｖｉｅｗ的设置
                settins.setJavaScriptEnabled(true);//这是是否支持ｊｓ脚本语言
                settins.setLoadWithOverviewMode(true);
                settins.setUseWideViewPort(true);
                // With caching off, every bind of this row fetches the page again from the URL in
                // getContent.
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
                    // A file with no name or no URL hides the file view of the row.
                    // The return leaves bindItem, but nothing follows the switch.
                    if (file.getAttachName() == null || file.getUrl() == null) {
                        filecontainer.setVisibility(View.GONE);
                        return;
                    }
                    filecontainer.setVisibility(View.VISIBLE);
                    String s = file.getAttachName();
                    // The file type is the text after the last dot: "report.pdf" gives "pdf",
                    // "a.tar.gz" gives "gz", and a name with no dot gives i = -1 and therefore the
                    // whole name.
                    int i = s.lastIndexOf(".");
                    String file_type = s.substring(i + 1);
                    filesBean = new FileBean(file_type, file.getUrl(), file.getAttachName());
                    // The renderer's bindItem declares the reflection exceptions caught below;
                    // they are only printed, and the container stays visible as set above.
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
                // Clearing the request tag marks this bind as new: a response to a request started
                // by an earlier bind of this player holds a different map, fails the identity
                // check in requestVideo, and is dropped.
                mVideo.setTag(R.id.item_action_video, null);
                // The layout position is parked on the player so the request callbacks can put it
                // back into the shared builder after other rows have bound.
                mVideo.setTag(R.id.iv_action_video_play, holder.getLayoutPosition());
                playIcon = holder.getView(R.id.iv_action_video_play);
                LinearLayout errorLayout = holder.getView(R.id.ll_action_video_error);
                TextView tvError = holder.getView(R.id.tv_action_video_error);
                Button btnReload = holder.getView(R.id.btn_action_video_error);
                // Error panel and play icon start hidden on every bind, since the holder is
                // recycled; the branches below show only what their case needs.
                errorLayout.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                mVideo.getBackButton().setVisibility(View.GONE);
                // These settings go into the shared builder; setPlayPosition records this row, but
                // nothing reaches the player until playVideo calls build.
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
                    // A null type leaves the error panel and icon hidden and builds nothing onto
                    // the player.
                    if (list.getType() != null) {
                        // Type "0" hands the vid to an outside viewer through ACTION_VIEW when
                        // tapped, only if it starts with "http:" or "https:"; any other value
                        // shows a toast instead.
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
                            // Type CC turns the vid into a signed parameter map and asks the
                            // server for the real play URL before anything is built.
                            requestVideo("", VideoRequestSigner.buildTypedParams(list.getVid(), "视频"),  mVideo, errorLayout, tvError, btnReload);


                        } else {
                            // Any other type treats the vid itself as a playable URL and builds
                            // the player at once.
                            playVideo("", list.getVid(), mVideo, errorLayout, tvError, btnReload);
                        }
                    }
                }
                break;
            case 7:
                TextView remark = holder.getView(R.id.tv_work_detail_mark);
                remark.setText(item.getContent());
                break;
        }
    }

    /**
     * Fetches play data for params from bokeccBaseUrl and plays the first copy's playurl. A failed
     * request and a response with no video both call playVideo with an empty URL. A video whose
     * copy list is null or empty plays nothing.
     */
    public void requestVideo(final String title, Map params,
                              final MyGSYVideoPlayer mVideo,
                              final LinearLayout errorLayout,
                              final TextView tvError,
                              final Button btnReload) {

        // The params map itself is the tag; callbacks compare by identity, so only this exact map
        // matches, and a later bind that clears or replaces the tag makes this response stale.
        mVideo.setTag(R.id.item_action_video, params);
        // Read now, before the request, because by the time the response arrives the shared
        // builder's position may belong to another row.
        final Integer position = (Integer) mVideo.getTag(R.id.iv_action_video_play);
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // player and error views can be changed.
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
                        Log.e("videoAdapter", "success");
                        if (mVideo.getTag(R.id.item_action_video) != params) {
                            return;
                        }
                        if (position != null) {
                            // Puts this row's position back into the shared builder, which later
                            // binds may have changed, before playVideo builds.
                            videoOptions.setPlayPosition(position);
                        }
                        if (curl != null) {
                            Log.e("videoAdapter", curl.toString());
                            CCurl.VideoBean video = curl.getVideo();
                            if (video != null) {
                                // Only the first copy's playurl is used; any further copies are
                                // ignored.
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
                        if (mVideo.getTag(R.id.item_action_video) != params) {
                            return;
                        }
                        if (position != null) {
                            videoOptions.setPlayPosition(position);
                        }
                        // A failed request also builds the player with an empty URL, after the
                        // same staleness check and position restore as onNext.
                        playVideo(title, "", mVideo, errorLayout, tvError, btnReload);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 播放url，并添加全屏，错误等回调事件
     */
    private void playVideo(final String fileId,
                           final String url,
                           final MyGSYVideoPlayer player,
                           final LinearLayout errorLayout,
                           final TextView tvError,
                           final Button btnReload) {
        // URL, title and callback join whatever the last bind left in the shared builder; build
        // then applies the whole set to this player.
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
                                // again with the same title and URL, which installs a fresh
                                // callback and rebuilds.
                                errorLayout.setVisibility(View.GONE);
                                player.onVideoReset();
                                playVideo(fileId, url, player, errorLayout, tvError, btnReload);
                            }
                        });

                    }
                }).build(player);

        // The player's own fullscreen button is given a listener that goes straight to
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
     * 直接横屏
     */
    private void startFullscreen(StandardGSYVideoPlayer player) {
        player.startWindowFullscreen(activity, true, true);
    }

    /**
     * Unregisters the receiver registered in the constructor; because the field is then nulled, a
     * second call does nothing.
     */
    public void releaseFileLoader() {
        if (fileLoader != null) {
            fileLoader.unregisterDownloadReceiver(activity);
            fileLoader = null;
        }
    }
}
