package cn.ixvinix.zgpx.videoLearn.comment;

import android.content.Context;

import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentDetailsBean;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

/**
 * Only one pageType and one replyPosition are held at a time. A second request started before the
 * first one answers overwrites them, so results are reported with the latest call's mode or index.
 */
public class CommentPresenter implements CommentService.ReplyCallback,
        CommentService.DeleteCallback, CommentService.CommentDetailsCallback, CommentActions {
    private final CommentDetailsPresenter view;
    private final CommentService api;
    private final Context context;
    private int replyPosition;
    private int pageType;

    public CommentPresenter(CommentDetailsPresenter view) {
        this.view = view;
        context = view.getViewContext();
        api = new CommentRemoteDataSource(context);
    }

    @Override
    public void loadComments(int mode, String curPage, String pageSize, String replyId) {
        if (view != null) {
            pageType = mode;
            if (mode == 0) {
                view.showPageLoading();
            }
            api.loadComments(curPage, pageSize, replyId, this);
        }
    }

    @Override
    public void replyComment(String content, String titleId, String commentId, String replyId,
                             String toReplyUserId, int commentIndex) {
        replyPosition = commentIndex;
        if (view != null) {
            view.showOperationProgress();
            api.replyComment(content, titleId, commentId, replyId, toReplyUserId, this);
        }
    }

    @Override
    public void deleteComment(String titleId, String commentId, String replyId) {
        if (view != null) {
            view.showOperationProgress();
            api.deleteComment(titleId, commentId, replyId, this);
        }
    }

    @Override
    public void onCommentDetailsError(String msg, Throwable e) {
        if (view != null) {
            view.hidePageLoading();
            ToastUtils.showShortToast(context, msg);
            LogUtil.logError(msg, e);
            view.showLoadFailed(pageType);// 这里用pageType标记一次加载的状态，用来处理需要加载和需要更新的视图
        }
    }

    @Override
    public void onCommentDetails(CourseCommentDetailsBean response) {
        if (view != null) {
            view.hidePageLoading();
            // A null status throws in this switch. Any other unlisted status only hides the page
            // loading.
            switch (response.getStatus()) {
                // FAIL is passed to showCommentDetails just like SUCCESS. Only EXCEPTION takes the
                // failure path.
                case "FAIL":
                    view.showCommentDetails(pageType, response);
                    break;
                case "EXCEPTION":
                    view.showLoadFailed(pageType);
                    break;
                case "SUCCESS":
                    view.showCommentDetails(pageType, response);
                    break;
            }
        }
    }

    @Override
    public void onReplyError(String msg, Throwable e) {
        if (view != null) {
            view.hideOperationProgress();

            ToastUtils.showShortToast(context, msg);
            LogUtil.logError(msg, e);

            view.onReplyFailed(replyPosition);
        }
    }

    @Override
    public void onReplyResult(CommonResultStatusBean response) {
        if (view != null) {
            view.hideOperationProgress();
            // FAIL and EXCEPTION both report failure with the stored replyPosition.
            switch (response.getStatus()) {
                case "FAIL":
                    view.onReplyFailed(replyPosition);
                    break;
                case "EXCEPTION":
                    view.onReplyFailed(replyPosition);
                    break;
                case "SUCCESS":
                    view.onReplySucceeded(replyPosition);
                    break;
            }
        }
    }

    @Override
    public void onDeleteResult(CommonResultStatusBean response) {
        if (view != null) {
            view.hideOperationProgress();
            // FAIL and EXCEPTION both call onReplyDeleteFailed. Unlisted statuses only hide the
            // progress.
            switch (response.getStatus()) {
                case "FAIL":
                    view.onReplyDeleteFailed();
                    break;
                case "EXCEPTION":
                    view.onReplyDeleteFailed();
                    break;
                case "SUCCESS":
                    view.onReplyDeleted();
                    break;
            }
        }
    }

    @Override
    public void onDeleteError(String msg, Throwable e) {
        if (view != null) {
            view.hideOperationProgress();
            ToastUtils.showShortToast(context, msg);
            LogUtil.logError(msg, e);
            view.onReplyDeleteFailed();
        }
    }
}
