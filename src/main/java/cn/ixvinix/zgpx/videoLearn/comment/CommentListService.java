/*
 * Contract for course-level comment operations. Each is asynchronous and answers through its own
 * callback pair: a status or list bean on a result, or a message and throwable on failure.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentListBean;

public interface CommentListService {
    /**
     * replayId keeps the server's field spelling. The delete result arrives through
     * ListDeleteCallback.
     */
    void deleteComment(String projectId, String replayId, String commentId, ListDeleteCallback callback);

    void loadCommentList(String userId, String curPage, String pageSize, CommentListCallback callback);

    void addComment(String content, String courseId, ListReplyCallback callback);

    /**
     * 添加课程评论相关接口
     */
    interface ListReplyCallback {
        void onAddResult(CommonResultStatusBean bean);

        void onAddError(String msg, Throwable e);
    }

    /**
     * 加载评论列表相关接口
     */
    interface CommentListCallback {
        void onCommentList(CourseCommentListBean response);

        void onCommentListError(String msg, Throwable e);
    }

    /**
     * 删除课程评论相关接口
     */
    interface ListDeleteCallback {
        void onDeleteResult(CommonResultStatusBean bean);

        void onDeleteError(String msg, Throwable e);
    }
}
