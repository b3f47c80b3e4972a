/*
 * Fetches a user's details and study-status data through the API service and hands the results to
 * a StatisticsDetailContract.View2. Each load method can show a loading indicator, then builds a
 * string parameter map. It subscribes on a background scheduler and observes on the Android main
 * thread. It then hides loading and passes either the parsed bean or the error to the view. The
 * Retrofit service and the application context are set up once in the constructor and shared by
 * every request.
 */
package cn.ixvinix.zgpx.statistical_query.detail;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.download.JobResultBroadcast;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.LogUtil;

import io.reactivex.Observer;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class UserStatusPresenter implements StatisticsDetailContract.Presenter {
    private ApiService apiService;
    private Context context;
    private StatisticsDetailContract.View2 view;

    public UserStatusPresenter(StatisticsDetailContract.View2 view) {
        this.view = view;
        // The application-wide instance is the context used for the success and failure broadcasts
        // sent after each user-info request.
        context = BaseApplication.getInstance();
        apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
    }

    @Override
    public void loadDetail(String code, String userId, String pid, boolean isShowDialog, boolean is126Page) {
        if (isShowDialog && view != null) {
            view.showLoading();
        }
        Map<String, String> parameter = new HashMap<>();
        parameter.put("pid", pid);
        parameter.put("authId", code);
        if (userId != null) {
            parameter.put("userId", userId);
        }
        // This request runs on a new thread rather than the io pool used by loadDetailByRole.
        // Results arrive on the main thread, where the view is touched.
        apiService.getUserRoles("v339", parameter).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // The response is cast to UserInfo; onUserInfo then hides loading, broadcasts
                // success and shows the detail.
                onUserInfo((UserInfo) value);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                }
                // A failure broadcast is sent before the view is told, matching the success
                // broadcast sent in onUserInfo.
                JobResultBroadcast.sendFailureBroadcast(context);
                e.printStackTrace();
                view.onRequestFailed("无法获取用户信息！", e);
            }

            @Override
            public void onComplete() {

            }

            public void onUserInfo(UserInfo userInfo) {
                if (view != null) {
                    view.hideLoading();
                }
                JobResultBroadcast.sendSuccessBroadcast(context);
                view.showDetail(userInfo, is126Page);
            }
        });
    }

    @Override
    public void loadDetailByRole(String projectId, String categoryId, String roleId, String roleType, String isStage, boolean isShowDialog) {
        if (isShowDialog && view != null) {
            view.showLoading();
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("projectId", projectId);
        parameters.put("authid", categoryId);
        parameters.put("userId", roleId);
        parameters.put("roletype", roleType);
        parameters.put("isStage", isStage);
        // isStage is also sent as a parameter, so the server receives the same flag that chose the
        // endpoint.
        if ("0".equals(isStage)) {
            apiService.getStudyStatus("v339", parameters).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }

                @Override
                public void onNext(Object value) {
                    onStudyStatus((StudyStatusBean) value);
                }

                public void onStudyStatus(StudyStatusBean studyStatusBean1) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    view.showStudyStatus(studyStatusBean1);
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    e.printStackTrace();
                    view.onLoadFailed(e.getMessage(), e);
                }

                @Override
                public void onComplete() {

                }
            });
        } else if ("1".equals(isStage)) {
            apiService.getStageStudyStatus("v339", parameters).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }

                @Override
                public void onNext(Object value) {
                    onStageStudyStatus((StageStudyStatusBean) value);
                }

                public void onStageStudyStatus(StageStudyStatusBean studyStatusBean1) {
                    // Logs the whole stage bean before it is shown; only this branch logs.
                    LogUtil.e("-------" + studyStatusBean1.toString());
                    if (view != null) {
                        view.hideLoading();
                    }
                    view.showStudyStatus(studyStatusBean1);
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    e.printStackTrace();
                    view.onLoadFailed(e.getMessage(), e);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
