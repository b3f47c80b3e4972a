/*
 * Submits a written evaluation for one step of an activity and reports the outcome to a
 * CommitView. submitCommitEvaluate shows loading and builds an ApiService for the request. It
 * reads the project, ptcode and user id from preferences and sends them with the caller's ids, the
 * prop value and the text. The reply is observed on the main thread. A SUCCESS status inside the
 * bean's nested getC() object goes to onCommitResult; any other status, or an error, goes to
 * onCommitError, and hideLoading runs on both paths.
 */
package cn.ixvinix.zgpx.action.evaluate;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.action.CommitEvaluteBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class CommitEvaluatePresenter {
    private CompositeDisposable disposables;
    private ApiService apiService;
    private EvaluateContract.CommitView view;

    public CommitEvaluatePresenter(EvaluateContract.CommitView view) {
        apiService = RetrofitClient.createLoggedApi(
                ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        disposables = new CompositeDisposable();
        this.view = view;
    }

    public void submitCommitEvaluate(String activityId, String stageId,
                                     String commitEvaluate, String stepId, Integer prop,
                                     boolean flag) {
        if (view != null) {
            view.showLoading();
        }
        // Build a new service for each request instead of reusing the field
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class,
                UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        // Unlike ActionEvaluatePresenter, these values stay local to the call and are re-read from
        // preferences on each submission.
        String projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        String ptcode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        String userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.KEY_PROJECT_ID, projectId);
        params.put(ApiConstants.KEY_PTCODE, ptcode);
        params.put(ApiConstants.KEY_USER_ID, userId);
        params.put(ApiConstants.KEY_STAGE_ID, stageId);
        params.put(ApiConstants.KEY_ACTIVITY_ID, activityId);
        params.put(ApiConstants.KEY_STEP_ID, stepId);
        // A null prop is sent as the text "null" because of the string concatenation.
        params.put(ApiConstants.KEY_PROPP, "" + prop);
        // The evaluation text goes under the literal key "context" rather than an ApiConstants
        // key, so the key must match what the server expects.
        params.put("context", commitEvaluate);

        apiService.submitEvaluation("v339", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommitEvaluteBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommitEvaluteBean commitEvaluteBean) {
                handleCommitResult(commitEvaluteBean);
            }

            @Override
            public void onError(Throwable e) {
                // Any failure, whether transport or parsing, is reported with the single
                // HTTP_NOT_FOUND code.
                view.onCommitError(ApiConstants.HTTP_NOT_FOUND);
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onComplete() {

            }

            // The status is read from the nested object that getC() returns, not from the
            // top-level bean. Loading is hidden first, so it ends on both the success and the
            // server-error branch.
            public void handleCommitResult(CommitEvaluteBean commitEvaluteBean) {
                if (view != null) {
                    view.hideLoading();
                }
                if (commitEvaluteBean.getC().getStatus().equals("SUCCESS")) {
                    view.onCommitResult(commitEvaluteBean);
                } else {
                    view.onCommitError(ApiConstants.HTTP_SERVER_ERROR);
                }
            }
        });
    }
}
