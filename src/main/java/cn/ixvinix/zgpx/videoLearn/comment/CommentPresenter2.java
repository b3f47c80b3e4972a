/*
 * Presenter contract for the comment screen: loading comment pages, posting a comment and deleting
 * one.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

public interface CommentPresenter2 {
    void deleteComment(String commentId, String titleId);

    void submitComment(String courseId, String content, String stageId);

    void loadCommentPage(String courseId, String curPage, String pageSize, int page, boolean showProgress);
}
