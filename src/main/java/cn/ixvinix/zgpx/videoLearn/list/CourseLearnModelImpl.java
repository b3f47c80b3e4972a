/*
 * Fetches the course list and the course-selection status over Retrofit. Each request's parameters
 * come from values stored under fixed keys through SpUtils, plus the page and stage passed in.
 * Both calls run on a new thread, deliver on the Android main thread, and forward the single
 * result or error to the callback the caller supplied. The list call uses RxJava 1 types and the
 * status call uses RxJava 2 types.
 */
package cn.ixvinix.zgpx.videoLearn.list;

import android.content.Context;

import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.bean.CourseList;
import cn.ixvinix.zgpx.bean.videoLearn.SelectCourseStaus;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseLearnModelImpl implements CourseLearnModel {

    private Context context;

    public CourseLearnModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadCourseList(final CourseListCallback callback,int page, final boolean isFristLoad,final int stageId) {
        // Project and user ids are read on every call, so a changed stored value affects the next
        // request without rebuilding this model.
        String projectId = SpUtils.getString(context, "nowProjectId");
        String userId = SpUtils.getString(context, "homeworkuserid");
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("userId", userId);
        // Page and stage go out as decimal strings; for example, page 2 and stage 0 become "2" and
        // "0".
        map.put("curPage", page + "");
        map.put("stageId",stageId+"");
        map.put("ptcode", SpUtils.getString(context, "ptcode"));
        apiService.getCourseList("v339", map)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<List<CourseList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The isFristLoad flag captured from the call goes back with the error, so
                        // the receiver can finish the matching refresh or load-more.
                        callback.onCourseListError("请求失败",e,isFristLoad);
                    }

                    @Override
                    public void onNext(List<CourseList> courseLists) {
                        callback.onCourseList(courseLists,isFristLoad);

                    }
                });

    }

    @Override
    public void loadSelectStatus(final SelectStatusCallback callback,int stageId) {
        // This request is built with the RxJava 2 call adapter to match the io.reactivex Observer
        // it is subscribed with below, unlike the client used for the list.
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class,
                UrlConfig.serverBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        Map<String, String> map=new HashMap<>();
        map.put("projectId", SpUtils.getString(context, "nowProjectId"));
        map.put("userId",SpUtils.getString(context, "homeworkuserid"));
        map.put("ptcode", SpUtils.getString(context, "ptcode"));
        map.put("stageId",stageId+"");
        apiService.validateSelectCourse("v339", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SelectCourseStaus>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(SelectCourseStaus selectCourseStaus) {
                        callback.onSelectStatus(selectCourseStaus);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the callback with a single-space message, so only the
                        // Throwable carries detail.
                        callback.onSelectStatusError(" ", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
