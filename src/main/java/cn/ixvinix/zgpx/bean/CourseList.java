/*
 * Describes one course as shown to a user: name, id, links, comment and learner counts, lesson
 * hours, and the user's own progress and study time, plus a flag and text for a progress bar. It
 * is a mutable bean with only getter/setter pairs and defines no equality or string form of its
 * own. Several figures, including progress, study time and percentage, are stored as text, so
 * whoever sets them also decides their format.
 */
package cn.ixvinix.zgpx.bean;

public class CourseList {
    private String courseName;// 课程名称
    private int id;
    private String url;

    private int commentCount;// 课程评论条数
    private String userPR;//个人进度
    /**
     * A String here, while SelectedCourseListBean holds isOption as an int, so copying between the
     * two needs a conversion.
     */
    private String isOption;// 是否必选修课程
    private int countUser;
    /**
     * A float, while the course entries keep study-time figures as double, so copying a value in
     * may lose precision.
     */
    private float coursetime;// 本节课时
    private String userStudyTime;// 学习时间
    private String reviewUrl;
    private int fromVideo;

    /**
     * Defaults to false, so the bar stays hidden until a caller sets the flag.
     */
    private boolean displayPbFlag;
    /**
     * Text rather than a number, so it may already carry formatting such as a percent sign.
     * Nothing here parses or checks it.
     */
    private String percentage;

    public boolean isDisplayPbFlag() {
        return displayPbFlag;
    }

    public void setDisplayPbFlag(boolean displayPbFlag) {
        this.displayPbFlag = displayPbFlag;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCountUser() {
        return countUser;
    }

    public void setCountUser(int countUser) {
        this.countUser = countUser;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public float getCoursetime() {
        return coursetime;
    }

    public void setCoursetime(float coursetime) {
        this.coursetime = coursetime;
    }

    public int getFromVideo() {
        return fromVideo;
    }

    public void setFromVideo(int fromVideo) {
        this.fromVideo = fromVideo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsOption() {
        return isOption;
    }

    public void setIsOption(String isOption) {
        this.isOption = isOption;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserPR() {
        return userPR;
    }

    public void setUserPR(String userPR) {
        this.userPR = userPR;
    }

    public String getUserStudyTime() {
        return userStudyTime;
    }

    public void setUserStudyTime(String userStudyTime) {
        this.userStudyTime = userStudyTime;
    }
}
