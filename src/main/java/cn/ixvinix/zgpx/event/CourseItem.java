/*
 * Immutable event wrapper that hands one selected-course bean through unchanged.
 */
package cn.ixvinix.zgpx.event;

import cn.ixvinix.zgpx.bean.CourseCategoryListBean;

public class CourseItem {
    private final CourseCategoryListBean.CBean.SelectedCourseListBean course;

    public CourseItem(CourseCategoryListBean.CBean.SelectedCourseListBean course) {
        this.course = course;
    }

    public CourseCategoryListBean.CBean.SelectedCourseListBean getCourse() {
        return course;
    }
}
