/*
 * A mutable pair of a video url and a video name, filled through the setters. Any field that is
 * not set stays null.
 */
package cn.ixvinix.zgpx.bean.action;

/**
 * 视频开始播放时发出的事件。
 */
public class VideoEventBean {
    private String videoUrl;
    private String videoName;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
