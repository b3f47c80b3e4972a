/*
 * Fetches one page of a category's course list and passes it to the page view. The constructor
 * requires a non-null view and registers itself on it through setPresenter. loadCategories
 * optionally shows loading, then builds a form map from the stored project and user ids plus the
 * caller's project code, stage, category and paging values. The request runs on the IO scheduler,
 * and the result or error is handed to the view on the main thread.
 */
package cn.ixvinix.zgpx.course_selection.page;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.bean.CourseCategoryListBean;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import com.facebook.common.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PagePresenter implements PageContract.Presenter{
    private final Context context = BaseApplication.getInstance().getApplicationContext();
    private final PageContract.View2 view;
    /**
     * Collects each request's subscription as it starts.
     */
    private final CompositeDisposable disposables;

    public PagePresenter(PageContract.View2 view) {
        this.view = Preconditions.checkNotNull(view, "pageView cannot be null!");
        this.view.setPresenter(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadCategories(boolean refresh, int category, String ptCode, String stageId,
                               String curPage, String pageSize) {
        // This flag only decides whether showLoading is called; it does not reset any paging.
        if (refresh) {
            view.showLoading();
        }
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> params = new HashMap<>();
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        params.put("ptcode", ptCode);
        params.put("stageId", stageId);
        // category is sent as its decimal string, so 2 becomes "2"; curPage and pageSize already
        // arrive as strings.
        params.put("category", String.valueOf(category));
        params.put("curPage", curPage);
        params.put("pageSize", pageSize);
        apiService.getCategoryCourseList("v339", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseCategoryListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so the request can be cancelled through the shared container.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CourseCategoryListBean courseCategoryListBean) {
                        handleCategories(courseCategoryListBean);
                    }

                    void handleCategories(CourseCategoryListBean data) {
                        view.showCategories(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to showLoadError, where the fragment rolls back its page
                        // counter.
                        view.showLoadError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
