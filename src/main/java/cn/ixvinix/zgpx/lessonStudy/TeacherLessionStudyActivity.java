/*
 * Shows one course with a video player on top and a pager of course sections below. onCreate binds
 * the layout, sets up the player, has the presenter load the course, subscribes to RxBus and
 * registers a connectivity receiver. The loaded course fills the pager; tapping continue, or a
 * LearningDataReviedUrl on the bus, plays video by the course's fromVideo value: 2 fetches a
 * playable URL first, 1 plays directly. The isVideoReady flag, set by player preparation and
 * lifecycle callbacks, gates mobile-data warnings, pausing and rotation. onDestroy releases
 * everything onCreate acquired.
 */
package cn.ixvinix.zgpx.lessonStudy;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.CoursePagerAdapter;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.CCurl;
import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.bean.LearningDataReviedUrl;
import cn.ixvinix.zgpx.bean.videoLearn.CCVideoListBean;
import cn.ixvinix.zgpx.customView.MyGSYVideoPlayer;
import cn.ixvinix.zgpx.customView.StandardVideoCallbackAdapter;
import cn.ixvinix.zgpx.event.MarkerBean;
import cn.ixvinix.zgpx.receiver.NetworkChangeListener;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.util.VideoRequestSigner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TeacherLessionStudyActivity extends LessionStudyActivity implements TeacherLessonStudyView {
    @Bind(R.id.ll_lesson_study_activity)
    LinearLayout activityVideoDetail;
    @Bind(R.id.toolbar_lession_study)
    Toolbar toolbarLessionStudy;
    @Bind(R.id.tv_lession_study_time)
    TextView tvLessionStudyTime ;
    @Bind(R.id.view_pager)
    ViewPager viewPager ;
    @Bind(R.id.rl_continue_learn)
    RelativeLayout rlContinueLearn ;
    @Bind(R.id.btn_continue_learn)
    Button btnContinueLearn ;
    @Bind(R.id.tv_learned_time)
    TextView tvLearnedTime ;
    @Bind(R.id.ll_not_wifi_container)
    LinearLayout llNotWifiContainer ;
    @Bind(R.id.btn_continue_play)
    Button btnContinuePlay ;
    @Bind(R.id.ll_continue_learn)
    LinearLayout llContinueLearn ;
    @Bind(R.id.ll_load_fail_container)
    LinearLayout llLoadFailContainer ;
    @Bind(R.id.btn_retry)
    Button btnRetry ;
    @Bind(R.id.tv_title_back)
    TextView tvTitleBack ;
    @Bind(R.id.tv_message)
    TextView tvMessage ;
    @Bind(R.id.gsy_video_view)
    MyGSYVideoPlayer gsyVideoView ;
    /**
     * Set only by showCourseInfo; until then continueLearning and playLessonVideo do nothing.
     */
    private CourseBean course;
    /**
     * The last learning item received on RxBus, kept even when it could not be played for lack of
     * network.
     */
    private LearningDataReviedUrl learningData;


    private OrientationUtils orientationUtils;
    /**
     * True after onPrepared, onResume or a confirmed mobile-data warning, false after onPause or a
     * mobile-network pause; it gates the warning dialog, rotation handling and pausing.
     */
    private boolean isVideoReady;
    /**
     * Written by onPause and read then reset by the next onResume.
     */
    private boolean wasPlayingOnPause;
    private Disposable rxBusDisposable;
    private LessonStudyPresenter presenter;
    private String courseId;

    private Handler handler = new Handler();
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    private long pollInterval = 1;

    /**
     * Registered in initData and nulled after unregistering in onDestroy, so it is unregistered at
     * most once.
     */
    private NetworkChangeListener networkReceiver ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData uses fields that ButterKnife.bind fills.
        initView();
        initData();
    }

    private void initView(){
        setContentView(R.layout.activity_lession_study);
        ButterKnife.bind(this);
    }

    private void initData(){
        setSupportActionBar(toolbarLessionStudy);
        // A missing extra yields null, which is passed on unchanged to the presenter and the pager
        // adapter.
        courseId = getIntent().getStringExtra("courseId");

        // The player and its callbacks are configured before the course request starts, so they
        // exist before any video can be set up.
        initVideoPlayer();
        presenter = new LessonStudyPresenter(this);
        presenter.loadCourse(courseId);
        // Until progress is known the continue button shows the start-learning image and the
        // learned-time text stays hidden.
        btnContinueLearn.setBackgroundResource(R.drawable.course_start_learn);
        tvLearnedTime.setVisibility(View.GONE);

        //订阅RxBus事件
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can dispose the bus subscription.
                rxBusDisposable = d;
            }

            @Override
            public void onNext(Object o) {
                // Only these two event types are handled; anything else posted on the bus is
                // ignored.
                if (o instanceof LearningDataReviedUrl){


                    learningData = (LearningDataReviedUrl) o;

                    if (NetworkUtil.isNetworkAvailable(TeacherLessionStudyActivity.this)){
                        // Playback is attempted only with a network; otherwise a toast asks the
                        // user to check it, and the item stays stored.
                        playLessonVideo(learningData);
                    }else {
                        ToastUtils.showShortToast(context,"请查看网络状况");
                    }
                }else if (o instanceof MarkerBean){
                    onEmptyAction();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        //注册网络监听广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeListener() {
            @Override
            public void onWifiConnected() {
            }
            @Override
            public void onMobileConnected() {
                // Only a ready video triggers the warning: playback pauses and the flag drops to
                // false, so further mobile broadcasts show no new dialog until the user confirms.
                if(isVideoReady){
                    showWifiWarningDialog();
                    gsyVideoView.onVideoPause();
                    isVideoReady = false;
                }
            }

            @Override
            public void onDisconnected() {

            }
        };
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(networkReceiver, intentFilter);
    }

    //显示wifi警告框
    private void showWifiWarningDialog(){
        // Touches outside the dialog do not close it, so the user must pick cancel or confirm.
        final Dialog dialog = new Dialog(context,R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = View.inflate(context,R.layout.dialog_delete_pic,null);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnEnsure = (Button) dialogView.findViewById(R.id.btn_ensure);
        TextView tvMes = (TextView) dialogView.findViewById(R.id.tv_mes);
        tvMes.setText("当前非WiFi状态，是否继续？");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming resumes the paused video and restores the flag so a later switch
                // warns again; cancel only closes the dialog and leaves the video paused.
                gsyVideoView.onVideoResume();
                isVideoReady = true;
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
        // The width is applied after show() as 70% of the display width, e.g. a 1080-pixel display
        // gives a 756-pixel dialog.
        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int)(display.getWidth() * 0.7);
        dialog.getWindow().setAttributes(lp);
    }

    //根据视频类型选择播放地址
    private void playLessonVideo(LearningDataReviedUrl learningData){
        // The video type comes from the loaded course, while the video id and name come from the
        // bus item.
        if (course != null){
            int fromVideo = course.getC().getFromVideo();
            LogUtil.logDebug("fromVideo:"+fromVideo);
            LogUtil.logDebug("ReviewUrl:"+course.getC().getReviewUrl());

            // For 2 the item's vid is signed and resolved to a playable URL; for 1 vid is played
            // as the URL itself; 0 shows an error toast; any other value does nothing.
            if (fromVideo == 2) {
                Map<String, String> params = VideoRequestSigner.buildParams(learningData.getVid());
                requestCcVideo(learningData.getCoursename(), params);
            }
            else if (fromVideo == 1){
                playVideoUrl(learningData.getCoursename(),learningData.getVid());
            }
            else if (fromVideo == 0){

                ToastUtils.showShortToast(context,"课程视频数据类型错误，请联系管理员!");
            }
        }

    }

    //请求CC视频播放地址
    @Override
    public void requestCcVideo(final String courseName, Map params) {
        // A new logged service is built on each call against the video-platform base URL rather
        // than the main server.
        final ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.bokeccBaseUrl, RxJava2CallAdapterFactory.create());
        apiService.fetchCurl(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CCurl>() {

                    @Override
                    public void onNext(CCurl ccUrl) {
                        onCurlLoaded(ccUrl);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //课程视频加载失败
                        gsyVideoView.getStartButton().setVisibility(View.GONE);
                        // Hiding the start button and showing the failure container leaves
                        // btn_retry as the way to try again.
                        llLoadFailContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                    public void onCurlLoaded(CCurl curl) {
                        hideLoading();
                        // A null response, or a video with no copies, ends here without playing;
                        // otherwise the first copy's playurl is played.
                        if (curl != null) {
                            CCurl.VideoBean video = curl.getVideo();
                            if (video != null) {
                                if (video.getCopy() == null || video.getCopy().isEmpty()) return;
                                playVideoUrl(courseName,video.getCopy().get(0).getPlayurl());
                            } else {
                                //加载数据错误
                                ToastUtils.showLongToast(context,"CC课程视频数据错误。请联系管理员");
                            }
                        }
                    }
                });

    }



    @Override
    public void showLoading() {
        // Both delegate to the parent's loading-indicator methods.
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }


    /**
     * 展示课程以及章节以及视频信息
     */
    @Override
    public void showCourseInfo(CourseBean course) {
        this.course = course;
        // A fresh adapter is created for each loaded course and receives both the course id and
        // the course.
        viewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(),courseId, course));
        // The pager keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        //有数据才展示课程学习部分
        llContinueLearn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadError(Throwable throwable) {

    }


    private void initVideoPlayer(){
        //设置本界面不需要显示视频标题
        hideVideoTitleAndBack();

        // Rotation stays off until onPrepared enables it, and the lock button toggles it
        // afterwards.
        orientationUtils = new OrientationUtils(this, gsyVideoView);
        //不能通过屏幕旋转控制
        orientationUtils.setEnable(false);

        //设置触摸无效
        gsyVideoView.setIsTouchWiget(false);
        //设置自动旋转
        gsyVideoView.setRotateViewAuto(true);
        gsyVideoView.setLockLand(false);
        gsyVideoView.setShowFullAnimation(false);


        //设置全屏按键功能
        gsyVideoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orientation helper rotates first, then the player opens its fullscreen
                // window.
                orientationUtils.resolveByClick();
                gsyVideoView.startWindowFullscreen(TeacherLessionStudyActivity.this,true,true);
            }
        });

        //设置gsyPlyerCallBack的处理
        gsyVideoView.setStandardVideoAllCallBack(new StandardVideoCallbackAdapter(){
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);


                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);

                // From here on, network warnings, pausing and configuration changes apply to this
                // video.
                isVideoReady = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if(orientationUtils != null){
                    // Leaving fullscreen returns the screen to its normal orientation.
                    orientationUtils.backToProtVideo();
                }

            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                // A playback error shows the same failure state as a failed URL request, and retry
                // clears it.
                gsyVideoView.getStartButton().setVisibility(View.GONE);
                llLoadFailContainer.setVisibility(View.VISIBLE);
            }
        });


        //锁屏控制显示
        gsyVideoView.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if(orientationUtils != null){
                    //配合下方的onConfigurationChanged,禁止自动旋转屏幕
                    orientationUtils.setEnable(!lock);
                }
            }
        });


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player handles the change only once a video is ready; before that only the
        // superclass reacts.
        if (isVideoReady)
            gsyVideoView.onConfigurationChanged(this, newConfig, orientationUtils);

    }

    private void hideVideoTitleAndBack(){
        //设置本界面不需要显示视频标题
        gsyVideoView.getTitleTextView().setVisibility(View.GONE);
        gsyVideoView.getBackButton().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if(orientationUtils != null){
            //backToProtVideo用于全屏状态切换回普通视频模式
            orientationUtils.backToProtVideo();
        }
        // If the player is in fullscreen, this leaves it and consumes the back press; only
        // otherwise does default back handling run.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes only if the video was playing when onPause paused it. The flag is then set true
        // even if no video was ever prepared, so a later mobile-data switch can still show the warning.
        if (wasPlayingOnPause)
            gsyVideoView.onVideoResume();
        wasPlayingOnPause = false;
        isVideoReady = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whether the video was playing is recorded, so the next onResume knows to resume playback.
        wasPlayingOnPause = isVideoReady
                && gsyVideoView.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
        if (isVideoReady)
            gsyVideoView.onVideoPause();
        // While paused the flag stays false, so connectivity changes and rotation leave the player
        // alone.
        isVideoReady = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item behaves exactly like back.
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    @OnClick({R.id.tv_title_back, R.id.btn_continue_play, R.id.btn_continue_learn, R.id.btn_retry})
    public void onViewClicked(View view) {
        // Retry restores the start button and hides the failure container, then follows the same
        // path as the continue buttons.
        switch (view.getId()) {
            case R.id.tv_title_back:
                onBackPressed();
                break;
            case R.id.btn_retry:
                //播放失败 ，重新点击重播
                llLoadFailContainer.setVisibility(View.GONE);
                gsyVideoView.getStartButton().setVisibility(View.VISIBLE);
                continueLearning();
                break;
            case R.id.btn_continue_play:
            case R.id.btn_continue_learn:
                continueLearning();
                break;
            default:
                break;
        }
    }


    //根据视频类型选择播放地址
    private void continueLearning(){
        if (course != null){
            // The continue overlay is hidden before the type check, so even type 0 or an unknown
            // type removes it.
            rlContinueLearn.setVisibility(View.GONE);
            int fromVideo = course.getC().getFromVideo();
            LogUtil.logInfo("fromVideo:"+fromVideo);
            LogUtil.logInfo("ReviewUrl:"+course.getC().getReviewUrl());

            // Here the course is the source: for 2 reviewUrl holds a JSON list of video items, for
            // 1 it is the playable URL itself.
            if (fromVideo == 2) {
                //CC视频
                playCcVideoList(course.getC().getReviewUrl());
            }
            else if (fromVideo == 1){
                //普通视频
                String url = course.getC().getReviewUrl();
                playVideoUrl(course.getC().getCourseName(),url);
            }
            else if (fromVideo == 0){
                ToastUtils.showShortToast(context,"视频类型有误，请联系管理员");
            }
        }
    }

    //播放普通url
    private void playVideoUrl(String courseName,String reviewPlayUrl){
        //使用缓存

        gsyVideoView.setUp(reviewPlayUrl, true, courseName);
        // Playback starts loading now; isVideoReady becomes true only when onPrepared fires.
        gsyVideoView.startPlayLogic();
    }

    //播放CC 课程视频列表
    private void playCcVideoList(String reviewUrl){
        if (!TextUtils.isEmpty(reviewUrl)){
            try {
                Gson gson = new Gson();
                // reviewUrl must be a JSON array whose first element is played; an empty list
                // shows one toast, and a parse failure is caught and shows another.
                List<CCVideoListBean> ccVideoLists = gson.fromJson(reviewUrl,new TypeToken<List<CCVideoListBean>>(){}.getType());
                if (ccVideoLists != null && ccVideoLists.size()>0){
                    CCVideoListBean videoListBean = ccVideoLists.get(0);
                    Map<String, String> params = VideoRequestSigner.buildParams(videoListBean.getVid());
                    requestCcVideo(videoListBean.getCoursename(),params);
                }else {
                    ToastUtils.showShortToast(context,"CC课程视频数据错误。请联系管理员！");
                }
            }catch (Exception e){
                e.printStackTrace();
                ToastUtils.showShortToast(context,"cc视频地址有误，请联系管理员！");
            }
        }else {
            ToastUtils.showShortToast(context,"cc视频地址有误，请联系管理员！");
        }
    }

    @Override
    public void setPresenter(Object o) {

    }

    @Override
    public void onForceLogout() {
        super.onForceLogout();
        // A forced logout pauses a ready video and disables rotation.
        if(isVideoReady){
            gsyVideoView.onVideoPause();
        }
        if (orientationUtils != null) {
            orientationUtils.setEnable(false);
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The player is released first, then the bus subscription, orientation listener, network
        // receiver and pending presenter requests.
        gsyVideoView.release();
        if (rxBusDisposable != null)
            rxBusDisposable.dispose();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        if (networkReceiver !=null){
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        presenter.detachView();
    }




}
