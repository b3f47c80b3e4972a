/*
 * Requests the screen can make: a course page, or a stage's selection status.
 */
package cn.ixvinix.zgpx.videoLearn.list;

public interface CourseLearnPresenter {
    void loadCourseList(int page, boolean isFristLoad,int stageId );
    void loadSelectStatus(int stageId );

}
