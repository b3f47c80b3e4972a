/*
 * Maps one article record from the server to a bean in which every field is a String, numeric ones
 * included, so values like catId 230, id 16733 or userId 128165 must be parsed before any
 * arithmetic. Each field's setter and getter do nothing beyond assignment and return. The class
 * keeps no derived state, so each getter returns exactly what was last set or mapped.
 */
package cn.ixvinix.zgpx.bean;

public class Article {
    
    /**
     * addTime : 1490349205374
     * artTitle :发帖管理权限测试
     * catId : 230
     * commentCount : 
     * content : 1
     * createTime : 1490349205374
     * dbname : default
     * id : 16733
     * isRecommend : 0
     * key : oracle2017-03mysql230
     * recommand : 0
     * relyType : mysql
     * roleType : 15
     * splitKey : default2017-03mysql230
     * states : published
     * title : 发帖管理权限测试
     * typeName : 文章
     * userId : 128165
     * usrDictCode2 : 宁夏回族自治区市辖区
     * usrDictId2 : 2441
     * viewCount : 
     * viewCountDay : 
     * viewCountMonth : 
     */

    private String addTime;
    /**
     * The sample carries the same text in both artTitle and title. The bean keeps them apart, so
     * the caller decides which one a screen shows.
     */
    private String artTitle;
    private String catId;
    /**
     * Sample replies leave commentCount and the three viewCount fields empty, so an empty string
     * is a normal value here and a parse must handle it rather than assume digits.
     */
    private String commentCount;
    private String content;
    /**
     * Held as text such as 1490349205374, which exceeds the int maximum of 2147483647, so parse
     * the time fields with Long.parseLong rather than Integer.parseInt.
     */
    private String createTime;
    private String dbname;
    private String id;
    private String isRecommend;
    /**
     * key and splitKey are stored as received, and no method here splits or checks them.
     */
    private String key;
    private String recommand;
    private String relyType;
    /**
     * roleType is numeric text here (15 in the sample), unlike the forum post bean, where the same
     * key is a word such as teacher.
     */
    private String roleType;
    private String splitKey;
    /**
     * states holds a word such as published rather than a code, so checks on it are string
     * comparisons.
     */
    private String states;
    private String title;
    private String typeName;
    private String userId;
    /**
     * usrDictCode2 carries a region name as text, while usrDictId2 carries a numeric id (2441 in
     * the sample); both are strings.
     */
    private String usrDictCode2;
    private String usrDictId2;
    private String viewCount;
    private String viewCountDay;
    private String viewCountMonth;

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setArtTitle(String artTitle) {
        this.artTitle = artTitle;
    }

    public String getArtTitle() {
        return artTitle;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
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

    public void setStates(String states) {
        this.states = states;
    }

    public String getStates() {
        return states;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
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

    public void setViewCountDay(String viewCountDay) {
        this.viewCountDay = viewCountDay;
    }

    public String getViewCountDay() {
        return viewCountDay;
    }

    public void setViewCountMonth(String viewCountMonth) {
        this.viewCountMonth = viewCountMonth;
    }

    public String getViewCountMonth() {
        return viewCountMonth;
    }
}
