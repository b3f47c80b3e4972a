/*
 * Carries one locally recorded stretch of study time for a project, user and course until it is
 * uploaded.
 */
package cn.ixvinix.zgpx.bean.videoLearn;

/**
 * 本地记录的一条学习时长（studytime 表的一行），上传后删除。
 */
public class StudyTimeBean {
    private String projectId;
    private String userId;
    private String courseId;
    /**
     * Seconds, kept as text because it is sent as a request parameter.
     */
    private String studyTime;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getStudyTime() {
        return studyTime;
    }

    /**
     * Takes the seconds as a number and stores their decimal text, so 125 becomes "125"; no setter
     * accepts text directly.
     */
    public void setStudyTime(long studyTime) {
        this.studyTime = String.valueOf(studyTime);
    }
}
