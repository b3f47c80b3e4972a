/*
 * Plain Serializable record of seven String fields with a getter and setter each and no other
 * logic; nothing is validated and every field stays null until its setter runs.
 */
package cn.ixvinix.zgpx.bean;

import java.io.Serializable;

public class Show implements Serializable{
    private String cdate;
    private String cid;
    private String content;
    private String content_id;
    private String ctitle;
    private String imgUrl;
    private String videoUrl;

    /**
     * Prints every field in declaration order, each wrapped in single quotes; a null field shows
     * as null because string concatenation turns a null reference into that text.
     */
    @Override
    public String toString() {
        return "Show{" +
                "cdate='" + cdate + '\'' +
                ", cid='" + cid + '\'' +
                ", content='" + content + '\'' +
                ", content_id='" + content_id + '\'' +
                ", ctitle='" + ctitle + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }

    /**
     * Setters come first and getters after, each group in the same field order starting with
     * videoUrl.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCdate() {
        return cdate;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
