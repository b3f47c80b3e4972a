/*
 * Binds one step's submission list in a multi-type RecyclerView. It shows a header row with the
 * step's text and submission count, then comment rows that are plain text, a file attachment or a
 * video. Each row's MultipleItem selects a branch in bindItem by the view type registered in the
 * constructor (8, 7, 1 or 6). Video rows first request play info on the io scheduler and handle
 * the reply on the main thread. Only then do they build the player through a per-row builder
 * stored as the player view's tag, and replies whose tag no longer matches are dropped. File rows
 * go through a DocumentListRenderer whose download receiver is registered in the constructor and
 * removed by release.
 */
package cn.ixvinix.zgpx.adapter.action;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CCurl;
import cn.ixvinix.zgpx.bean.FileBean;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.CommiterShareBean;
import cn.ixvinix.zgpx.bean.action.VideoEventBean;
import cn.ixvinix.zgpx.customView.MyGSYVideoPlayer;
import cn.ixvinix.zgpx.customView.StandardVideoCallbackAdapter;
import cn.ixvinix.zgpx.download.DocumentListRenderer;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.VideoRequestSigner;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

/**
 * 功能描述 :  提交者整体分享 适配器
 */

public class CommitterShareRecyclerAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Replaced by a fresh builder on every video-row bind. The row's own builder is the one stored
     * as the player view's tag, so this field only holds the most recently bound row's builder.
     */
    private GSYVideoOptionBuilder videoOptionBuilder;

    /**
     * Created and given a download receiver in the constructor. release unregisters the receiver
     * and sets this to null, after which file rows can no longer be bound.
     */
    private DocumentListRenderer<FileBean> fileHelper;
    /**
     * Overwritten on each video-row bind, so it refers to the play image of the last video row
     * bound, not of any particular row.
     */
    private ImageView playImage;
    private TextView commentCountView;
    /**
     * Shown as the header's type label, and it also picks the wording of the header's count text.
     */
    private String commitType;
    private Activity activity;
    /**
     * Decides delete-button visibility in every comment row, and whether the renderer allows
     * downloads.
     */
    private String status;

    /**
     * The list must hold MultipleItem objects, because convert casts each item to that type.
     * status must be non-null, since contains is called on it directly.
     */
    public CommitterShareRecyclerAdapter(List list, Activity context,String commitType,String status) {
        super(list);
        this.activity = context;
        fileHelper = new DocumentListRenderer<>(context);
        // The receiver registered here stays registered until release is called, so the owner must
        // call release when the list is discarded.
        fileHelper.registerDownloadReceiver(context);
        this.commitType = commitType;
        this.status = status;
        // 如果是已结束的活动，不允许下载
        if (status.contains("已结束")) {

            // contains means any status text that includes 已结束 turns downloads off. The
            // delete-button checks in bindItem use exact equality instead, so a longer status text
            // containing it still leaves deletes governed by isCanDelete.
            fileHelper.setDownloadEnabled(false);
        }
        videoOptionBuilder = new GSYVideoOptionBuilder();
        // These type numbers must match the item types the MultipleItem objects report, because
        // bindItem switches on the same numbers. A type with no branch there is left unbound.
        addItemType(8, R.layout.item_action_header);
        addItemType(7,R.layout.item_action_comment_file);
        addItemType(1,R.layout.item_action_comment_normal);
        addItemType(6,R.layout.item_action_comment_video2);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a MultipleItem throws ClassCastException here.
        bindItem(helper, (MultipleItem) item);
    }

    protected void bindItem(BaseViewHolder helper, MultipleItem item) {
        // Each branch casts item.getBean() to the bean type that row kind carries: MapperBean for
        // the header, ActionCommentBean for the other three.
        switch (helper.getItemViewType()) {
            case 8: {
                // 顶部头布局
                CommiterShareBean.CBean.MapperBean stepInfoBean = (CommiterShareBean.CBean.MapperBean) item.getBean();
                // The title view gets the content first and is overwritten below when the title is
                // non-empty, so the title wins when both are set. An empty value skips setText and
                // leaves whatever text the view already shows.
                if (!TextUtils.isEmpty(stepInfoBean.getContent())){
                    helper.setText(R.id.tv_item_action_title, stepInfoBean.getContent());
                }
                if (!TextUtils.isEmpty(stepInfoBean.getCheckRequirement())){
                    helper.setText(R.id.tv_item_action_request, stepInfoBean.getCheckRequirement());
                }
                if (!TextUtils.isEmpty(stepInfoBean.getStepCycle())){
                    helper.setText(R.id.tv_item_action_time, stepInfoBean.getStepCycle());
                }
                // 提交次数：是否显示
                commentCountView = helper.getView(R.id.tv_comment_count);
                // A count of 0 hides the view. For example, 3 shows "3条分享" when commitType is
                // 资源分享, and "共3次提交" otherwise.
                if (stepInfoBean.getCommunicateCount() == 0) {
                    commentCountView.setVisibility(View.GONE);
                } else {
                    commentCountView.setVisibility(View.VISIBLE);
                    // 提交次数
                    if ("资源分享".equals(commitType)) {
                        helper.setText(R.id.tv_comment_count, stepInfoBean.getCommunicateCount() + "条分享");
                    } else {
                        helper.setText(R.id.tv_comment_count, "共" + stepInfoBean.getCommunicateCount() + "次提交");
                    }
                }
                // Set on every bind, so the label always follows the adapter's commitType rather
                // than anything in the bean.
                helper.setText(R.id.tv_item_action_type, commitType);
                if (!TextUtils.isEmpty(stepInfoBean.getTitle())){
                    helper.setText(R.id.tv_item_action_title, stepInfoBean.getTitle());
                }

                // 环节描述：：点击事件
                helper.addOnClickListener(R.id.rl_step_describe);

                break;
            }
            case 7:
            {
                ActionCommentBean shareBean = (ActionCommentBean)item.getBean();
                CircleImageView iconView = helper.getView(R.id.civ_item_file_icon);
                TextView deleteBtn = helper.getView(R.id.tv_action_comment_file_delete);
                // 根据提交状态和删除权限 判断 是否显示删除按钮
                if ("已结束".equals(status)){
                    // Exact match on status: once the activity is over, delete stays hidden even
                    // when the bean allows deleting.
                    deleteBtn.setVisibility(View.GONE);
                }else {
                    if (shareBean.isCanDelete()){
                        deleteBtn.setVisibility(View.VISIBLE);

                    }else {
                        deleteBtn.setVisibility(View.GONE);
                    }
                }
                // 加载头像
                Glide.with(BaseApplication.getInstance()).load(shareBean.getPcUrl()).into(iconView);
                if (!TextUtils.isEmpty(shareBean.getParentName())) {
                    helper.setText(R.id.tv_item_file_name, shareBean.getParentName());
                }

                String timeText = CommonUtils.formatRelativeTime(shareBean.getCommentTime());
                // Relative time and reply count are joined with a middle dot; two replies give the
                // time text followed by " · 2回复".
                helper.setText(R.id.tv_item_file_time_count,timeText+" · "+shareBean.getReply2Count()+"回复");
                // Counts of 10000 and above go through formatCount; anything lower is shown as the
                // plain number, so 9999 reads "9999".
                if (shareBean.getDianZanCount()>=10000){
                    helper.setText(R.id.tv_action_comment_like_count, CommonUtils.formatCount(shareBean.getDianZanCount()));
                }else {
                    helper.setText(R.id.tv_action_comment_like_count, shareBean.getDianZanCount()+"");
                }
                // isCanGreat true shows the default like icon, and false shows the
                // action_comment_like icon.
                if (shareBean.isCanGreat()){
                    helper.setImageResource(R.id.iv_action_comment_like, R.drawable.action_comment_like_default);
                }else {
                    helper.setImageResource(R.id.iv_action_comment_like, R.drawable.action_comment_like);
                }
                // 删除按钮：点击事件
                helper.addOnClickListener(R.id.tv_action_comment_file_delete);
                // Both delete and like are registered as child clicks, so the owner's
                // item-child-click listener receives them by view id.
                helper.addOnClickListener(R.id.ll_action_comment_like);
                View childView = helper.getView(R.id.rl_item_comment_file);
                try {
                    // 创建附件对象 ，填充页面
                    if (shareBean.getAttachmentType()!=null&&shareBean.getAttachmentUrl()!=null&&shareBean.getAttachmentName()!=null){
                        // The extension is the text after the last dot, so "plan.v2.pdf" gives
                        // "pdf". A name with no dot gives lastIndex -1, and the whole name becomes
                        // the type.
                        int lastIndex  =  shareBean.getAttachmentName().lastIndexOf(".");
                        String fileType = shareBean.getAttachmentName().substring(lastIndex+1);
                        // delFileId must parse as a decimal int. parseInt throws
                        // NumberFormatException otherwise, and the catch clauses below do not
                        // cover that exception.
                        FileBean file = new FileBean(fileType,shareBean.getAttachmentUrl(),shareBean.getAttachmentName(),Integer.parseInt(shareBean.getDelFileId()),shareBean.getUserId());
                        // The attachment is bound only when type, url and name are all non-null.
                        // Otherwise childView keeps whatever the recycled view last showed.
                        fileHelper.bindItem(childView, file);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }


                break;
            }
            case 1:
            {
                // Plain text comment row: name, comment text, relative time and like count, with
                // the like area shown only when isShow is true.
                ActionCommentBean shareBean = (ActionCommentBean)item.getBean();
                CircleImageView iconView = helper.getView(R.id.civ_item_action_icon);
                TextView deleteBtn = helper.getView(R.id.tv_action_comment_delete);
                // 根据提交状态和删除权限 判断 是否显示删除按钮
                if ("已结束".equals(status)){
                    deleteBtn.setVisibility(View.GONE);
                }else {
                    if (shareBean.isCanDelete()){
                        deleteBtn.setVisibility(View.VISIBLE);

                    }else {
                        deleteBtn.setVisibility(View.GONE);
                    }
                }
                Glide.with(BaseApplication.getInstance()).load(shareBean.getPcUrl()).into(iconView);
                if (!TextUtils.isEmpty(shareBean.getParentName())) {
                    helper.setText(R.id.tv_item_action_name, shareBean.getParentName());
                }
                if (!TextUtils.isEmpty(shareBean.getParentContext())){
                    helper.setText(R.id.tv_item_action_comment, shareBean.getParentContext());
                }
                // Unlike the file and video rows, this row shows only the relative time, with no
                // reply count appended.
                helper.setText(R.id.tv_item_action_time_count, CommonUtils.formatRelativeTime(shareBean.getCommentTime()));
                // 点赞
                if (shareBean.getDianZanCount()>=10000){
                    helper.setText(R.id.tv_action_comment_like_count, CommonUtils.formatCount(shareBean.getDianZanCount()));
                }else {
                    helper.setText(R.id.tv_action_comment_like_count, shareBean.getDianZanCount()+"");
                }
                // When isShow is false the whole like area is hidden, but its click listener is
                // still registered below.
                LinearLayout layout = helper.getView(R.id.ll_action_comment_like);
                // 判断这一条回复 是否显示点赞
                if ( shareBean.isShow()){
                    layout.setVisibility(View.VISIBLE);
                    // 判断这一条回复 是否可被当前用户点赞
                    if (shareBean.isCanGreat()){
                        helper.setImageResource(R.id.iv_action_comment_like, R.drawable.action_comment_like_default);
                    }else {
                        helper.setImageResource(R.id.iv_action_comment_like, R.drawable.action_comment_like);
                    }
                }else {
                    layout.setVisibility(View.GONE);
                }

                // 点赞按钮：点击事件
                helper.addOnClickListener(R.id.ll_action_comment_like);
                break;
            }
            case 6:
            {
                ActionCommentBean shareBean = (ActionCommentBean)item.getBean();
                CircleImageView iconView = helper.getView(R.id.civ_item_video_icon);
                TextView deleteBtn = helper.getView(R.id.tv_action_comment_video_delete);
                // 根据提交状态和删除权限 判断 是否显示删除按钮
                if ("已结束".equals(status)){
                    deleteBtn.setVisibility(View.GONE);
                }else {
                    if (shareBean.isCanDelete()){
                        deleteBtn.setVisibility(View.VISIBLE);

                    }else {
                        deleteBtn.setVisibility(View.GONE);
                    }
                }
                Glide.with(BaseApplication.getInstance()).load(shareBean.getPcUrl()).into(iconView);
                if (!TextUtils.isEmpty(shareBean.getParentName())) {
                    helper.setText(R.id.tv_item_video_name, shareBean.getParentName());
                }
                String timeText = CommonUtils.formatRelativeTime(shareBean.getCommentTime());
                helper.setText(R.id.tv_item_video_time_count,timeText+" · "+shareBean.getReply2Count()+"回复");
                if (shareBean.getDianZanCount()>=10000){
                    helper.setText(R.id.tv_action_comment_like_count_video, CommonUtils.formatCount(shareBean.getDianZanCount()));
                }else {
                    helper.setText(R.id.tv_action_comment_like_count_video, shareBean.getDianZanCount()+"");
                }
                if (shareBean.isCanGreat()){
                    helper.setImageResource(R.id.iv_action_comment_like_video, R.drawable.action_comment_like_default);
                }else {
                    helper.setImageResource(R.id.iv_action_comment_like_video, R.drawable.action_comment_like);
                }
                // The video layout uses its own like ids (the _video suffix), so child clicks
                // arrive with different view ids than in the other rows.
                helper.addOnClickListener(R.id.ll_action_comment_like_video);
                // 视频
                final MyGSYVideoPlayer videoPlayer = helper.getView(R.id.item_action_video2);
                playImage = helper.getView(R.id.iv_item_video_play);

                final TextView errorTextView = helper.getView(R.id.tv_action_video_error);
                final Button errorButton = helper.getView(R.id.btn_action_video_error);
                final LinearLayout reloadNetError = helper.getView(R.id.ll_action_video_error);
                // Error panel, back, start and play image are reset on every bind, because a
                // recycled view may still show a previous row's error state. The player is only
                // configured after the async lookup returns.
                reloadNetError.setVisibility(View.GONE);
                videoPlayer.getBackButton().setVisibility(View.GONE);
                videoPlayer.getStartButton().setVisibility(View.GONE);
                playImage.setVisibility(View.GONE);
                // Each bind gets its own builder, kept on the player view, so setupVideoPlayer,
                // which runs only after the async lookup, uses this row's settings and position.
                videoOptionBuilder = new GSYVideoOptionBuilder();
                videoPlayer.setTag(R.id.item_action_video2, videoOptionBuilder);
                // setPlayPosition records this row's layout position at bind time; a row that
                // later moves keeps the old position until it is bound again.
                videoOptionBuilder.setIsTouchWiget(false)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(helper.getLayoutPosition());
                // The request parameters for the play-info lookup are built from the bean's vid.
                Map<String,String> map = VideoRequestSigner.buildParams(shareBean.getVid());
                // The comment text doubles as the play URL: it becomes the fallback URL when the
                // lookup gives no copy, and the title when it does.
                loadVideoUrl(shareBean.getParentContext(),map,videoPlayer,reloadNetError,errorTextView,errorButton);
                break;
            }
        }
    }

    /**
     * Reads the builder bindItem stored as the player's tag, so it must run only after that bind.
     * It sets url, title and callbacks, then applies everything to the player with build.
     */
    private void setupVideoPlayer(final String url, final String title, final MyGSYVideoPlayer videoPlayer, final LinearLayout reloadNetError, final TextView errorTextView, final Button errorButton) {
        GSYVideoOptionBuilder rowBuilder = (GSYVideoOptionBuilder) videoPlayer.getTag(R.id.item_action_video2);
        rowBuilder.setUrl(url).setVideoTitle(title)
                .setStandardVideoAllCallBack(new StandardVideoCallbackAdapter() {
                    @Override
                    public void onPrepared(String playUrl, Object... objects) {
                        super.onPrepared(playUrl, objects);
                        VideoEventBean videoDataBean = new VideoEventBean();
                        videoDataBean.setVideoUrl(url);
                        videoDataBean.setVideoName(title);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // On a playback error the player is released and the start button hidden.
                        // The error panel then offers a retry that hides the panel again before
                        // rebuilding.
                        videoPlayer.release();
                        videoPlayer.getStartButton().setVisibility(View.GONE);
                        reloadNetError.setVisibility(View.VISIBLE);
                        errorTextView.setText("视频加载失败");
                        errorButton.setText("点击重试");
                        errorButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reloadNetError.setVisibility(View.GONE);
                                // Retry rebuilds the player with the same url and title through
                                // the row's builder. It does not repeat the signed lookup.
                                setupVideoPlayer(url, title, videoPlayer, reloadNetError, errorTextView, errorButton);
                            }
                        });
                    }
                }).build(videoPlayer);
        // 全屏按钮点击
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full screen opens against the adapter's activity rather than the view's context.
                startFullscreen(videoPlayer);
            }
        });
    }


    // 获取CC视频信息后填充播放器
    public void loadVideoUrl(final String Url,Map map, final MyGSYVideoPlayer videoPlayer, final LinearLayout reloadNetError, final TextView errorTextView, final Button errorButton){
        // Captures this bind's builder. If the view is rebound before the reply arrives, the tag
        // becomes a newer builder and the identity checks below drop this reply.
        final Object requestTag = videoPlayer.getTag(R.id.item_action_video2);
        // A new API instance is created for every video row bound. The subscription is not kept,
        // so nothing cancels it when the view is recycled.
        RetrofitClient.createLoggedApi(ApiService.class,UrlConfig.bokeccBaseUrl,retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).fetchCurl(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object curl) {
                        // Identity check, not equals: only the exact builder stored when the
                        // request started lets this reply configure the player.
                        if (videoPlayer.getTag(R.id.item_action_video2) != requestTag) {
                            return;
                        }
                        handleCurl((CCurl)curl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (videoPlayer.getTag(R.id.item_action_video2) != requestTag) {
                            return;
                        }
                        // On a request error the comment text is played directly with an empty
                        // title, the same as the no-copy fallback.
                        setupVideoPlayer(Url,"",videoPlayer, reloadNetError, errorTextView, errorButton);

                    }
                    @Override
                    public void onComplete() {

                    }


                    // On success, plays the first copy's playurl with the comment text as the
                    // title.
                    public void handleCurl(CCurl curl) {
                        if (curl != null){
                            CCurl.VideoBean video = curl.getVideo();
                            if (video != null) {
                                if (video.getCopy()!= null && !video.getCopy().isEmpty()) {
                                    // Only the first copy is used. A null or empty copy list, or
                                    // a null response, falls back like a failed lookup.
                                    setupVideoPlayer(video.getCopy().get(0).getPlayurl(),Url,videoPlayer, reloadNetError, errorTextView, errorButton);
                                } else {
                                    setupVideoPlayer(Url,"",videoPlayer, reloadNetError, errorTextView, errorButton);
                                }
                            }else {
                                setupVideoPlayer(Url,"",videoPlayer, reloadNetError, errorTextView, errorButton);
                            }
                        } else {
                            setupVideoPlayer(Url,"",videoPlayer, reloadNetError, errorTextView, errorButton);
                        }
                    }
                });
    }










    /**
     * 开启全屏
     *
     * @param player 播放器
     */
    private void startFullscreen(StandardGSYVideoPlayer player) {
        // Both flags are passed as true to the GSY full-screen call on the given player.
        player.startWindowFullscreen(activity, true, true);

    }

    /**
     * Removes the download receiver registered in the constructor. Calling it more than once is
     * harmless, because the field is null after the first call.
     */
    public void release() {
        if (fileHelper != null) {
            fileHelper.unregisterDownloadReceiver(activity);
            // After this, a file row bind would dereference the null renderer, so release must
            // come only when the list is no longer bound.
            fileHelper = null;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
