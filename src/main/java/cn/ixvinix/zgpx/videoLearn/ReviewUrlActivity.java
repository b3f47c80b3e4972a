/*
 * Plays a course video above a four-page course pager and turns time spent watching into
 * study-time records that are stored locally and uploaded. onCreate binds views, asks the
 * presenter for the course and listens for network changes and RxBus events; showCourse then wires
 * the player and the start or continue panel. Every path that starts a video ends in playVideo,
 * either with an MP4 address or after requestCcPlayUrl resolves a CC video id to a play URL. After
 * a stream is prepared, studyTimeTask adds seconds to StudyTimeTracker, and finishStudySession
 * uploads the total once it reaches 60 seconds.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.CCurl;
import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.bean.LearningDataReviedUrl;
import cn.ixvinix.zgpx.bean.videoLearn.CCVideoListBean;
import cn.ixvinix.zgpx.bean.videoLearn.StudyTimeBean;
import cn.ixvinix.zgpx.bean.videoLearn.UpLoadStudyTimeResultBean;
import cn.ixvinix.zgpx.download.LocalDataManager;
import cn.ixvinix.zgpx.download.StudyTimeTracker;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.event.MarkerBean;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.util.VideoRequestSigner;
import cn.ixvinix.zgpx.view.IjkVideoView;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;
import cn.ixvinix.zgpx.view.VideoController;
import cn.ixvinix.zgpx.view.VideoMediaController;

import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observer;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * View.OnClickListener serves the start and continue buttons, and CourseView lets the presenter
 * built with this activity deliver the loaded course through showCourse.
 */
public class ReviewUrlActivity extends BaseActivity implements View.OnClickListener, CourseView {

