/*
 * Fetches one page of activity-evaluation entries for the current project and user and passes them
 * to a View2. submitActionEvaluate reads the project, ptcode and user id from SpUtils preferences
 * and merges them with the caller's arguments into a string map. It then calls the API on an IO
 * thread and handles the reply on the Android main thread. A SUCCESS status goes to showResult,
 * any other status or a failed call goes to showError, and loading is hidden on both paths.
 */
package cn.ixvinix.zgpx.action.evaluate;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.action.ActionEvaluteBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class ActionEvaluatePresenter {
    private ApiService apiService;
    private CompositeDisposable disposables;
    private EvaluateContract2.View2 view;
    private String projectId;
    private String ptcode;
    private String userId;

    public ActionEvaluatePresenter(EvaluateContract2.View2 view) {
        // Built once per presenter; the RxJava2 call adapter lets the ApiService methods return
        // Observables that are subscribed to below.
        apiService = RetrofitClient.createLoggedApi(
                ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        disposables = new CompositeDisposable();
        this.view = view;
    }

    public void submitActionEvaluate(String stageId,
                                     String activityId, String stepId, String stepToolType,
                                     Integer prop, Integer curPage, boolean flag) {
        // These are read again from preferences on every call, so a project or user change between
        // requests is picked up. The fields only carry the values into the parameter map.
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptcode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        if (view != null) {
            view.showLoading();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put(ApiConstants.KEY_PTCODE, ptcode);
        params.put(ApiConstants.KEY_STAGE_ID, stageId);
        params.put("userId", userId);
        params.put("activityId", activityId);
        params.put("stepId", stepId);
        // The "" + concatenation turns a null prop or curPage into the text "null" instead of
        // throwing.
        params.put("prop", "" + prop);
        params.put("stepToolType", stepToolType);
        params.put(ApiConstants.KEY_CUR_PAGE, "" + curPage);
        // The page size is fixed at 15, so curPage alone chooses which block of entries the server
        // returns.
        params.put(ApiConstants.KEY_PAGE_SIZE, "" + 15);

        apiService.getActivityEvaluation("v339", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActionEvaluteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding each subscription to the composite lets all of this presenter's
                        // in-flight requests be disposed together.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ActionEvaluteBean actionEvaluteBean) {
                        handleActionResult(actionEvaluteBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every kind of failure, whether network or parsing, is reported with the
                        // same ApiConstants.HTTP_NOT_FOUND code.
                        view.showError(ApiConstants.HTTP_NOT_FOUND);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Loading is hidden before the branch, so it ends whatever the status is. The
                    // comparison is case-sensitive: only the exact text "SUCCESS" counts as
                    // success, and every other value is reported as HTTP_SERVER_ERROR.
                    public void handleActionResult(ActionEvaluteBean actionEvaluteBean) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        if (actionEvaluteBean.getStatus().equals("SUCCESS")) {
                            view.showResult(actionEvaluteBean);
                        } else {
                            view.showError(ApiConstants.HTTP_SERVER_ERROR);
                        }
                    }
                });
    }

}
