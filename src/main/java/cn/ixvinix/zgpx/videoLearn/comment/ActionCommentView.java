package cn.ixvinix.zgpx.videoLearn.comment;

/**
 * The comment thread screen as CommentPresenter sees it; all its methods are those of
 * CommentDetailsPresenter.
 */
public interface ActionCommentView extends CommentDetailsPresenter {
}
