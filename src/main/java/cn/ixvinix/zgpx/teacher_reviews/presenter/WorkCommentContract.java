/*
 * Declares the callbacks a marking comment screen implements to show a loaded work detail, an
 * error string and a loading indicator.
 */
package cn.ixvinix.zgpx.teacher_reviews.presenter;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkDetailBean;

public interface WorkCommentContract {
    interface WorkCommentView extends Callback {
        void showCommentLoading();
        void showWorkComment(WorkDetailBean workDetailBean);
        void hideCommentLoading();
        void showWorkCommentError(String s);
    }
}
