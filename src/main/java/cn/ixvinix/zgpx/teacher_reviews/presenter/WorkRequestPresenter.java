/*
 * Loads the requirement data of one task in one stage for a view. loadWorkRequest reads the
 * current project, code and user from SpUtils, posts them with the stage and task ids to
 * getTaskRequirement on an IO thread, and reports on the main thread. The subscription joins a
 * CompositeDisposable that detachView clears.
 */
package cn.ixvinix.zgpx.teacher_reviews.presenter;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkRequestBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class WorkRequestPresenter {
    /**
     * Gathers the Disposable of every request in onSubscribe so detachView can cancel them
     * together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ApiService api = RetrofitClient.createLoggedApi(ApiService.class,
            UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
    private WorkRequestContract.WorkRequestView view;
    private String projectId, ptCode, homeworkUserId;

    public WorkRequestPresenter(WorkRequestContract.WorkRequestView view) {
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
     * Unlike the marking loads, only project, code, user, stage and task are sent; no page, type
     * or correct field.
     */
    public void loadWorkRequest(String stageId,String taskId) {
        if (view != null) {
            view.showLoading();
        }
        // Re-read on each call so the latest stored values go into the request.
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.KEY_PROJECT_ID, projectId);
        params.put(ApiConstants.KEY_PTCODE, ptCode);
        params.put(ApiConstants.KEY_USER_ID, homeworkUserId);
        params.put(ApiConstants.KEY_STAGE_ID, stageId);
        params.put(ApiConstants.KEY_TASK_ID, taskId);
        // Runs on the IO scheduler and delivers on the main thread, so view callbacks can touch
        // widgets.
        api.getTaskRequirement("v339", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WorkRequestBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(WorkRequestBean workRequestBean) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        // Constant-first equals sends a null status to the error branch with the
                        // server-error constant instead of throwing.
                        if (ApiConstants.SUCCESS_VALUE.equals(workRequestBean.getStatus())) {
                            view.showWorkRequest(workRequestBean);
                        } else {
                            view.showWorkRequestError(ApiConstants.HTTP_SERVER_ERROR);
                        }
                    }

                    // Transport or parse failures hide the indicator and report the not-found
                    // constant.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        view.showWorkRequestError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
