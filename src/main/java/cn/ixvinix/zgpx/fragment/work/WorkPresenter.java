/*
 * Fetches the project list for the stored user id through a Retrofit ApiService with RxJava. The
 * request runs on the io scheduler and the result is delivered on the main thread to
 * WorkContract.WorkView. Success shows the projects; any other status, or a failure, shows a short
 * message.
 */
package cn.ixvinix.zgpx.fragment.work;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.ProjectManagerBean;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Loads the projects of the signed-in account (SP "userId") for the project list.
 */
public class WorkPresenter {

    private final WorkContract.WorkView view;
    private final ApiService apiService;

    public WorkPresenter(WorkContract.WorkView view) {
        this.view = view;
        // Each presenter builds its own logging ApiService on the server base URL with the RxJava
        // 2 call adapter, so the call returns an observable.
        this.apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl,
                RxJava2CallAdapterFactory.create());
        view.setPresenter(this);
    }

    public void loadProjects() {
        Map<String, String> map = new HashMap<>();
        // The user id is read from shared preferences under the key "userId" on each call, so it
        // reflects the account signed in at that moment.
        map.put("userId", SpUtils.getString(BaseApplication.getInstance(), "userId"));
        apiService.findUserProject("v339", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProjectManagerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ProjectManagerBean bean) {
                        // Only the exact status "SUCCESS" counts as success; any other status is
                        // reported as having no projects.
                        if ("SUCCESS".equals(bean.getStatus())) {
                            view.showProject(bean);
                        } else {
                            view.showMessage("暂无项目");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("获取项目失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
