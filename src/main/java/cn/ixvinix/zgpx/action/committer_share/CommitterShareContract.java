/*
 * Defines the callbacks a committer-share screen implements so its presenter can report loading
 * state, the fetched share data, and the outcome of file deletion and comment likes back to it.
 */
package cn.ixvinix.zgpx.action.committer_share;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.action.CommiterShareBean;
import cn.ixvinix.zgpx.bean.action.GreatComment;

public interface CommitterShareContract {
    interface CommitterShareView extends Callback{
        void showLoading();
        void hideLoading();
        void showError(String errorMsg);
        void onShareSuccess(CommiterShareBean communicateItem);
        void showDeleteError(String string);
        void showCommentError(String string);
        void onDeleteSuccess(int posotion);
        void onCommentSuccess(int position, GreatComment greatCommentBean);
    }
}
