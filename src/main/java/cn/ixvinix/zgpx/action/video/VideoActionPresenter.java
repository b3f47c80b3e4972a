/*
 * Fetches a page of step videos and submits step replies over Retrofit, running each request on
 * the RxJava io scheduler and delivering results on the Android main thread. Both requests read
 * the current project id, ptcode and homework user id from SpUtils at call time and store them in
 * fields, so each call uses whatever values are saved then. Results go back to the view through
 * VideoActionCallback. loadVideo also drives the view's loading indicator and reports failures
 * through showError, while loadOperaFile reports failures as a toast.
 */
package cn.ixvinix.zgpx.action.video;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.action.BasePresenter;
import cn.ixvinix.zgpx.bean.action.ActionVideoBean;
import cn.ixvinix.zgpx.bean.action.OperaFileOrVideoBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class VideoActionPresenter extends BasePresenter {
    private VideoActionContract.VideoActionCallback view;
    private String projectId;
    private String ptCode;
    private String homeworkUserId;
    /**
     * Built once per presenter with the server base URL and the RxJava2 call adapter, which lets
     * ApiService methods return observables that the two load methods subscribe to.
     */
    private ApiService actionApi;
    /**
     * Holds the subscriptions made by loadVideo, each one added in its onSubscribe.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    public VideoActionPresenter(VideoActionContract.VideoActionCallback view) {
        super(view);
        this.view = view;
        actionApi = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * pageNum is sent as text with a fixed page size of 15, so page 2 sends the page key as "2". A
     * null pageNum is sent as the text "null", because string concatenation does not unbox it.
     * isDisplayHud only controls whether the loading indicator is shown, not whether it is hidden
     * afterwards.
     */
    public void loadVideo(String stageId, String activityId, String stepId, String stepToolType, Integer pageNum, boolean isDisplayHud) {
        this.projectId = SpUtils.get(BaseApplication.getInstance(), "nowProjectId"); //获取项目id
        this.ptCode = SpUtils.get(BaseApplication.getInstance(), "ptcode");
        this.homeworkUserId = SpUtils.get(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put(ApiConstants.KEY_PTCODE, ptCode);
        map.put(ApiConstants.KEY_STAGE_ID, stageId);
        map.put("userId", homeworkUserId);
        map.put("activityId", activityId);
        map.put("stepId", stepId);
        map.put("stepToolType", stepToolType);
        map.put(ApiConstants.KEY_CUR_PAGE, pageNum + "");
        map.put(ApiConstants.KEY_PAGE_SIZE, "15");
        if (view != null && isDisplayHud) {
            view.showLoading();
        }
        actionApi.getActivityVideo("v339", map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response is cast to ActionVideoBean, so the service must emit that
                        // type for this call.
                        ActionVideoBean actionVideoBean = (ActionVideoBean) o;
                        if (view != null) {
                            // The indicator is hidden on every response, even when showLoading was
                            // skipped because isDisplayHud was false.
                            view.hideLoading();
                        }
                        String status = actionVideoBean.getStatus();
                        // Only the exact status SUCCESS delivers the bean; any other status
                        // reports the fixed FAIL_VALUE text rather than anything from the
                        // response.
                        if (status.equals("SUCCESS")) {
                            view.onVideoLoaded(actionVideoBean);
                        } else {
                            view.showError(ApiConstants.FAIL_VALUE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure reports EXCEPTION_VALUE, which keeps it
                        // apart from a server-side non-SUCCESS status.
                        view.showError(ApiConstants.EXCEPTION_VALUE);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 评论
     *
     * @param activityId
     * @param stepId
     * @param stageId
     * @param toReplyUserId
     * @param context
     * @param toReplyId
     */

    public void loadOperaFile(String activityId, String stepId, String stageId, String toReplyUserId, String context, String toReplyId) {

        // Submits a reply for the step. onOperaFileLoaded is called only when the nested status is
        // SUCCESS. Any other status produces no callback.
        this.projectId = SpUtils.get(BaseApplication.getInstance(), "nowProjectId"); //获取项目id
        this.ptCode = SpUtils.get(BaseApplication.getInstance(), "ptcode");
        this.homeworkUserId = SpUtils.get(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> map = new HashMap<>();
        // Unlike loadVideo, every key in this map comes from ApiConstants, and the PROPP key
        // always carries the literal "99".
        map.put(ApiConstants.KEY_PROJECT_ID, projectId);
        map.put(ApiConstants.KEY_PTCODE, ptCode);
        map.put(ApiConstants.KEY_USER_ID, homeworkUserId);
        map.put(ApiConstants.KEY_ACTIVITY_ID, activityId);
        map.put(ApiConstants.KEY_STEP_ID, stepId);
        map.put(ApiConstants.KEY_STAGE_ID, stageId);
        map.put(ApiConstants.KEY_TO_REPLY_USER_ID, toReplyUserId);
        map.put(ApiConstants.KEY_CONTEXT, context);
        map.put(ApiConstants.KEY_TO_REPLY_ID, toReplyId);
        map.put(ApiConstants.KEY_PROPP, "99");
        actionApi.submitFileOrVideo("v339", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        OperaFileOrVideoBean operaBean = (OperaFileOrVideoBean) value;
                        // The status sits one level down under getC(), unlike the top-level status
                        // read by loadVideo.
                        String status = operaBean.getC().getStatus();
                        if (status.equals("SUCCESS")) {
                            view.onOperaFileLoaded(operaBean);
                        }
                    }

                    // Errors are shown as a toast; no loading state is shown for this request.
                    @Override
                    public void onError(Throwable e) {
                        // The toast text is looked up from the HTTP_NOT_FOUND constant, whatever
                        // the actual failure was.
                        ToastUtils.showShortToast(BaseApplication.getInstance(), ErrorMessageUtil.getErrorMessage(ApiConstants.HTTP_NOT_FOUND));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
