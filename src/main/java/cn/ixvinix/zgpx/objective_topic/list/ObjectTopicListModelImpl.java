/*
 * Fetches one page of objective topics from the server and hands the outcome to a callback. Each
 * call builds an API client and fills the request parameters from stored preferences plus the
 * given page and stage. The request runs on an IO thread and the result is delivered on the main
 * thread. onNext passes the data on with the caller's refresh flag, and onError passes the
 * throwable on.
 */
package cn.ixvinix.zgpx.objective_topic.list;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.ObjectTopicList;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>功能描述：</b>客观题列表加载数据<br> <br>
 */
public class ObjectTopicListModelImpl implements ObjectTopicListModel {
    private Context context;
    public ObjectTopicListModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadList(int curPage, int stageId, final boolean isRefresh, final LoadCallback callback) {
        ApiService apiService = RetrofitClient
            .createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        // Every value is sent as a string. The page size is fixed at 15, and curPage 2 with
        // stageId 0 become "2" and "0".
        Map map = new HashMap<String, String>();
        map.put("ptcode", SpUtils.getString(context, "ptcode"));
        map.put("projectId", SpUtils.getString(context, "nowProjectId"));
        map.put("userId", SpUtils.getString(context, "homeworkuserid"));
        map.put("curPage", curPage+"");
        map.put("pageSize", "15");
        map.put("stageId", stageId+"");
        apiService.getExamList("v339", map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer< ObjectTopicList>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext( ObjectTopicList data) {
                    LogUtil.e("---"+data.toString());
                    // isRefresh is captured from the call, which lets the receiver tell a refresh
                    // result from a load-more result.
                    callback.onSuccess(data,isRefresh);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // The failure message is blank, and the activity shows its own text instead of
                    // it.
                    callback.onFailure(
                        "  ", e);
                }

                @Override
                public void onComplete() {

                }
            });
    }
}
