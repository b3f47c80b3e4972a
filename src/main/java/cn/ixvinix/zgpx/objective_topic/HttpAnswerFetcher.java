/*
 * Fetches a paper's answers over HTTP with Retrofit and RxJava. It reads the platform code,
 * current project id and user id from SpUtils preferences and adds the paper id. The request runs
 * on a new thread and its result arrives on the Android main thread, where it goes to the caller's
 * callback. Every subscription is collected in one CompositeDisposable, which cancel clears.
 */
package cn.ixvinix.zgpx.objective_topic;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.AnswerObject;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class HttpAnswerFetcher implements AnswerFetcher {

    private Context context;
    /**
     * This container is shared by all fetches. clear disposes their subscriptions but keeps the
     * container usable, so fetchAnswer still works after cancel.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public HttpAnswerFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void fetchAnswer(int paperId, final FetchCallback callback) {
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> params = new HashMap<>();
        params.put("ptcode", SpUtils.getString(context, "ptcode"));
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        params.put("paperId", paperId + "");
        // Results are delivered on the main thread, so callbacks can update views directly.
        apiService.getExamAnswer("v339", params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AnswerObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription here lets cancel dispose this request before onNext
                // or onError runs.
                disposables.add(d);
            }

            @Override
            public void onNext(AnswerObject answerBeen) {
                callback.onSuccess(answerBeen);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callback.onFailure("  ", e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void cancel() {
        disposables.clear();
    }
}
