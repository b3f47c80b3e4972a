/*
 * Holds one notice record as plain mutable state: each private field has a matching getter and
 * setter that read or assign it directly, with no validation, copying or derived values. Two
 * static nested types, AppVideosBean and AppDocsBean, describe the elements of the appVideos and
 * appDocs lists, while appPic holds plain strings. Nothing links one field to another, so callers
 * must keep related values consistent themselves, such as the view counters or the two recommend
 * fields. Until a setter runs, numeric fields read as 0, the boolean as false and every String and
 * List as null.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with all defaults and is
 * filled one field at a time through setters.
 */
public class NoticeNew {

    /**
     * addTime is kept as a String while createTime below is a long; the class never converts
     * between them, so each must be set on its own.
     */
    private String addTime;
    private String artTitle;
    private String auther;
    private String catId;
    private int commentCount;
    private String content;
    /**
     * A long rather than an int, so values beyond the int range fit; nothing here fixes a unit for
     * it.
     */
    private long createTime;
    private String dbname;
    private int id;
    /**
     * isRecommend (an int) and recommand (a boolean, below) are separate fields; setting one
     * leaves the other unchanged.
     */
    private int isRecommend;
    /**
     * isStick is a String, not a boolean or int, so any test against it has to be a string
     * comparison.
     */
    private String isStick;
    private String key;
    private boolean recommand;
    private int relyId;
    private String relyType;
    private String roleType;
    private long splitKey;
    /**
     * states is only stored and returned; the class gives no meaning to particular values.
     */
    private int states;
    private String sysDictCode7;
    private String sysDictCode9;
    private String title;
    private String typeName;
    private int userId;
    private String usrDictCode1;
    private String usrDictCode2;
    private int usrDictId1;
    private int usrDictId2;
    /**
     * viewCount, viewCountDay and viewCountMonth are three independent ints; no method sums or
     * resets them, so a caller that changes one must update the others itself.
     */
    private int viewCount;
    private int viewCountDay;
    private int viewCountMonth;
    /**
     * The three list fields stay null until set, so code that iterates them must check for null
     * first.
     */
    private List<AppDocsBean> appDocs;

    private List<String> appPic;
    private List<AppVideosBean> appVideos;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getArtTitle() {
        return artTitle;
    }

    public void setArtTitle(String artTitle) {
        this.artTitle = artTitle;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * The boolean getter uses the is- prefix, so bean tools see a property named recommand,
     * distinct from the int property read by getIsRecommend.
     */
    public boolean isRecommand() {
        return recommand;
    }

    public void setRecommand(boolean recommand) {
        this.recommand = recommand;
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

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public long getSplitKey() {
        return splitKey;
    }

    public void setSplitKey(long splitKey) {
        this.splitKey = splitKey;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getSysDictCode7() {
        return sysDictCode7;
    }

    public void setSysDictCode7(String sysDictCode7) {
        this.sysDictCode7 = sysDictCode7;
    }

    public String getSysDictCode9() {
        return sysDictCode9;
    }

    public void setSysDictCode9(String sysDictCode9) {
        this.sysDictCode9 = sysDictCode9;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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

    public int getViewCountDay() {
        return viewCountDay;
    }

    public void setViewCountDay(int viewCountDay) {
        this.viewCountDay = viewCountDay;
    }

    public int getViewCountMonth() {
        return viewCountMonth;
    }

    public void setViewCountMonth(int viewCountMonth) {
        this.viewCountMonth = viewCountMonth;
    }

    /**
     * Returns the stored list reference itself, so changes made through the returned list show up
     * in this object.
     */
    public List<AppDocsBean> getAppDocs() {
        return appDocs;
    }

    /**
     * Stores the caller's list reference rather than a copy; later edits the caller makes to that
     * list are visible here.
     */
    public void setAppDocs(List<AppDocsBean> appDocs) {
        this.appDocs = appDocs;
    }

    public List<String> getAppPic() {
        return appPic;
    }

    public void setAppPic(List<String> appPic) {
        this.appPic = appPic;
    }

    public List<AppVideosBean> getAppVideos() {
        return appVideos;
    }

    public void setAppVideos(List<AppVideosBean> appVideos) {
        this.appVideos = appVideos;
    }

    /**
     * One entry of appVideos; like the outer class it is a plain holder, and because it is static
     * it carries no reference to a NoticeNew and can be built on its own.
     */
    public static class AppVideosBean {

        /**
         * createTime and updateTime are both longs set independently; nothing orders them or
         * refreshes updateTime when another field changes.
         */
        private long createTime;
        private String dbname;
        private int id;
        /**
         * objectId, projectId and userId are plain ints; no check ties them to any NoticeNew id.
         */
        private int objectId;
        private int projectId;
        private String ptcode;
        private long splitKey;
        private String title;
        private String type;
        private long updateTime;
        private int userId;
        /**
         * vid and videoUrl are separate Strings; setting one does not fill in the other.
         */
        private String vid;
        /**
         * videoDf and videoStatus are stored as raw ints with no range check.
         */
        private int videoDf;
        private String videoImage;
        private int videoStatus;
        private String videoUrl;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getPtcode() {
            return ptcode;
        }

        public void setPtcode(String ptcode) {
            this.ptcode = ptcode;
        }

        public long getSplitKey() {
            return splitKey;
        }

        public void setSplitKey(long splitKey) {
            this.splitKey = splitKey;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public int getVideoDf() {
            return videoDf;
        }

        public void setVideoDf(int videoDf) {
            this.videoDf = videoDf;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * One entry of appDocs; static and standalone like AppVideosBean.
     */
    public static class AppDocsBean {

        /**
         * articleId is an int, the same type as NoticeNew.id, but nothing in this class sets it
         * from an enclosing notice.
         */
        private int articleId;
        /**
         * Named createDate here but createTime in the other types; both hold long values.
         */
        private long createDate;
        private String dbname;
        private String filetype;
        private int id;
        private String name;
        private long splitKey;
        private String url;

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getDbname() {
            return dbname;
        }

        public void setDbname(String dbname) {
            this.dbname = dbname;
        }

        public String getFiletype() {
            return filetype;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getSplitKey() {
            return splitKey;
        }

        public void setSplitKey(long splitKey) {
            this.splitKey = splitKey;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Stores the url string exactly as given, with no format check.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
