/*
 * Pairs a paged course-list view with a presenter that requests one page of a category's courses
 * and reports loading, results or failure.
 */
package cn.ixvinix.zgpx.course_selection.page;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.CourseCategoryListBean;

public interface PageContract {
    interface View2 extends Callback<Presenter> {
        void showLoading();
        void showCategories(CourseCategoryListBean categories);
        void showLoadError(Throwable throwable);
    }

    interface Presenter {
        void loadCategories(boolean showLoading, int category, String ptCode, String stageId, String curPage, String pageSize);
    }

}
