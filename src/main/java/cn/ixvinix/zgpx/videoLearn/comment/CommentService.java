/*
 * Reply-level comment operations, each asynchronous and answered through the callback passed in: a
 * status or details bean on a result, or a message and throwable on failure.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentDetailsBean;

public interface CommentService {
    void deleteComment(String titleId, String commentId, String replyId, DeleteCallback callback);

    void replyComment(String content, String titleId, String commentId, String replyId, String toReplyUserId, ReplyCallback callback);

    /**
     * curPage and pageSize are strings, and CommentRemoteDataSource sends them to the server as
     * given.
     */
    void loadComments(String curPage, String pageSize, String replyId, CommentDetailsCallback callback);

    /**
     * 删除课程回复相关接口
     */
    interface DeleteCallback {
        void onDeleteResult(CommonResultStatusBean bean);

        void onDeleteError(String msg, Throwable e);
    }

    /**
     * 添加课程回复相关接口
     */
    interface ReplyCallback {
        void onReplyResult(CommonResultStatusBean bean);

        void onReplyError(String msg, Throwable e);
    }

    /**
     * 加载课程回复相关接口
     */
    interface CommentDetailsCallback {
        void onCommentDetails(CourseCommentDetailsBean response);

        void onCommentDetailsError(String msg, Throwable e);
    }

}
