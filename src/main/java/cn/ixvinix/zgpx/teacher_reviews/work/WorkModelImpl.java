/*
 * Fetches the work screen's data from the server with Retrofit and RxJava: study status, the tool
 * menu and user roles. Each method reads the current project id and user ids saved in SpUtils and
 * builds a parameter map. It runs the request off the main thread and delivers the result or error
 * to the given callback on the main thread. The menu and user-info requests also send a success or
 * failure broadcast through JobResultBroadcast before the callback runs.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.content.Context;
import android.util.Log;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.download.JobResultBroadcast;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class WorkModelImpl implements WorkModel {

    /**
     * Built once in the constructor and shared by all three requests.
     */
    private ApiService api;
    /**
     * Used both to read saved preferences and as the target of the job broadcasts.
     */
    private final Context context;

    public WorkModelImpl(Context context) {
        this.context = context;
        // One API instance is created per model, against UrlConfig.serverBaseUrl.
        api=RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
    }

    /**
     * Chooses the endpoint by isStage. "0" asks for the plain study status as a StudyStatusBean,
     * and "1" asks for the stage status as a StageStudyStatusBean. Both reach the same
     * onStudyStatusLoaded as an Object, so the receiver must check the type. For any other value,
     * null included, no request is made and the callback is never called.
     */
    public void loadStudyStatus(final StudyStatusCallback callback ,String roleType,String isStage) {
        String projectId = SpUtils.getString(context, "nowProjectId");
        String auId = SpUtils.getString(context, "userId");
        // The id saved under "homeworkuserid" is sent as userId, while the stored "userId" goes
        // out as authid.
        String phoneStr = SpUtils.getString(context, "homeworkuserid");
        Map<String, String> param = new HashMap<>();
        param.put("projectId", projectId);
        param.put("authid", auId);
        param.put("userId", phoneStr);
        param.put("roletype", roleType);
        param.put("isStage", isStage);
        if ("0".equals(isStage)) {
            // Network work runs on the io scheduler and the callback on the main thread, so
            // callers may touch views from it.
            api.getStudyStatus("v339", param).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<StudyStatusBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                        }

                        @Override
                        public void onNext(StudyStatusBean datas) {
                            Log.e("workimpl", datas.toString());
                            callback.onStudyStatusLoaded(datas);

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // The exception's own message is passed on, and it may be null.
                            callback.onStudyStatusError(e.getMessage(), e);
                        }

                        @Override
                        public void onComplete() {

                        }

                        ;
                    });
        } else if ("1".equals(isStage)) {
            api.getStageStudyStatus("v339", param).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<StageStudyStatusBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                        }

                        @Override
                        public void onNext(StageStudyStatusBean datas) {
                            Log.e("workimpl", datas.toString());
                            callback.onStudyStatusLoaded(datas);

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            callback.onStudyStatusError(e.getMessage(), e);
                        }

                        @Override
                        public void onComplete() {

                        }

                        ;
                    });
        }
    }


    /**
     * Unlike the study status request, success here depends on the response body. A reply whose
     * status is not "SUCCESS" reaches onMenuError with a fixed message and a null throwable.
     */
    public void loadMenu(String roleType, final MenuCallback callback) {
        String projectId = SpUtils.getString(context, "nowProjectId");
        String auId = SpUtils.getString(context, "userId");
        String phoneStr = SpUtils.getString(context, "homeworkuserid");
        Map<String, String> param = new HashMap<>();
        param.put("projectId", projectId);
        param.put("authId", auId);
        param.put("roletype", roleType);
        param.put("userId", phoneStr);
        api.getStudyMenu("v339", param).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<MenuBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(MenuBean datas) {
                        // The success broadcast goes out for any response that arrives, before its
                        // status is checked, so a rejected menu still counts as a successful
                        // request.
                        JobResultBroadcast.sendSuccessBroadcast(context);
                        if (datas.getStatus().equals("SUCCESS")) {
                            callback.onMenuLoaded(datas);
                        } else {
                            callback.onMenuError("获取工具菜单失败", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures send the failure broadcast and hand on the
                        // exception.
                        JobResultBroadcast.sendFailureBroadcast(context);
                        callback.onMenuError(e.getMessage(), e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    ;
                });
    }

    /**
     * Asks for the user's roles in the current project. With a null userId the key is left out of
     * the map; otherwise the given id is sent. isMe is not sent, but it is passed back unchanged
     * with the result so the caller can tell which request it answers.
     */
    public void loadUserInfo(String userId, final UserInfoCallback callback, final boolean isMe) {
        String auId = SpUtils.getString(context, "userId");
        String projectId = SpUtils.getString(context, "nowProjectId");
        Map<String, String> param = new HashMap<>();
        param.put("pid", projectId);
        param.put("authId", auId);
        if (userId != null) {
            param.put("userId", userId);
        }
        // Unlike the other two requests, this one subscribes on a new thread rather than the io
        // pool.
        api.getUserRoles("v339", param).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(UserInfo datas) {
                        JobResultBroadcast.sendSuccessBroadcast(context);
                        callback.onUserInfoLoaded(datas, isMe);
                    }

                    @Override
                    public void onError(Throwable e) {
                        JobResultBroadcast.sendFailureBroadcast(context);
                        e.printStackTrace();
                        // The caller receives a fixed message instead of the exception's own, with
                        // the exception still attached.
                        callback.onUserInfoError("无法获取用户信息！", e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    ;
                });
    }

}
