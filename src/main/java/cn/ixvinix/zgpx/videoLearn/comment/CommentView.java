/*
 * Screen-side callbacks that the comment presenter drives: loading and action progress, comment
 * pages with their page index, and the outcomes of posting and deleting.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import android.content.Context;

import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentListBean;

public interface CommentView {
    void showFirstPageError(int page);

    void showComments(CourseCommentListBean.CBean commonListBean, int page);

    void showSubmitError(String message, Throwable throwable);

    void showLoadError(String message, Throwable throwable, int page);

    Context getContext();

    void showLoading();

    void hideLoading();

    void showActionProgress();

    void hideActionProgress();

    void onSubmitSuccess();

    void onSubmitFail();

    void onSubmitException();

    void onDeleteSuccess();

    void onDeleteFailed();
    void showDeleteError(String message, Throwable throwable);

    void showNextPageError(int page);

    /**
     * The presenter calls this with true only after a post reply, not after a post error.
     */
    void setSubmitButtonEnabled(boolean b);
}
