/*
 * Builds and sends the paged debate request for DebateNewActivity and hands the result back to its
 * view. On every call loadDebate reads the nowProjectId, ptcode and homeworkuserid preferences and
 * merges them with the caller's stage, step, side and page values into one query map. It
 * subscribes on the io scheduler and delivers results on the Android main thread. A response whose
 * status is SUCCESS goes to showDebate with the side it was requested for. Other statuses and any
 * stream error go to showLoadError with an error code.
 */
package cn.ixvinix.zgpx.action.debate;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.action.BasePresenter;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.action.Debate;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class DebatePresenter extends BasePresenter {
    private DebateContract.DebateView view;
    private ApiService api;
    private String projectId;
    private String ptCode;
    private String userId;

    public DebatePresenter(DebateContract.DebateView view){
        super(view);
        this.view = view;
    }
    /**
     * tabType is final so the observer can pass on the side that was requested, even if the view
     * has switched tabs since.
     */
    public void loadDebate(String stageId, String activityId,String stepId, String stepToolType,
                           final Integer tabType, Integer page, boolean showProgress) {
        projectId = SpUtils.get(BaseApplication.getInstance(),"nowProjectId");
        ptCode = SpUtils.get(BaseApplication.getInstance(),"ptcode");
        userId = SpUtils.get(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId",projectId);
        params.put(ApiConstants.KEY_PTCODE,ptCode);
        params.put(ApiConstants.KEY_STAGE_ID,stageId);
        params.put("userId",userId);
        params.put("activityId",activityId);
        params.put("stepId",stepId);
        params.put("prop",tabType+"");
        params.put("stepToolType",stepToolType);
        params.put(ApiConstants.KEY_CUR_PAGE, page+"");
        // Pages hold 15 items each; the page number is sent exactly as the activity passes it,
        // starting at 1.
        params.put(ApiConstants.KEY_PAGE_SIZE, 15+"");
        // With showProgress false, load-more and tab switches run without the indicator.
        if (view != null && showProgress) {
            view.showLoading();
        }
        // A new ApiService is built on every call.
        api = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        api.getDebate("v339",params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Debate>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Debate value) {
                        handleDebate(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any stream error, whether network or parsing, is reported with
                        // HTTP_NOT_FOUND.
                        view.showLoadError(ApiConstants.HTTP_NOT_FOUND);
                        if (view != null){
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Loading is hidden before the status check, so it ends for success and
                    // failure alike.
                    public void handleDebate(Debate debate){
                        if (view != null){
                            view.hideLoading();
                        }
                        if (debate.getStatus().equals("SUCCESS")){
                            view.showDebate(debate,tabType);
                        }else {
                            view.showLoadError(ApiConstants.HTTP_SERVER_ERROR);
                        }

                    }
                });

    }
}
