/*
 * Connects a CommentView to remote comment requests. Each public method shows a progress
 * indicator, then starts a request on a CommentRemoteRepository built from the view's context and
 * passes itself as the callback. When the reply arrives on the main thread, the matching callback
 * hides the indicator. It then maps the reply status SUCCESS, FAIL or EXCEPTION onto a view
 * method. The page number and progress flag from the latest load are kept in fields so that the
 * list callbacks can read them later.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import android.content.Context;

import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentListBean;

public class CommentPresenterImpl implements CommentListService.ListReplyCallback, CommentListService.ListDeleteCallback, CommentListService.CommentListCallback, CommentPresenter2 {

    private final CommentView view;
    private final Context context;
    /**
     * This flag and page are written by loadCommentPage and read when its reply arrives; a second
     * load started before the first reply replaces the values that both replies see.
     */
    private boolean showProgress;
    private int page;
    CommentListService repository;
    public CommentPresenterImpl(CommentView view) {
        this.view = view;
        this.context = view.getContext();
        this.repository = new CommentRemoteRepository(context);
    }

    @Override
    public void loadCommentPage(String courseId, String curPage, String pageSize,int page,boolean showProgress) {
        this.page = page;
        this.showProgress = showProgress;
        if (view != null && showProgress) {
            view.showLoading();
        }
        repository.loadCommentList(courseId, curPage, pageSize, this);
    }

    @Override
    public void submitComment(String courseId, String content, String stageId) {
        if (view != null) {
            view.showActionProgress();
            // Posts the comment through repository.deleteComment, whose request goes to
            // addCourseComment; its results come back through onDeleteResult or onDeleteError.
            repository.deleteComment(courseId, content,stageId,this);
        }
    }

    @Override
    public void deleteComment(String commentId, String titleId) {
        if (view != null) {
            view.showActionProgress();
            // Sends the ids through repository.addComment, which calls deleteCourseComment; its
            // results arrive in onAddResult or onAddError.
            repository.addComment(commentId, titleId,this);
        }
    }

    @Override
    public void onCommentListError(String message, Throwable throwable) {

        if (view != null) {
            if (showProgress) view.hideLoading();
            view.showLoadError(message, throwable,page);
        }
    }

    @Override
    public void onCommentList(CourseCommentListBean commonListBean) {
        if (view != null) {
            if (showProgress) view.hideLoading();

            String status = commonListBean.getStatus();
            if (status.equals("SUCCESS")) {
                view.showComments(commonListBean.getC(),page);
            } else if (status.equals("FAIL")) {
                // A FAIL reply for page 0 is shown as a first-page error and for any other page as
                // a next-page error, while EXCEPTION below is a first-page error whatever the
                // page.
                if (page == 0) {
                    view.showFirstPageError(page);
                } else {
                    view.showNextPageError(page);
                }
            } else if (status.equals("EXCEPTION")) {
                view.showFirstPageError(page);
            }
        }
    }

    @Override
    public void onDeleteError(String message, Throwable throwable) {
        if (view != null) {
            view.hideActionProgress();
            view.showSubmitError(message,throwable);
        }
    }

    @Override
    public void onDeleteResult(CommonResultStatusBean commonResultStatusBean) {
        if (view != null) {
            view.hideActionProgress();
            // Only this reply path re-enables the submit button; onDeleteError leaves it as it is.
            view.setSubmitButtonEnabled(true);
            String status = commonResultStatusBean.getStatus();
            if (status.equals("SUCCESS")) {
                view.onSubmitSuccess();
            } else if (status.equals("FAIL")) {
                view.onSubmitFail();
            } else if (status.equals("EXCEPTION")) {
                view.onSubmitException();
            }
        }
    }

    @Override
    public void onAddError(String message, Throwable throwable) {
        if (view != null) {
            view.hideActionProgress();
            view.showDeleteError(message,throwable);
        }
    }

    @Override
    public void onAddResult(CommonResultStatusBean commonResultStatusBean) {
        if (view != null) {
            view.hideActionProgress();
            // A status other than the three checked below leaves the view with only its action
            // progress hidden.
            String status = commonResultStatusBean.getStatus();
            if (status.equals("SUCCESS")) {
                view.onDeleteSuccess();
            } else if (status.equals("FAIL")) {
                view.onDeleteFailed();
            } else if (status.equals("EXCEPTION")) {
                view.onDeleteFailed();
            }
        }
    }
}
