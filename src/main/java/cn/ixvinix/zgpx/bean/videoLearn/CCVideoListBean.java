/*
 * Plain pair of a course name and a vid string with no checks; both are null until set.
 */
package cn.ixvinix.zgpx.bean.videoLearn;

public class CCVideoListBean {

    private String coursename;
    private String vid;

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
