/*
 * Fetches one page of an action list for the current project and user and delivers it to an
 * ActionListView. loadList builds the request from stored session values plus the caller's stage,
 * status and page. It runs the request on the RxJava io scheduler and handles the reply on the
 * Android main thread, so every view callback happens on the UI thread. Subscriptions are
 * collected in a CompositeDisposable held by the presenter.
 */
package cn.ixvinix.zgpx.action;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.action.ActionListBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.HashMap;

public class ActionListPresenter implements ActionListContract.ActionListPresenterTag {

    private ActionListContract.ActionListView view;
    private ApiService api;
    /**
     * Collects each loadList subscription as onSubscribe fires.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private String projectId,ptCode,userId;

    public ActionListPresenter(ActionListContract.ActionListView view) {
        this.view = view;
        api = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }


    /**
     * Re-reads project id, ptcode and user id from SpUtils on each call, so a project change
     * between calls is picked up. pd only decides whether showLoading runs before the request. A
     * null currentPage becomes the text "null" through string concatenation.
     */
    public void loadList(String stepId,String stepType,String type,Integer currentPage,boolean pd){
        projectId=SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode=SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId=SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String,String> map = new HashMap<>();
        map.put(ApiConstants.KEY_PROJECT_ID,projectId);
        map.put(ApiConstants.KEY_PTCODE,ptCode);
        map.put(ApiConstants.KEY_STAGE_ID,stepId);
        map.put(ApiConstants.KEY_USER_ID,userId);
        map.put(ApiConstants.KEY_STATUS,stepType);
        map.put(ApiConstants.KEY_CUR_PAGE,currentPage+"");
        // The page size is fixed at 15 whatever the caller passes.
        map.put(ApiConstants.KEY_PAGE_SIZE,"15");

        if (view != null && pd) {
            view.showLoading();
        }
        api.getActivityList("v339",map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        // The raw Observer receives Object, so any reply that is not an
                        // ActionListBean fails here with a ClassCastException.
                        ActionListBean result = (ActionListBean) value;
                        handleList(result);
                    }

                    public void handleList(ActionListBean result) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        // Only a status equal to SUCCESS_VALUE reaches showList; any other status
                        // shows the HTTP_SERVER_ERROR message instead. Transport failures go to
                        // onError and show HTTP_NOT_FOUND.
                        if (result.getStatus().equals(ApiConstants.SUCCESS_VALUE)) {
                            view.showList(result);
                        } else {
                            view.showMessage(ApiConstants.HTTP_SERVER_ERROR);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(ApiConstants.HTTP_NOT_FOUND);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
