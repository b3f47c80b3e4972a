/*
 * Fetches a paged committer-share list, deletes an attached file and likes a comment through one
 * ApiService, and reports each result to the attached view. Every request rereads the project id,
 * ptcode and user id from SpUtils and builds a string map of parameters. It then runs the call on
 * the io scheduler and delivers callbacks on the Android main thread. Each subscription goes into
 * one CompositeDisposable, so detachView can cancel all pending calls at once. The status value in
 * each reply decides between the view's success and error callbacks.
 */
package cn.ixvinix.zgpx.action.committer_share;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.bean.action.CommiterShareBean;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.bean.action.SaveAndDeletFileBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class CommitterSharePresenter {

    /**
     * Built with RxJava2CallAdapterFactory, so each service method returns an RxJava observable
     * that the request methods below subscribe to.
     */
    private final ApiService api;
    /**
     * Collects the Disposable of every request from onSubscribe, so detachView can cancel requests
     * still in flight.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private CommitterShareContract.CommitterShareView view;

    //公共参数
    private String projectId;
    /**
     * projectId, ptCode and userId are shared by all three requests and are refreshed from SpUtils
     * at the start of each call, so a value changed elsewhere is used by the next request.
     */
    private String ptCode;
    private String userId;

    public CommitterSharePresenter(CommitterShareContract.CommitterShareView view){
        this.view = view;
        api = RetrofitClient.createLoggedApi(ApiService.class,
                UrlConfig.serverBaseUrl,RxJava2CallAdapterFactory.create());
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Releases every pending request and the view. Call when the screen is destroyed.
     */
    public void detachView(){
        // clear() disposes every added subscription but, unlike dispose(), leaves the container
        // usable, so later subscriptions can still be added.
        disposables.clear();
        view = null;
    }

    public void loadCommitterShare(
            String activityId,
            String stepId,
            String stageId,
            String stepToolType,
            Integer cupPage,
            boolean showLoading){

        // Callers pass false to load without the indicator; handleShareResult and onError call
        // hideLoading either way.
        if(showLoading){
            view.showLoading();
        }
        //设置公共参数
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(ApiConstants.KEY_PROJECT_ID,projectId);
        params.put(ApiConstants.KEY_PTCODE,ptCode);
        params.put(ApiConstants.KEY_STAGE_ID,stageId);
        params.put(ApiConstants.KEY_USER_ID,userId);
        params.put(ApiConstants.KEY_ACTIVITY_ID,activityId);
        params.put(ApiConstants.KEY_STEP_ID,stepId);
        params.put(ApiConstants.KEY_STEP_TOOL_TYPE,stepToolType);
        // The page number is sent as text: page 2 becomes "2", and a null Integer becomes "null"
        // through string concatenation.
        params.put(ApiConstants.KEY_CUR_PAGE,cupPage+"");
        // Page size is fixed at 15 rows per request.
        params.put(ApiConstants.KEY_PAGE_SIZE,"15");
        //网络请求
        api.getActivityShare("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Registering the Disposable ties the request to the presenter's lifetime,
                        // so detachView can dispose it before a late reply arrives.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object object) {
                        // The observer is raw, so each reply arrives as Object and is cast to the
                        // bean this endpoint returns.
                        CommiterShareBean commiterShareBean = (CommiterShareBean) object;
                        handleShareResult(commiterShareBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whether network or parsing, is reported with the same
                        // HTTP_NOT_FOUND code, which the view turns into a message.
                        view.hideLoading();
                        view.showError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Hides the indicator, then routes by the top-level status: SUCCESS_VALUE hands the whole bean
     * to onShareSuccess, and any other status reports FAIL_VALUE through showError.
     */
    private void handleShareResult(CommiterShareBean commiterShareBean) {
        view.hideLoading();
        String status = commiterShareBean.getStatus();
        if(status.equals(ApiConstants.SUCCESS_VALUE)){
            view.onShareSuccess(commiterShareBean);
        }else {
            view.showError(ApiConstants.FAIL_VALUE);
        }

    }

    //删除附件
    public void deleteFile(String activityId, String stepId, String fileId, final int position) {
        // Unlike loadCommitterShare, deletion always shows the indicator.
        view.showLoading();
        //设置公共参数
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(ApiConstants.KEY_PROJECT_ID,projectId);
        params.put(ApiConstants.KEY_PTCODE,ptCode);
        params.put(ApiConstants.KEY_STEP_ID,stepId);
        params.put(ApiConstants.KEY_USER_ID,userId);
        params.put(ApiConstants.KEY_ACTIVITY_ID,activityId);
        // The request goes to saveUploadFile; KEY_DEL_FILE_ID is the only delete-specific
        // parameter in the map.
        params.put(ApiConstants.KEY_DEL_FILE_ID,fileId);

        //网络请求
        api.saveUploadFile("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object object) {
                        // position was declared final so this anonymous observer can pass the
                        // tapped row back unchanged.
                        SaveAndDeletFileBean saveAndDeletFileBean = (SaveAndDeletFileBean) object;
                        handleDeleteResult(saveAndDeletFileBean, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showDeleteError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Reads the status from the nested getC() object. Comparing from the constant side sends a
     * null status to the error branch instead of throwing. Success returns only the position, and
     * the view decides how to update that row; failure is reported as HTTP_BAD_GATEWAY.
     */
    private void handleDeleteResult(SaveAndDeletFileBean saveAndDeletFileBean, int position) {
        view.hideLoading();
        if(ApiConstants.SUCCESS_VALUE.equals(saveAndDeletFileBean.getC().getStatus())){
            view.onDeleteSuccess(position);
        }else {
            view.showDeleteError(ApiConstants.HTTP_BAD_GATEWAY);
        }
    }

    /**
     * This request makes no showLoading call, but its result handlers still call hideLoading. The
     * keys "projectId", "userId" and "id" are literal strings, and userIdB goes under
     * KEY_GREAT_USER_ID.
     */
    public void loadGreatComment(final int position, String id, String userIdB) {
        //projectId, ptCode, userId, id, userIdB
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");

        HashMap<String, String> params = new HashMap<>();
        params.put("projectId",projectId);
        params.put(ApiConstants.KEY_PTCODE,ptCode);
        params.put("userId",userId);
        params.put("id",id);
        params.put(ApiConstants.KEY_GREAT_USER_ID,userIdB);

        api.likeActivityComment("v339",params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object object) {
                        handleCommentResult((GreatComment) object);
                    }

                    // Compares the status with the literal "SUCCESS". Success returns the position
                    // and the reply so the view can update that comment; any other status reports
                    // HTTP_NOT_IMPLEMENTED.
                    private void handleCommentResult(GreatComment greatCommentBean) {
                        view.hideLoading();
                        LogUtil.e("----"+greatCommentBean.getStatus());
                        if(greatCommentBean.getStatus().equals("SUCCESS")){
                            if (view != null)
                                view.onCommentSuccess(position,greatCommentBean);
                        }else {
                            view.showCommentError(ApiConstants.HTTP_NOT_IMPLEMENTED);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures while liking use the comment-specific error callback, so they
                        // stay apart from errors raised while loading or deleting.
                        view.hideLoading();
                        view.showCommentError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
