/*
 * Holds one post record with author details: identifiers, title and body, board, keywords,
 * counters, several timestamps and status flags, plus an ExtInfo with author information. It is a
 * Serializable bean in which every scalar is a String, including counts such as viewCount and
 * replyCount and the is-prefixed flags, so any arithmetic, ordering or date handling must parse
 * them first. Only getter/setter pairs are defined, with no validation or equality, so two
 * instances with the same id are still unequal under Object.equals.
 */
package cn.ixvinix.zgpx.bean;

import java.io.Serializable;

public class ExpertDetail implements Serializable {

    /**
     * Fixed at 1L, so serialized forms count as compatible across changes to the field list.
     * Changing the value makes previously serialized instances fail to load with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String key;
    private String id;
    private String note;
    /**
     * A String here, while the course entries hold splitKey as a long.
     */
    private String splitKey;
    /**
     * Like the other time fields, this is plain text with no format enforced, so sorting by it
     * compares characters, not moments.
     */
    private String addTime;
    private String keyWords;
    private String creamTime;
    private String roleType;
    /**
     * Counts held as text compare as strings: "10" sorts before "9". Parse them before comparing
     * or adding.
     */
    private String viewCount;
    private String dbname;
    private String createTime;
    private String stickTime;
    private String lastReplyTime;
    /**
     * The flags isCream, isStick and isRecommend are Strings too, so testing them means comparing
     * against the expected text.
     */
    private String isCream;
    private String title;
    private String relyType;
    private String isStick;
    private String isRecommend;
    private String usrDictCode2;
    /**
     * Kept separately from isRecommend above. No relation between the two fields is enforced.
     */
    private String recommand;
    private String usrDictId2;
    private String updateTime;
    private String replyCount;
    private String status;
    private String userId;
    /**
     * Serialized together with this object, so an ExtInfo that holds anything non-serializable
     * makes writeObject throw NotSerializableException.
     */
    private ExtInfo extInfo;
    private String boardId;
    private String content;


    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setCreamTime(String creamTime) {
        this.creamTime = creamTime;
    }

    public String getCreamTime() {
        return creamTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }

    public String getDbname() {
        return dbname;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIsCream(String isCream) {
        this.isCream = isCream;
    }

    public String getIsCream() {
        return isCream;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsStick(String isStick) {
        this.isStick = isStick;
    }

    public String getIsStick() {
        return isStick;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setRecommand(String recommand) {
        this.recommand = recommand;
    }

    public String getRecommand() {
        return recommand;
    }

    public void setRelyType(String relyType) {
        this.relyType = relyType;
    }

    public String getRelyType() {
        return relyType;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setSplitKey(String splitKey) {
        this.splitKey = splitKey;
    }

    public String getSplitKey() {
        return splitKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStickTime(String stickTime) {
        this.stickTime = stickTime;
    }

    public String getStickTime() {
        return stickTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUsrDictCode2(String usrDictCode2) {
        this.usrDictCode2 = usrDictCode2;
    }

    public String getUsrDictCode2() {
        return usrDictCode2;
    }

    public void setUsrDictId2(String usrDictId2) {
        this.usrDictId2 = usrDictId2;
    }

    public String getUsrDictId2() {
        return usrDictId2;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCount() {
        return viewCount;
    }

}
