/*
 * Declares the two asynchronous loads behind the course list screen, each answering through its
 * own callback interface. The list callback gets back the first-load flag unchanged, so the
 * receiver can tell a refresh from an append.
 */
package cn.ixvinix.zgpx.videoLearn.list;

import cn.ixvinix.zgpx.bean.CourseList;
import cn.ixvinix.zgpx.bean.videoLearn.SelectCourseStaus;

import java.util.List;

public interface CourseLearnModel {
    void loadCourseList(CourseListCallback callback ,int page, boolean isFristLoad,int stageId);

    void loadSelectStatus(SelectStatusCallback callback,int stageId);

    interface CourseListCallback {
        void onCourseList(List<CourseList> courseList, boolean isFristLoad);

        void onCourseListError(String err, Throwable throwable, boolean isFristLoad);
    }

    interface SelectStatusCallback{
        void onSelectStatus(SelectCourseStaus selectCourseStaus);

        void onSelectStatusError(String err, Throwable throwable);
    }
}
