/*
 * Maps one forum post from the server with typed fields: ids and counters as int, the two
 * timestamps as long, and values the server may send empty, such as addTime, isCream and isStick,
 * as String. recommand is the one field whose accessors change its form, exposing the stored
 * number as a boolean. Everything else is plain get and set with no checks, so a missing key
 * leaves 0 or null.
 */
package cn.ixvinix.zgpx.bean;

public class BBSDBean {


    /**
     * addTime :
     * boardId : 4305
     * content : <p>hdhdhdhhd</p>
     * createTime : 1481507198615
     * dbname : default
     * dictIdLevel1 : 0
     * dictIdLevel2 : 0
     * dictIdLevel3 : 0
     * dictIdLevel4 : 0
     * id : 11938
     * isCream :
     * isRecommend : 0
     * isStick :
     * key : oracle2016-12mysql4305
     * keyWords : <p>hdhdhdhhd</p>
     * lastReplyTime : 1481507198615
     * note : <p>hdhdhdhhd</p>
     * recommand : 0
     * relyId : 7136
     * relyType : mysql
     * replyCount : 1
     * roleType : teacher
     * splitKey : default2016-12mysql4305
     * stageId : 23
     * status : 0
     * title : hdhdhdhhd
     * userId : 124450
     * usrDictCode1 : 宁夏回族自治区
     * usrDictCode2 : 宁夏回族自治区市辖区
     * usrDictId1 : 2440
     * usrDictId2 : 2441
     * viewCount : 28
     */

    private String addTime;
    /**
     * Not in the sample reply, so it is null unless the server sends it.
     */
    private String auther;
    private int boardId;
    /**
     * content, keyWords and note carry HTML markup such as <p>…</p> in the sample, so showing them
     * as plain text also prints the tags.
     */
    private String content;
    /**
     * A long because 1481507198615 is beyond the int maximum of 2147483647, which an int field
     * could not hold.
     */
    private long createTime;
    private String dbname;
    /**
     * The four level ids are all 0 in the sample. A missing key also leaves 0, so the two cases
     * look alike.
     */
    private int dictIdLevel1;
    private int dictIdLevel2;
    private int dictIdLevel3;
    private int dictIdLevel4;
    private int id;
    /**
     * isCream and isStick stay String because the sample sends them empty, which a numeric field
     * could not take. isRecommend arrives as 0 and is an int.
     */
    private String isCream;
    private int isRecommend;
    private String isStick;
    /**
     * key and splitKey are stored as received and never split or checked here.
     */
    private String key;
    private String keyWords;
    /**
     * Equal to createTime in the sample, where replyCount is 1. The bean keeps both values and
     * does not derive one from the other.
     */
    private long lastReplyTime;
    private String note;
    /** Sent as a number (0 in the sample); the accessors read it as a flag. */
    private int recommand;
    /**
     * relyId and relyType are stored side by side and never checked against each other.
     */
    private int relyId;
    private String relyType;
    private int replyCount;
    /**
     * roleType is a word here (teacher in the sample), whereas the article bean carries a numeric
     * string under the same key.
     */
    private String roleType;
    private String splitKey;
    private int stageId;
    /**
     * An int, a different type from the String status of the reply wrapper beans, so it cannot be
     * compared with SUCCESS.
     */
    private int status;
    private String title;
    private int userId;
    /**
     * usrDictCode1 and usrDictCode2 hold region names as text. The sample pairs them with the
     * numeric ids usrDictId1 2440 and usrDictId2 2441.
     */
    private String usrDictCode1;
    private String usrDictCode2;
    private int usrDictId1;
    private int usrDictId2;
    /**
     * An int here, whereas the article bean keeps viewCount as a String that can be empty.
     */
    private int viewCount;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDbname() {
        return dbname;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }

    public int getDictIdLevel1() {
        return dictIdLevel1;
    }

    public void setDictIdLevel1(int dictIdLevel1) {
        this.dictIdLevel1 = dictIdLevel1;
    }

    public int getDictIdLevel2() {
        return dictIdLevel2;
    }

    public void setDictIdLevel2(int dictIdLevel2) {
        this.dictIdLevel2 = dictIdLevel2;
    }

    public int getDictIdLevel3() {
        return dictIdLevel3;
    }

    public void setDictIdLevel3(int dictIdLevel3) {
        this.dictIdLevel3 = dictIdLevel3;
    }

    public int getDictIdLevel4() {
        return dictIdLevel4;
    }

    public void setDictIdLevel4(int dictIdLevel4) {
        this.dictIdLevel4 = dictIdLevel4;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsCream() {
        return isCream;
    }

    public void setIsCream(String isCream) {
        this.isCream = isCream;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsStick() {
        return isStick;
    }

    public void setIsStick(String isStick) {
        this.isStick = isStick;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public long getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(long lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * True for any nonzero value: 0 gives false, while 1 or 2 both give true.
     */
    public boolean isRecommand() {
        return recommand != 0;
    }

    /**
     * Writes 1 for true and 0 for false. A received 2, read through isRecommand and written back,
     * therefore becomes 1, and the exact number is lost.
     */
    public void setRecommand(boolean recommand) {
        this.recommand = recommand ? 1 : 0;
    }

    public int getRelyId() {
        return relyId;
    }

    public void setRelyId(int relyId) {
        this.relyId = relyId;
    }

    public String getRelyType() {
        return relyType;
    }

    public void setRelyType(String relyType) {
        this.relyType = relyType;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getSplitKey() {
        return splitKey;
    }

    public void setSplitKey(String splitKey) {
        this.splitKey = splitKey;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsrDictCode1() {
        return usrDictCode1;
    }

    public void setUsrDictCode1(String usrDictCode1) {
        this.usrDictCode1 = usrDictCode1;
    }

    public String getUsrDictCode2() {
        return usrDictCode2;
    }

    public void setUsrDictCode2(String usrDictCode2) {
        this.usrDictCode2 = usrDictCode2;
    }

    public int getUsrDictId1() {
        return usrDictId1;
    }

    public void setUsrDictId1(int usrDictId1) {
        this.usrDictId1 = usrDictId1;
    }

    public int getUsrDictId2() {
        return usrDictId2;
    }

    public void setUsrDictId2(int usrDictId2) {
        this.usrDictId2 = usrDictId2;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
