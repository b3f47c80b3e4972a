/*
 * Accumulates study seconds in memory and moves them between memory, the local store behind
 * LocalDataManager, and the server. Rows are keyed by the nowProjectId and homeworkuserid values
 * from SpUtils plus the course id. saveStudyTime adds the in-memory total to any stored row and
 * clears memory on success. loadStudyTime does the reverse, adding the stored row to memory and
 * deleting it. uploadStudyTime sends every stored row, and each successful reply subtracts the
 * uploaded seconds from that row.
 */
package cn.ixvinix.zgpx.download;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.videoLearn.StudyTimeBean;
import cn.ixvinix.zgpx.bean.videoLearn.UpLoadStudyTimeResultBean;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class StudyTimeTracker {

    private static StudyTimeTracker instance;
    //累计时间
    private volatile long accumulatedSeconds;
    /**
     * Guards creation in getInstance so concurrent first calls construct one tracker; the outer
     * null check skips locking once it exists.
     */
    private static ReentrantLock lock = new ReentrantLock();

    private StudyTimeTracker() {
    }

    public static StudyTimeTracker getInstance() {
        if (instance == null) {
            try {
                lock.lock();

                if (instance == null) {
                    instance = new StudyTimeTracker();
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    //添加时间
    public long addStudyTime(long seconds) {
        accumulatedSeconds += seconds;
        LogUtil.info("已经学习时间：" + accumulatedSeconds + "秒");
        // Returns the new running total, e.g. 30 then adding 15 returns 45.
        return accumulatedSeconds;
    }

    public long getAccumulatedSeconds() {
        return accumulatedSeconds;
    }

    //重置累计时间
    public void resetAccumulatedSeconds() {
        accumulatedSeconds = 0L;

    }

    //数据写入
    public void saveStudyTime(Context context, String courseId) {
        // A zero total writes nothing; memory is cleared only after a successful write, so a
        // failed write leaves the seconds for the next save.
        if (accumulatedSeconds > 0) {
            String nowProjectId = SpUtils.getString(context, "nowProjectId");
            String uid = SpUtils.getString(context, "homeworkuserid");
            long studyTime = LocalDataManager.getInstance(context).queryStudyTime(nowProjectId, uid, courseId);
            boolean b;
            // -1 from queryStudyTime means no row exists yet; otherwise the row grows, e.g. stored
            // 120 plus 30 in memory becomes 150.
            if (studyTime != -1L) {
                b = LocalDataManager.getInstance(context)
                        .updateStudyTime(nowProjectId, uid, courseId, accumulatedSeconds + studyTime);
                if (b) {
                    LogUtil.info("持久化学习时间成功！-更新->" + accumulatedSeconds);
                    accumulatedSeconds = 0L;
                } else {
                    LogUtil.info("持久化学习时间失败！-更新->" + accumulatedSeconds);
                }
            } else {
                b = LocalDataManager.getInstance(context)
                        .insertStudyTime(nowProjectId, uid, courseId, accumulatedSeconds);
                if (b) {
                    LogUtil.info("持久化学习时间成功！-添加->" + accumulatedSeconds);
                    accumulatedSeconds = 0L;
                } else {
                    LogUtil.info("持久化学习时间失败！-添加->" + accumulatedSeconds);
                }
            }
        }
    }

    public void loadStudyTime(Context context, String courseId) {
        String nowProjectId = SpUtils.getString(context, "nowProjectId");
        String uid = SpUtils.getString(context, "homeworkuserid");
        long studyTime = LocalDataManager.getInstance(context).queryStudyTime(nowProjectId, uid, courseId);
        LogUtil.debug("读取时间：" + studyTime);
        if (studyTime != -1L) {
            // The row is deleted after being moved into memory, so the seconds live only in
            // accumulatedSeconds until the next saveStudyTime writes them back.
            accumulatedSeconds += studyTime;
            //然后清理掉数据库里面的记录
            boolean b = LocalDataManager.getInstance(context).deleteStudyTime(nowProjectId, uid, courseId);
            LogUtil.info(":" + b);
        }
    }


    public void uploadStudyTime(Context context) {
        // createCachedApi installs the RxJava 1 call adapter, which lets updateStudyTime return an
        // rx.Observable here.
        ApiService userService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);

        //1.取出所有时间记录
        List<StudyTimeBean> allStudyTime = LocalDataManager.getInstance(context).getAllStudyTimes();

        // Rows are read once up front; each gets its own request, and replies may arrive in any
        // order.
        for (StudyTimeBean studyTime : allStudyTime) {
            //请求需要传递的参数
            Map<String, String> params = new HashMap<>();
            params.put("projectId", studyTime.getProjectId());
            params.put("userId", studyTime.getUserId());
            params.put("courseId", studyTime.getCourseId());
            params.put("studyTime", String.valueOf(studyTime.getStudyTime()));
            LogUtil.info("（上传）更新学习时间：" + studyTime.getStudyTime() + "秒");
            rx.Observable<UpLoadStudyTimeResultBean> stringObserable
                    = userService.updateStudyTime("v339", params);
            StudyTimeUploadSubscriber subscribe = new StudyTimeUploadSubscriber(context, studyTime);
            // Requests run on new threads, while the subscriber, including its database updates,
            // runs on the Android main thread.
            stringObserable.subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscribe);
        }
    }

    /**
     * Remembers the row that was sent so the reply can be reconciled against that project, user
     * and course.
     */
    class StudyTimeUploadSubscriber implements rx.Observer<UpLoadStudyTimeResultBean> {
        private final Context context;
        private final StudyTimeBean studyTime;

        public StudyTimeUploadSubscriber(Context context, StudyTimeBean studyTime) {
            this.context = context;
            this.studyTime = studyTime;
        }

        @Override
        public void onError(Throwable e) {
            // A failed request leaves the stored row untouched, so it is sent again by the next
            // upload.
            LogUtil.error(e.getMessage(), e);
        }

        @Override
        public void onNext(UpLoadStudyTimeResultBean upLoadStudyTimeResultBean) {
            String status = upLoadStudyTimeResultBean.getStatus();
            LogUtil.debug("返回的学时：" + upLoadStudyTimeResultBean.getScore());
            // Only SUCCESS removes the uploaded seconds from the local record. FAIL, EXCEPTION and
            // any other status keep it for the next upload.
            if (status.equals("SUCCESS")) {
                LogUtil.debug("SUCCESS");
                LocalDataManager manager = LocalDataManager.getInstance(context);
                long stored = manager.queryStudyTime(studyTime.getProjectId(), studyTime.getUserId(),
                        studyTime.getCourseId());
                // The row may have grown while the request was in flight: uploading 150 with 180
                // stored leaves 30; 150 or less stored, or -1 for a missing row, deletes it.
                long uploaded = Long.parseLong(studyTime.getStudyTime());
                boolean b;
                if (stored > uploaded) {
                    b = manager.updateStudyTime(studyTime.getProjectId(), studyTime.getUserId(),
                            studyTime.getCourseId(), stored - uploaded);
                } else {
                    b = manager.deleteStudyTime(studyTime
                            .getProjectId(), studyTime.getUserId(), studyTime.getCourseId());
                }
                if (b) {
                    LogUtil.debug("已经清除数据库中的记录！");
                } else {
                    LogUtil.debug("清除数据库中的记录失败！");
                }
            } else if (status.equals("FAIL")) {
                LogUtil.debug("FAIL");
            } else if (status.equals("EXCEPTION")) {
                LogUtil.debug("EXCEPTION");
            } else {
                LogUtil.debug(status);
            }
        }

        @Override
        public void onCompleted() {
            LogUtil.debug("onCompleted");
        }
    }
}
