/*
 * Holds one peer-review comment entry: its id, the user task it belongs to, the reviewer's id and
 * name, the comment text, a creation time held as a long, and an ExtInfo. The class has only
 * getters, so callers can read an entry but never change it.
 */
package cn.ixvinix.zgpx.bean;

/**
 * 互评评论列表项（userTask/commentContent.json 的 auditList.objList）。
 */
public class Meftnf {
    private int id;
    private long usertaskId;
    private String auditUserId;
    private String auditUsername;
    private String content;
    private long createTime;
    private ExtInfo extInfo;

    public int getId() {
        return id;
    }

    public long getUsertaskId() {
        return usertaskId;
    }

    public String getAuditUserId() {
        return auditUserId;
    }

    public String getAuditUsername() {
        return auditUsername;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }
}
