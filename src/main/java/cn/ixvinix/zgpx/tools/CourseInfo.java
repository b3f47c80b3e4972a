/*
 * Holds a course name and id as an immutable pair that is set once in the constructor and only
 * read afterwards.
 */
package cn.ixvinix.zgpx.tools;

/**
 * Name and id of the course a video list belongs to.
 */
public class CourseInfo {

    private final String courseName;
    private final String courseId;

    public CourseInfo(String courseName, String courseId) {
        this.courseName = courseName;
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseId() {
        return courseId;
    }
}
