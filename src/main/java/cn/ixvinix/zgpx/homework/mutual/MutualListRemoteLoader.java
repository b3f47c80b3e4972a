/*
 * Fetches one page of the peer-review list from the server. loadList builds an ApiService with
 * Retrofit and the RxJava2 call adapter on every call, fills a parameter map from saved
 * preferences and its arguments, and subscribes to the request. The request runs on a new thread
 * and results arrive on the Android main thread. There each item is cast to MutualList and passed
 * to onSuccess with the caller's isRefresh, and any error goes to onError with an empty message.
 * The Disposable is not kept, so the request cannot be cancelled from here.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.homework.MutualList;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class MutualListRemoteLoader implements MutualListLoader {
    private Context context;

    public MutualListRemoteLoader(Context context){
        this.context = context;
    }

    @Override
    public void loadList(int page, boolean isRefresh, int taskId, LoadCallback callback) {
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        // All values are strings; the ptcode, project id and user id come from SpUtils under the
        // keys "ptcode", "nowProjectId" and "homeworkuserid". For example, page 2 of task 42 sends
        // taskId "42" and curPage "2".
        Map map = new HashMap<>();
        map.put("ptcode", SpUtils.get(context, "ptcode"));
        map.put("projectId", SpUtils.get(context, "nowProjectId"));
        map.put("userId", SpUtils.get(context, "homeworkuserid"));
        map.put("taskId", taskId + "");
        map.put("curPage", page + "");
        // Fixed page size of 15 items per request.
        map.put("pageSize", "15");
        apiService.searchPeerReviewList("v339", map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onNext(Object json) {
                        handleResult((MutualList) json);
                    }


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Not part of the Observer interface; onNext is the only caller.
                    public void handleResult(MutualList result) {
                        LogUtil.e("--zz--"+result.toString());
                       callback.onSuccess(isRefresh,result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // No message text is produced here, so the callback always gets an empty
                        // string along with the throwable.
                        callback.onError("", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
