/*
 * Mutable, serializable record of one questionnaire entry. It holds the author name and link,
 * grade, role type, title and ptcode as strings, paper and stage ids and redo as ints, and three
 * long time values. Each field has a plain getter and setter, and toString prints all twelve
 * fields.
 */
package cn.ixvinix.zgpx.bean.questionnaire;

import java.io.Serializable;

/**
 * Serialization works because every field is a primitive or a String. A new field of a type that
 * is not Serializable would make writing an instance throw NotSerializableException.
 */
public class QuestionListBean implements Serializable {

    private String auther;
    private String autherLink;
    /**
     * The three long time fields are stored exactly as set. Nothing converts them or checks that
     * startTime comes before endTime, and all three stay 0 until set.
     */
    private long createTime;
    private long endTime;
    private String grade;
    private int paperId;
    /**
     * Kept as a raw int. This class gives no meaning to its values.
     */
    private int redo;
    private String roleType;
    private int stageId;
    private long startTime;
    private String title;
    private String ptcode;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A null title therefore
        // prints as title='null', which looks the same as the text "null". For example, paperId 7
        // and title "Q1" give "..., paperId=7, ..., title='Q1', ...".
        return "QuestionListBean{" +
                "auther='" + auther + '\'' +
                ", autherLink='" + autherLink + '\'' +
                ", createTime=" + createTime +
                ", endTime=" + endTime +
                ", grade='" + grade + '\'' +
                ", paperId=" + paperId +
                ", redo=" + redo +
                ", roleType='" + roleType + '\'' +
                ", stageId=" + stageId +
                ", startTime=" + startTime +
                ", title='" + title + '\'' +
                ", ptcode='" + ptcode + '\'' +
                '}';
    }

    public String getPtcode() {
        return ptcode;
    }

    public void setPtcode(String ptcode) {
        this.ptcode = ptcode;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getAutherLink() {
        return autherLink;
    }

    public void setAutherLink(String autherLink) {
        this.autherLink = autherLink;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getRedo() {
        return redo;
    }

    public void setRedo(int redo) {
        this.redo = redo;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
