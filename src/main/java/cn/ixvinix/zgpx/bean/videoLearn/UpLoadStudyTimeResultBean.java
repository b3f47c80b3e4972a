/*
 * Holds the upload reply: its status text and a score, both kept as strings.
 */
package cn.ixvinix.zgpx.bean.videoLearn;

/**
 * 上传学习时长的返回（project/updateStudyTime.json）。
 */
public class UpLoadStudyTimeResultBean {
    private String status;
    private String score;

    public String getStatus() {
        return status;
    }

    public String getScore() {
        return score;
    }
}
