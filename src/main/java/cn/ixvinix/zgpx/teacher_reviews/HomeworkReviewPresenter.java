/*
 * Loads a homework-marking header and a paged list of marking records, and sends a remind-mark
 * request, all through one Retrofit ApiService that returns RxJava Observables. Each call rebuilds
 * its parameter map from the project id and ptcode read through SpUtils, plus the arguments passed
 * in. Each call subscribes on the io scheduler and observes on the Android main thread, so every
 * view callback runs on the UI thread. Every subscription is added to one CompositeDisposable, and
 * detachView clears it, so pending requests stop reporting to the view. There is no required call
 * order between the three requests.
 */
package cn.ixvinix.zgpx.teacher_reviews;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.teacher_reviews.CommitMarkBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.HomeworkReportListHead;
import cn.ixvinix.zgpx.bean.teacher_reviews.HomewrokReportList;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards the server's result or failure to the HomeworkReportView given at construction; the
 * presenter never replaces that view.
 */
public class HomeworkReviewPresenter implements HomeworkReportContract.ReportEvent {

    private HomeworkReportContract.HomeworkReportView view;
    /**
     * These three fields are overwritten from SpUtils at the start of each request and are only
     * read while that request's map is built.
     */
    private String ptCode;
    private String projectId;
    private String homeworkUserId;
    /**
     * Built once in the constructor with the RxJava2 call adapter, which is why the api methods
     * below can be chained with subscribeOn and observeOn.
     */
    private ApiService apiService;
    /**
     * clear() rather than dispose() is used in detachView, so this container can still accept new
     * requests after being cleared.
     */
    private CompositeDisposable compositeDisposable;

    public HomeworkReviewPresenter(HomeworkReportContract.HomeworkReportView view) {
        this.view = view;
        apiService = RetrofitClient.createLoggedApi(ApiService.class,
                UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        compositeDisposable = new CompositeDisposable();
    }

    //加载头部信息
    @Override
    public void loadReportHead(String stageId, final String taskId, Integer curPage, boolean isRefresh) {
        // Reading the stored values on every call, rather than once in the constructor, picks up
        // the current project and user each time the header is loaded.
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(ApiConstants.KEY_PROJECT_ID, projectId);
        paramsMap.put(ApiConstants.KEY_PTCODE, ptCode);
        paramsMap.put(ApiConstants.KEY_STAGE_ID, stageId);
        paramsMap.put(ApiConstants.KEY_USER_ID, homeworkUserId);
        // Concatenating with an empty string turns the page number into text, e.g. curPage 2
        // becomes "2"; a null Integer would become "null".
        paramsMap.put(ApiConstants.KEY_CUR_PAGE, curPage + "");
        // The page size is fixed at 15 records per request.
        paramsMap.put(ApiConstants.KEY_PAGE_SIZE, "15");
        paramsMap.put(ApiConstants.KEY_TASK_ID, taskId);
        // The first argument, "v339", is passed unchanged to every api method in this class.
        apiService.getMarkTaskDetail("v339", paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeworkReportListHead>() {
                    @Override
                    public void onComplete() {

                    }

                    //Api接口返回的数据，用于更新UI
                    @Override
                    public void onNext(HomeworkReportListHead headInfo) {
                        LogUtil.e("-----"+headInfo);
                        // The header is handed to the view without the status check that the list
                        // request applies.
                        view.onHeaderLoaded(headInfo);
                    }

                    //发生异常时显示失败信息
                    @Override
                    public void onError(Throwable e) {
                        view.showLoadFailed("");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the disposable here lets detachView cancel the request while
                        // it is still running.
                        compositeDisposable.add(disposable);
                    }
                });
    }

    @Override
    public void loadHomeworkList(String stageId, String type, final String taskId, int curPage, final boolean isRefresh) {
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(ApiConstants.KEY_PROJECT_ID, projectId);
        paramsMap.put(ApiConstants.KEY_PTCODE, ptCode);
        paramsMap.put(ApiConstants.KEY_STAGE_ID, stageId);
        paramsMap.put(ApiConstants.KEY_USER_ID, homeworkUserId);
        paramsMap.put(ApiConstants.KEY_CUR_PAGE, curPage + "");
        paramsMap.put(ApiConstants.KEY_PAGE_SIZE, "15");
        paramsMap.put(ApiConstants.KEY_TASK_ID, taskId);
        // The list request sends the same keys as the header request, plus "type".
        paramsMap.put("type", type);
        apiService.getMarkDetailList("v339", paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomewrokReportList>() {
                    @Override
                    public void onComplete() {

                    }

                    //Api接口返回的数据，用于更新UI
                    @Override
                    public void onNext(HomewrokReportList info) {
                        LogUtil.e("-----" + info.toString());
                        // Comparing against the literal means a null status takes the error branch
                        // and does not throw.
                        if ("SUCCESS".equals(info.getStatus())) {
                            // isRefresh is passed through unchanged.
                            view.showReportList(info, isRefresh);
                        } else {
                            // A reply that arrives but does not report success gets FAIL_VALUE;
                            // any thrown error, in transport or in parsing, reaches onError and
                            // gets HTTP_NOT_FOUND instead.
                            view.showListError(ApiConstants.FAIL_VALUE);
                        }

                    }

                    //发生异常时显示失败信息
                    @Override
                    public void onError(Throwable e) {
                        view.showListError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }
                });
    }

    @Override
    public void submitMark(String taskId, String stageId, String userId) {
        // The loading indicator is shown before the request starts, and both onNext and onError
        // hide it again.
        view.showLoading();
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(ApiConstants.KEY_PROJECT_ID, projectId);
        paramsMap.put(ApiConstants.KEY_PTCODE, ptCode);
        paramsMap.put(ApiConstants.KEY_STAGE_ID, stageId);
        // The user id comes from the caller, not from the stored "homeworkuserid", and this method
        // does not refresh the homeworkUserId field.
        paramsMap.put(ApiConstants.KEY_USER_ID, userId);
        paramsMap.put(ApiConstants.KEY_TASK_ID, taskId);
        apiService.remindMark("v339", paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommitMarkBean>() {
                    @Override
                    public void onComplete() {

                    }

                    //Api接口返回的数据，用于更新UI
                    @Override
                    public void onNext(CommitMarkBean info) {
                        view.hideLoading();
                        // Unlike the list request, success here is tested against
                        // ApiConstants.SUCCESS_VALUE.
                        if (ApiConstants.SUCCESS_VALUE.equals(info.getStatus())) {
                            view.onMarkCommitted(info);
                        } else {
                            view.showErrorToast(ApiConstants.FAIL_VALUE);
                        }
                    }

                    //发生异常时显示失败信息
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showErrorToast(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }
                });
    }

    /**
     * Releases every pending request. Call when the screen is destroyed.
     */
    public void detachView() {
        // Disposing the registered subscriptions stops their onNext and onError callbacks from
        // reaching the view.
        compositeDisposable.clear();
    }
}
