/*
 * Performs the comment network calls with Retrofit and RxJava 1. Each method builds an ApiService
 * for UrlConfig.serverBaseUrl, fills a string map with the project id, user id and ptcode read
 * through SpUtils plus the call's own arguments, and subscribes to the request. The work runs off
 * the main thread, and results are observed on the Android main thread, where they are handed to
 * the caller's callback. Responses go to the callback's result method from onNext, and failures go
 * to its error method with a fixed message; onCompleted does nothing.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentListBean;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentRemoteRepository implements CommentListService {
    private final Context context;

    public CommentRemoteRepository(Context context) {
        this.context = context;
    }

    @Override
    public void addComment(String commentId, String titleId, final ListReplyCallback callback) {
        ApiService api = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> params = new HashMap<>();
        // These values are read through SpUtils on every call, so each request carries whatever is
        // stored at the moment it is built.
        params.put("projectId", SpUtils.getString(context,"nowProjectId"));
        params.put("userId", SpUtils.getString(context,"homeworkuserid"));
        params.put("ptcode", SpUtils.getString(context,"ptcode"));
        params.put("commentId",commentId);
        params.put("titleId",titleId);

        api.deleteCourseComment("v339", params)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CommonResultStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any error from the observable ends here with a fixed message; the
                        // throwable carries the cause.
                        callback.onAddError("删除失败", throwable);
                    }
                    @Override
                    public void onNext(CommonResultStatusBean commonResultStatusBean) {
                        callback.onAddResult(commonResultStatusBean);
                    }
                });
    }

    @Override
    public void deleteComment(String courseId, String content, String stageId, final ListDeleteCallback callback) {
        ApiService api = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> params = new HashMap<>();
        params.put("projectId", SpUtils.getString(context,"nowProjectId"));
        params.put("userId", SpUtils.getString(context,"homeworkuserid"));
        params.put("ptcode", SpUtils.getString(context,"ptcode"));
        params.put("courseId",courseId);
        params.put("content",content);
        params.put("stageId",stageId);

        // Schedulers.newThread starts a fresh thread for this request, unlike the list request
        // below, which uses the io pool.
        api.addCourseComment("v339", params)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CommonResultStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onDeleteError("请求失败", throwable);
                    }
                    @Override
                    public void onNext(CommonResultStatusBean commonResultStatusBean) {
                        callback.onDeleteResult(commonResultStatusBean);
                    }
                });
    }

    @Override
    public void loadCommentList(String courseId, String curPage, String pageSize, final CommentListCallback callback) {
        ApiService api = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> params = new HashMap<>();
        params.put("projectId", SpUtils.getString(context,"nowProjectId"));
        params.put("userId", SpUtils.getString(context,"homeworkuserid"));
        params.put("courseId",courseId);
        params.put("curPage", curPage);
        LogUtil.log("请求第" + curPage + "页数据");
        params.put("ptcode",  SpUtils.getString(context,"ptcode"));
        params.put("pageSize",pageSize);

        // Schedulers.io carries the request, and the bean is delivered on the main thread, where
        // the presenter updates the view.
        api.getCourseComments("v339", params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CourseCommentListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onCommentListError("请求失败", throwable);
                    }
                    @Override
                    public void onNext(CourseCommentListBean commonListBean) {
                        callback.onCommentList(commonListBean);
                    }
                });
    }
}
