package cn.ixvinix.zgpx.lessonStudy;

import cn.ixvinix.zgpx.ApiUrls;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.util.SpUtils;

import d.a.Observer;
import d.a.a.b.AndroidSchedulers;
import d.a.b.CompositeDisposable;
import d.a.b.Disposable;
import d.a.h.Schedulers;

import e.a.b.h;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches course content for the current project and user and reports the result to the activity.
 */
public class LessonStudyPresenter {

    private LessionStudyActivity view;
    private ApiService apiService ;
    private CompositeDisposable subscriptions;
    public LessonStudyPresenter(LessionStudyActivity view) {
        this.view = view;
        // Course requests go to serverBaseUrl, unlike the CC lookups.
        apiService = RetrofitClient.createLoggedApi(ApiService.class,ApiUrls.serverBaseUrl, h.a());
        subscriptions = new CompositeDisposable();

    }

    public void loadCourse(String id){
        view.showLoading();
        BaseApplication baseApplication = BaseApplication.getInstance();
        // The project and user ids come from saved preferences, and the course id comes from the
        // caller.
        String projectId = SpUtils.getString(baseApplication,"nowProjectId");
        String userId = SpUtils.getString(baseApplication,"homeworkuserid");
        // A fixed API version string is passed with every course request.
        String version = "v339";


        Map<String,String> params = new HashMap<String,String>();
        params.put("projectId",projectId);
        params.put("userId",userId);
        params.put("courseId",id);
        apiService.getCourseContent(version,params)
                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
                .b(new Observer<CourseBean>() {
                    @Override
                    public void a_(CourseBean courseRespond) {
                        onCourseLoaded(courseRespond);
                    }

                    @Override
                    public void a(Disposable d) {
                        // Each request's Disposable is collected in subscriptions.
                        subscriptions.a(d);
                    }

                    @Override
                    public void a(Throwable e) {
                        view.hideLoading();
                        view.onLoadError(e);
                    }

                    @Override
                    public void a_() {

                    }

                    public void onCourseLoaded(CourseBean course){
                        view.hideLoading();
                        // Only a "SUCCESS" status shows the course. Any other status hides loading
                        // and shows nothing, without calling onLoadError.
                        if (course.getStatus().equals("SUCCESS")){
                            view.showCourseInfo(course);
                        }
                    }

                });
    }

}
