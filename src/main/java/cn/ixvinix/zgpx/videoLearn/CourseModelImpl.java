/*
 * Fetches one course's details over the network and reports the outcome through a LoadCallback.
 * loadCourse reads the current project and user ids from SpUtils preferences and sends them, with
 * the course id, through a logged Retrofit ApiService. The request runs on a new thread and its
 * results arrive on the Android main thread. A "SUCCESS" status goes to onSuccess; any other
 * status or a failed request goes to onError with the same message.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class CourseModelImpl implements CourseModel {
    /**
     * Used only to read the saved ids from preferences on each call.
     */
    private Context context;

    public CourseModelImpl(Context context) {
        this.context = context;
    }

    /**
     * 获取课程详情
     *
     * @param callback 回调接口
     * @param courseId 课程id
     */
    @Override
    public void loadCourse(final LoadCallback callback, String courseId) {
        String projectId = SpUtils.getString(context, "nowProjectId");
        String userId = SpUtils.getString(context, "homeworkuserid");
        // A new ApiService is built on every call with the RxJava 2 adapter, so the request can be
        // subscribed to with an Observer.
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> mp = new HashMap<>();
        mp.put("projectId", projectId);
        mp.put("userId", userId);
        mp.put("courseId", courseId);
        apiService.getCourseContent("v339", mp)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CourseBean courseBean) {
                        // A non-success status calls onError with a null Throwable, which matches
                        // the interface rule that t is null when nothing threw.
                        if (courseBean.getStatus().equals("SUCCESS")) {
                            callback.onSuccess(courseBean);
                        } else {
                            callback.onError("请求失败", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callback.onError("请求失败", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
