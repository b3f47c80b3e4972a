/*
 * Defines the callbacks that BasePresenter drives: showLoading and hideLoading around requests,
 * plus a success and error pair for like, delete, submit and partial submit. Errors arrive as
 * message strings, and like and delete successes also carry the position passed in by the caller.
 */
package cn.ixvinix.zgpx.action;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;

public interface BaseView<T> extends Callback {

    void showLoading();

    void hideLoading();

    void onLikeSuccess(int position, GreatComment result);

    void onLikeError(String msg);

    void onDeleteSuccess(int position, DeleteActionReply result);

    void onDeleteError(String msg);

    void onSubmitSuccess(CommentResult result);

    void onSubmitError(String msg);

    void onPartialSubmitSuccess(CommentResult result);

    void onPartialSubmitError(String msg);

}
