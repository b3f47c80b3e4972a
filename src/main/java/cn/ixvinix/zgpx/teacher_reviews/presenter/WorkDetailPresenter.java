/*
 * Loads work detail for one user task into a view, either by user task id through
 * getMarkUserContent or page by page through getMarkNextUserTask. Each load reads the current
 * project, code and user from SpUtils, posts a form map on an IO thread and reports on the main
 * thread. Direct loads answer through showWorkDetail and showLoadError, paged loads through
 * showPagedWorkDetail and showPagedLoadError, so the view can handle the two differently. All
 * requests share one CompositeDisposable that detachView clears.
 */
package cn.ixvinix.zgpx.teacher_reviews.presenter;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkDetailBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class WorkDetailPresenter {
    private ApiService api = RetrofitClient.createLoggedApi(ApiService.class,
            UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
    private WorkDetailContract.WorkDetailView view;
    private String projectId, ptCode, homeworkUserId;

    /**
     * Every request's Disposable is added in onSubscribe so detachView can cancel all of them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public WorkDetailPresenter(WorkDetailContract.WorkDetailView view) {
        this.view = view;
    }

    /**
     * Cancels pending requests so no callback reaches the view after it is gone; the presenter
     * stays usable for later loads.
     */
    public void detachView() {
        disposables.clear();
    }

    /**
     * The loading indicator is shown first, so the view sees showLoading before any result or
     * error; correct travels as text, 0 becoming "0".
     */
    public void loadWorkDetail(String stageId, String taskId, String userTaskId, int correct) {
        if (view != null) {
            view.showLoading();
        }
        // Stored values are re-read per call, so a project or user change applies to the next
        // request.
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.KEY_PROJECT_ID, projectId);
        params.put(ApiConstants.KEY_PTCODE, ptCode);
        params.put(ApiConstants.KEY_USER_ID, homeworkUserId);
        params.put(ApiConstants.KEY_STAGE_ID, stageId);
        params.put(ApiConstants.KEY_TASK_ID, taskId);
        params.put(ApiConstants.KEY_USERTASK_ID, userTaskId);
        params.put(ApiConstants.KEY_CORRECT, "" + correct);
        api.getMarkUserContent("v339", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WorkDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(WorkDetailBean workDetailBean) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        // The constant-first comparison routes a null status to showLoadError
                        // instead of throwing.
                        if (ApiConstants.SUCCESS_VALUE.equals(workDetailBean.getStatus())) {
                            view.showWorkDetail(workDetailBean);
                        } else {
                            view.showLoadError(ApiConstants.HTTP_SERVER_ERROR);
                        }
                    }

                    // Any transport or parsing failure ends here; the indicator is hidden and the
                    // not-found constant is reported.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        view.showLoadError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * type and curPage are sent as text, for example type 2 and curPage 4 as "2" and "4",
     * alongside the same project, code, user, stage and task fields as the direct load.
     */
    public void loadWorkDetailPaged(String stageId, String taskId, String userTaskId, int correct, int type, int curPage, boolean fromMark) {
        if (view != null) {
            view.showLoading();
        }
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.KEY_PROJECT_ID, projectId);
        params.put(ApiConstants.KEY_PTCODE, ptCode);
        params.put(ApiConstants.KEY_USER_ID, homeworkUserId);
        params.put(ApiConstants.KEY_STAGE_ID, stageId);
        params.put(ApiConstants.KEY_TASK_ID, taskId);
        // When fromMark is true the user task key is left out entirely, so the userTaskId argument
        // has no effect on the request.
        if(!fromMark) params.put(ApiConstants.KEY_USERTASK_ID, userTaskId);
        params.put(ApiConstants.KEY_CORRECT, "" +correct);
        params.put(ApiConstants.KEY_TYPE, "" + type);
        params.put(ApiConstants.KEY_CUR_PAGE, "" + curPage);
        api.getMarkNextUserTask("v339", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WorkDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(WorkDetailBean workDetailBean) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        // Paged results use their own callbacks, keeping them apart from the
                        // direct load's showWorkDetail and showLoadError.
                        if (ApiConstants.SUCCESS_VALUE.equals(workDetailBean.getStatus())) {
                            view.showPagedWorkDetail(workDetailBean);
                        } else {
                            // A non-success paged status reports the not-implemented constant,
                            // where the direct load reports the server-error constant.
                            view.showPagedLoadError(ApiConstants.HTTP_NOT_IMPLEMENTED);
                        }
                    }

                    // Failures still report the not-found constant, through the paged error
                    // callback.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        view.showPagedLoadError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
