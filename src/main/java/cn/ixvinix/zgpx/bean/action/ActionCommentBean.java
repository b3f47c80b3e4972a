/*
 * Carries one comment record as plain fields, each with a getter and setter; nothing is computed
 * or checked, so every value is exactly what was last stored. Unset fields keep Java defaults:
 * false for the three flags, 0 for counts, ids and commentTime, and null for strings. It is
 * Serializable and is the element type of the comment list in ActionDiscussionBean.
 */
package cn.ixvinix.zgpx.bean.action;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes it, and serialized copies made before that change no longer
 * deserialize.
 */
public class ActionCommentBean implements Serializable {


    /**
     * Builds a debug string from fifteen of the eighteen fields; delFileId, status and vid are not
     * included, so they never appear when this object is logged. String values are wrapped in
     * single quotes, and a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "ActionCommentBean{" +
                "canDelete=" + canDelete +
                ", canGreat=" + canGreat +
                ", isShow=" + isShow +
                ", commentTime=" + commentTime +
                ", dianZanCount=" + dianZanCount +
                ", parentContext='" + parentContext + '\'' +
                ", parentId=" + parentId +
                ", parentName='" + parentName + '\'' +
                ", pcUrl='" + pcUrl + '\'' +
                ", reply2Count=" + reply2Count +
                ", roleType='" + roleType + '\'' +
                ", attachmentName='" + attachmentName + '\'' +
                ", attachmentType='" + attachmentType + '\'' +
                ", attachmentUrl='" + attachmentUrl + '\'' +
                ", userId=" + userId +
                '}';
    }

    private boolean canDelete;
    private boolean canGreat;
    private boolean isShow;
    /**
     * commentTime is a long, so it can hold values beyond int range; it is stored and returned as
     * given, with no unit conversion.
     */
    private long commentTime;
    private int dianZanCount;
    private String parentContext;
    private int parentId;
    private String parentName;
    private String pcUrl;
    private int reply2Count;
    private String roleType;

    /**
     * The three attachment strings are independent; nothing ties them together, so a comment may
     * carry a URL with no name or type.
     */
    private String attachmentName;
    private String attachmentType;
    private String attachmentUrl;
    private String delFileId;
    private String status;
    private String vid;
    private int userId;

    /**
     * The accessor pair is named isShow/setShow, so JavaBeans introspection reports a boolean
     * property called show, while the field is named isShow. Tools that match by field and tools
     * that match by property therefore see different names.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanGreat() {
        return canGreat;
    }

    public void setCanGreat(boolean canGreat) {
        this.canGreat = canGreat;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public int getDianZanCount() {
        return dianZanCount;
    }

    public void setDianZanCount(int dianZanCount) {
        this.dianZanCount = dianZanCount;
    }

    public String getParentContext() {
        return parentContext;
    }

    public void setParentContext(String parentContext) {
        this.parentContext = parentContext;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public int getReply2Count() {
        return reply2Count;
    }

    public void setReply2Count(int reply2Count) {
        this.reply2Count = reply2Count;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getDelFileId() {
        return delFileId;
    }

    public void setDelFileId(String delFileId) {
        this.delFileId = delFileId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
