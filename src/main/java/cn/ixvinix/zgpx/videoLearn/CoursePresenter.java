package cn.ixvinix.zgpx.videoLearn;

/**
 * Screens call this to start loading one course by its id.
 */
public interface CoursePresenter {
    /**
     * 加载课程信息
     * @param courseId 课程id
     */
    void loadCourse(String courseId);
}
