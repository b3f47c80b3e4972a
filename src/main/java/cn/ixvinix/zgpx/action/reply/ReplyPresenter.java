/*
 * Sends four kinds of reply requests to the server through ApiService (post a comment, load a page
 * of second-level replies, like a comment, delete a reply) and reports each outcome to a
 * SecondReplyContract.SecondReplyView. Each public method first re-reads the current project id,
 * ptcode and homework user id from SpUtils into fields, then builds a string map of form values.
 * It runs the request on the RxJava io scheduler, delivers the result on the Android main thread,
 * and hands it to a private handler. That handler hides any loading indicator and routes to the
 * view's success or error callback depending on whether the status equals "SUCCESS".
 */
package cn.ixvinix.zgpx.action.reply;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.bean.action.SecondRelyBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

/**
 * Holds one view for its whole lifetime; every network callback reports back to that same view on
 * the main thread.
 */
public class ReplyPresenter {
    private SecondReplyContract.SecondReplyView view;
    private ApiService service;
    /**
     * Overwritten at the start of every public request method from SpUtils, so a request always
     * carries the values stored at the moment it was made, not at construction.
     */
    private String projectId;
    private String ptCode;
    private String homeworkUserId;

    public ReplyPresenter(SecondReplyContract.SecondReplyView view) {
        this.view = view;
        // The service is built once per presenter with the RxJava2 call adapter, which is what
        // lets the ApiService calls below return observables that can be subscribed.
        service = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        // Created in the constructor so it exists before any request's onSubscribe adds to it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Holds the d values handed to add(d) by the comment and second-reply requests.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Posts a comment, possibly aimed at an earlier reply through toReplyId and toReplyUserId. A
     * transport failure reports HTTP_NOT_FOUND; a server answer whose status is not "SUCCESS"
     * reports HTTP_SERVICE_UNAVAILABLE.
     */
    public void submitComment(String stuepId, String activityId,
                              String toReplyId, String toReplyUserId, String stepId, Integer proCode, String context) {

        projectId = SpUtils.get(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.get(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.get(BaseApplication.getInstance(), "homeworkuserid");

        HashMap<String, String> options = new HashMap<>();
        options.put("projectId", projectId);
        options.put(ApiConstants.KEY_PTCODE, ptCode);
        options.put(ApiConstants.KEY_STAGE_ID, stuepId);
        options.put("userId", homeworkUserId);
        options.put("activityId", activityId);
        options.put("stepId", stepId);
        // String concatenation turns proCode 3 into "3", and a null proCode into the text "null"
        // rather than throwing.
        options.put("propp", proCode + "");
        options.put("toReplyId", toReplyId);
        options.put("toReplyUserId", toReplyUserId);
        options.put("context", context);

        if (view != null) {
            view.showLoading();
        }
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // handlers may touch the view directly.
        service.submitPartialReply("v339", options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer hands over an Object, so the cast relies on
                        // submitPartialReply emitting CommentResult.
                        handleCommentResult((CommentResult) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        // Every kind of failure, such as a timeout or a parse error, is collapsed
                        // into the single HTTP_NOT_FOUND code.
                        view.onSubmitError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * A null response only hides the loading indicator and sends no callback to the view.
     * Otherwise the status is read from the nested getC() object, unlike the other handlers, which
     * read it from the top level.
     */
    private void handleCommentResult(CommentResult response) {
        if (view != null) {
            view.hideLoading();
        }
        if (response != null) {
            // The comparison is exact and case-sensitive, so any other status text, such as
            // "success", is treated as a failure.
            if (response.getC().getStatus().equals("SUCCESS")) {
                view.onSubmitSuccess(response);
            } else {
                view.onSubmitError(ApiConstants.HTTP_SERVICE_UNAVAILABLE);
            }
        }
    }

    /**
     * Loads one page of replies under replyId. proCode is sent as the current page number and the
     * page size is fixed at 15. For example, proCode 2 asks for the second block of 15 replies.
     */
    public void submitSecondReply(String stepePId, String activityId, String stepId, String stepToolType,
                                  String replyId, Integer proCode, boolean needLoading) {

        projectId = SpUtils.get(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.get(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.get(BaseApplication.getInstance(), "homeworkuserid");

        HashMap<String, String> options = new HashMap<>();
        options.put("projectId", projectId);
        options.put(ApiConstants.KEY_PTCODE, ptCode);
        options.put(ApiConstants.KEY_STAGE_ID, stepePId);
        options.put("userId", homeworkUserId);
        options.put("activityId", activityId);
        options.put("stepId", stepId);
        options.put("stepToolType", stepToolType);
        options.put("replyId", replyId);
        options.put(ApiConstants.KEY_CUR_PAGE, proCode + "");
        options.put(ApiConstants.KEY_PAGE_SIZE, "15");


        // needLoading lets a caller, for example one loading a further page, refresh without
        // showing the loading indicator. A later hideLoading still runs either way.
        if (view != null && needLoading) {
            view.showLoading();
        }
        service.getReplyDetails("v339", options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSecondReply((SecondRelyBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure reports HTTP_NOT_FOUND, which lets the view tell it
                        // apart from a server "not SUCCESS" answer, reported as
                        // HTTP_NOT_IMPLEMENTED.
                        view.showLoadError(ApiConstants.HTTP_NOT_FOUND);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The status is read at the top level of SecondRelyBean; a successful bean is passed whole to
     * showSecondReplies.
     */
    private void handleSecondReply(SecondRelyBean response) {
        if (view != null) {
            view.hideLoading();
        }
        if (response.getStatus().equals("SUCCESS")) {
            view.showSecondReplies(response);
        } else {
            view.showLoadError(ApiConstants.HTTP_NOT_IMPLEMENTED);
        }
    }

    /**
     * Likes the comment with the given id. position is not sent to the server; it is only carried
     * through to the callback so the view knows which list row to update.
     */
    public void likeComment(final int position, String id, String actionId) {
        projectId = SpUtils.get(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.get(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.get(BaseApplication.getInstance(), "homeworkuserid");

        HashMap<String, String> options = new HashMap<>();
        options.put("projectId", projectId);
        options.put(ApiConstants.KEY_PTCODE, ptCode);
        options.put("userId", homeworkUserId);
        options.put("id", id);
        // actionId is sent under the KEY_GREAT_USER_ID key.
        options.put(ApiConstants.KEY_GREAT_USER_ID, actionId);
        service.likeActivityComment("v339", options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    // This subscription is not added to disposables, unlike the comment and
                    // second-reply requests.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLikeResult(position, (GreatComment) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLikeError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows no loading indicator and hides none. A "SUCCESS" status calls onLikeSuccess with the
     * row position; any other status reports LIKE_FAILED.
     */
    private void handleLikeResult(int position, GreatComment response) {
        // Logs the raw status string before comparing it, which helps trace unexpected server
        // values.
        LogUtil.e("----" + response.getStatus());
        if (response.getStatus().equals("SUCCESS")) {
            if (view != null)
                view.onLikeSuccess(position, response);
        } else {
            view.onLikeError(ApiConstants.LIKE_FAILED);
        }
    }

    /**
     * Deletes the reply identified by id within the given activity and step; position is echoed
     * back to the view so it can remove that row.
     */
    public void deleteReply(final int position, String activityId, String stepId, String id) {
        projectId = SpUtils.get(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.get(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.get(BaseApplication.getInstance(), "homeworkuserid");

        HashMap<String, String> options = new HashMap<>();
        options.put("projectId", projectId);
        options.put(ApiConstants.KEY_PTCODE, ptCode);
        options.put("userId", homeworkUserId);
        options.put("activityId", activityId);
        options.put("stepId", stepId);
        options.put("id", id);
        if (view != null) {
            view.showLoading();
        }
        service.deleteActivityReply("v339", options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    // Like likeComment, this subscription is not tracked in disposables.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleDeleteResult(position, (DeleteActionReply) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        view.onDeleteError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Hides loading first, then reports onDeleteSuccess with the row position, or HTTP_BAD_GATEWAY
     * when the status is anything but "SUCCESS". A transport failure instead arrives through
     * onError as HTTP_NOT_FOUND.
     */
    private void handleDeleteResult(int position, DeleteActionReply response) {
        if (view != null) {
            view.hideLoading();
        }
        if (response.getStatus().equals("SUCCESS")) {
            view.onDeleteSuccess(position, response);
        } else {
            view.onDeleteError(ApiConstants.HTTP_BAD_GATEWAY);
        }
    }
}
