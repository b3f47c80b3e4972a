/*
 * Carries one course, the list it belongs to and whether it is now selected, all fixed when the
 * object is built.
 */
package cn.ixvinix.zgpx.event;

import cn.ixvinix.zgpx.bean.CourseCategoryListBean;

import java.util.List;

public class CourseSelection {
    private final CourseCategoryListBean.CBean.SelectedCourseListBean course;
    private final boolean selected;
    private final List<CourseCategoryListBean.CBean.SelectedCourseListBean> courses;

    /**
     * Argument order is course, list, then flag, which differs from the field order.
     */
    public CourseSelection(CourseCategoryListBean.CBean.SelectedCourseListBean course, List<CourseCategoryListBean.CBean.SelectedCourseListBean> courses, boolean selected) {
        this.course = course;
        this.selected = selected;
        this.courses = courses;
    }

    public CourseCategoryListBean.CBean.SelectedCourseListBean getCourse() {
        return course;
    }

    public List<CourseCategoryListBean.CBean.SelectedCourseListBean> getCourses() {
        return courses;
    }

    public boolean isSelected() {
        return selected;
    }
}
