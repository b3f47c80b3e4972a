/*
 * Immutable value for one comment row: every field is set once in the constructor and only read
 * through getters, so a changed comment needs a new instance.
 */
package cn.ixvinix.zgpx.common_details_page;

/**
 * One comment row of the detail page, built from an article comment or a communicate reply.
 * createTime is in epoch milliseconds; deleteFlag 1 means the reader may delete the comment.
 */
public class CommentBean {

    private final int id;
    private final int deleteFlag;
    private final String content;
    private final String userName;
    private final long createTime;
    private final int userId;
    private final String avatarUrl;
    /**
     * Number of replies under this comment, taken as the caller gives it.
     */
    private final int replyCount;
    private final String roleName;

    /**
     * Arguments follow the field order; id, deleteFlag, userId and replyCount are ints while
     * createTime is a long, so swapping two int arguments still compiles.
     */
    public CommentBean(int id, int deleteFlag, String content, String userName, long createTime,
                       int userId, String avatarUrl, int replyCount, String roleName) {
        this.id = id;
        this.deleteFlag = deleteFlag;
        this.content = content;
        this.userName = userName;
        this.createTime = createTime;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.replyCount = replyCount;
        this.roleName = roleName;
    }

    public int getId() {
        return id;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getRoleName() {
        return roleName;
    }
}
