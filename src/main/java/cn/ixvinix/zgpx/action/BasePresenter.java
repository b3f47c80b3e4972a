/*
 * Sends comment-related requests for an activity and reports each outcome to a BaseView: liking a
 * comment, deleting a reply, posting a reply and replying to a specific reply. Every method first
 * reloads project id, ptcode and user id from SpUtils into shared fields and builds a string map.
 * It then calls the matching ApiService endpoint on the io scheduler and observes on the Android
 * main thread. Each reply is cast to its bean type and its status is compared with the literal
 * SUCCESS. The view then gets a success callback or an error callback carrying one of the
 * ApiConstants messages.
 */
package cn.ixvinix.zgpx.action;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.HashMap;

public class BasePresenter {

    private BaseView view;
    private ApiService api;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Every request method overwrites these from SpUtils, so they hold the values read by the most
     * recent call rather than being set once.
     */
    private String projectId,ptCode,userId;

    public BasePresenter(BaseView view) {
        this.view = view;
        api = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * cmmt is sent as the comment id and likeNum under KEY_GREAT_USER_ID. position never goes to
     * the server; it is only handed back to onLikeSuccess together with the reply.
     */
    public void likeComment(int position,String cmmt,String likeNum){
        projectId=SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode=SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId=SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String,String> map = new HashMap<>();
        // This map uses the literal keys projectId and userId, while ptcode uses the ApiConstants
        // key.
        map.put("projectId",projectId);
        map.put(ApiConstants.KEY_PTCODE,ptCode);
        map.put("userId",userId);
        map.put("id",cmmt);
        map.put(ApiConstants.KEY_GREAT_USER_ID,likeNum);


        api.likeActivityComment("v339",map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        GreatComment result = (GreatComment) value;
                        onLikeResult(result);
                    }

                    public void onLikeResult(GreatComment result) {
                        view.hideLoading();
                        LogUtil.e("----" + result.getStatus());
                        // A status other than SUCCESS yields HTTP_NOT_IMPLEMENTED, while a failed
                        // request yields HTTP_NOT_FOUND, so the view can tell a rejected like from
                        // a transport failure by the message.
                        if (result.getStatus().equals("SUCCESS")) {
                            if (view != null) {
                                view.onLikeSuccess(position, result);
                            }
                        } else {
                            view.onLikeError(ApiConstants.HTTP_NOT_IMPLEMENTED);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        view.onLikeError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Removes one reply, identified by id, within the given activity and step. As with
     * likeComment, position is echoed back to onDeleteSuccess and is not sent.
     */
    public void deleteReply(int position,String ActivityId,String stepId,String id){
        projectId=SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode=SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId=SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String,String> map = new HashMap<>();
        map.put("projectId",projectId);
        map.put(ApiConstants.KEY_PTCODE,ptCode);
        map.put("userId",userId);
        map.put("activityId",ActivityId);
        map.put("stepId",stepId);
        map.put("id",id);

        if (view != null) {

        }

        api.deleteActivityReply("v339",map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        // Each handler casts the raw Object reply, so a reply of another type
                        // throws ClassCastException before any view callback runs.
                        DeleteActionReply result = (DeleteActionReply) value;
                        onDeleteResult(result);
                    }

                    public void onDeleteResult(DeleteActionReply result) {

                        view.hideLoading();
                        // A server rejection maps to HTTP_BAD_GATEWAY here, and a failed request
                        // maps to HTTP_NOT_FOUND after the stack trace is printed.
                        if (result.getStatus().equals("SUCCESS")) {
                            view.onDeleteSuccess(position, result);
                        } else {
                            view.onDeleteError(ApiConstants.HTTP_BAD_GATEWAY);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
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
     * Posts a top-level reply whose text goes under the context key. The loading indicator is
     * shown before the request so the reply handler can hide it.
     */
    public void submitReply(String stageId,String activityId,String type,String stepId,Integer propp,String context){
        projectId=SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode=SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId=SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String,String> map = new HashMap<>();
        map.put("projectId",projectId);
        map.put(ApiConstants.KEY_PTCODE,ptCode);
        map.put(ApiConstants.KEY_STAGE_ID,stageId);
        map.put("userId",userId);
        map.put("activityId",activityId);
        map.put("stepId",stepId);
        String proppppp="";
        // propp is sent only when its text differs from 100. For example, propp 80 adds propp=80
        // and propp 100 leaves the key out, while a null propp becomes the text null and is sent.
        if (!String.valueOf(propp).equals("100")){
            proppppp=propp+"";
            map.put("propp",proppppp);
        }
        map.put("context",context);

        if (view != null) {
            view.showLoading();
        }

        api.submitActivityReply("v339",map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        CommentResult result = (CommentResult) value;
                        onSubmitResult(result);
                    }

                    public void onSubmitResult(CommentResult result) {
                        LogUtil.e("-----" + result.toString());
                        view.hideLoading();
                        if (result != null) {
                            // The success status is read from the object returned by getC(), not
                            // from the top level as in the like and delete replies. A rejected
                            // post gives HTTP_SERVICE_UNAVAILABLE.
                            if (result.getC().getStatus().equals("SUCCESS")) {
                                view.onSubmitSuccess(result);
                            } else {
                                view.onSubmitError(ApiConstants.HTTP_SERVICE_UNAVAILABLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        if (view != null) {
                            view.hideLoading();
                        }
                        view.onSubmitError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

//    部分回复

    public void submitPartialReply(String stageId, String activityId, String toReplyId, String toReplyUserId, String stepId, Integer propp, String newComment) {
        // Replies to an existing reply: toReplyId and toReplyUserId name the target and newComment
        // goes under context. propp follows the same rule as in submitReply and is omitted only
        // when its text is 100.
        projectId=SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode=SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId=SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");

        HashMap<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put(ApiConstants.KEY_PTCODE, ptCode);
        map.put(ApiConstants.KEY_STAGE_ID, stageId);
        map.put("userId", userId);
        map.put("activityId", activityId);
        map.put("stepId", stepId);
        String proppp="";
        if (!String.valueOf(propp).equals("100")) {
            proppp = propp+"";
            map.put("propp", proppp);
        }
        map.put("toReplyId", toReplyId);
        map.put("toReplyUserId", toReplyUserId);
        map.put("context", newComment);



        // Unlike submitReply, this path never calls showLoading or hideLoading, so the view gets
        // only the success or error callback.
        api.submitPartialReply("v339",map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        CommentResult result = (CommentResult) value;
                        onPartialSubmitResult(result);
                    }

                    public void onPartialSubmitResult(CommentResult result) {
                        LogUtil.e("-----" + result.toString());
                        if (result != null) {
                            // Success is judged from getC().getStatus() as in submitReply. A
                            // rejected reply gives HTTP_SERVICE_UNAVAILABLE and a failed request
                            // gives HTTP_NOT_FOUND.
                            if (result.getC().getStatus().equals("SUCCESS")) {
                                view.onPartialSubmitSuccess(result);
                            } else {
                                view.onPartialSubmitError(ApiConstants.HTTP_SERVICE_UNAVAILABLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onPartialSubmitError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
