/*
 * Presenter for a detail screen: it loads an article, its comments, communicate content and
 * communicate comments, and it deletes or submits comments, replies, articles and communicate
 * entries. Each request method reads projectId and ptcode (most also the user id) from preferences
 * through context, fills a HashMap of parameters, and calls an ApiService with "v339" on the io
 * scheduler, observing on the Android main thread. The status string in each response decides
 * which view callback runs. Every subscription joins one CompositeDisposable that detachView
 * clears, and when isLoading is true the indicator shown at the start is hidden once the outcome
 * is delivered.
 */
package cn.ixvinix.zgpx.common_details_page;

import android.content.Context;
import android.util.Log;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.ArticleCommentListBean;
import cn.ixvinix.zgpx.bean.ArticleContentBean;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.CommunicateBean;
import cn.ixvinix.zgpx.bean.CommunicateCommentListBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.ContentEncoder;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Implements DetailContract.Presenter; DetailPresenterFactory builds it, then supplies the context
 * and registers it with its view after construction.
 */
public final class DetailPresenter implements DetailContract.Presenter {
    /**
     * The single view every callback targets; all calls on it arrive on the main thread because
     * each chain applies observeOn(mainThread) before subscribe.
     */
    private final DetailContract.DetailView view;
    /**
     * Built by createCustomAdapterApi and used only by loadArticle, whose call emits the raw
     * response as a String that handleResult parses with Gson itself.
     */
    private final ApiService articleApi;
    /**
     * Built by createLoggedApi and used by every other request; those calls emit already-typed
     * beans, so their handlers read the status directly without parsing.
     */
    private final ApiService commentApi;
    /**
     * Receives each request's Disposable from onSubscribe. detachView calls clear rather than
     * dispose, so the container stays usable and requests started after a clear are still tracked.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Overwritten from preferences at the start of each request and read only within that same
     * call, so it holds the values of the latest request rather than lasting state.
     */
    private String projectId;
    private String ptCode;
    /**
     * Not refreshed by deleteReply, deleteArticle or deleteCommunicate, which send no user id.
     */
    private String userId;

    /**
     * Package-visible so DetailPresenterInjector.injectContext can set it after construction; it
     * stays null until then, and every request method passes it to SpUtils.getString, so requests
     * must not start before injection.
     */
    @SuppressWarnings("WeakerAccess")
    Context context;

    /**
     * Creates both API clients against UrlConfig.serverBaseUrl with RxJava2 call adapters; it
     * neither sets context nor registers with the view, leaving both to the factory.
     */
    DetailPresenter(DetailContract.DetailView view) {
        this.view = view;
        articleApi = RetrofitClient.createCustomAdapterApi(ApiService.class, UrlConfig.serverBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        commentApi = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Gives the view this presenter; DetailPresenterInjector.injectPresenter calls it as the last
     * construction step.
     */
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * @param isLoading 进度条
     */
    public void loadArticle(final String articleId, String stageId, final boolean isLoading) {
        // Each showLoading is matched by hideLoading in both handleResult and onError under the
        // same flag, so a finished request closes the indicator once; onComplete never touches it.
        if (isLoading) view.showLoading();
        // Re-read on every call so a change to the stored project or user takes effect on the next
        // request without rebuilding the presenter.
        projectId = SpUtils.getString(context, "nowProjectId");
        ptCode = SpUtils.getString(context, "ptcode");
        userId = SpUtils.getString(context, "homeworkuserid");

        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("ptcode", ptCode);
        params.put("userId", userId);
        params.put("articleId", articleId);
        params.put("stageId", stageId);
        // All requests pass "v339" as the first argument and differ only in the endpoint method
        // and the parameter map.
        articleApi.getArticleContent("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    // Left empty because the single response arrives through onNext, where the
                    // view is updated and the indicator hidden, so completion has nothing left to
                    // do.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Tracking the subscription lets detachView cancel this request if the
                        // screen goes away before the response arrives.
                        disposables.add(d);
                    }

                    // Parses the String into ArticleContentBean with Gson and branches on its
                    // status. SUCCESS and FAIL both pass the bean to showArticle, so the view has
                    // to check the status itself; EXCEPTION yields onArticleError with message
                    // "EXCEPTION", and any other value, for example "DENIED", yields one with
                    // message "Unknown".
                    public void handleResult(String s) {
                        // The TypeToken captures the target type; for this non-generic bean it is
                        // the same as ArticleContentBean.class.
                        Type type = new TypeToken<ArticleContentBean>() {
                        }.getType();
                        ArticleContentBean bean = new Gson().fromJson(s, type);
                        LogUtil.e("-----" + bean.toString());
                        String status = bean.getStatus();
                        if (status.equals("SUCCESS")) {
                            view.showArticle(bean);
                        } else if (status.equals("FAIL")) {
                            view.showArticle(bean);
                        } else if (status.equals("EXCEPTION")) {
                            view.onArticleError(new Throwable("EXCEPTION"));
                        } else {
                            view.onArticleError(new Throwable("Unknown"));
                        }
                        // Hidden after the view callback, so the view is updated before the
                        // indicator closes.
                        if (isLoading) view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives failures of the request itself, such as network or conversion
                        // errors, and passes the original Throwable to the view instead of a
                        // status-based one.
                        view.onArticleError(e);
                        if (isLoading) view.hideLoading();
                    }
                });
    }

