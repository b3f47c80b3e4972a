/*
 * Binds a mixed list of MultipleItem rows into a RecyclerView by view type: 8 is the step header,
 * 7 a plain comment, 6 a video row and 10 the comment total. Binding the header stores the public
 * commentCount that the total row reads. A video row either opens its URL in an external app,
 * plays it directly through playVideo, or first asks loadVideoInfo to fetch a play address, which
 * then calls playVideo. playVideo reuses one GSYVideoOptionBuilder and replaces one
 * OrientationUtils shared by all rows, and onPrepared records the player that onConfigChanged
 * later acts on. The host calls onConfigChanged on rotation and releaseVideo when it is done.
 */
package cn.ixvinix.zgpx.adapter.action;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.util.VideoRequestSigner;
import cn.ixvinix.zgpx.bean.CCurl;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.ActionVideoBean;
import cn.ixvinix.zgpx.bean.action.VideoEventBean;
import cn.ixvinix.zgpx.customView.MyGSYVideoPlayer;
import cn.ixvinix.zgpx.customView.StandardVideoCallbackAdapter;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 行动列表的适配器 item类型: 8--步骤描述 7--普通评论 6--视频评论 10--评论总数
 */
public class VideoRecyclerAdapter extends BaseMultiItemQuickAdapter implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set from the header bean's communicate count each time a type 8 row binds, and shown by the
     * type 10 row, where zero hides the text.
     */
    public int commentCount;
    private TextView commentCountView;
    private ImageView playIconView;
    private Activity activity;
    /**
     * Picks the video branch: "视频" uses the bean's videoType, "观课" uses its fromVideo, and any
     * other value leaves the player unconfigured.
     */
    private String type;
    private OrientationUtils orientationUtils;
    /**
     * When equal to "已结束", video titles and comment delete buttons are hidden.
     */
    private String status;
    /**
     * True after onPrepared or when the player is unlocked, false after a play error or when
     * locked; onConfigChanged only rotates while it is true.
     */
    private boolean videoReady;
    /**
     * One builder shared by every video row, so each bind and each playVideo call overwrites its
     * position, URL, title and callbacks before build applies them.
     */
    private GSYVideoOptionBuilder optionBuilder;
    /**
     * The last player to reach onPrepared; it stays null until a video has prepared.
     */
    private MyGSYVideoPlayer currentPlayer;
    /**
     * Cleared by the first video row bound, so only that bind shows its title; because it never
     * resets, rebinding the same row later takes the hidden branch.
     */
    private boolean isFirstVideo;


    /**
     * Each addItemType maps a MultipleItem type to its layout, so items whose type is not 8, 7, 6
     * or 10 have no layout here.
     */
    public VideoRecyclerAdapter(Activity activity, List data, String type, String status) {
        super(data);
        this.type = type;
        this.activity = activity;
        this.status = status;
        this.optionBuilder = new GSYVideoOptionBuilder();
        isFirstVideo= true;
        addItemType(8, R.layout.item_action_header);  //标题显示
        addItemType(7, R.layout.item_action_comment_normal);  //普通评论
        addItemType(6, R.layout.item_action_comment_video);   //视频评论
        addItemType(10,R.layout.item_action_comment_count); //评论总数
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the data list must be a MultipleItem, or this cast throws
        // ClassCastException.
        bindItem(helper, (MultipleItem) item);
    }

    protected void bindItem(BaseViewHolder holder, MultipleItem item) {

        // The row kind comes from the holder's view type, and each case casts item.getBean() to
        // the bean class that kind must carry.
        switch (holder.getItemViewType()) {
            case 10:
                TextView commentCountView = holder.getView(R.id.tv_action_comment_count);
                if (commentCount == 0) {
                    commentCountView.setVisibility(View.GONE);
                } else {
                    commentCountView.setVisibility(View.VISIBLE);
                    // For example, a commentCount of 12 shows "12条评论".
                    holder.setText(R.id.tv_action_comment_count, commentCount + "条评论");
                }
                break;

            case 6: {
                TextView titleView = holder.getView(R.id.tv_video);
                if("已结束".equals(status)){
                    titleView.setVisibility(View.GONE);
                }else if(isFirstVideo){
                    isFirstVideo= false;
                    titleView.setVisibility(View.VISIBLE);
                }else{
                    titleView.setVisibility(View.GONE);
                }
                final ActionVideoBean.CBean.EListBean listBean = (ActionVideoBean.CBean.EListBean) item.getBean();
                final MyGSYVideoPlayer player = (MyGSYVideoPlayer) holder.getView(R.id.item_action_video);
                // Tags the player with its bean so the asynchronous reply in loadVideoInfo can
                // tell whether this view has since been rebound to another item.
                player.setTag(R.id.item_action_video, listBean);
                playIconView = (ImageView) holder.getView(R.id.iv_action_video_play);
                final LinearLayout errorCardView = (LinearLayout) holder.getView(R.id.ll_action_video_error);
                // Holders are reused between rows, so the error card is reset to hidden on every
                // bind and shown again only when a branch below needs it.
                errorCardView.setVisibility(View.GONE);
                final TextView errorText = (TextView) holder.getView(R.id.tv_action_video_error);
                final Button launchButton = (Button) holder.getView(R.id.btn_action_video_error);
                //set back button gone
                player.getBackButton().setVisibility(View.GONE);
                playIconView.setVisibility(View.GONE);

                // The play position is this row's layout position, and the player is tagged with
                // the adapter's TAG, so the library can tell which list row owns playback.
                optionBuilder = optionBuilder
                        .setIsTouchWiget(false)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setPlayPosition(holder.getLayoutPosition());

                if ("视频".equals(type)) {
                    player.getStartButton().setVisibility(View.GONE);
                    // A null status or "5" shows "视频正在审核中" with no retry button and does not load
                    // the video.
                    if(listBean.getVideoStatus()==null||"5".equals(listBean.getVideoStatus())){
                        errorCardView.setVisibility(View.VISIBLE);
                        launchButton.setVisibility(View.GONE);
                        errorText.setText("视频正在审核中");
                    }else {

                        //type 0--外部浏览器打开   2--先获取播放地址   其他--直接播放
                        if (listBean.getVideoType() != null) {
                            // Type "0" shows the play icon and opens the URL in another app; a
                            // null videoType matches no branch, so the row shows neither a player
                            // source nor an error.
                            if ("0".equals(listBean.getVideoType())) {
                                playIconView.setVisibility(View.VISIBLE);
                                playIconView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        // Only URLs starting with "http:" or "https:" are handed
                                        // to ACTION_VIEW; anything else only shows a toast.
                                        if ( listBean.getUrl().startsWith("http:") ||
                                                listBean.getUrl().startsWith("https:") ) {
                                            intent.setData(Uri.parse(listBean.getUrl()));
                                            activity.startActivity(intent);
                                            VideoEventBean bean = new VideoEventBean();
                                            bean.setVideoUrl(listBean.getUrl());
                                            bean.setVideoName(listBean.getName());
                                            // Posts the same VideoEventBean that onPrepared posts,
                                            // so listeners record the view even though playback
                                            // happens outside the app.
                                            EventBus.getDefault().post(bean);
                                        } else {
                                            ToastUtils.showShortToast(activity, "视频地址错误，请稍后重试");
                                        }
                                    }
                                });
                            } else if ("2".equals(listBean.getVideoType())) {
                                // Type "2" signs a request from the bean's vid and the current
                                // type, then plays whatever address the server returns.
                                Map<String, String> typedParams =
                                        VideoRequestSigner.buildTypedParams(listBean.getVid(), type);
                                loadVideoInfo(listBean.getName(), typedParams, player, errorCardView, errorText, launchButton);
                            } else {
                                // Any other non-null videoType plays the bean's URL as it is.
                                playVideo(listBean.getUrl(), listBean.getName(), player, errorCardView, errorText, launchButton);
                            }
                        }
                    }


                } else if ("观课".equals(type) && null != listBean.getFromVideo()) {//观课视频
                    // fromVideo "1" plays the URL directly; "2" passes the URL value to
                    // buildTypedParams as the request id; other values leave the player
                    // unconfigured.
                    if ("1".equals(listBean.getFromVideo())) {
                        playVideo(listBean.getUrl(), listBean.getName(), player, errorCardView, errorText, launchButton);
                    } else if ("2".equals(listBean.getFromVideo())) {
                        Map<String, String> typedParams = VideoRequestSigner.buildTypedParams(listBean.getUrl(), type);
                        loadVideoInfo(listBean.getName(), typedParams, player, errorCardView, errorText, launchButton);
                    }
                }

                break;
            }
            case 7: {
                //评论数据
                final ActionCommentBean commentBean = (ActionCommentBean) item.getBean();
                CircleImageView commentIcon = (CircleImageView) holder.getView(R.id.civ_item_action_icon);
                TextView deleteView = (TextView) holder.getView(R.id.tv_action_comment_delete);
                // The delete text shows only when the action has not ended and the comment allows
                // deletion.
                if("已结束".equals(status)){
                    deleteView.setVisibility(View.GONE);
                }else if (commentBean.isCanDelete() ){
                    deleteView.setVisibility(View.VISIBLE);
                }else{
                    deleteView.setVisibility(View.GONE);
                }
                Glide.with(BaseApplication.getInstance())
                        .load(commentBean.getPcUrl())
                        .into(commentIcon);
                if (!TextUtils.isEmpty(commentBean.getParentName())) {
                    holder.setText(R.id.tv_item_action_name, commentBean.getParentName());
                }
                if (!TextUtils.isEmpty(commentBean.getParentContext())) {
                    holder.setText(R.id.tv_item_action_comment, commentBean.getParentContext());
                }
                holder.setText(R.id.tv_item_action_time_count, CommonUtils.formatRelativeTime((commentBean.getCommentTime())));
                // Counts of 10000 or more go through formatCount; smaller counts print as plain
                // digits, so 9999 shows "9999".
                if (commentBean.getDianZanCount() >= 10000) {
                    holder.setText(R.id.tv_action_comment_like_count,
                            CommonUtils.formatCount(commentBean.getDianZanCount()));
                } else {
                    holder.setText(R.id.tv_action_comment_like_count, commentBean.getDianZanCount() + "");
                }
                LinearLayout likeLayout = (LinearLayout) holder.getView(R.id.ll_action_comment_like);
                // isShow hides the whole like area; when it is shown, canGreat true picks
                // action_comment_like_default and false picks action_comment_like.
                if (commentBean.isShow()) {
                    likeLayout.setVisibility(View.VISIBLE);
                    if (commentBean.isCanGreat()) {
                        holder.setImageResource(R.id.iv_action_comment_like, R.drawable.action_comment_like_default);
                    } else {
                        holder.setImageResource(R.id.iv_action_comment_like, R.drawable.action_comment_like);
                    }
                } else {
                    likeLayout.setVisibility(View.GONE);
                }
                // Routes taps on the delete text and the like area to the adapter's child-click
                // listener, with the row position.
                holder.addOnClickListener(R.id.tv_action_comment_delete);
                holder.addOnClickListener(R.id.ll_action_comment_like);

                break;
            }

            case 8: {
                //标题数据
                ActionVideoBean.CBean.MapperBean mapperBean = (ActionVideoBean.CBean.MapperBean) item.getBean();
                //行动描述
                if (!TextUtils.isEmpty(mapperBean.getContent())) {
                    // The title written further down replaces this content whenever the title is
                    // non-empty, so content only shows when there is no title.
                    holder.setText(R.id.tv_item_action_title, mapperBean.getContent());
                }
                //完成要求
                if (!TextUtils.isEmpty(mapperBean.getCheckRequirement())) {
                    holder.setText(R.id.tv_item_action_request, mapperBean.getCheckRequirement());
                }
                //时间周期
                if (!TextUtils.isEmpty(mapperBean.getStepCycle())) {
                    holder.setText(R.id.tv_item_action_time, mapperBean.getStepCycle());
                }
                this.commentCountView = (TextView) holder.getView(R.id.tv_comment_count);
                // The header's own count text is always hidden; the type 10 row displays the
                // count.
                this.commentCountView.setVisibility(View.GONE);
                holder.addOnClickListener(R.id.rl_step_describe);

                // A count row bound after this header shows the new value; one bound earlier keeps
                // what it showed.
                commentCount = mapperBean.getCommunicateCount();

                holder.setText(R.id.tv_item_action_type, type);
                if (!TextUtils.isEmpty(mapperBean.getTitle())) {
                    holder.setText(R.id.tv_item_action_title, mapperBean.getTitle());
                }

                break;
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void playVideo(final String url, final String title, final MyGSYVideoPlayer player, final LinearLayout errorCardView, final TextView errorText, final Button launchButton) {
        //外部辅助的旋转，帮助全屏
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(activity, player);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // build(player) applies the shared builder's current settings, including this URL, title
        // and callbacks, to this row's player.
        optionBuilder.setUrl(url)
                .setVideoTitle(title)
                .setStandardVideoAllCallBack(new StandardVideoCallbackAdapter() {
                    @Override
                    public void onPrepared(String s, Object... objects) {
                        super.onPrepared(s, objects);
                        //开始播放了才能旋转和全屏
                        VideoEventBean bean = new VideoEventBean();
                        bean.setVideoUrl(url);
                        bean.setVideoName(title);
                        EventBus.getDefault().post(bean);
                        // After this, onConfigChanged acts on this player, and rotation is enabled
                        // only once the video has actually prepared.
                        currentPlayer = player;
                        orientationUtils.setEnable(true);
                        videoReady = true;
                    }

                    @Override
                    public void onPlayError(final String s, Object... objects) {
                        super.onPlayError(s, objects);
                        // On failure the player is released, its start button hidden, and the
                        // error card offers "点击重试", which resets the player and calls playVideo
                        // again with the URL the callback reported and the same views.
                        player.release();
                        player.getStartButton().setVisibility(View.GONE);
                        errorCardView.setVisibility(View.VISIBLE);
                        errorText.setText("视频加载失败");
                        launchButton.setText("点击重试");
                        launchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                errorCardView.setVisibility(View.GONE);
                                player.onVideoReset();
                                playVideo(s, title, player, errorCardView, errorText, launchButton);
                            }
                        });
                        videoReady = false;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean isLocked) {
                // Locking the screen sets videoReady false, so onConfigChanged ignores rotation
                // until the player is unlocked.
                videoReady = !isLocked;
            }
        }).build(player);

        // Replaces the player's fullscreen button handler, so a tap goes straight to
        // startFullscreen.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFullscreen(player);
            }
        });
    }

    /**
     * Does nothing until a player has prepared; in state 2 it forwards the change only when
     * videoReady is true and orientationUtils exists, and in any other state it forces portrait.
     */
    public void onConfigChanged(Configuration newConfig) {
        if (currentPlayer == null) {
            return;
        }
        //播放中(状态2)才随旋转切换全屏，否则固定竖屏
        if (currentPlayer.getCurrentState() == 2) {
            if (videoReady && (orientationUtils != null)) {
                currentPlayer.onConfigurationChanged(activity, newConfig, orientationUtils);
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void startFullscreen(StandardGSYVideoPlayer player) {
        //直接横屏
        player.startWindowFullscreen(activity, true, true);
    }

    /**
     * Only detaches the orientation listener; players and their playback are left as they are.
     */
    public void releaseVideo() {
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Records the player's bound bean before the call, fetches the play address from bokeccBaseUrl
     * on the io scheduler, and handles the reply on the Android main thread.
     */
    public void loadVideoInfo(final String name,
                              Map typedParams,
                              final MyGSYVideoPlayer player, final LinearLayout errorCardView, final TextView errorText, final Button launchButton) {
        final Object boundItem = player.getTag(R.id.item_action_video);
        RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.bokeccBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .fetchCurl(typedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        // Drops the reply if the player has been rebound to a different bean while
                        // the request was running, so a late reply cannot start the wrong video in
                        // a recycled row.
                        if (player.getTag(R.id.item_action_video) != boundItem) {
                            return;
                        }
                        onSuccess((CCurl) o);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    // Plays the playurl of the first copy; a null response or an empty copy list
                    // starts nothing, while a missing video object passes an empty URL to
                    // playVideo.
                    public void onSuccess(CCurl data) {
                        if (data != null) {
                            CCurl.VideoBean mVideo = data.getVideo();
                            if (mVideo != null) {
                                if (null != mVideo.getCopy() && !mVideo.getCopy().isEmpty()) {
                                    String urls = ((CCurl.VideoBean.CopyBean) mVideo.getCopy().get(0)).getPlayurl();
                                    playVideo(urls, name, player, errorCardView, errorText, launchButton);
                                }

                            } else {
                                playVideo("", name, player, errorCardView, errorText, launchButton);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        Log.e("videoAdapter", "onError");
                        // After the same rebind check, a failed request hands an empty URL to
                        // playVideo, the same path taken by a response with no video.
                        if (player.getTag(R.id.item_action_video) != boundItem) {
                            return;
                        }
                        playVideo("", name, player, errorCardView, errorText, launchButton);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
