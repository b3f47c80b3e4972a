/*
 * Page loading uses showLoading/hideLoading and ends in onLoadSuccess or onLoadError. Sending a
 * reply or a delete uses showProgressDialog/dismissProgressDialog and ends in the reply or delete
 * outcome callbacks.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import android.content.Context;

import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentDetailsBean;

/**
 * The view side of one comment thread: CommentPresenter reports its results here, and
 * CommentDetailsRecyclerViewAdapter hands it the reply chosen in the list.
 */
public interface CommentDetailsPresenter {
    Context getContext();

    /**
     * 显示加载中页面
     */
    void showLoading();

    void hideLoading();

    /**
     * Progress shown while a reply or a delete is sent.
     */
    void showProgressDialog();

    void dismissProgressDialog();

    /**
     * whichLoad echoes the mode given to CommentActions.loadComments: 0 full reload, 1 next page.
     */
    void onLoadSuccess(int whichLoad, CourseCommentDetailsBean courseCommentDetailsBean);

    /**
     * Carries the same whichLoad as the request, so the screen can tell a failed reload from a
     * failed next page.
     */
    void onLoadError(int whichLoad);

    /**
     * replyType is the commentIndex given to CommentActions.replyComment.
     */
    void onReplySuccess(int replyType);

    /**
     * Called after a reply was deleted: the thread is reloaded.
     */
    void onSubReplySuccess();

    void onCommentFailed(int resultCode);

    /**
     * Reports a failed delete without any result code.
     */
    void onDeleteFailed();

    /**
     * The reply that the next message from the reply input answers.
     */
    void setCurrentComment(CourseCommentDetailsBean.CBean.CotentBean currentComment);

    void showReplyInput();
}
