/*
 * Fetches the main screen's data over Retrofit: user roles, the tool menu and study status. Each
 * request is built from ids that other screens saved in SpUtils: the current project id, the login
 * id under "userId" and the user id under "homeworkuserid". Responses arrive on the Android main
 * thread and go to the caller's callback. The user-info and menu loads also broadcast success or
 * failure through JobResultBroadcast, but study status does not. No call returns the subscription,
 * so a request cannot be cancelled from here.
 */
package cn.ixvinix.zgpx.Main;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.download.JobResultBroadcast;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class MainDataSourceImpl implements MainDataSource {
    private final Context context;
    /**
     * Built once in the constructor and shared by every request this object makes.
     */
    private ApiService apiService;

    /**
     * The API targets UrlConfig.serverBaseUrl as it stands at construction time and parses replies
     * with Gson.
     */
    public MainDataSourceImpl(Context context) {
        this.context = context;
        apiService = RetrofitClient.createInterceptedApi(ApiService.class, UrlConfig.serverBaseUrl, retrofit2.converter.gson.GsonConverterFactory.create());
    }

    /**
     * The isStage text picks the endpoint: "0" calls getStudyStatus and "1" calls
     * getStageStudyStatus. Any other value, null included, sends no request, and the callback is
     * never called.
     */
    public void loadStudyStatus(final StudyStatusCallback callback, String roleType, final String isStage) {
        String nowProjectId = SpUtils.getString(context, "nowProjectId");
        String nowAuthId = SpUtils.getString(context, "userId");
        String nowUserId = SpUtils.getString(context, "homeworkuserid");

        Map<String, String> map = new HashMap<>();
        map.put("projectId", nowProjectId);
        map.put("authid", nowAuthId);
        map.put("userId", nowUserId);
        map.put("roletype", roleType);
        map.put("isStage", isStage);// 1为分阶段，0为非分阶段
        if ("0".equals(isStage)) {
            // The request runs on an io thread and is observed on the main thread, so callback
            // methods may touch views.
            apiService.getStudyStatus("v339", map)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<StudyStatusBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(StudyStatusBean value) {
                            handleStudyStatus(value);
                        }

                        private void handleStudyStatus(StudyStatusBean studyStatusBean) {
                            callback.onSuccess(studyStatusBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e.getMessage(), e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if ("1".equals(isStage)) {
            apiService.getStageStudyStatus("v339", map)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<StageStudyStatusBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(StageStudyStatusBean value) {
                            handleStageStatus(value);
                        }

                        private void handleStageStatus(StageStudyStatusBean studyStatusBean) {
                            callback.onSuccess(studyStatusBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e.getMessage(), e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Reads the same stored ids as the other loads, sends a role type fixed at "1", and delivers
     * the menu to the callback.
     */
    @Override
    public void loadMenu(final MenuCallback callback) {
        String nowProjectId = SpUtils.getString(context, "nowProjectId");
        String nowAuthId = SpUtils.getString(context, "userId");
        String nowUserId = SpUtils.getString(context, "homeworkuserid");

        Map<String, String> map = new HashMap<>();
        map.put("projectId", nowProjectId);
        map.put("authId", nowAuthId);
        map.put("roletype", "1");
        map.put("userId", nowUserId);
        apiService.getStudyMenu("v339", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<MenuBean>() {

                    @Override
                    public void onNext(MenuBean value) {
                        handleMenu(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        JobResultBroadcast.sendFailureBroadcast(context);
                        callback.onError(e.getMessage(), e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }



                    // The success broadcast goes out whenever a reply is parsed, even one whose
                    // status is not "SUCCESS". That reply still reaches the caller as an error
                    // with a fixed message and a null throwable.
                    private void handleMenu(MenuBean menuBean) {
                        JobResultBroadcast.sendSuccessBroadcast(context);
                        if (menuBean.getStatus().equals("SUCCESS")) {
                            callback.onSuccess(menuBean);
                        } else {
                            callback.onError("获取工具菜单失败",null);
                        }
                    }
                });
    }


    /**
     * Requests the user's roles for the current project, which is sent under the key "pid", and
     * delivers the UserInfo unchanged on success.
     */
    @Override
    public void loadUserInfo(final UserInfoCallback callback) {
        String nowAuthId = SpUtils.getString(context, "userId");
        String nowProjectId = SpUtils.getString(context, "nowProjectId");
        Map<String, String> map = new HashMap<>();
        map.put("pid", nowProjectId);
        map.put("authId", nowAuthId);
        // Unlike the other loads, this one subscribes on a new thread rather than the io
        // scheduler; results still land on the main thread.
        apiService.getUserRoles("v339", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<UserInfo>() {

                    @Override
                    public void onNext(UserInfo value) {
                        handleUserInfo(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures broadcast first, then the callback receives a fixed message
                        // with the original exception attached.
                        JobResultBroadcast.sendFailureBroadcast(context);
                        e.printStackTrace();
                        callback.onError("无法获取用户信息！", e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }



                    private void handleUserInfo(UserInfo userInfo) {
                        JobResultBroadcast.sendSuccessBroadcast(context);
                        callback.onSuccess(userInfo);
                    }
                });
    }
}
