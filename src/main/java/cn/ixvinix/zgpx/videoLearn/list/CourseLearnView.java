/*
 * Operations the presenter calls on the screen: the loading indicator, list pages flagged as
 * replacing or extending the data, selection status, and the Context for the model.
 */
package cn.ixvinix.zgpx.videoLearn.list;

import android.content.Context;

import cn.ixvinix.zgpx.bean.CourseList;
import cn.ixvinix.zgpx.bean.videoLearn.SelectCourseStaus;

import java.util.List;

public interface CourseLearnView {
    void showLoading();

    void hideLoading();

    void showCourseList(List<CourseList> courseList, boolean isRefresh);

    void showSelectStatus(SelectCourseStaus selectCourseStaus, boolean isRefresh);

    Context getContext();
}