    /**
     * Loads one page of comments for an article; the page number and size are forwarded unchanged
     * as strings, so the paging state is kept by the caller.
     */
    public void loadArticleComments(String articleId, String userId, String curPage, String
            pageSize, final boolean isLoading) {
        if (isLoading) view.showLoading();
        projectId = SpUtils.getString(context, "nowProjectId");
        ptCode = SpUtils.getString(context, "ptcode");
        // The this prefix is required here because a parameter with the same name shadows the
        // field.
        this.userId = SpUtils.getString(context, "homeworkuserid");

        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("ptcode", ptCode);
        // The article id travels under "titleId" here, while loadArticle sends it under
        // "articleId".
        params.put("titleId", articleId);
        params.put("curPage", curPage);
        params.put("pageSize", pageSize);
        params.put("userId", this.userId);
        commentApi.getArticleComments("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ArticleCommentListBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ArticleCommentListBean articleCommentListBean) {
                        handleResult(articleCommentListBean);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    // FAIL sends null to showArticleComments instead of the bean, so the view must
                    // handle a null result; EXCEPTION and any other status go to
                    // onArticleCommentsError with message "EXCEPTION" or "Unknown".
                    public void handleResult(ArticleCommentListBean articleCommentListBean) {
                        String status = articleCommentListBean.getStatus();
                        if (status.equals("SUCCESS")) {
                            view.showArticleComments(articleCommentListBean);
                        } else if (status.equals("FAIL")) {
                            view.showArticleComments((ArticleCommentListBean) null);
                        } else if (status.equals("EXCEPTION")) {
                            view.onArticleCommentsError(new Throwable("EXCEPTION"));
                        } else {
                            view.onArticleCommentsError(new Throwable("Unknown"));
                        }
                        if (isLoading) view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onArticleCommentsError(e);
                        if (isLoading) view.hideLoading();
                    }
                });
    }

    /**
     * Loads one page of communicate content for an article and stage, using the same
     * preference-backed identity fields as the other loads.
     */
    public void loadCommunicate(String articleId, String curPage, String pageSize, String
            stageId, final boolean isLoading) {
        if (isLoading) view.showLoading();
        projectId = SpUtils.getString(context, "nowProjectId");
        ptCode = SpUtils.getString(context, "ptcode");
        userId = SpUtils.getString(context, "homeworkuserid");

        // Same keys as the article comment request plus stageId; the article id again goes under
        // "titleId".
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("ptcode", ptCode);
        params.put("titleId", articleId);
        params.put("curPage", curPage);
        params.put("pageSize", pageSize);
        params.put("userId", userId);
        params.put("stageId", stageId);
        commentApi.getCommunicateContent("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CommunicateBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CommunicateBean communicateBean) {
                        handleResult(communicateBean);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    // As in loadArticle, FAIL still hands the whole bean to showCommunicate, so
                    // the view sees the status; only EXCEPTION and unrecognised statuses reach
                    // onCommunicateError.
                    public void handleResult(CommunicateBean communicateBean) {
                        String status = communicateBean.getStatus();
                        if (status.equals("SUCCESS")) {
                            view.showCommunicate(communicateBean);
                        } else if (status.equals("FAIL")) {
                            view.showCommunicate(communicateBean);
                        } else if (status.equals("EXCEPTION")) {
                            view.onCommunicateError(new Throwable("EXCEPTION"));
                        } else {
                            view.onCommunicateError(new Throwable("Unknown"));
                        }
                        if (isLoading) view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onCommunicateError(e);
                        if (isLoading) view.hideLoading();
                    }
                });
    }

    /**
     * Loads one page of communicate comments; it is the only request that logs each status branch
     * through android.util.Log.
     */
    public void loadCommunicateComments(String articleId, String curPage, String pageSize,
                                        String stageid, final boolean isLoading) {
        if (isLoading) view.showLoading();
        projectId = SpUtils.getString(context, "nowProjectId");
        ptCode = SpUtils.getString(context, "ptcode");
        userId = SpUtils.getString(context, "homeworkuserid");

        HashMap<String, String> params = new HashMap<>();
        // Keys come from ApiConstants here instead of literals; the stageid argument goes under
        // KEY_STAGE_ID.
        params.put(ApiConstants.KEY_PROJECT_ID, projectId);
        params.put(ApiConstants.KEY_PTCODE, ptCode);
        params.put(ApiConstants.KEY_USER_ID, userId);
        params.put(ApiConstants.KEY_TITLE_ID, articleId);
        params.put(ApiConstants.KEY_STAGE_ID, stageid);
        params.put(ApiConstants.KEY_CUR_PAGE, curPage);
        params.put(ApiConstants.KEY_PAGE_SIZE, pageSize);
        commentApi.getCommunicateComments("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CommunicateCommentListBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CommunicateCommentListBean communicateCommentListBean) {
                        handleResult(communicateCommentListBean);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    // SUCCESS is matched by calling equals on ApiConstants.SUCCESS_VALUE, while
                    // the other branches compare literals. Each branch logs its outcome at error
                    // level under tag "DetailPresenter" before calling the view, and FAIL passes
                    // null to showCommunicateComments.
                    public void handleResult(CommunicateCommentListBean communicateCommentListBean) {
                        String status = communicateCommentListBean.getStatus();
                        if (ApiConstants.SUCCESS_VALUE.equals(status)) {
                            Log.e("DetailPresenter", "SUCCESS");
                            view.showCommunicateComments(communicateCommentListBean);
                        } else if (status.equals("FAIL")) {
                            Log.e("DetailPresenter", "FAIL");
                            view.showCommunicateComments((CommunicateCommentListBean) null);
                        } else if (status.equals("EXCEPTION")) {
                            Log.e("DetailPresenter", "EXCEPTION");
                            view.onCommunicateCommentsError(new Throwable("EXCEPTION"));
                        } else {
                            Log.e("DetailPresenter", "Unknown");
                            view.onCommunicateCommentsError(new Throwable("Unknown"));
                        }
                        if (isLoading) view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onCommunicateCommentsError(e);
                        if (isLoading) view.hideLoading();
                    }
                });
    }

    /**
     * The position is not sent to the server; it is only handed back to onCommentDeleted on
     * success.
     */
    public void deleteComment(final int position, String articleId, String comentId, final
    boolean isLoading) {
        if (isLoading) view.showLoading();
        projectId = SpUtils.getString(context, "nowProjectId");
        ptCode = SpUtils.getString(context, "ptcode");
        userId = SpUtils.getString(context, "homeworkuserid");

        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("ptcode", ptCode);
        params.put("userId", userId);
        params.put("titleId", articleId);
        // The comentId argument is sent under "commentId" and the article id under "titleId".
        params.put("commentId", comentId);
        commentApi.deleteArticleComment("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CommonResultStatusBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CommonResultStatusBean commonResultBean) {
                        handleResult(commonResultBean);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    // FAIL calls onDeleteCommentError with null, so the view must accept a null
                    // Throwable, while EXCEPTION and unknown statuses carry a Throwable whose
                    // message is "EXCEPTION" or "Unknown".
                    public void handleResult(CommonResultStatusBean commonResultBean) {
                        String status = commonResultBean.getStatus();
                        if (status.equals("SUCCESS")) {
                            view.onCommentDeleted(position);
                        } else if (status.equals("FAIL")) {
                            view.onDeleteCommentError(null);
                        } else if (status.equals("EXCEPTION")) {
                            view.onDeleteCommentError(new Throwable("EXCEPTION"));
                        } else {
                            view.onDeleteCommentError(new Throwable("Unknown"));
                        }
                        if (isLoading) view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onDeleteCommentError(e);
                        if (isLoading) view.hideLoading();
                    }
                });
    }

    /**
     * No user id is read or sent; position is echoed to onReplyDeleted on success only.
     */
    public void deleteReply(final int position, String replyId, String articleId, final
    boolean isLoading) {
        if (isLoading) view.showLoading();
        projectId = SpUtils.getString(context, "nowProjectId");
        ptCode = SpUtils.getString(context, "ptcode");

        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("ptcode", ptCode);
        // The replyId argument travels under "replayId", the same key that submitReply fills with
        // an empty string.
        params.put("replayId", replyId);
        params.put("titleId", articleId);
        commentApi.deleteRelayContent("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CommonResultStatusBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(CommonResultStatusBean commonResultBean) {
                        handleResult(commonResultBean);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    // Mirrors deleteComment: FAIL gives onDeleteReplyError a null Throwable, and
                    // the other failures give it a named one.
                    public void handleResult(CommonResultStatusBean commonResultBean) {
                        String status = commonResultBean.getStatus();
                        if (status.equals("SUCCESS")) {
                            view.onReplyDeleted(position);
                        } else if (status.equals("FAIL")) {
                            view.onDeleteReplyError(null);
                        } else if (status.equals("EXCEPTION")) {
                            view.onDeleteReplyError(new Throwable("EXCEPTION"));
                        } else {
                            view.onDeleteReplyError(new Throwable("Unknown"));
                        }
                        if (isLoading) view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onDeleteReplyError(e);
                        if (isLoading) view.hideLoading();
                    }
                });
    }

    /**
     * Sends only project, ptcode and article id; no position is involved, so success just calls
     * onArticleDeleted.
     */
    public void deleteArticle(String articleId, final boolean isLoading) {
        if (isLoading) view.showLoading();
        projectId = SpUtils.getString(context, "nowProjectId");
        ptCode = SpUtils.getString(context, "ptcode");
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("ptcode", ptCode);
        params.put("articleId", articleId);
        commentApi.deleteArticle("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CommonResultStatusBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CommonResultStatusBean commonResultBean) {
                        handleResult(commonResultBean);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    // Unlike the comment and reply deletions, FAIL here is reported as a Throwable
                    // with message "FAIL" rather than as null.
                    public void handleResult(CommonResultStatusBean commonResultBean) {
                        String status = commonResultBean.getStatus();
                        if (status.equals("SUCCESS")) {
                            view.onArticleDeleted();
                        } else if (status.equals("FAIL")) {
                            view.onDeleteArticleError(new Throwable("FAIL"));
                        } else if (status.equals("EXCEPTION")) {
                            view.onDeleteArticleError(new Throwable("EXCEPTION"));
                        } else {
                            view.onDeleteArticleError(new Throwable("Unknown"));
                        }

                        if (isLoading) view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onDeleteArticleError(e);
                        if (isLoading) view.hideLoading();
                    }
                });
    }

    public void deleteCommunicate(String articleId, final boolean isLoading) {
        if (isLoading) view.showLoading();
        projectId = SpUtils.getString(context, "nowProjectId");
        ptCode = SpUtils.getString(context, "ptcode");
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("ptcode", ptCode);
        // Here the id is sent under "Id", not "titleId" or "articleId".
        params.put("Id", articleId);
        commentApi.deleteCommunicate("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CommonResultStatusBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CommonResultStatusBean commonResultBean) {
                        handleResult(commonResultBean);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    // FAIL, EXCEPTION and other statuses each become onDeleteCommunicateError with
                    // a Throwable whose message is the status word or "Unknown".
                    public void handleResult(CommonResultStatusBean commonResultBean) {
                        String status = commonResultBean.getStatus();
                        if (status.equals("SUCCESS")) {
                            view.onCommunicateDeleted();
                        } else if (status.equals("FAIL")) {
                            view.onDeleteCommunicateError(new Throwable("FAIL"));
                        } else if (status.equals("EXCEPTION")) {
                            view.onDeleteCommunicateError(new Throwable("EXCEPTION"));
                        } else {
                            view.onDeleteCommunicateError(new Throwable("Unknown"));
                        }
                        if (isLoading) view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onDeleteCommunicateError(e);
                        if (isLoading) view.hideLoading();
                    }
                });
    }

    /**
     * Posts through addArticleComment; the content is encoded with ContentEncoder before it goes
     * into the parameters.
     */
    public void submitCommunicate(String content, String articleId, final boolean isLoading) {
        if (isLoading) view.showLoading();
        projectId = SpUtils.getString(context, "nowProjectId");
        ptCode = SpUtils.getString(context, "ptcode");
        userId = SpUtils.getString(context, "homeworkuserid");

        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("ptcode", ptCode);
        params.put("userId", userId);
        params.put("titleId", articleId);
        params.put("content", ContentEncoder.encode(content));
        // Logs the raw text, then encodes again only for the second log line, so encode runs twice
        // per call.
        LogUtil.e("----4-" + content);
        LogUtil.e("----4------" + ContentEncoder.encode(content));
        commentApi.addArticleComment("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CommonResultStatusBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CommonResultStatusBean commonResultBean) {
                        handleResult(commonResultBean);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    // Every non-SUCCESS status reaches onSubmitCommunicateError with a non-null
                    // Throwable whose message is "FAIL", "EXCEPTION" or "Unknown".
                    public void handleResult(CommonResultStatusBean commonResultBean) {
                        String status = commonResultBean.getStatus();
                        if (status.equals("SUCCESS")) {
                            view.onCommunicateSubmitted();
                        } else if (status.equals("FAIL")) {
                            view.onSubmitCommunicateError(new Throwable("FAIL"));
                        } else if (status.equals("EXCEPTION")) {
                            view.onSubmitCommunicateError(new Throwable("EXCEPTION"));
                        } else {
                            view.onSubmitCommunicateError(new Throwable("Unknown"));
                        }
                        if (isLoading) view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onSubmitCommunicateError(e);
                        if (isLoading) view.hideLoading();
                    }
                });
    }

    /**
     * Saves a new reply entry for an article and stage through saveReplayContent.
     */
    public void submitReply(String content, String articleId, String stageId, final boolean
            isLoading) {
        if (isLoading) view.showLoading();
        projectId = SpUtils.getString(context, "nowProjectId");
        ptCode = SpUtils.getString(context, "ptcode");
        userId = SpUtils.getString(context, "homeworkuserid");
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("ptcode", ptCode);
        params.put("userId", userId);
        params.put("titleId", articleId);
        // The content is encoded the same way as in submitCommunicate.
        params.put("content", ContentEncoder.encode(content));
        // These four values are fixed: replayId, replayUserId and parentId are empty strings and
        // roletype is "1", whatever the caller passes.
        params.put("replayId", "");
        params.put("replayUserId", "");
        params.put("parentId", "");
        params.put("roletype", "1");
        params.put("stageId", stageId);
        commentApi.saveReplayContent("v339", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CommonResultStatusBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CommonResultStatusBean commonResultBean) {
                        handleResult(commonResultBean);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    // Same status mapping as submitCommunicate, calling onReplySubmitted on
                    // success.
                    public void handleResult(CommonResultStatusBean commonResultBean) {
                        String status = commonResultBean.getStatus();
                        if (status.equals("SUCCESS")) {
                            view.onReplySubmitted();
                        } else if (status.equals("FAIL")) {
                            view.onSubmitReplyError(new Throwable("FAIL"));
                        } else if (status.equals("EXCEPTION")) {
                            view.onSubmitReplyError(new Throwable("EXCEPTION"));
                        } else {
                            view.onSubmitReplyError(new Throwable("Unknown"));
                        }

                        if (isLoading) view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onSubmitReplyError(e);
                        if (isLoading) view.hideLoading();
                    }
                });
    }

    /**
     * Releases every pending request. Call when the screen is destroyed.
     */
    public void detachView() {
        // Disposed observers get no further onNext or onError, so after this call neither the view
        // callbacks nor the hideLoading calls of cut-off requests run.
        disposables.clear();
    }
}
