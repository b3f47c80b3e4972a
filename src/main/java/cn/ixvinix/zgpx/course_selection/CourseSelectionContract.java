package cn.ixvinix.zgpx.course_selection;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.CourseCategoryBean;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;

/**
 * Screen and presenter for course selection; the presenter hands itself to the view through setPresenter
 * as soon as it is constructed.
 */
public interface CourseSelectionContract {

    interface View2 extends Callback<Presenter> {
        void showProgress();
        void showCategories(CourseCategoryBean categories);
        void showLoadError(Throwable throwable);
        void showSaveResult(CommonResultStatusBean result);
        void showSaveError(Throwable throwable);

    }

    interface Presenter {
        void loadCategories(boolean showProgress, String projectId, String stageId);
        void saveCourses(boolean showProgress, String projectId, String stageId, String courseIds, String delCourseIds, String categorys);

        /**
         * Releases every pending request. Call when the screen is destroyed.
         */
        void detachView();
    }
}
