/*
 * Runs the course study screen: loads the course, shows a course pager and an embedded video
 * player, and tracks and uploads the time spent watching. A course id from the intent drives the
 * presenter, whose result arrives through showCourseInfo and sets courseBean, which every play
 * path needs. Playback starts from a button (playReviewVideo) or from an event-bus message
 * (playLessonVideo); both end in playVideoUrl, either directly or after a CC lookup through
 * requestCcVideo. Once the player is prepared, a background timer adds seconds to the shared
 * StudyTimeTracker while the video plays. onDestroy saves and uploads the time, and the isPlaying
 * and wasPlayingOnPause flags keep lifecycle, network and dialog pauses in step.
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
import android.util.Log;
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

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.CoursePagerAdapter;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.CCurl;
import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.bean.LearningDataReviedUrl;
import cn.ixvinix.zgpx.bean.videoLearn.CCVideoListBean;
import cn.ixvinix.zgpx.bean.videoLearn.StudyTimeBean;
import cn.ixvinix.zgpx.bean.videoLearn.UpLoadStudyTimeResultBean;
import cn.ixvinix.zgpx.customView.MyGSYVideoPlayer;
import cn.ixvinix.zgpx.customView.StandardVideoCallbackAdapter;
import cn.ixvinix.zgpx.download.LocalDataManager;
import cn.ixvinix.zgpx.download.StudyTimeTracker;
import cn.ixvinix.zgpx.event.MarkerBean;
import cn.ixvinix.zgpx.receiver.NetworkChangeListener;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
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

import org.apache.commons.lang3.RandomUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 课程学习页面，包含课程分页和视频播放器
 */

public class LessionStudyActivity extends BaseActivity implements TeacherLessonStudyView {


