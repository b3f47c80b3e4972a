/*
 * Loads a vote step of an activity and submits vote details, passing the outcomes to a view. Both
 * public methods re-read project id, platform code and user id from shared preferences, build a
 * string parameter map, run the request on an IO thread and deliver the result on the main thread.
 * Each subscription's Disposable is added to one shared CompositeDisposable. The loading indicator
 * is shown before each request and hidden on both the success path and the error path.
 */
package cn.ixvinix.zgpx.action.vote;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.action.ActionVoteBean;
import cn.ixvinix.zgpx.bean.action.SubmitVoteBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.UrlConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class VotePresenter {

    /**
     * Built once in the constructor with a logging client, the server base URL and the RxJava2
     * call adapter, so API methods return Observables.
     */
    private ApiService apiService;
    /**
     * Receives loading, data and error callbacks; all of them arrive on the main thread because of
     * observeOn.
     */
    private VoteActionContract.VoteActionView view;

    /**
     * These three fields are overwritten from preferences at the start of every vote or submit
     * call, so they always hold the values used by the latest request.
     */
    private String projectId;
    private String ptCode;
    private String userId;

    /**
     * Holds the subscriptions of both request types so they can be disposed together.
     */
    private CompositeDisposable disposables;

    public VotePresenter(VoteActionContract.VoteActionView view) {
        this.view = view;
        this.apiService = RetrofitClient.createLoggedApi(
                ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        this.disposables = new CompositeDisposable();
    }

    /**
     * Requests the first page of vote data for one activity step; type is sent as the step tool
     * type.
     */
    public void vote(String actId, String stepId, String stageId, String type) {
        view.showLoading2();
        // Read on every call so that values changed in preferences since the previous request are
        // used.
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String,String> params = new HashMap<>();
        params.put(ApiConstants.KEY_PROJECT_ID,projectId);
        params.put(ApiConstants.KEY_PTCODE,ptCode);
        params.put(ApiConstants.KEY_STAGE_ID,stageId);
        params.put(ApiConstants.KEY_USER_ID,userId);
        params.put(ApiConstants.KEY_ACTIVITY_ID,actId);
        params.put(ApiConstants.KEY_STEP_ID,stepId);
        params.put(ApiConstants.KEY_STEP_TOOL_TYPE,type);
        // Paging is fixed: page 1 with a page size of 15.
        params.put(ApiConstants.KEY_PAGE_SIZE,"15");
        params.put(ApiConstants.KEY_CUR_PAGE, "1");
        params.put(ApiConstants.KEY_PROP, "6");
        // subscribeOn keeps the network call off the main thread, and observeOn brings the
        // callbacks back to it so the view can be touched.
        apiService.getActivityStepVote("v339",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActionVoteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the request so it can be cancelled through the shared
                        // composite.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ActionVoteBean bean) {
                        handleVoteResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whether network or parsing, hides the loader and reports
                        // the HTTP_NOT_FOUND code whatever the real cause was.
                        view.hideLoading2();
                        view.showLoadError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * A response counts as success only when its status equals SUCCESS_VALUE; any other status
     * hides the loader and reports HTTP_SERVER_ERROR.
     */
    private void handleVoteResult(ActionVoteBean body) {
        view.hideLoading2();
        if (body.getStatus().equals(ApiConstants.SUCCESS_VALUE)) {
            view.showVoteData(body);
        } else {
            view.showLoadError(ApiConstants.HTTP_SERVER_ERROR);
        }
    }

    /**
     * 提交投票
     */
    public void submit(String activityId, String activityStepId, String stageId, String details) {
        // Sends the same identity and step keys as vote, but no paging or tool type; details is
        // passed through unchanged, and "6" goes under KEY_PROPP instead of KEY_PROP.
        view.showLoading2();
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String,String> params = new HashMap<>();
        params.put(ApiConstants.KEY_PROJECT_ID,projectId);
        params.put(ApiConstants.KEY_PTCODE,ptCode);
        params.put(ApiConstants.KEY_STAGE_ID,stageId);
        params.put(ApiConstants.KEY_USER_ID,userId);
        params.put(ApiConstants.KEY_ACTIVITY_ID,activityId);
        params.put(ApiConstants.KEY_STEP_ID,activityStepId);
        params.put(ApiConstants.KEY_DETAILS,details);
        params.put(ApiConstants.KEY_PROPP, "6");
        apiService.submitActivityVote("v339",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubmitVoteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SubmitVoteBean bean) {
                        handleSubmitResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading2();
                        // Submit errors go through showMessage instead of showLoadError.
                        view.showMessage(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleSubmitResult(SubmitVoteBean body) {
        view.hideLoading2();
        // For a submit response the status is nested inside getC(), unlike the vote response,
        // where it sits at the top level.
        if(body.getC().getStatus().equals(ApiConstants.SUCCESS_VALUE)){
            view.onVoteSubmitted(body);
        }else{
            view.showMessage(ApiConstants.HTTP_SERVER_ERROR);
        }
    }
}
