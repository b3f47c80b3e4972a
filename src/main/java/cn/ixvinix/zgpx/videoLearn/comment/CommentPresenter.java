/*
 * Sits between a reply-details view and the remote CommentService. Each action forwards to the
 * service with this object as the callback, and each callback closes the matching spinner or
 * dialog and reports to the view. Two fields carry state across the asynchronous gap: pageType
 * holds the mode of the latest load and replyPosition the list index of the latest reply. Server
 * status strings decide the outcome, and transport errors are also toasted and logged here.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import android.content.Context;

import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentDetailsBean;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

public class CommentPresenter implements CommentService.ReplyCallback,
        CommentService.DeleteCallback, CommentService.CommentDetailsCallback, CommentActions {
    private final CommentDetailsPresenter view;
    private final CommentService api;
    private final Context context;
    /**
     * Overwritten by each replyComment call. If a second reply starts before the first answers,
     * both results report the second index.
     */
    private int replyPosition;
    private int pageType;

    public CommentPresenter(CommentDetailsPresenter view) {
        this.view = view;
        context = view.getContext();
        api = new CommentRemoteDataSource(context);
    }

    @Override
    public void loadComments(int mode, String curPage, String pageSize, String replyId) {
        if (view != null) {
            pageType = mode;
            // Only a mode 0 load shows the loading indicator, but every answer calls hideLoading
            // whatever the mode.
            if (mode == 0) {
                view.showLoading();
            }
            api.loadComments(curPage, pageSize, replyId, this);
        }
    }

    @Override
    public void replyComment(String content, String titleId, String commentId, String replyId,
                             String toReplyUserId, int commentIndex) {
        replyPosition = commentIndex;
        if (view != null) {
            view.showProgressDialog();
            api.replyComment(content, titleId, commentId, replyId, toReplyUserId, this);
        }
    }

    @Override
    public void deleteComment(String titleId, String commentId, String replyId) {
        if (view != null) {
            view.showProgressDialog();
            api.deleteComment(titleId, commentId, replyId, this);
        }
    }

    @Override
    public void onCommentDetailsError(String msg, Throwable e) {
        if (view != null) {
            view.hideLoading();
            ToastUtils.showShortToast(context, msg);
            LogUtil.logError(msg, e);
            view.onLoadError(pageType);// 这里用pageType标记一次加载的状态，用来处理需要加载和需要更新的视图
        }
    }

    @Override
    public void onCommentDetails(CourseCommentDetailsBean response) {
        if (view != null) {
            view.hideLoading();
            // FAIL and SUCCESS both pass the bean to onLoadSuccess, and EXCEPTION goes to
            // onLoadError. Any other status only hides loading, and a null status makes the string
            // switch throw.
            switch (response.getStatus()) {
                case "FAIL":
                    view.onLoadSuccess(pageType, response);
                    break;
                case "EXCEPTION":
                    view.onLoadError(pageType);
                    break;
                case "SUCCESS":
                    view.onLoadSuccess(pageType, response);
                    break;
            }
        }
    }

    @Override
    public void onReplyError(String msg, Throwable e) {
        if (view != null) {
            view.dismissProgressDialog();

            ToastUtils.showShortToast(context, msg);
            LogUtil.logError(msg, e);

            view.onCommentFailed(replyPosition);
        }
    }

    @Override
    public void onReplyResult(CommonResultStatusBean response) {
        if (view != null) {
            view.dismissProgressDialog();
            // FAIL and EXCEPTION are both reported as a failed reply at the stored index.
            switch (response.getStatus()) {
                case "FAIL":
                    view.onCommentFailed(replyPosition);
                    break;
                case "EXCEPTION":
                    view.onCommentFailed(replyPosition);
                    break;
                case "SUCCESS":
                    view.onReplySuccess(replyPosition);
                    break;
            }
        }
    }

    @Override
    public void onDeleteResult(CommonResultStatusBean response) {
        if (view != null) {
            view.dismissProgressDialog();
            // Success is reported through onSubReplySuccess. A status outside these three leaves
            // the view with only the dialog dismissed.
            switch (response.getStatus()) {
                case "FAIL":
                    view.onDeleteFailed();
                    break;
                case "EXCEPTION":
                    view.onDeleteFailed();
                    break;
                case "SUCCESS":
                    view.onSubReplySuccess();
                    break;
            }
        }
    }

    @Override
    public void onDeleteError(String msg, Throwable e) {
        if (view != null) {
            view.dismissProgressDialog();
            ToastUtils.showShortToast(context, msg);
            LogUtil.logError(msg, e);
            view.onDeleteFailed();
        }
    }
}
