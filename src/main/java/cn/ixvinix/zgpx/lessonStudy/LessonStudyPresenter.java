/*
 * Loads one course's content for the lesson-study screen and reports the outcome back to the
 * activity. loadCourse reads the current project and user ids from shared preferences and sends
 * them with the course id through a logged Retrofit service. The request runs off the main thread,
 * and its result or error is delivered to the view on the main thread. Each request's Disposable
 * goes into one CompositeDisposable, which detachView clears when the screen goes away.
 */
package cn.ixvinix.zgpx.lessonStudy;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class LessonStudyPresenter {

    private LessionStudyActivity view;
    private ApiService apiService ;
    private CompositeDisposable subscriptions;
    public LessonStudyPresenter(LessionStudyActivity view) {
        this.view = view;
        // Built once per presenter against the main server base URL, with the RxJava2 adapter so
        // service calls return Observables.
        apiService = RetrofitClient.createLoggedApi(ApiService.class,UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        subscriptions = new CompositeDisposable();

    }

    public void loadCourse(String id){
        view.showLoading();
        BaseApplication baseApplication = BaseApplication.getInstance();
        // Both ids are read from shared preferences at every call, so a project or user change
        // stored elsewhere applies to the next load.
        String projectId = SpUtils.getString(baseApplication,"nowProjectId");
        String userId = SpUtils.getString(baseApplication,"homeworkuserid");
        String version = "v339";


        Map<String,String> params = new HashMap<String,String>();
        params.put("projectId",projectId);
        params.put("userId",userId);
        params.put("courseId",id);
        // The fixed version string is the first argument and the three ids are the query map; work
        // runs on the IO scheduler and callbacks run on the main thread, where the view may update
        // its widgets.
        apiService.getCourseContent(version,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseBean>() {
                    @Override
                    public void onNext(CourseBean courseRespond) {
                        onCourseLoaded(courseRespond);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable is what lets detachView cancel a request
                        // still in flight.
                        subscriptions.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onLoadError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onCourseLoaded(CourseBean course){
                        view.hideLoading();
                        // Any status other than SUCCESS only hides the loading indicator, so
                        // nothing is shown and onLoadError is not called.
                        if (course.getStatus().equals("SUCCESS")){
                            view.showCourseInfo(course);
                        }
                    }

                });
    }

    /**
     * Releases every pending request. Call when the screen is destroyed.
     */
    public void detachView() {
        // clear disposes the pending requests but leaves the composite usable, so loadCourse can
        // still be called afterwards.
        subscriptions.clear();
    }
}
