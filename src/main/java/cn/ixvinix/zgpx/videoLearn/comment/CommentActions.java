/*
 * Declares the reply-thread actions a view can request: load a page of replies, delete one, or
 * post a reply.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

public interface CommentActions {
    void loadComments(int mode, String curPage, String pageSize, String replyId);

    void deleteComment(String titleId, String commentId, String replyId);

    void replyComment(String content, String titleId, String commentId, String replyId,
                      String toReplyUserId, int commentIndex);


}
