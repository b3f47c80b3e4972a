/*
 * Runs the two network calls behind the course-selection screen: fetching course categories, and
 * submitting the chosen and removed courses. Each call first shows progress when asked to. It then
 * builds a Retrofit ApiService and merges the stored project and user ids with the caller's
 * arguments into a form map. The request runs on the IO scheduler, and the result or error reaches
 * the view on the main thread. Every subscription goes into one CompositeDisposable, which
 * detachView clears, so responses that arrive after the screen is gone are dropped.
 */
package cn.ixvinix.zgpx.course_selection;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.bean.CourseCategoryBean;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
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

public class CourseSelectionPresenter implements CourseSelectionContract.Presenter{

    /**
     * Application context, read once per presenter; it is used only to read stored preferences for
     * the request parameters.
     */
    private final Context context = BaseApplication.getInstance().getApplicationContext();
    private CourseSelectionContract.View2 view;
    /**
     * Holds the subscription of every request this presenter starts, so detachView can cancel them
     * together.
     */
    private final CompositeDisposable disposables;

    public CourseSelectionPresenter(CourseSelectionContract.View2 view) {
        // Rejects a null view before calling setPresenter on it, so the view already holds this
        // presenter before any request can start.
        this.view = Preconditions.checkNotNull(view, "courseSelectionView cannot be null!");
        this.view.setPresenter(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadCategories(boolean showProgress, String projectId, String stageId) {
        if (showProgress) {
            view.showProgress();
        }
        // A new ApiService is built for each call; the RxJava2 adapter lets the service methods
        // return the observables subscribed below.
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> params = new HashMap<>();
        // projectId comes from stored preferences under nowProjectId, while the caller's projectId
        // argument is sent as ptcode.
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        params.put("ptcode", projectId);
        params.put("stageId", stageId);
        // Network work runs on the IO scheduler and the callbacks run on the main thread, so the
        // view methods below run on the UI thread.
        apiService.getCourseCategory("v339", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseCategoryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here lets detachView cancel it if the
                        // screen closes before the response arrives.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CourseCategoryBean courseCategoryBean) {
                        handleCategories(courseCategoryBean);
                    }

                    void handleCategories(CourseCategoryBean data) {
                        view.showCategories(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void saveCourses(boolean showProgress, String projectId, String stageId, String courseIds, String delCourseIds, String categorys) {
        if (showProgress) {
            view.showProgress();
        }
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> params = new HashMap<>();
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        params.put("ptcode", projectId);
        params.put("stageId", stageId);
        // courseIds, delCourseIds and categorys are sent exactly as the caller built them.
        params.put("courseIds", courseIds);
        params.put("delCourseIds", delCourseIds);
        params.put("categorys", categorys);
        apiService.submitChosenCourse("v339", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResultStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CommonResultStatusBean resultBean) {
                        handleResult(resultBean);
                    }

                    void handleResult(CommonResultStatusBean data) {
                        view.showSaveResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showSaveError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void detachView() {
        // clear disposes the pending subscriptions but leaves the container usable, so later load
        // or save calls still register and run.
        disposables.clear();
    }
}
