/*
 * Declares the callbacks a task requirement screen implements for the result, an error string and
 * a loading indicator.
 */
package cn.ixvinix.zgpx.teacher_reviews.presenter;

import cn.ixvinix.zgpx.bean.teacher_reviews.WorkRequestBean;

public interface WorkRequestContract {
    interface WorkRequestView {
        void showWorkRequest(WorkRequestBean bean);
        void showWorkRequestError(String s);

        void showLoading();
        void hideLoading();
    }
}
