/*
 * Sends homework submissions and reviews to the server and passes each result back to the view.
 * Each request first calls showLoading and builds a new ApiService for the server base URL. It
 * then fills a string map with the arguments plus values read through SpUtils, runs the call on an
 * IO thread and delivers the result on the Android main thread. The constructor registers this
 * presenter on the view, so the two are linked before any request can be made.
 */
package cn.ixvinix.zgpx.homework.submit;

import android.content.Context;
import android.text.TextUtils;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import com.facebook.common.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SubmitPresenterImpl implements SubmitContract.SubmitPresenter {
    private final Context context;
    private final SubmitContract.SubmitView view;

    public SubmitPresenterImpl(SubmitContract.SubmitView view) {
        // The application context is used only for the SpUtils reads.
        this.context = BaseApplication.getInstance().getApplicationContext();
        // Fails at construction with a NullPointerException carrying this message when no view is
        // given.
        this.view = Preconditions.checkNotNull(view, "submitView cannot be null!");
        // Runs after the view field is set, so the view can call back into the presenter straight
        // away.
        this.view.setPresenter(this);
    }

    @Override
    public void submitHomework(String id, String splitKey, String files, String contextMesssage) {
        view.showLoading();
        // A new ApiService is built on every call rather than stored in a field.
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> map = new HashMap<>();
        // projectId and ptcode come from stored values, not from the caller.
        map.put("projectId", SpUtils.getString(context, "nowProjectId"));
        map.put("ptcode", SpUtils.getString(context, "ptcode"));
        map.put("id", id);
        map.put("SplitKey", splitKey);
        map.put("contextMesssage", contextMesssage);
        // When files is null or empty, the files key is left out of the map entirely rather than
        // sent empty.
        if (!TextUtils.isEmpty(files)) {
            map.put("files", files);
        }
        // subscribeOn moves the network call off the main thread, and observeOn brings results
        // back to it so view callbacks can update the UI.
        apiService.submitHomeWork("v339", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer passes an Object, so it is cast to
                        // CommonResultStatusBean before it reaches the view.
                        onSuccess((CommonResultStatusBean) o);
                    }

                    public void onSuccess(CommonResultStatusBean bean) {
                        view.onSubmitSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onSubmitError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void reviewHomework(String usertaskId, String splitKey, String contextMesssage, String status, String files) {
        view.showLoading();
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> map = new HashMap<>();
        map.put("usertaskId", usertaskId);
        map.put("ptcode", SpUtils.getString(context, "ptcode"));
        map.put("SplitKey", splitKey);
        map.put("contextMesssage", contextMesssage);
        map.put("status", status);
        if (!TextUtils.isEmpty(files)) {
            map.put("files", files);
        }
        apiService.resubmitHomeWork("v339", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Success goes to the review callbacks, not the submit ones.
                        onSuccess((CommonResultStatusBean) o);
                    }

                    public void onSuccess(CommonResultStatusBean bean) {
                        view.onReviewSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onReviewError(throwable);
                    }


                    @Override
                    public void onComplete() {

                    }

                });
    }

}
