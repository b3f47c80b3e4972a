package cn.ixvinix.zgpx.objective_topic;

import android.content.Context;

import cn.ixvinix.zgpx.ApiUrls;
import cn.ixvinix.zgpx.bean.AnswerObject;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import d.a.a.b.AndroidSchedulers;
import d.a.b.Disposable;
import d.a.h.Schedulers;
import d.a.Observer;

import e.a.b.h;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads ptcode, project id and user id from preferences, so they must be saved before fetchAnswer
 * is called.
 */
public class HttpAnswerFetcher implements AnswerFetcher {

    private Context context;

    public HttpAnswerFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void fetchAnswer(int paperId, final FetchCallback callback) {
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, ApiUrls.serverBaseUrl, h.a());
        Map<String, String> params = new HashMap<>();
        params.put("ptcode", SpUtils.getString(context, "ptcode"));
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        params.put("paperId", paperId + "");
        // Success passes the AnswerObject to callback unchanged. Errors go to onFailure.
        apiService.getExamAnswer("v339", params).b(Schedulers.c()).a(AndroidSchedulers.a()).b(new Observer<AnswerObject>() {
            @Override
            public void a(Disposable d) {
            }

            @Override
            public void a_(AnswerObject answerBeen) {
                callback.onSuccess(answerBeen);
            }

            @Override
            public void a(Throwable e) {
                e.printStackTrace();
                // The message is only blank spaces, so callers must take failure details from the
                // Throwable.
                callback.onFailure("  ", e);
            }

            @Override
            public void a_() {

            }
        });
    }
}
