/*
 * Fetches one page of the list over HTTP with Retrofit and RxJava, filling the request from stored
 * values and handing the outcome to the callback on the main thread.
 */
package cn.ixvinix.zgpx.questionnaire;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireList;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class RemoteQuestionnaireRepository implements QuestionnaireRepository {

    private Context context;
    public RemoteQuestionnaireRepository(Context context) {
        this.context = context;
    }

    @Override
    public void loadQuestionnaires(final int page, int stageId, final boolean refresh, final LoadCallback callback) {
        ApiService service = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> params = new HashMap<>();
        // ptcode, project id and user id are read from SpUtils on every call, so each request uses
        // the values stored most recently. The page size is fixed at 15.
        params.put("ptcode", SpUtils.getString(context, "ptcode"));
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        params.put("curPage", page+"");
        params.put("pageSize", "15");
        params.put("stageId", stageId+"");
        // The call runs on a new thread and is observed on the Android main thread, so callbacks
        // can update views directly.
        service.getQuestionnaireList("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<QuestionnaireList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QuestionnaireList infoList) {
                        handleList(infoList);
                    }

                    private void handleList(QuestionnaireList infoList) {
                        // Returns the same refresh flag that was passed in, so the view knows
                        // whether to replace or append.
                        callback.onListLoaded(infoList,refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reports an empty message with the original Throwable, and no
                        // refresh flag is passed on.
                        callback.onLoadFailed("",e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