    @Bind(R.id.ll_lesson_study_activity)
    LinearLayout activityVideoDetail;
    @Bind(R.id.toolbar_lession_study)
    Toolbar toolbarLessionStudy;
    @Bind(R.id.gsy_video_view)
    MyGSYVideoPlayer gsyVideoView;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_title_back)
    TextView tvTitleBack;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.ll_load_fail_container)
    LinearLayout llLoadFailContainer;
    @Bind(R.id.ll_continue_learn)
    LinearLayout llContinueLearn;
    @Bind(R.id.btn_continue_play)
    Button btnContinuePlay;
    @Bind(R.id.ll_not_wifi_container)
    LinearLayout llNotWifiContainer;
    @Bind(R.id.tv_learned_time)
    TextView tvLearnedTime;
    @Bind(R.id.btn_continue_learn)
    Button btnContinueLearn;
    @Bind(R.id.rl_continue_learn)
    RelativeLayout rlContinueLearn;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_lession_study_time)
    TextView tvLessionStudyTime;

    /**
     * Created in initVideoPlayer and kept disabled until a video is prepared, so the screen does
     * not rotate before anything is playing.
     */
    private OrientationUtils orientationHelper;
    private NetworkChangeListener networkReceiver;
    private LessonStudyPresenter presenter;
    private CourseBean courseBean;
    private String courseId;
    private boolean isPlaying;//用于处理暂停播放操作
    /**
     * Set in onPause from the player's real state, because isPlaying alone cannot tell whether the
     * user had already paused the video.
     */
    private boolean wasPlayingOnPause;

    private final int maxRetryCount = 10;
    private final int retryIntervalSeconds = 10;
    /**
     * Period of the record timer. recordTask adds recordStepSeconds each tick, so both stay at 1
     * to count real seconds.
     */
    private long tickSeconds = 1;

    /**
     * Created on the main thread with the activity, so runnables posted from the timer thread
     * touch views on that thread.
     */
    private Handler uiHandler = new Handler();

    private Disposable busDisposable;

    /**
     * Read by upload callbacks that may arrive after onDestroy, so they do not show a dialog on a
     * finished activity.
     */
    private boolean isActivityDestroyed = false;

    /**
     * Set by onAutoComplete and cleared by playVideoUrl; while set, onPrepared does not start a
     * new recording timer.
     */
    private boolean isVideoCompleted = false;

    /**
     * 视频回看链接
     */
    private LearningDataReviedUrl reviewUrlData;
    /**
     * A single thread, so record ticks never overlap. playVideoUrl and onDestroy cancel the
     * current future; the executor itself is not shut down here.
     */
    private ScheduledExecutorService recordExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> recordFuture;
    private long recordStepSeconds = 1;
    /**
     * Runs on the executor thread, so it only posts work to uiHandler; the player state and the
     * tracker are read there on the main thread.
     */
    private Runnable recordTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.i("执行记录任务～");
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 2 为播放中状态
                    if (gsyVideoView != null && gsyVideoView.getCurrentState() == 2) {
                        // 停止学习
                        if (StudyTimeTracker.getInstance().getAccumulatedSeconds() > 10 * 60 + RandomUtils.nextLong(0, 60 * 10)) {
                            // Pausing moves the player out of state 2, so later ticks add no time
                            // until playback resumes.
                            gsyVideoView.onVideoPause();
                        } else {
                            StudyTimeTracker.getInstance().addStudyTime(recordStepSeconds);
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lession_study);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setSupportActionBar(toolbarLessionStudy);

        // Used by the presenter, the pager adapter and the StudyTimeTracker load and save calls; a
        // missing extra gives null.
        courseId = getIntent().getStringExtra("courseId");

        // Must run before anything can call playVideoUrl, because it installs the callbacks that
        // start the record timer.
        initVideoPlayer();

        presenter = new LessonStudyPresenter(this);
        presenter.loadCourse(courseId);

        //监听事件总线
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                busDisposable = d;
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof LearningDataReviedUrl) {

                    reviewUrlData = (LearningDataReviedUrl) o;

                    if (NetworkUtil.isWifiConnected(LessionStudyActivity.this)) {
                        playLessonVideo(reviewUrlData);
                    } else {
                        ToastUtils.showShortToast(context, "请查看网络状况");
                    }
                } else if (o instanceof MarkerBean) {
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
        // 添加网络切换监听事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only a switch to mobile data while playing acts on the player: it pauses and asks the
        // user through showWifiWarningDialog. A Wi-Fi connection does nothing and a disconnect
        // only shows a toast.
        networkReceiver = new NetworkChangeListener() {
            @Override
            public void onWifiConnected() {
            }

            @Override
            public void onMobileConnected() {
                //移动网络需要提示
                if (isPlaying) {
                    showWifiWarningDialog();
                    gsyVideoView.onVideoPause();
                    isPlaying = false;
                }
            }

            @Override
            public void onDisconnected() {
                ToastUtils.showShortToast(context, "当前为无网状态");
            }
        };
        registerReceiver(networkReceiver, intentFilter);
    }

    private void showWifiWarningDialog() {

        // Cancel leaves the video paused with isPlaying false. Confirm resumes and sets isPlaying
        // back to true. Touching outside the dialog does not dismiss it.
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        View contentView = View.inflate(context, R.layout.dialog_delete_pic, null);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnEnsure = (Button) contentView.findViewById(R.id.btn_ensure);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_mes);

        tvMessage.setText("当前非WiFi状态，是否继续？");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gsyVideoView.onVideoResume();
                isPlaying = true;
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is set after show(), at 70% of the display width; for example a 1080 pixel wide
        // display gives a 756 pixel dialog.
        params.width = (int) (display.getWidth() * 0.7);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Chooses by the course's fromVideo: 2 asks CC for a play URL using the event's vid, 1 plays
     * the vid value itself as a URL, and 0 shows an error. Any other value, or a course that has
     * not loaded yet, does nothing.
     */
    private void playLessonVideo(LearningDataReviedUrl reviewUrlData) {

        if (courseBean != null) {
            int fromVideo = courseBean.getC().getFromVideo();
            LogUtil.d("fromVideo:" + fromVideo);
            LogUtil.d("ReviewUrl:" + courseBean.getC().getReviewUrl());
            if (fromVideo == 2) {
                Map<String, String> params = VideoRequestSigner.buildParams(reviewUrlData.getVid());
                requestCcVideo(reviewUrlData.getCoursename(), params);

            } else if (fromVideo == 1) {
                playVideoUrl(reviewUrlData.getCoursename(), reviewUrlData.getVid());
            } else if (fromVideo == 0) {
                ToastUtils.showShortToast(context, "课程视频数据类型错误，请联系管理员!");
            }
        }
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. On
     * failure the start button is hidden and the retry panel is shown, whose btn_retry replays
     * through playReviewVideo.
     */
    public void requestCcVideo(final String title, Map params) {

        RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.bokeccBaseUrl, RxJava2CallAdapterFactory.create())
                .fetchCurl(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CCurl>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CCurl curl) {
                        handleCurl(curl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        gsyVideoView.getStartButton().setVisibility(View.GONE);//隐藏视频播放按钮
                        llLoadFailContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Only the first copy entry is played. A null video shows a toast, while a
                    // null curl or a null or empty copy list does nothing.
                    private void handleCurl(CCurl curl) {
                        hideLoading();
                        if (curl != null) {
                            CCurl.VideoBean video = curl.getVideo();
                            if (video != null) {
                                if (video.getCopy() != null && !video.getCopy().isEmpty()) {

                                    playVideoUrl(title, video.getCopy().get(0).getPlayurl());
                                }
                            } else {
                                ToastUtils.showLongToast(context, "CC课程视频数据错误。请联系管理员");
                            }
                        }
                    }
                });
    }


    public void showLoading() {
        showLoading2();
    }

    public void hideLoading() {
        hideLoading2();
    }

    public void showCourseInfo(CourseBean courseBean) {

        this.courseBean = courseBean;

        // A new adapter is built each time the course arrives, so a repeated load replaces the
        // pages.
        viewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), courseId, courseBean));
        viewPager.setOffscreenPageLimit(1);//缓存fragment

        // Seconds already studied, as sent by the server. For 3725 the label reads 1 hour, 2
        // minutes, 5 seconds (3725/3600=1, 125/60=2, 125%60=5). Below 60 the start-learning image
        // is shown and the label is hidden.
        int courseStudyTime = courseBean.getC().getUserStudyTime();

        if (courseStudyTime >= 60) {
            //一分钟才显示
            int hour = courseStudyTime / 3600;
            int minute = (courseStudyTime % 3600) / 60;
            int second = courseStudyTime % 60;

            tvLearnedTime.setText("已学习" + hour + "小时" + minute + "分" + second + "秒");
        } else {
            //开始学习模式
            btnContinueLearn.setBackgroundResource(R.drawable.course_start_learn);
            tvLearnedTime.setVisibility(View.GONE);
        }
        // Shown in both branches; its buttons lead to playReviewVideo.
        llContinueLearn.setVisibility(View.VISIBLE);
    }

    public void onLoadError(Throwable throwable) {

    }

    private void initVideoPlayer() {
        hideVideoTitleAndBack();

        //设置旋转
        orientationHelper = new OrientationUtils(this, gsyVideoView);

        orientationHelper.setEnable(false);
        gsyVideoView.setIsTouchWiget(false);
        //开启自动旋转
        gsyVideoView.setRotateViewAuto(true);
        gsyVideoView.setLockLand(false);
        gsyVideoView.setShowFullAnimation(false);

        //设置全屏按键功能
        gsyVideoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotation is resolved first, then the player switches to its window fullscreen
                // with the action bar and status bar flags set to true.
                orientationHelper.resolveByClick();
                gsyVideoView.startWindowFullscreen(LessionStudyActivity.this, true, true);
            }
        });

        gsyVideoView.setStandardVideoAllCallBack(new StandardVideoCallbackAdapter() {

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                orientationHelper.setEnable(true);
                // Sets isPlaying, which gates the mobile-network prompt, onConfigurationChanged
                // and the pause and resume logic in the lifecycle methods.
                isPlaying = true;

                tvLessionStudyTime.setVisibility(View.GONE);

                // Each prepare schedules a new timer with no initial delay. playVideoUrl cancels
                // the previous one first, so one timer runs per video.
                if (!isVideoCompleted) {
                    recordFuture = recordExecutor.scheduleAtFixedRate(recordTask, 0, tickSeconds, TimeUnit.SECONDS);
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // The timer is not cancelled here; it simply stops adding time because the player
                // is no longer in the playing state.
                super.onAutoComplete(url, objects);
                // 标记播放完成
                isVideoCompleted = true;
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationHelper != null) {
                    // Restores portrait when leaving fullscreen, matching resolveByClick on the
                    // way in.
                    orientationHelper.backToProtVideo();
                }
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                // Same failure display as a failed CC request, so btn_retry is the single way back
                // to playback.
                gsyVideoView.getStartButton().setVisibility(View.GONE);//隐藏视频播放按钮
                llLoadFailContainer.setVisibility(View.VISIBLE);
            }

        });
        gsyVideoView.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                //锁屏逻辑
                if (orientationHelper != null) {
                    // While the screen is locked, rotation is disabled so the orientation stays as
                    // it is.
                    orientationHelper.setEnable(!lock);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are passed to the player only while a video is playing, so
        // rotating before playback does not switch to fullscreen.
        if (isPlaying) {
            //如果旋转了就全屏
            gsyVideoView.onConfigurationChanged(this, newConfig, orientationHelper);
        }
    }

    private void saveStudyTime() {
        // Loads the course's stored time into the tracker before reading it. At 45 seconds the
        // total is reset rather than saved, while at 60 or more it is saved and every stored
        // record is uploaded.
        StudyTimeTracker.getInstance().loadStudyTime(context, courseId);
        long studyTime = StudyTimeTracker.getInstance().getAccumulatedSeconds();
        LogUtil.i("学习了" + studyTime + "秒");
        // 只有大于1分钟的学时才上传
        if (studyTime >= 60) {
            StudyTimeTracker.getInstance().saveStudyTime(context, courseId);
            uploadStudyTime();
        } else {
            // 从头开始计时
            StudyTimeTracker.getInstance().resetAccumulatedSeconds();
        }
    }

    /**
     * 上传本地所有记录的学习时间
     */
    public void uploadStudyTime() {
        // One request is sent per locally stored record, for every course, not only this one. Each
        // record is deleted only after a SUCCESS, or after the user confirms the multi-device
        // dialog.
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);

        final List<StudyTimeBean> allStudyTimes = LocalDataManager.getInstance(context).getAllStudyTimes();
        for (final StudyTimeBean studyTimeBean : allStudyTimes) {
            Map<String, String> params = new HashMap<>();
            params.put("projectId", studyTimeBean.getProjectId());
            params.put("userId", studyTimeBean.getUserId());
            params.put("courseId", studyTimeBean.getCourseId());
            params.put("studyTime", String.valueOf(studyTimeBean.getStudyTime()));
            LogUtil.d("（上传）更新学习时间：" + studyTimeBean.getStudyTime() + "秒");
            // The first argument is passed to the API as given.
            Observable<UpLoadStudyTimeResultBean> addStudyTime = apiService.updateStudyTime("v339", params);
            addStudyTime.subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<UpLoadStudyTimeResultBean>() {

                @Override
                public void onError(Throwable throwable) {
                    LogUtil.e(throwable.getMessage(), throwable);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onNext(UpLoadStudyTimeResultBean results) {

                    String status = results.getStatus();
                    LogUtil.i("返回的学时：" + results.getScore());
                    // On success the result is posted on RxBus so other screens can refresh, then
                    // the local record is removed so it is not uploaded again.
                    if (status.equals("SUCCESS")) {
                        LogUtil.i("SUCCESS");
                        //这里发送一个事件，用来通知我的学时页面
                        RxBus.getInstance().post(results);

                        // 尝试清除此记录
                        final boolean isDeleted = LocalDataManager.getInstance(context).deleteStudyTime(studyTimeBean.getProjectId(), studyTimeBean.getUserId(), studyTimeBean.getCourseId());

                        if (isDeleted) {
                            LogUtil.i("已经清除数据库中的记录！");
                        } else {
                            LogUtil.i("清除数据库中的记录失败！");
                        }
                    } else if (status.equals("FAIL")) {
                        ToastUtils.showShortToast(context, "提交失败");
                        LogUtil.i("FAIL");
                    } else if (status.equals("EXCEPTION")) {
                        ToastUtils.showShortToast(context, "提交失败");
                        LogUtil.i("EXCEPTION");
                    } else if (!isActivityDestroyed) {
                        //其他状态，特殊逻辑
                        if (!isPlaying) {
                            gsyVideoView.onVideoResume();
                            isPlaying = true;
                        }
                        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                        dialog.setCanceledOnTouchOutside(false);
                        View contentView = View.inflate(context, R.layout.dialog_sub_success, null);
                        TextView textView1 = (TextView) contentView.findViewById(R.id.tv_pos);
                        TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_mes);
                        tvMsg.setText("更新学习时间失败，原因是你用多个设备同时学习。只能记录一次学习时间");
                        textView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isPlaying) {
                                    gsyVideoView.onVideoResume();
                                    isPlaying = true;
                                }
                                if (gsyVideoView != null) {
                                    gsyVideoView.onVideoResume();
                                }
                                dialog.dismiss();

                                // 尝试清除此记录
                                final boolean isDeleted = LocalDataManager.getInstance(context).deleteStudyTime(studyTimeBean.getProjectId(), studyTimeBean.getUserId(), studyTimeBean.getCourseId());

                                if (isDeleted) {
                                    LogUtil.i("已经清除数据库中的记录！");
                                } else {
                                    LogUtil.i("清除数据库中的记录失败！");
                                }
                            }
                        });
                        dialog.setContentView(contentView);
                        dialog.show();
                        LogUtil.i(status);
                    }
                }
            });
        }
    }

    private void hideVideoTitleAndBack() {
        gsyVideoView.getTitleTextView().setVisibility(View.GONE);
        gsyVideoView.getBackButton().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (orientationHelper != null) {
            orientationHelper.backToProtVideo();
        }
        // Returns early when the press only left window fullscreen, so one back press exits
        // fullscreen and a later one leaves the screen.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }

        // Under a minute of tracked time the screen closes without asking; otherwise it pauses
        // through onPause and asks for confirmation. Confirming finishes the activity, and
        // cancelling runs onResume to undo the pause.
        if (StudyTimeTracker.getInstance().getAccumulatedSeconds() < 60) {
            // 学习时间少于1分钟直接退出
            super.onBackPressed();
        } else {
            onPause();
            DialogUtils.showConfirm(LessionStudyActivity.this, "结束本次学习？", new DialogUtils.ConfirmCallback() {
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
    }

    @Override
    protected void onResume() {
        LogUtil.i("onResume");
        super.onResume();

        // Resumes only if the video was playing when onPause paused it.
        if (!isPlaying) {
            if (wasPlayingOnPause) {
                gsyVideoView.onVideoResume();
            }
            isPlaying = true;
        }
    }


    @Override
    protected void onPause() {
        LogUtil.i("onPause");
        super.onPause();

        // Read before pausing; reading it afterwards would always report a paused player.
        wasPlayingOnPause = gsyVideoView.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
        if (isPlaying) {
            gsyVideoView.onVideoPause();
            isPlaying = false;
        }
    }

    @Override
    public void onForceLogout() {
        super.onForceLogout();

        // isPlaying is left unchanged here, so a later onResume does not take the video as paused
        // by onPause.
        if (isPlaying) {
            gsyVideoView.onVideoPause();
        }

        if (orientationHelper != null) {
            orientationHelper.setEnable(false);
        }
    }

    @Override
    protected void onStop() {
        LogUtil.i("onStop");
        super.onStop();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled = true;
        switch (id) {
            case android.R.id.home:
                // The toolbar's home button takes the same path as the back key, including the
                // confirmation.
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @OnClick({R.id.tv_title_back, R.id.btn_retry, R.id.btn_continue_play, R.id.btn_continue_learn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_back:
                onBackPressed();
                break;
            case R.id.btn_retry:
                // Hides the failure panel and shows the start button again before replaying the
                // course's own video.
                llLoadFailContainer.setVisibility(View.GONE);
                gsyVideoView.getStartButton().setVisibility(View.VISIBLE);
                playReviewVideo();
                break;
            // Has no statements of its own and falls through, so it starts playback exactly as
            // btn_continue_learn does.
            case R.id.btn_continue_play:

            case R.id.btn_continue_learn:
                playReviewVideo();
                break;
        }
    }

    /**
     * Uses the course's stored review URL rather than an event: with fromVideo 2 it holds a JSON
     * list of CC videos, with 1 a direct URL. Nothing happens until courseBean is set.
     */
    private void playReviewVideo() {

        if (courseBean != null) {
            rlContinueLearn.setVisibility(View.GONE);

            int fromVideo = courseBean.getC().getFromVideo();
            LogUtil.i("fromVideo:" + fromVideo);
            LogUtil.i("ReviewUrl:" + courseBean.getC().getReviewUrl());
            if (fromVideo == 2) {//CC云视频
                //获得CC云课堂视频视频链接
                playCcVideoList(courseBean.getC().getReviewUrl());
            } else if (fromVideo == 1) {//直接播放视频地址
                String reviewUrl = courseBean.getC().getReviewUrl();
                playVideoUrl(courseBean.getC().getCourseName(), reviewUrl);
            } else if (fromVideo == 0) {
                ToastUtils.showShortToast(context, "视频类型有误，请联系管理员");
            }
        }
    }

    /**
     * The single entry point to the player. It clears the completed flag and cancels the running
     * timer before setUp, so the timer started in onPrepared is the only one counting.
     * cancel(false) lets a tick already in progress finish.
     */
    private void playVideoUrl(String title, String url) {
        Log.e("lessionstudy", url);

        isVideoCompleted = false;

        if (recordFuture != null) {
            recordFuture.cancel(false);
        }

        gsyVideoView.setUp(url, true, title);
        gsyVideoView.startPlayLogic();
    }

    /**
     * Only the first entry of the JSON list is played. An empty string, an empty list or a parse
     * failure each show a toast instead of requesting a URL.
     */
    private void playCcVideoList(String courseReviewUrl) {

        if (!TextUtils.isEmpty(courseReviewUrl)) {
            try {
                Gson gson = new Gson();
                List<CCVideoListBean> list = gson.fromJson(courseReviewUrl, new TypeToken<List<CCVideoListBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {

                    CCVideoListBean ccVideoListBean = list.get(0);
                    //拿到CC视频的视频id
                    String vid = ccVideoListBean.getVid();
                    Map<String, String> params = VideoRequestSigner.buildParams(vid);
                    //得到链接
                    requestCcVideo(ccVideoListBean.getCoursename(), params);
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

    @Override
    protected void onDestroy() {
        // isActivityDestroyed is set first, so upload callbacks that arrive later skip their
        // dialog. Study time is saved and uploaded only inside the orientationHelper check, and
        // the timer, receiver and bus subscription are released afterwards.
        super.onDestroy();
        isActivityDestroyed = true;
        gsyVideoView.release();
        if (orientationHelper != null) {
            orientationHelper.releaseListener();

            saveStudyTime();
        }
        if (recordFuture != null) {
            recordFuture.cancel(false);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        // Last step. presenter is set in initData, which onCreate always runs, so it is not null
        // here.
        presenter.detachView();
    }

    /**
     * Left empty; the presenter is created directly in initData.
     */
    @Override
    public void setPresenter(Object o) {

    }
}