    @Bind(R.id.view_pager)
    ViewPager view_pager;
    @Bind(R.id.pdv_review)
    PsSimpleDraweeView pdv_review;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_start_learn)
    Button btn_start_learn;
    @Bind(R.id.btn_continue_learn)
    Button btn_continue_learn;
    @Bind(R.id.fl_video_container)
    FrameLayout fl_video_container;
    @Bind(R.id.rl_start_learn)
    RelativeLayout rl_start_learn;
    @Bind(R.id.rl_continue_learn)
    RelativeLayout rl_continue_learn;
    @Bind(R.id.tv_learned_time)
    TextView tv_learned_time;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.rl_message_type_container)
    RelativeLayout rl_message_type_container;
    @Bind(R.id.ll_load_fail_container)
    LinearLayout ll_load_fail_container;
    @Bind(R.id.btn_retry)
    Button btn_retry;
    @Bind(R.id.avi)
    AVLoadingIndicatorView avi;
    @Bind(R.id.ll_not_wifi_container)
    LinearLayout ll_not_wifi_container;
    @Bind(R.id.btn_continue_play)
    Button btn_continue_play;
    @Bind(R.id.ijk_video_view)
    IjkVideoView ijkVideoView;
    /**
     * Comes from the launching intent and keys both the course request and every StudyTimeTracker
     * load and save.
     */
    private String courseId;
    private CoursePresenter presenter;
    /**
     * Holds the RxJava 2 subscriptions, the RxBus one and each CC play-URL request, so onDestroy
     * can end them all with clear().
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Last review clip received over RxBus, kept so action 1 of the non-WiFi dialog can replay it
     * once the user confirms.
     */
    private LearningDataReviedUrl reviewUrlData;
    /**
     * Written only by networkReceiver on each connectivity broadcast and read by the click, RxBus
     * and controller paths.
     */
    private NetworkInfo mobileInfo;
    private NetworkInfo wifiInfo;
    /**
     * Records which path asked for playback: 1 for a review clip from RxBus, 3 for the start or
     * continue button, 0 after the receiver stops playback on a switch to mobile data. The values
     * 1 and 3 are passed on as the action of showNotWifiDialog.
     */
    private int playState;
    private CourseBean courseBean;
    private boolean backPressed;
    /**
     * Last play URL resolved by requestCcPlayUrl from the first copy of the CC response.
     */
    private String playUrl;
    private String videoTitle;
    /**
     * Set and cleared by the info listener and read by studyTimeTask on the executor thread, so no
     * time is counted while the stream stalls.
     */
    private boolean buffering;
    /**
     * Replaced by each playVideo call; the non-WiFi dialog and networkReceiver act on whichever
     * controller is current.
     */
    private VideoController mediaController;
    final String logTag = getClass().getSimpleName();
    private final int retryLimit = 10;
    private final int loadRetryLimit = 10;
    /**
     * Tick interval in seconds for studyTimeTask, used when onPrepared schedules it.
     */
    private long reportPeriod = 1;
    /**
     * Created while the activity is constructed on the main thread, so handler.post moves work
     * from the executor thread onto the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * A single thread, so ticks of studyTimeTask never overlap; onDestroy shuts it down.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Schedule of the current stream's ticks; playVideo and onDestroy cancel it.
     */
    private ScheduledFuture<?> studyTimeFuture;
    /**
     * Seconds added on each tick; with reportPeriod also 1, the tracked total follows the time
     * spent playing.
     */
    private long lastStudyTime = 1;
    /**
     * Filled by updateStudyTimeDisplay and shown by showUpdateStudyTimeDialog; 605 seconds gives
     * "10分5秒".
     */
    String studyTimeText;
    /**
     * The dialog cannot be dismissed by an outside touch, so confirming is the only way out.
     * Confirming always runs finishStudySession, whatever the action; only action 1 calls
     * ijkVideoView.start() first.
     */
    private void showUpdateStudyTimeDialog(int action) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        View view= View.inflate(context, R.layout.dialog_update_time, null);
        TextView tv_mes = (TextView) view.findViewById(R.id.tv_mes);
        TextView tv_pos = (TextView) view.findViewById(R.id.tv_pos);
        tv_mes.setText("已学习"+studyTimeText+",点击确定更新学习时间");
        tv_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action == 1) {
                    LogUtil.logWarn("----zz--" + action + "--mp4");
                if(ijkVideoView!=null){
                    ijkVideoView.start();
                }
                }else if(action==2){
                }
                // Applies the upload-or-discard rule of finishStudySession to the total reached
                // when the dialog appeared.
                finishStudySession();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Splits a second count for display: 3725 gives 1 hour, 2 minutes and 5 seconds, while
     * studyTimeText keeps only the minute and second parts, "2分5秒". It reaches ijkVideoView
     * through handler.post, so it runs on the UI thread.
     */
    private void updateStudyTimeDisplay(long totalSeconds) {
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        studyTimeText = minutes + "分" + seconds + "秒";  // 供弹窗使用
        String displayText ="正在学习："+ hours+"时"+ minutes+"分"+ seconds+"秒";
        ijkVideoView.setStudyTime(displayText);
    }
    /**
     * Runs on the executor thread every reportPeriod seconds once the player is prepared. It does
     * nothing unless the view exists, ijkVideoView.isPlaying() is true and no buffering is in progress.
     */
    private Runnable studyTimeTask =new Runnable() {
        @Override
        public void run() {
            LogUtil.logInfo("执行记录任务～");
            if (ijkVideoView == null || !ijkVideoView.isPlaying() || buffering) {
                return;
            }
            // The limit is drawn again on each tick as 600 plus a value from 0 up to but not
            // including 600, so it lies between 600 and 1199 seconds; a draw of 250 gives 850.
            // Once the accumulated total passes it, playback pauses and the UI thread shows the
            // update dialog with action 1.
            if(StudyTimeTracker.getInstance().getAccumulatedSeconds()>org.apache.commons.lang3.RandomUtils.nextLong(0L, 600L) + 600L){
                ijkVideoView.pause();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateStudyTimeDialog(1);
                    }
                });
            }else{
                // Below the limit, the tick adds lastStudyTime and posts the returned total; the
                // value is held in an effectively final local, so the posted lambda shows this
                // tick's total.
                long totalSeconds=StudyTimeTracker.getInstance().addStudyTime(lastStudyTime);
                handler.post(() -> updateStudyTimeDisplay(totalSeconds));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviewurl);
        // Views are bound before the presenter is created, so a showCourse callback that reaches
        // setupPlayer finds them set.
        ButterKnife.bind(this);
        presenter = new CoursePresenterImpl(this);
        // The ijkplayer native libraries are loaded before any player is used; the profile begun
        // here is ended in playVideo and onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // Reads courseId and asks the presenter for the course; the player and panels are wired
        // only when that course arrives through showCourse.
        readCourseId();

        //注册网络监视器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is what fills wifiInfo and mobileInfo, which the RxBus and click paths
        // read; onDestroy unregisters it.
        context.registerReceiver(networkReceiver, intentFilter);

        // The Disposable handed to onSubscribe goes into disposables, so onDestroy stops delivery
        // of bus events.
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                // A review clip plays at once on WiFi, needs confirmation through
                // showNotWifiDialog(1) on mobile data, and only raises a toast with no network.
                if (o instanceof LearningDataReviedUrl) {
                    reviewUrlData = (LearningDataReviedUrl) o;
                    playState = 1;
                    if (wifiInfo.isConnected()) {
                        startReviewPlayback(reviewUrlData);
                    } else if (mobileInfo != null && mobileInfo.isConnected()) {
                        showNotWifiDialog(playState);
                    } else {
                        ToastUtils.showShortToast(context, "请查看网络状况");
                    }
                }else if(o instanceof  MarkerBean){
                    //接收点击全屏后的信息
                    toggleOrientation();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Chooses the source by the course's fromVideo: 2 builds request params from the clip's vid
     * with VideoRequestSigner and resolves them through requestCcPlayUrl, 1 hands the vid straight
     * to playVideo as the path, and 0 shows a toast. Any other value, or a course not yet loaded,
     * does nothing. The title comes from the clip, not from courseBean.
     */
    private void startReviewPlayback(LearningDataReviedUrl reviewData) {
        if (courseBean != null) {
            int fromVideo = courseBean.getC().getFromVideo();
            LogUtil.logDebug("fromVideo:" + fromVideo);
            LogUtil.logDebug("ReviewUrl:" + courseBean.getC().getReviewUrl());
            if (fromVideo == 2) {
                // 播放CC视频
                Map<String,String> params= VideoRequestSigner.buildParams(reviewData.getVid());
                LogUtil.logWarn("---zh--"+playUrl);
                requestCcPlayUrl(reviewData.getCoursename(), params);
            } else if (fromVideo == 1) {
                playVideo(reviewData.getCoursename(), reviewData.getVid());
            } else if (fromVideo == 0) {
                ToastUtils.showShortToast(context, "课程视频数据类型错误，请联系管理员!");
            }
        }
    }

    @Override
    protected void onRestart() {
        LogUtil.logInfo("onRestart");
        super.onRestart();
    }

    @Override
    protected void onStart() {
        LogUtil.logInfo("onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        LogUtil.logInfo("onResume");
        // Restarts the player and reloads the saved study time of this course; the cancel path of
        // onBackPressed calls this method directly as well.
        if(ijkVideoView!=null){
            ijkVideoView.start();
        }
        StudyTimeTracker.getInstance().loadStudyTime(context,courseId);
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.logInfo("onPause");
        // Pauses and saves the tracker total for courseId, so time is kept when the screen is
        // left; onBackPressed also calls this before its confirm dialog.
        if(ijkVideoView!=null){
            ijkVideoView.pause();
        }
        StudyTimeTracker.getInstance().saveStudyTime(context,courseId);
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.logInfo("onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.logInfo("onDestroy");
        if(ijkVideoView!=null){
            // enterBackground() runs only when the user did not leave by back and
            // isBackgroundPlayEnabled() is true. Otherwise the player goes through the same
            // stopPlayback(), release(true), stopBackgroundPlay() sequence that playVideo uses before
            // loading a new path. The session is finished only while the view is still bound.
            if (!backPressed && ijkVideoView.isBackgroundPlayEnabled()) {
                ijkVideoView.enterBackground();
            }else{
                ijkVideoView.stopPlayback();
                ijkVideoView.release(true);
                ijkVideoView.stopBackgroundPlay();
            }
            IjkMediaPlayer.native_profileEnd();
            finishStudySession();
        }
        if (studyTimeFuture != null) {
            // cancel(false) lets a tick that is already running finish instead of interrupting it.
            studyTimeFuture.cancel(false);
        }
        // Ends the executor's thread once a running tick has finished.
        executor.shutdown();
        // Ends the RxBus subscription and any pending CC request, so their callbacks no longer
        // reach the views.
        disposables.clear();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            // Nulled after unregistering, so a later pass skips the unregister call.
            networkReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Reloads the course total from storage, then uploads only from 60 seconds on. A total of 75
     * seconds is saved and every stored record is uploaded, while 45 seconds is dropped by
     * resetting the tracker. It is called from onDestroy and from the study-time dialog.
     */
    private void finishStudySession() {
        StudyTimeTracker.getInstance().loadStudyTime(context,courseId);
        long accumulatedSeconds = StudyTimeTracker.getInstance().getAccumulatedSeconds();
        LogUtil.logInfo("学习了" + accumulatedSeconds + "秒");
        if (accumulatedSeconds >= 60) {
            StudyTimeTracker.getInstance().saveStudyTime(context,courseId);
            uploadStudyTime();
        }else{
            StudyTimeTracker.getInstance().resetAccumulatedSeconds();
        }
    }

    /**
     * Sends one request for each record LocalDataManager returns, so records kept after earlier
     * failed uploads go out again. A record is deleted only on SUCCESS or after the user confirms
     * the multi-device dialog, so FAIL, EXCEPTION and network errors leave it for the next call.
     */
    public void uploadStudyTime(){
        ApiService apiService;
        apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        List<StudyTimeBean> studyTimeBeans=LocalDataManager.getInstance(context).getAllStudyTimes();
        for (StudyTimeBean studyTime : studyTimeBeans) {
            Map<String, String> params = new HashMap<>();
            params.put("projectId", studyTime.getProjectId());
            params.put("userId", studyTime.getUserId());
            params.put("courseId", studyTime.getCourseId());
            params.put("studyTime", String.valueOf(studyTime.getStudyTime()));

            // 记录上传日志
            LogUtil.logDebug("（上传）更新学习时间：" + studyTime.getStudyTime() + "秒");
            // Each request runs on a new thread and reports on the main thread; this RxJava 1
            // subscription is not added to disposables, so onDestroy does not end it.
            apiService.updateStudyTime("v339", params)
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<UpLoadStudyTimeResultBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 统一错误日志
                            LogUtil.logError(e.getMessage(), e);
                        }

                        @Override
                        public void onNext(UpLoadStudyTimeResultBean upLoadStudyTimeResultBean) {
                            String status = upLoadStudyTimeResultBean.getStatus();

                            LogUtil.logInfo("返回的学时：" + upLoadStudyTimeResultBean.getScore());

                            // SUCCESS posts the result on RxBus for other subscribers and deletes
                            // the matching record by project, user and course id.
                            switch (status) {
                                case "SUCCESS":
                                    // 成功状态处理
                                    LogUtil.logInfo(status);
                                    RxBus.getInstance().post(upLoadStudyTimeResultBean);
                                    boolean deleteSuccess = LocalDataManager.getInstance(context)
                                            .deleteStudyTime(
                                                    studyTime.getProjectId(),
                                                    studyTime.getUserId(),
                                                    studyTime.getCourseId()
                                            );
                                    LogUtil.logInfo(deleteSuccess ? "已经清除数据库中的记录！" : "清除数据库中的记录失败！");
                                    break;
                                case "FAIL":
                                    // 失败状态处理
                                    ToastUtils.showShortToast(context, "提交失败");
                                    LogUtil.logInfo(status);
                                    break;
                                case "EXCEPTION":
                                    // 异常状态处理
                                    ToastUtils.showShortToast(context, "提交失败");
                                    LogUtil.logInfo(status);
                                    break;
                                // Any other status calls ijkVideoView.pause() and shows a message that
                                // only one device's time is recorded. The record is deleted only
                                // when the user confirms. Once the screen is closing, as after the
                                // upload from onDestroy, no dialog can show and the record stays.
                                default:
                                    // 默认处理
                                    if (isFinishing() || isDestroyed()) {
                                        LogUtil.logInfo(status);
                                        break;
                                    }
                                    if(ijkVideoView!=null){
                                        ijkVideoView.pause();
                                    }
                                    final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                                    dialog.setCanceledOnTouchOutside(false);
                                    View view = View.inflate(context, R.layout.dialog_sub_success, null);
                                    TextView tv_pos = (TextView) view.findViewById(R.id.tv_pos);
                                    TextView tv_mes = (TextView) view.findViewById(R.id.tv_mes);
                                    tv_mes.setText("更新学习时间失败，原因是你用多个设备同时学习。只能记录一次学习时间");
                                    tv_pos.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(ijkVideoView!=null){
                                                ijkVideoView.start();
                                            }
                                            dialog.dismiss();
                                            // 清除本地记录
                                            boolean isDelete = LocalDataManager.getInstance(context)
                                                    .deleteStudyTime(
                                                            studyTime.getProjectId(),
                                                            studyTime.getUserId(),
                                                            studyTime.getCourseId()
                                                    );
                                            LogUtil.logInfo(isDelete ? "已经清除数据库中的记录！" : "清除数据库中的记录失败！");
                                        }
                                    });
                                    dialog.setContentView(view);
                                    dialog.show();
                                    LogUtil.logInfo(status);
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.logInfo("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.logInfo("onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Set first, so the onDestroy that follows finish takes its stopPlayback(), release(true),
        // stopBackgroundPlay() branch.
        backPressed = true;
        // In portrait, a session under 60 seconds leaves at once, and the finishStudySession in
        // onDestroy then drops it. A longer one is paused and saved through onPause before the
        // user is asked: confirm finishes, so onDestroy uploads, and cancel resumes through
        // onResume. In landscape, back only returns to portrait.
        if (isPortrait()) {
            if(StudyTimeTracker.getInstance().getAccumulatedSeconds()<60){
                super.onBackPressed();
            }else{
                onPause();
                DialogUtils.showConfirmDialog(this,"结束本次学习并更新学时？", new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                        finish();
                    }
                    @Override
                    public void onCancel() {
                        onResume();
                    }
                }).show();
            }
        } else {
            toggleOrientation();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button takes the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The back button of the video controller behaves like the back key.
     */
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * 点击返回键
     */
    @OnClick(R.id.ll_back)
    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActionBar actionBar = getSupportActionBar();
        // Portrait shows the action bar, leaves full screen and gives the video container 210 dp,
        // which is 630 px at a density of 3.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            LogUtil.logWarn("alex -------- portrait" );
            // UNSPECIFIED lets the system choose the orientation again after toggleOrientation had
            // requested a fixed one.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (actionBar != null) {
                actionBar.show();
            }
            fl_video_container.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210,
                    getResources().getDisplayMetrics());
            if(ijkVideoView!=null){
                ViewGroup.LayoutParams params=ijkVideoView.getLayoutParams();
                if(params!=null){
                    params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                }
                ijkVideoView.setFullScreen(false);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            LogUtil.logWarn("alex -------- landscape" );
            // Landscape is refused while the start or continue panel is visible, by requesting
            // portrait again; only after playVideo has hidden both panels does the video go full
            // screen.
            if(rl_continue_learn.getVisibility()== View.VISIBLE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else if(rl_start_learn.getVisibility()==View.VISIBLE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (actionBar != null) {
                    actionBar.hide();
                }
                if(ijkVideoView!=null){
                    ViewGroup.LayoutParams params=ijkVideoView.getLayoutParams();
                    if(params!=null){
                        params.height=ViewGroup.LayoutParams.MATCH_PARENT;
                        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    ijkVideoView.setFullScreen(true);
                }
                fl_video_container.getLayoutParams().height = ViewGroup
                        .LayoutParams.MATCH_PARENT;
            }
        }
    }

    private void readCourseId() {
        Intent intent = getIntent();
        // A missing extra leaves courseId null, and that null is passed on to the presenter.
        courseId = intent.getStringExtra("courseId");
        presenter.loadCourse(courseId);
    }

    private void setupPlayer(CourseBean courseBean) {
        //对视频播放器的一些监听
        ijkVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                LogUtil.logInfo("onPrepared");
                rl_message_type_container.setVisibility(View.VISIBLE);
                ll_load_fail_container.setVisibility(View.GONE);
                ll_not_wifi_container.setVisibility(View.GONE);
                avi.setVisibility(View.VISIBLE);
                // Each prepared stream schedules its own ticks, the first at once and then one
                // every reportPeriod seconds; playVideo cancels the previous schedule before it
                // loads a new path.
                studyTimeFuture = executor.scheduleAtFixedRate(studyTimeTask, 0, reportPeriod, TimeUnit.SECONDS);
            }
        });
        ijkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                LogUtil.logInfo("onCompletion");
            }
        });
        ijkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Shows the load-failure panel with its retry button; returning true reports the
                // error as handled.
                showLoadState(View.VISIBLE);
                return true;
            }
        });
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the last title and path stored by playVideo.
                playVideo(videoTitle,videoPath);
            }
        });

        /**
         * 视频播放器中的信息监听
         */
        ijkVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        rl_message_type_container.setVisibility(View.VISIBLE);
                        ll_load_fail_container.setVisibility(View.GONE);
                        ll_not_wifi_container.setVisibility(View.GONE);
                        avi.setVisibility(View.VISIBLE);
                        LogUtil.logInfo("开始缓存...");
                        // While buffering is true, studyTimeTask skips its ticks, so stalled time
                        // is not counted.
                        buffering = true;
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        rl_message_type_container.setVisibility(View.GONE);
                        LogUtil.logInfo("缓存完成");
                        buffering = false;
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                        Log.d(logTag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        LogUtil.logInfo("视频开始渲染，停止加载动画");
                        // The spinner shown in onPrepared stays until the first frame renders
                        // here.
                        rl_message_type_container.setVisibility(View.GONE);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                        Log.d(logTag, "MEDIA_INFO_BAD_INTERLEAVING:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                        Log.d(logTag, "MEDIA_INFO_NOT_SEEKABLE:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                        Log.d(logTag, "MEDIA_INFO_METADATA_UPDATE:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                        Log.d(logTag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                        Log.d(logTag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                        Log.d(logTag, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                        break;
                    case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                        Log.d(logTag, "MEDIA_INFO_AUDIO_RENDERING_START:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                        Log.d(logTag, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                        break;
                }
                return false;
            }
        });
        //toolbar设置
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        //viewpager+fragment设置
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is built by CourseFragmentFactory from its position, the course id and
                // the loaded course.
                return CourseFragmentFactory.create(position, courseId, courseBean);
            }

            @Override
            public int getCount() {
                // Four pages, matching the titles given for positions 0 to 3.
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                switch (position) {
                    case 0:
                        title = "简介";
                        break;
                    case 1:
                        title = "目录";
                        break;
                    case 2:
                        title = "笔记";
                        break;
                    case 3:
                        title = "评论";
                        break;
                    default:
                        title = "更多";
                }
                return title;
            }
        };
        view_pager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        view_pager.setOffscreenPageLimit(1);
        //是否显示开始学习 继续学习
        int studyTime = courseBean.getC().getUserStudyTime();
        // The panel depends on the study time saved on the server: 3725 seconds shows the continue
        // panel with 1 hour, 2 minutes and 5 seconds, while less than 60 shows the start panel.
        if (studyTime >= 60) {
            rl_continue_learn.setVisibility(View.VISIBLE);
            rl_start_learn.setVisibility(View.GONE);
            btn_continue_learn.setOnClickListener(this);
            int hh = studyTime / 3600;
            int mm = (studyTime % 3600) / 60;
            int ss = studyTime % 60;
            tv_learned_time.setText("已学习" + hh + "小时" + mm + "分" + ss + "秒");
        } else {
            rl_continue_learn.setVisibility(View.GONE);
            rl_start_learn.setVisibility(View.VISIBLE);
            btn_start_learn.setOnClickListener(this);
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showCourse(CourseBean courseBean) {
        // Stored before setupPlayer, since startPlayback, startReviewPlayback and playVideo do
        // nothing while courseBean is null.
        this.courseBean = courseBean;
        setupPlayer(courseBean);
    }

    @Override
    public void showLoadError() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue_learn:
            case R.id.btn_start_learn:
                // Both learn buttons share this path; playState 3 makes the mobile-data dialog run
                // startPlayback on confirm.
                playState = 3;
                if (wifiInfo.isConnected()) {
                    startPlayback();
                } else if (mobileInfo != null && mobileInfo.isConnected()) {
                    showNotWifiDialog(playState);
                } else {
                    ToastUtils.showShortToast(context, "请查看网络状况");
                }
                break;
        }
    }

    /**
     * Asks before playing on mobile data. action selects what confirm does: 0 calls
     * ijkVideoView.start(), 1 replays the current review clip, 3 runs startPlayback, and other values
     * only dismiss. Both buttons also call setIsPlay when a controller exists.
     */
    private void showNotWifiDialog(int action) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_delete_pic, null);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
        TextView tv_mes = (TextView) view.findViewById(R.id.tv_mes);
        tv_mes.setText("当前非WiFi状态，是否继续？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaController!=null){
                    mediaController.setIsPlay(false);
                }
                dialog.dismiss();
            }
        });
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaController!=null){
                    mediaController.setIsPlay(true);
                }

                if (action == 0) {//断网之后播放
                    if (ijkVideoView != null) { // 确保视频视图已初始化
                        ijkVideoView.start();
                    }
                } else if (action == 1) {//课程复习
                    startReviewPlayback(reviewUrlData);
                } else if (action == 3) {
                    startPlayback();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is set after show() to 70% of the display width, so 756 px on a 1080 px
        // screen.
        lp.width = (int) (d.getWidth() * 0.7); // 宽度为屏幕宽度的0.7
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Plays the course's own video from its reviewUrl: for fromVideo 2 that value is a JSON list
     * of CC clips, for 1 it is the MP4 address. A value of 0 shows a toast and other values do
     * nothing.
     */
    private void startPlayback() {
        if (courseBean != null) {
            int fromVideo = courseBean.getC().getFromVideo();
            LogUtil.logInfo("fromVideo:" + fromVideo);
            LogUtil.logInfo("ReviewUrl:" + courseBean.getC().getReviewUrl());
            if (fromVideo == 2) {
                //播放CC视频
                String result = courseBean.getC().getReviewUrl();
                playCcVideo(courseBean.getC().getReviewUrl());
            } else if (fromVideo == 1) {
                //播放MP4视频
                String videoUrl = courseBean.getC().getReviewUrl();
                playVideo(courseBean.getC().getCourseName(), videoUrl);
            } else if (fromVideo == 0) {
                ToastUtils.showShortToast(context, "视频类型有误，请联系管理员");
            }
        }

    }


    /**
     * Parses the JSON with Gson into CCVideoListBean items and plays only the first one; an empty
     * string, an empty list or a parse error each end in a toast.
     */
    private void playCcVideo(String ccVideo) {
        if (!TextUtils.isEmpty(ccVideo)) {
            try {
                List<CCVideoListBean> list = new com.google.gson.Gson().fromJson(ccVideo, new com.google.gson.reflect.TypeToken<List<CCVideoListBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    CCVideoListBean bean = list.get(0);

                    Map<String,String> params=VideoRequestSigner.buildParams(bean.getVid());
                    requestCcPlayUrl(bean.getCoursename(),params);
                } else {
                    ToastUtils.showShortToast(context, "CC课程视频数据错误。请联系管理员！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(context, "cc视频地址有误，请联系管理员！");
            }
        } else {
            ToastUtils.showShortToast(context, "cc视频地址有误，请联系管理员！");
        }

    }
    /**
     * Last path handed to the player; retry and continue-play reuse it together with videoTitle.
     */
    private String videoPath;
    /**
     * Releases any current stream and cancels its tick schedule, attaches a new controller with
     * the current network state, stores the title and path, hides the learn panels and starts the
     * new path. It does nothing until a course is loaded, and an empty path only shows a toast.
     */
    private void playVideo(String coursename, String videoData){
        if(courseBean!=null){
            if(!TextUtils.isEmpty(videoData)){
                if(ijkVideoView!=null){
                   ijkVideoView.stopPlayback();
                   ijkVideoView.release(true);
                   ijkVideoView.stopBackgroundPlay();
                   IjkMediaPlayer.native_profileEnd();
                    if (studyTimeFuture != null) {
                        studyTimeFuture.cancel(false);
                    }
                }
                mediaController=new VideoMediaController(this,false);
                mediaController.setNetworkInfo(wifiInfo,mobileInfo);
                mediaController.setVideoName(coursename);
                videoTitle=coursename;
                ijkVideoView.setMediaController(mediaController);
                ijkVideoView.setVideoPath(videoData);
                videoPath=videoData;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Hiding both panels is what lets onConfigurationChanged accept landscape and go
                // full screen.
                rl_start_learn.setVisibility(View.GONE);
                rl_continue_learn.setVisibility(View.GONE);

                ijkVideoView.start();
            }else{
                ToastUtils.showShortToast(context, "MP4课程视频数据错误，请联系管理员！");
            }
        }
    }
    /**
     * VISIBLE shows the failure panel and hides the spinner and the non-WiFi panel. Any other
     * value, such as GONE, hides the failure panel and the whole message container but leaves the
     * spinner and the non-WiFi panel as they were.
     */
    private void showLoadState(int state){
        ll_load_fail_container.setVisibility(state);
        if (state == View.VISIBLE) {//网络有问题, 加载失败
            avi.setVisibility(View.GONE);
            ll_not_wifi_container.setVisibility(View.GONE);
        }
        rl_message_type_container.setVisibility(state);
    }
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both snapshots are refreshed on every broadcast and handed to the current
            // controller; the player is touched only once ijkVideoView is bound.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (ijkVideoView != null) {
                // 更新网络信息
                if (mediaController != null) {
                    mediaController.setNetworkInfo(wifiInfo, mobileInfo);
                }

                if (wifiInfo.isConnected()) { // WiFi连接正常
                } else if (mobileInfo != null && mobileInfo.isConnected()) { // WiFi断开, 移动网络连接
                    // Acts only when WiFi is lost, mobile data is up and ijkVideoView.isPlaying() is true.
                    // Playback is stopped, playState is set to 0 and the non-WiFi panel is
                    // offered. Continue-play then reloads the last path through playVideo. Losing
                    // both networks only shows a toast.
                    if (ijkVideoView.isPlaying()) { // 检查是否正在播放视频
                        ToastUtils.showShortToast(ReviewUrlActivity.this.context, "当前为移动网络");
                        ijkVideoView.pause();
                        ijkVideoView.stopPlayback();
                        playState = 0;
                        rl_message_type_container.setVisibility(View.VISIBLE);
                        ll_not_wifi_container.setVisibility(View.VISIBLE);
                        ll_load_fail_container.setVisibility(View.GONE);
                        btn_continue_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playVideo(videoTitle,videoPath);
                            }
                        });
                    }
                } else { // WiFi断开, 移动网络也断开(网络断开)
                    ToastUtils.showShortToast(ReviewUrlActivity.this.context, "当前为无网状态");
                }
            }
        }
    };

    /**
     * Requests play URLs from the service at UrlConfig.bokeccBaseUrl on an io thread and handles
     * the answer on the main thread. The spinner shows on subscribe and the failure panel on
     * error, and a response plays the first copy's URL under videoName.
     */
    public void requestCcPlayUrl(String videoName, Map params) {
        String bokeccBaseUrl = UrlConfig.bokeccBaseUrl;
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, bokeccBaseUrl, RxJava2CallAdapterFactory.create());

        apiService.fetchCurl(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CCurl>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Kept in disposables so that onDestroy drops a response arriving after
                        // the screen has closed.
                        disposables.add(d);
                        rl_message_type_container.setVisibility(View.VISIBLE);
                        ll_load_fail_container.setVisibility(View.GONE);
                        ll_not_wifi_container.setVisibility(View.GONE);
                        avi.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(CCurl ccUrl) {
                        // 处理返回的数据
                        handleCurl(ccUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        rl_message_type_container.setVisibility(View.GONE);
                        showLoadState(View.VISIBLE);
                        LogUtil.logError(e.getMessage(), e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleCurl(CCurl curl) {
                        if (curl != null) {
                            CCurl.VideoBean video = curl.getVideo();
                            if (video != null) {
                                // Only the first copy is used; a null response or an empty copy
                                // list leaves the player as it was.
                                if (video.getCopy() != null && !video.getCopy().isEmpty()) {
                                    playUrl = video.getCopy().get(0).getPlayurl();
                                    playVideo(videoName,playUrl);
                                }
                            } else {
                                ToastUtils.showLongToast(context, "CC课程视频数据错误。请联系管理员");
                                rl_message_type_container.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }
    /**
     * 横竖屏切换
     */
    @Override
    public void toggleOrientation() {
        // Only requests the new orientation; the layout changes happen in onConfigurationChanged.
        if (isPortrait()) {
            ///横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 如果当前为横屏 则切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isPortrait() {
        // Reads the application's configuration and counts every value other than landscape,
        // undefined included, as portrait.
        int orientation = getApplicationContext().getResources()
                .getConfiguration().orientation;
        return orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

}
