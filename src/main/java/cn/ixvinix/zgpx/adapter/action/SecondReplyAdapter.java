/*
 * Binds a list of second-level replies to a comment, picking the row layout from each item's type:
 * a title row for the parent comment, plain text replies, file replies and video replies.
 * setupItem fills each row from its ActionCommentBean; file rows are handed to a
 * DocumentListRenderer, and video rows first fetch a play URL through loadVideoUrl, then playVideo
 * configures the one shared GSYVideoOptionBuilder and builds it into that row's player. The
 * constructor registers the renderer's download receiver, so release must be called when the host
 * screen is done to unregister it. Playback errors are shown in the failing row by reading the
 * BaseViewHolder stored as a tag on its player.
 */
package cn.ixvinix.zgpx.adapter.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.CCurl;
import cn.ixvinix.zgpx.bean.FileBean;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.customView.MyGSYVideoPlayer;
import cn.ixvinix.zgpx.customView.StandardVideoCallbackAdapter;
import cn.ixvinix.zgpx.download.DocumentListRenderer;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.util.VideoRequestSigner;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class SecondReplyAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener{
    /**
     * Used for Glide loads in title and reply rows, for the empty-URL toast, for fullscreen and
     * for registering and unregistering the download receiver.
     */
    private Context context;

    /**
     * One builder for every video row: options set while binding one row stay on it until another
     * bind or playVideo overwrites them, and each build copies the current values into a player.
     */
    private GSYVideoOptionBuilder videoOptionBuilder;

    /**
     * These hold the views of the video row bound most recently. The error callback in playVideo
     * reads the failing row's views through the holder tagged on its player instead.
     */
    private LinearLayout errorLayout;
    private TextView errorText;
    private Button retryButton;

    /**
     * Created with the Activity and renders file attachments in file rows; its download receiver
     * lives from the constructor until release.
     */
    private DocumentListRenderer<FileBean> fileHelper;

    private String commentId;
    /**
     * Must be non-null, because setupItem calls contains on it for every plain reply row to decide
     * whether deletion is offered.
     */
    private String status;

    public SecondReplyAdapter(List data, Context context, Activity activity, String commentId, String status) {
        super(data);
        this.context = context;
        fileHelper = new DocumentListRenderer<>(activity);
        // Registration here is paired with unregisterDownloadReceiver in release; without that
        // call the receiver stays registered against this context.
        fileHelper.registerDownloadReceiver(context);
        this.commentId = commentId;
        this.status = status;
        videoOptionBuilder = new GSYVideoOptionBuilder();
        // item types: 10 title comment, 7 normal reply, 5 file reply, 6 video reply
        addItemType(10, R.layout.item_action_comment_normal_title);
        addItemType(7, R.layout.item_action_comment_normal);
        addItemType(5, R.layout.action_comment_file_title);
        addItemType(6, R.layout.action_comment_video_title);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // Every entry in the data list must be a MultipleItem, otherwise this cast throws
        // ClassCastException during binding.
        setupItem(helper, (MultipleItem) o);
    }

    protected void setupItem(final BaseViewHolder helper, final MultipleItem item) {
        switch (item.getItemType()) {
            case 10:
                ActionCommentBean commentBeanTitle = (ActionCommentBean) item.getBean();
                helper.setText(R.id.tv_item_action_comment_title, commentBeanTitle.getParentContext());
                helper.setText(R.id.tv_item_action_name_title, commentBeanTitle.getParentName());
                // Counts of 10000 and above go through CommonUtils.formatCount; below that the raw
                // number is shown, so 9999 appears as "9999".
                if (commentBeanTitle.getDianZanCount() >= 10000) {
                    helper.setText(R.id.tv_action_comment_like_count_title,
                            CommonUtils.formatCount(commentBeanTitle.getDianZanCount()));
                } else {
                    helper.setText(R.id.tv_action_comment_like_count_title, commentBeanTitle.getDianZanCount() + "");
                }
                final RelativeLayout rlNoCom = helper.getView(R.id.rl_no_com);
                // The no-replies panel shows only when the reply count is exactly 0; any positive
                // count hides it, and the panel is set either way so a recycled row never keeps
                // the previous state.
                if (commentBeanTitle.getReply2Count() == 0) {
                    rlNoCom.setVisibility(View.VISIBLE);
                } else {
                    rlNoCom.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_item_action_time_count_title, CommonUtils.formatRelativeTime(commentBeanTitle.getCommentTime()));
                CircleImageView iv = helper.getView(R.id.civ_item_action_icon_title);
                // With a null avatar URL no load is started, so the image view is left as it was.
                if (commentBeanTitle.getPcUrl() != null) {
                    Glide.with(context).load(commentBeanTitle.getPcUrl()).into(iv);
                }
                helper.addOnClickListener(R.id.iv_action_comment_like_title);
                helper.addOnClickListener(R.id.ll_action_comment_like_title);
                ImageView ivLike = helper.getView(R.id.iv_action_comment_like_title);
                // isCanGreat true selects the default like drawable and false selects the other
                // like drawable; the same rule is repeated in every row type.
                if ((commentBeanTitle.isCanGreat())) {
                    ivLike.setImageResource(R.drawable.action_comment_like_default);
                } else {
                    ivLike.setImageResource(R.drawable.action_comment_like);
                }
                break;
            case 7:
                ActionCommentBean commentBeanNormal = (ActionCommentBean) item.getBean();
                // A null bean skips the whole binding, leaving the recycled views with whatever
                // they showed before.
                if (commentBeanNormal != null) {
                    helper.setText(R.id.tv_item_action_comment, commentBeanNormal.getParentContext());
                    helper.setText(R.id.tv_item_action_name, commentBeanNormal.getParentName());
                    if (commentBeanNormal.getDianZanCount() >= 10000) {
                        helper.setText(R.id.tv_action_comment_like_count,
                                CommonUtils.formatCount(commentBeanNormal.getDianZanCount()));
                    } else{
                        helper.setText(R.id.tv_action_comment_like_count,commentBeanNormal.getDianZanCount() + "");
                    }
                    helper.setText(R.id.tv_item_action_time_count, CommonUtils.formatRelativeTime(commentBeanNormal.getCommentTime()));
                    CircleImageView iv1 = helper.getView(R.id.civ_item_action_icon);
                    if (commentBeanNormal.getPcUrl() != null) {
                        Glide.with(context).load(commentBeanNormal.getPcUrl()).into(iv1);
                    }
                    helper.addOnClickListener(R.id.iv_action_comment_like);
                    helper.addOnClickListener(R.id.ll_action_comment_like);
                    helper.addOnClickListener(R.id.tv_action_comment_delete);
                    TextView tvDeleteReply = helper.getView(R.id.tv_action_comment_delete);
                    LinearLayout llLike = helper.getView(R.id.ll_action_comment_like);
                    ImageView ivLike1 = helper.getView(R.id.iv_action_comment_like);
                    // The like group is forced visible on each bind so a recycled view cannot stay
                    // hidden.
                    llLike.setVisibility(View.VISIBLE);
                    if ((commentBeanNormal.isCanGreat())) {
                        ivLike1.setImageResource(R.drawable.action_comment_like_default);
                    } else {
                        ivLike1.setImageResource(R.drawable.action_comment_like);
                    }
                    // Once status contains "已结束" the delete button is hidden for every reply
                    // regardless of isCanDelete; otherwise the bean's own isCanDelete decides.
                    if (status.contains("已结束")) {
                        tvDeleteReply.setVisibility(View.GONE);
                    } else {
                        if (commentBeanNormal.isCanDelete()) {
                            tvDeleteReply.setVisibility(View.VISIBLE);
                        } else {
                            tvDeleteReply.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 5:
                ActionCommentBean commentBeanFile = (ActionCommentBean) item.getBean();
                CircleImageView iv2 = helper.getView(R.id.civ_item_file_icon);
                // The file row's delete button is always hidden here, although its click listener
                // is still registered further down.
                helper.getView(R.id.tv_action_comment_file_delete).setVisibility(View.GONE);
                Glide.with(BaseApplication.getInstance()).load(commentBeanFile.getPcUrl()).into(iv2);
                if (!TextUtils.isEmpty(commentBeanFile.getParentName())) {
                    helper.setText(R.id.tv_item_file_name, commentBeanFile.getParentName());
                }
                // Combines the relative time with the reply count, e.g. a count of 3 gives the
                // formatted time, " · " and then "3回复".
                helper.setText(R.id.tv_item_file_time_count, 
                        CommonUtils.formatRelativeTime(commentBeanFile.getCommentTime()) +
                        " · " + commentBeanFile.getReply2Count() + "回复");
                if (commentBeanFile.getDianZanCount() >= 10000){
                    helper.setText(R.id.tv_action_comment_like_count,
                            CommonUtils.formatCount(commentBeanFile.getDianZanCount()));
                } else{
                    helper.setText(R.id.tv_action_comment_like_count,commentBeanFile.getDianZanCount() + "");
                }

                if (commentBeanFile.isCanGreat()) {
                    helper.setImageResource(R.id.iv_action_comment_like, R.drawable.action_comment_like_default);
                } else {
                    helper.setImageResource(R.id.iv_action_comment_like, R.drawable.action_comment_like);
                }
                helper.addOnClickListener(R.id.tv_action_comment_file_delete);
                helper.addOnClickListener(R.id.ll_action_comment_like);
                View fileView = helper.getView(R.id.rl_item_comment_file);
                try {
                    // The attachment view is bound only when type, URL and name are all present;
                    // if any is null the file view is left untouched.
                    if (commentBeanFile.getAttachmentType() != null
                            && commentBeanFile.getAttachmentUrl() != null
                            && commentBeanFile.getAttachmentName() != null) {
                        //这里是处理带格式的字符串 例如：test.doc
                        int index = commentBeanFile.getAttachmentName().lastIndexOf(".");
                        String string = commentBeanFile.getAttachmentName();
                        // Takes the text after the last dot: "test.doc" gives index 4 and suffix
                        // "doc". A name without a dot gives index -1 and substring(0), so the
                        // whole name becomes the suffix.
                        String suffix = string.substring(index + 1);
                        FileBean fileBean = new FileBean(suffix, commentBeanFile.getAttachmentUrl(),
                                commentBeanFile.getAttachmentName());
                        fileHelper.bindItem(fileView, fileBean);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                ActionCommentBean commentBeanVideo = (ActionCommentBean) item.getBean();
                CircleImageView iv3 = helper.getView(R.id.civ_item_video_icon);
                helper.getView(R.id.tv_action_comment_video_delete).setVisibility(View.GONE);
                Glide.with(BaseApplication.getInstance()).load(commentBeanVideo.getPcUrl()).into(iv3);
                if (!TextUtils.isEmpty(commentBeanVideo.getParentName())) {
                    helper.setText(R.id.tv_item_video_name, commentBeanVideo.getParentName());
                }
                helper.setText(R.id.tv_item_video_time_count,
                        CommonUtils.formatRelativeTime(commentBeanVideo.getCommentTime()) +
                        " · " + commentBeanVideo.getReply2Count() + "回复");
                if (commentBeanVideo.getDianZanCount() >= 10000){
                    helper.setText(R.id.tv_action_comment_like_count_video,
                            CommonUtils.formatCount(commentBeanVideo.getDianZanCount()));
                } else{
                    helper.setText(R.id.tv_action_comment_like_count_video,commentBeanVideo.getDianZanCount() + "");
                }
                if (commentBeanVideo.isCanGreat()) {
                    helper.setImageResource(R.id.iv_action_comment_like_video, R.drawable.action_comment_like_default);
                } else {
                    helper.setImageResource(R.id.iv_action_comment_like_video, R.drawable.action_comment_like);
                }
                helper.addOnClickListener(R.id.ll_action_comment_like_video);
                // The player carries this row's holder so the error UI targets this row.
                errorLayout = helper.getView(R.id.ll_reply_video_error);
                errorText = helper.getView(R.id.tv_reply_video_error);
                retryButton = helper.getView(R.id.btn_reply_video_error);
                // Hidden on every bind so a recycled holder does not keep the error panel of a
                // previously failed video.
                errorLayout.setVisibility(View.GONE);
                final MyGSYVideoPlayer videoPlayer3 = helper.getView(R.id.item_action_video2);
                // The tag key is reused only as a unique id; onPlayError reads the holder back
                // from this tag, so it must be set before loadVideoUrl can trigger playback.
                videoPlayer3.setTag(R.id.ll_reply_video_error, helper);
                videoPlayer3.getBackButton().setVisibility(View.GONE);
                videoOptionBuilder
                        .setIsTouchWiget(false)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(helper.getLayoutPosition());
                Map<String, String> param1 = VideoRequestSigner.buildParams(commentBeanVideo.getVid());
                // The reply text, not a name, is passed as the video title.
                loadVideoUrl(commentBeanVideo.getParentContext(), param1, videoPlayer3);
                break;
        }
    }
    /**
     * Sets URL, title and an error callback on the shared builder and builds it into the given
     * player; the fullscreen listener is attached again on every build, including each retry.
     */
    private void playVideo(final String url,final String title,final MyGSYVideoPlayer videoPlayer){

        videoOptionBuilder.setUrl(url)
                .setVideoTitle(title)
                .setStandardVideoAllCallBack(new StandardVideoCallbackAdapter() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // The start button stays hidden while the error panel is up; the retry
                        // click turns it back on.
                        videoPlayer.getStartButton().setVisibility(View.GONE);
                        BaseViewHolder row = (BaseViewHolder) videoPlayer.getTag(R.id.ll_reply_video_error);
                        // Views come from the holder tagged on this player rather than from the
                        // adapter's error fields, which may belong to a row bound later.
                        final LinearLayout rowErrorLayout = row.getView(R.id.ll_reply_video_error);
                        TextView rowErrorText = row.getView(R.id.tv_reply_video_error);
                        Button rowRetryButton = row.getView(R.id.btn_reply_video_error);
                        rowErrorLayout.setVisibility(View.VISIBLE);
                        rowErrorText.setText("视频加载失败");
                        rowRetryButton.setText("点击重试");
                        rowRetryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                videoPlayer.getStartButton().setVisibility(View.VISIBLE);
                                rowErrorLayout.setVisibility(View.GONE);
                                // Retry rebuilds the player with the same URL and title, so an
                                // empty URL fails again and repeats this error path.
                                playVideo(url, title, videoPlayer);
                            }
                        });
                        // An empty URL is what loadVideoUrl passes when the request fails or
                        // returns no video, so the toast marks that case apart from other playback
                        // errors.
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showShortToast(context, "播放失败，视频地址出错!");
                        }
                    }
                })
                .build(videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFullscreen(videoPlayer);
            }
        });
    }
    /**
     * A new logged ApiService is built on every call; the request runs on the IO scheduler and its
     * result is delivered on the main thread, so playVideo touches views on the UI thread.
     */
    public void loadVideoUrl(String title, Map param1, final MyGSYVideoPlayer videoPlayer) {
        ApiService service = RetrofitClient.createLoggedApi(ApiService.class,UrlConfig.bokeccBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        final String videoTitle = title;
        service.fetchCurl(param1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CCurl>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(CCurl cCurl) {
                        handleCurl(cCurl);
                    }

                    public void handleCurl(CCurl cCurl) {
                        // A null response does nothing, while a missing video bean plays an empty
                        // URL so that the row still shows the error panel.
                        if (cCurl != null) {
                            CCurl.VideoBean videoBean = cCurl.getVideo();
                            if (videoBean != null) {
                                // Only the first copy's play URL is used. A null or empty copy
                                // list also leaves the player untouched.
                                if (videoBean.getCopy() != null && !videoBean.getCopy().isEmpty()) {
                                    CCurl.VideoBean.CopyBean copyBean = videoBean.getCopy().get(0);
                                    String videoPath = copyBean.getPlayurl();
                                    playVideo(videoPath, videoTitle, videoPlayer);
                                }
                            } else {
                                playVideo("", videoTitle, videoPlayer);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parsing failure falls back to the empty-URL path, which leads
                        // to the error panel, retry button and toast.
                        playVideo("", videoTitle, videoPlayer);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private void startFullscreen(StandardGSYVideoPlayer videoPlayer){
        // The two true flags are GSYVideoPlayer's options to hide the action bar and the status
        // bar while fullscreen.
        videoPlayer.startWindowFullscreen(context,true,true);
    }
    /**
     * Undoes the receiver registration made in the constructor; call it once from the owning
     * screen's teardown.
     */
    public void release(){
        fileHelper.unregisterDownloadReceiver(context);
    }
}
