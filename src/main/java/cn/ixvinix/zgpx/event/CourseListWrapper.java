/*
 * Wraps a list of selected-course beans; the reference is stored and returned as is, so later
 * changes to the list stay visible.
 */
package cn.ixvinix.zgpx.event;

import cn.ixvinix.zgpx.bean.CourseCategoryListBean;

import java.util.List;

public class CourseListWrapper {
    private final List<CourseCategoryListBean.CBean.SelectedCourseListBean> courses;

    public List<CourseCategoryListBean.CBean.SelectedCourseListBean> getCourses() {
        return courses;
    }

    public CourseListWrapper(List<CourseCategoryListBean.CBean.SelectedCourseListBean> courses) {
        this.courses = courses;
    }
}
