/*
 * Loads one page of a step's resources. It builds the query from its arguments plus the project
 * id, platform code and user id kept in shared preferences. The request runs on an IO thread, and
 * the result is delivered to the view on the main thread. Every subscription goes into a
 * CompositeDisposable so that detachView can cancel requests still in flight. A non-SUCCESS status
 * and a transport failure both end in showResourcesError, with different ApiConstants codes.
 */
package cn.ixvinix.zgpx.action.resources;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.action.BasePresenter;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.action.ActionRescources;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class ResourcesPresenter extends BasePresenter {
    private ApiService apiService;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private ResourcesContract.ResourcesView view;
    private String projectId;
    private String ptCode;
    private String userId;

    public ResourcesPresenter(ResourcesContract.ResourcesView view) {
        super(view);
        this.view = view;
        // One API client is built per presenter, with the shared base URL and an RxJava 2 call
        // adapter so calls return observables.
        apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * The stored preferences are re-read on every call, so a changed project or user takes effect
     * on the next page. The page size is fixed at 15 rows.
     */
    public void requestResources(String stageId, String unitId, String stepId, String tool, Integer page, boolean showProgress) {
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        Map<String, String> param = new HashMap<>();
        param.put("projectId", projectId);
        param.put(ApiConstants.KEY_PTCODE, ptCode);
        param.put(ApiConstants.KEY_STAGE_ID, stageId);
        param.put("userId", userId);
        param.put("activityId", unitId);
        param.put("stepId", stepId);
        param.put("stepToolType", tool);
        param.put(ApiConstants.KEY_CUR_PAGE, page + "");
        param.put(ApiConstants.KEY_PAGE_SIZE, "15");
        // The loading view is shown only when the caller asks for it. The activity passes false
        // for load-more pages.
        if (view != null && showProgress) {
            view.showLoading();
        }
        apiService.getActivityResources("v339", param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ActionRescources>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Keeping the disposable is what lets detachView cut off this request once
                        // the screen is gone.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ActionRescources value) {
                        //此刻返回的方法与onNext相同
                        handleResult(value);
                    }

                    // Hides the loading view, then passes the result on only when the status is
                    // exactly "SUCCESS". Any other status becomes a server-error code.
                    public void handleResult(ActionRescources result) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        if(result.getStatus().equals("SUCCESS")){
                            view.showResources(result);
                        }else {
                            view.showResourcesError(ApiConstants.HTTP_SERVER_ERROR);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败的方法
                        view.showResourcesError(ApiConstants.HTTP_NOT_FOUND);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        //成功执行完毕
                    }
                });
    }

    /**
     * Releases every pending request. Call when the screen is destroyed.
     */
    public void detachView() {
        // clear disposes every stored subscription and leaves the container usable, so callbacks
        // for cancelled requests no longer reach the view.
        disposables.clear();
    }
}
