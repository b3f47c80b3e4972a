/*
 * Declares the callbacks a work detail screen implements, with separate result and error methods
 * for direct and paged loads plus a loading indicator.
 */
package cn.ixvinix.zgpx.teacher_reviews.presenter;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkDetailBean;

public interface WorkDetailContract {
    interface WorkDetailView extends Callback {
        void showWorkDetail(WorkDetailBean workDetailBean);
        void showLoadError(String s);
        void showPagedWorkDetail(WorkDetailBean workDetailBean);
        void showPagedLoadError(String s);
        void showLoading();
        void hideLoading();
    }
}
