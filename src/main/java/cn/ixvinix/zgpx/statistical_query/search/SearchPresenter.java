/*
 * Sends the name-search request for the search screen and maps its outcome to SearchView calls.
 * Each call reads the current project and user ids from shared preferences and builds the paged
 * query. It subscribes on the io scheduler and delivers results on the main thread. Pending
 * requests are held in a CompositeDisposable, which the lifecycle callback registered in the
 * constructor clears when the owning activity is destroyed.
 */
package cn.ixvinix.zgpx.statistical_query.search;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.bean.statiscal_query.SearchDataBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class SearchPresenter  {
    private String projectId;
    private String homeworkUserId;
    private String projectCode;
    private ApiService apiService;
    private SearchContract.SearchView view;
    private Context context;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public SearchPresenter(SearchContract.SearchView view, Activity activity) {
        apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        this.view = view;
        this.context = activity;
        // The callback reacts only to the destruction of the activity passed in. clear disposes
        // every pending request, so no result reaches a finished screen, and the callback then
        // unregisters itself from the application.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {
                if (a == context) {
                    disposables.clear();
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * @desc:通过名字(真实姓名)搜索用户
     */
    public void searchUsers(String realName, String roleType, String chooseType, Integer pageNum) {
        if (view != null){
            view.showLoading();
        }
        // Preferences are read on every call, so values saved there between searches are picked up
        // by the next search.
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        projectCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        Map<String, String> searchParameter = new HashMap<>();
        searchParameter.put(ApiConstants.KEY_PROJECT_ID, projectId);
        searchParameter.put("realName", realName);
        searchParameter.put(ApiConstants.KEY_USER_ID, homeworkUserId);
        searchParameter.put("roletype", roleType);
        searchParameter.put("choosetype", chooseType);
        // The page number is sent as text, and the page size is fixed at 15 rows.
        searchParameter.put(ApiConstants.KEY_CUR_PAGE, pageNum+"");
        searchParameter.put(ApiConstants.KEY_PAGE_SIZE, "15");
        apiService.searchUserByName("v339", searchParameter).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            private io.reactivex.disposables.Disposable disposable;

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // The request's own disposable is kept so it can be removed from the set once the
                // request finishes.
                disposable = d;
                disposables.add(d);
            }

            @Override
            public void onNext(Object value) {
                onSearchResult((SearchDataBean) value);
            }

            @Override
            public void onError(Throwable e) {
                // delete removes the finished request from the set without disposing it, so the
                // set does not grow with each search. Every failure is reported as HTTP_NOT_FOUND,
                // which the screen treats as a general load failure.
                disposables.delete(disposable);
                if (view != null){
                    view.hideLoading();
                }
                view.showError(ApiConstants.HTTP_NOT_FOUND);
            }

            @Override
            public void onComplete() {
                disposables.delete(disposable);
            }

            public void onSearchResult(SearchDataBean dataBean) {
                if(view!=null){
                    view.hideLoading();
                }
                // Only the fail status together with that exact no-person message becomes
                // HTTP_GATEWAY_TIMEOUT, which the screen shows as no results. Any other
                // non-success status becomes HTTP_SERVER_ERROR.
                if (ApiConstants.SUCCESS_VALUE.equals(dataBean.getStatus())){
                    view.showSearchResult(dataBean);
                }else if (ApiConstants.FAIL_VALUE.equals(dataBean.getStatus()) && dataBean.getMessage().equals("抱歉,没有找到相关人员")){
                    view.showError(ApiConstants.HTTP_GATEWAY_TIMEOUT);
                }else {
                    view.showError(ApiConstants.HTTP_SERVER_ERROR);
                }
            }
        });
    }
}
