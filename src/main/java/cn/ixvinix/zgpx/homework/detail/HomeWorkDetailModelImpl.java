/*
 * Implements the model with Retrofit and RxJava 2. Each load reads the current project id and
 * ptcode through SpUtils and builds a parameter map with the given id. It then subscribes on a new
 * thread and observes on the Android main thread, so callbacks always run on the main thread. A
 * successful response is cast to its bean type and handed to the caller's callback. An error is
 * printed and passed on with its message. The two loads share only the stored context and can run
 * in any order.
 */
package cn.ixvinix.zgpx.homework.detail;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailTask;
import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailUsertask;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeWorkDetailModelImpl implements HomeWorkDetailModel {

    /**
     * Used only to read stored values through SpUtils.
     */
    private Context context;

    public HomeWorkDetailModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadTask(int id, final TaskCallback callback) {
        // Values are read on every call rather than cached, so each request uses whatever is
        // stored at that moment.
        String projectId = SpUtils.getString(context, "nowProjectId");
        String userId = SpUtils.getString(context, "homeworkuserid");
        String ptcode = SpUtils.getString(context, "ptcode");
        // createLoggedApi is called on every load with the RxJava 2 call adapter factory, which
        // lets the endpoint methods return something that can be subscribed to.
        ApiService service = RetrofitClient.createLoggedApi(ApiService
                .class,UrlConfig.serverBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());

        Map<String, String> params = new HashMap<>();
        params.put("ptcode", ptcode);
        params.put("projectId", projectId);
        // The int id is sent as a decimal string, so 42 becomes "42". The key is taskId here but
        // userTaskId in loadUserTask.
        params.put("taskId", id + "");
        // Logs a query string built from the same three values; it has no effect on the request
        // itself.
        LogUtil.e("---zz--http://server.example/proj/proj/tlogin/mobile/UserTask/task.json?&projectId=" + projectId + "&taskId=" + id + "&ptcode=" + ptcode);
        // onNext(Object) casts the response to HomeWorkDetailTask, so any other type throws
        // ClassCastException. onError(Throwable) reports the failure to onTaskError. The other two
        // overrides do nothing.
        service.getHomeWorkTask("v339", params).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                deliverTask((HomeWorkDetailTask) o);
            }

            // Runs on the main thread because of observeOn, so the callback can update views
            // directly.
            private void deliverTask(final HomeWorkDetailTask task) {
                callback.onTaskLoaded(task);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // e.getMessage() can be null for an exception without a message, which is why the
                // Throwable itself is passed as well.
                callback.onTaskError(e.getMessage(), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadUserTask(int id, final UserTaskCallback callback) {
        String projectId = SpUtils.getString(context, "nowProjectId");
        String userId = SpUtils.getString(context, "homeworkuserid");
        String ptcode = SpUtils.getString(context, "ptcode");
        ApiService service = RetrofitClient.createLoggedApi(ApiService.class,UrlConfig.serverBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());

        // Same parameters as loadTask, except that the id goes under userTaskId and the request
        // goes to getHomeWorkUserContent.
        Map<String, String> params = new HashMap<>();
        params.put("ptcode", ptcode);
        params.put("projectId", projectId);
        params.put("userTaskId", id + "");
        LogUtil.e("---zz--http://server.example/proj/proj/tlogin/mobile/UserTask/userContent.json?&projectId=" + projectId + "&userTaskId=" + id + "&ptcode=" + ptcode);
        service.getHomeWorkUserContent("v339", params).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                // The response is cast to HomeWorkDetailUsertask. Only onError(Throwable) reaches
                // onUserTaskError.
                deliverUserTask((HomeWorkDetailUsertask) o);
            }

            private void deliverUserTask(final HomeWorkDetailUsertask task) {
                // Logs the loaded bean before handing it to the callback on the main thread.
                LogUtil.e("---zzz--" + task.toString());
                callback.onUserTaskLoaded(task);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Reported to onUserTaskError, which keeps user-task failures apart from task
                // failures.
                callback.onUserTaskError(e.getMessage(), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
