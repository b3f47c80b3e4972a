/*
 * Sends both requests through a Retrofit client with RxJava 2, putting the stored ptcode,
 * nowProjectId and homeworkuserid values into each query map. Work runs on a new thread and
 * results are delivered on the Android main thread, so callbacks can update views directly. Each
 * failure is reported with an empty message and its Throwable.
 */
package cn.ixvinix.zgpx.objective_topic.error;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.object_topic.CorrectObject;
import cn.ixvinix.zgpx.bean.object_topic.ErrorList;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class ErrorRemoteDataSource implements ErrorDataSource {
    private Context context;

    public ErrorRemoteDataSource(Context context) {
        this.context=context;
    }

    @Override
    public void loadErrorList(int paperId, final ErrorListCallback callback) {
        // A new API instance is created on every call; nothing is kept between requests.
        ApiService api = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> map = new HashMap<>();
        // These values are read through SpUtils at call time under these keys.
        map.put("ptcode", SpUtils.getString(context, "ptcode"));
        map.put("projectId", SpUtils.getString(context, "nowProjectId"));
        map.put("userId", SpUtils.getString(context, "homeworkuserid"));
        // paperId is sent as a decimal string, so 17 becomes "17".
        map.put("paperId", paperId + "");
        // The "v339" argument is passed unchanged to the API method.
        api.getAllErrorExams("v339", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ErrorList>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(ErrorList value) {
                        // Each emitted list goes straight to the callback; its status field is
                        // checked later by the activity.
                        callback.onErrorList(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is always empty, so callers learn the cause only from the
                        // Throwable.
                        callback.onListError("",e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadCorrectObject(String questionId, final CorrectObjectCallback callback) {
        ApiService api = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> map = new HashMap<>();
        map.put("ptcode", SpUtils.getString(context, "ptcode"));
        map.put("projectId", SpUtils.getString(context, "nowProjectId"));
        map.put("userId", SpUtils.getString(context, "homeworkuserid"));
        // The activity passes the id of the corrected answer-sheet entry here.
        map.put("questionId", questionId);
        api.getErrorExam("v339", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CorrectObject>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(CorrectObject value) {
                        // Logs the response before handing it on; RxJava 2 never emits null to
                        // onNext, so toString() can be called.
                        LogUtil.e("------"+value.toString());
                        callback.onCorrectObject(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with the list request, the message is empty and the cause travels in
                        // the Throwable.
                        callback.onCorrectError("",e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
