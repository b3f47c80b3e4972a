/*
 * Carries out each CommentService call as one Retrofit request to the configured server. Each
 * request combines the project id, user id and ptcode stored in shared preferences with the call's
 * own arguments. It runs on a new thread and answers on the Android main thread. Each subscriber
 * passes an emitted bean to the result callback, and an error, with a fixed message, to the error
 * callback.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentDetailsBean;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentRemoteDataSource implements CommentService {

    /**
     * Used only to read the stored ids through SpUtils.
     */
    private final Context context;

    public CommentRemoteDataSource(Context context) {
        this.context = context;
    }

    @Override
    public void deleteComment(String titleId, String commentId, String replyId,
                              final DeleteCallback callback) {
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> params = new HashMap<>();
        // The three stored values are read again on every call, so a changed project or user takes
        // effect on the next request without rebuilding this object.
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        params.put("ptcode", SpUtils.getString(context, "ptcode"));
        params.put("titleId", titleId);
        params.put("commentId", commentId);
        // The server field is named replayId and receives replyId unchanged.
        params.put("replayId", replyId);
        // All three endpoints get the same "v339" literal as first argument. The work runs on a
        // new thread, and observeOn moves the callbacks to the main thread so presenters can
        // update views directly.
        apiService.deleteCourseReply("v339", params)
              .subscribeOn(rx.schedulers.Schedulers.newThread())
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new rx.Subscriber<CommonResultStatusBean>() {
                  // Nothing happens on completion, because the callback already ran in onNext.
                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable throwable) {
                      // The presenter toasts this fixed message, not the throwable's own text.
                      callback.onDeleteError("删除失败", throwable);
                  }

                  @Override
                  public void onNext(CommonResultStatusBean result) {
                      callback.onDeleteResult(result);
                  }
              });
    }

    @Override
    public void replyComment(String content, String titleId, String commentId, String replyId,
                             String toReplyUserId, final ReplyCallback callback) {
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> params = new HashMap<>();
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        params.put("ptcode", SpUtils.getString(context, "ptcode"));
        params.put("content", content);
        params.put("titleId", titleId);
        params.put("commentId", commentId);
        params.put("replayId", replyId);
        // The id of the user being answered is sent under toReplayUserId.
        params.put("toReplayUserId", toReplyUserId);
        apiService.addCourseCommentRelay("v339", params)
              .subscribeOn(rx.schedulers.Schedulers.newThread())
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new rx.Subscriber<CommonResultStatusBean>() {
                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable throwable) {
                      callback.onReplyError("评论失败", throwable);
                  }

                  @Override
                  public void onNext(CommonResultStatusBean result) {
                      callback.onReplyResult(result);
                  }
              });
    }

    @Override
    public void loadComments(String curPage, String pageSize, String replyId,
                             final CommentDetailsCallback callback) {
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> params = new HashMap<>();
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        params.put("curPage", curPage);
        // Logs the requested page number before the call.
        LogUtil.log("请求第"+curPage+"页数据");
        params.put("ptcode", SpUtils.getString(context, "ptcode"));
        params.put("pageSize", pageSize);
        // Replies are requested for this replayId, with curPage and pageSize passed as strings
        // unchanged.
        params.put("replayId", replyId);
        apiService.loadCourseReplyPage("v339", params)
              .subscribeOn(rx.schedulers.Schedulers.newThread())
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new rx.Subscriber<CourseCommentDetailsBean>() {
                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable throwable) {
                      // Load failures reach onCommentDetailsError with this message. The presenter
                      // toasts it and then calls onLoadError with the stored mode.
                      callback.onCommentDetailsError("请求失败", throwable);
                  }

                  @Override
                  public void onNext(CourseCommentDetailsBean response) {
                      callback.onCommentDetails(response);
                  }
              });
    }
}
