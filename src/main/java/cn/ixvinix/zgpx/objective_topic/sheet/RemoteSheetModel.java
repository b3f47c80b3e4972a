/*
 * Fetches the graded sheet for one paper from the server and hands it to a LoadCallback.
 * fetchSheet builds an API client and assembles the request from stored values plus the paper id.
 * It runs the call on a new thread and delivers the SubmitSheet, or the failure, back on the
 * Android main thread.
 */
package cn.ixvinix.zgpx.objective_topic.sheet;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class RemoteSheetModel implements SheetModel {

    /**
     * Used only to read the stored request values in fetchSheet.
     */
    private Context context;

    public RemoteSheetModel(Context context) {
        this.context = context;
    }

    @Override
    public void fetchSheet(int paperId, final LoadCallback callback) {
        // A fresh API client is built on every call, with an RxJava2 adapter so that the service
        // method returns an observable.
        ApiService service = RetrofitClient.createLoggedApi(ApiService.class
                , UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> params = new HashMap<>();
        // These three values are read with SpUtils on each call, so a value stored between two
        // calls is used by the next request.
        params.put("ptcode", SpUtils.getString(context, "ptcode"));
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        // The int is sent as its decimal string, for example 12 becomes "12".
        params.put("paperId", paperId + "");
        service.submitExamResponse("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubmitSheet>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(SubmitSheet examProjects) {
                        handleSheet(examProjects);
                    }

                    public void handleSheet(SubmitSheet subMittedPapers) {
                        // Each emitted sheet is logged before it is forwarded to the callback.
                        LogUtil.e("-----" + subMittedPapers.toString());
                        callback.onSheetLoaded(subMittedPapers);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reach the callback with an empty message string, and the
                        // Throwable carries the detail.
                        callback.onLoadFailed("", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
