/*
 * Plain data holders that carry one record nested several levels deep: MutualDetail wraps a status
 * string and a CBean, and CBean gathers single nested beans, lists of beans and lists of strings.
 * The code itself does nothing but store and return what callers put in. Every field starts at
 * null or 0, and every setter replaces the field with the given value or reference, with no checks
 * and no copying. There are no constructors, no shared state and no required call order. Some
 * classes override toString to print their fields for logging, and the nested classes without one
 * fall back to the default Object form.
 */
package cn.ixvinix.zgpx.bean.homework;

import java.util.List;

/**
 * Top-level holder for one CBean and one status string. It declares no constructor, so only the
 * implicit no-argument one exists and both fields start as null. equals and hashCode are not
 * overridden, so two instances with identical contents still compare unequal and act as distinct
 * keys in hash-based collections.
 */
public class MutualDetail {

    /**
     * Null until setC is called; the class never creates a CBean itself.
     */
    private CBean c;
    /**
     * Held as a String, unlike the int status fields inside TaskBean and UsertaskBean, so
     * comparisons against it need string equality rather than ==.
     */
    private String status;

    /**
     * Builds the text by string concatenation, so a null field prints as the word null rather than
     * throwing. With nothing set the result is MutualDetail{c=null, status='null'}.
     */
    @Override
    public String toString() {
        // The c part is produced by CBean.toString, which in turn nests the toString of each of
        // its own fields, so one call prints the whole tree.
        return "MutualDetail{" +
                "c=" + c +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Returns the stored instance itself, so changes made through it show up in this object.
     */
    public CBean getC() {
        return c;
    }

    /**
     * Stores the given reference with no null check. Passing null clears the payload, and later
     * changes to the passed object are visible here.
     */
    public void setC(CBean c) {
        this.c = c;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string, including null or empty; nothing checks the value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Holds one TaskBean, one TaskDocListBean and one UsertaskBean, two plain strings of status, a
     * vids string, two lists of strings, and two lists of nested beans. Each field is independent:
     * nothing here keeps the lists in step with the single beans or with each other. It is static,
     * so an instance can exist without an enclosing MutualDetail.
     */
    public static class CBean {

        /**
         * TaskBean has no toString of its own, so in CBean.toString this field prints in the
         * default class-name-and-hash form, not field by field.
         */
        private TaskBean task;
        /**
         * A single TaskDocListBean, not a list, despite its name; further document entries live in
         * that bean's others list.
         */
        private TaskDocListBean taskDocList;
        /**
         * Free-form string; no set of allowed values is enforced here.
         */
        private String taskFlashStatus;
        /**
         * Kept separately from taskFlashStatus; setting one never changes the other.
         */
        private String userTaskFlashStatus;
        /**
         * UsertaskBean overrides toString, so unlike task this field prints all of its values.
         */
        private UsertaskBean usertask;
        /**
         * A single String, whereas userVids holds a list of UserVidsBean objects. Nothing here
         * splits or parses this string.
         */
        private String vids;
        /**
         * Null until set, which is different from an empty list; callers must check for both
         * before iterating.
         */
        private List<String> taskContentPic;
        /**
         * Each UserDocListBean carries a usertaskId field, but nothing here checks that it matches
         * usertask.id.
         */
        private List<UserDocListBean> userDocList;
        private List<String> userTaskContentPic;
        /**
         * Element type UserVidsBean prints every field in its toString, so a long list produces
         * long log lines.
         */
        private List<UserVidsBean> userVids;

        /**
         * Prints all ten fields in declaration order. A field added to the class must also be
         * added here by hand, or it will not appear.
         */
        @Override
        public String toString() {
            // Strings are wrapped in single quotes, while nested beans and lists are printed
            // through their own toString. For example, a vids of abc and an empty userVids list
            // print as vids='abc' and userVids=[].
            return "CBean{" +
                    "task=" + task +
                    ", taskDocList=" + taskDocList +
                    ", taskFlashStatus='" + taskFlashStatus + '\'' +
                    ", userTaskFlashStatus='" + userTaskFlashStatus + '\'' +
                    ", usertask=" + usertask +
                    ", vids='" + vids + '\'' +
                    ", taskContentPic=" + taskContentPic +
                    ", userDocList=" + userDocList +
                    ", userTaskContentPic=" + userTaskContentPic +
                    ", userVids=" + userVids +
                    '}';
        }

        /**
         * Returns the live TaskBean; edits through it change this CBean's state.
         */
        public TaskBean getTask() {
            return task;
        }

        /**
         * Replaces the reference outright; the previous TaskBean is not touched or copied.
         */
        public void setTask(TaskBean task) {
            this.task = task;
        }

        public TaskDocListBean getTaskDocList() {
            return taskDocList;
        }

        /**
         * The bean passed in is kept as is, including whatever others list it already holds.
         */
        public void setTaskDocList(TaskDocListBean taskDocList) {
            this.taskDocList = taskDocList;
        }

        public String getTaskFlashStatus() {
            return taskFlashStatus;
        }

        public void setTaskFlashStatus(String taskFlashStatus) {
            this.taskFlashStatus = taskFlashStatus;
        }

        public String getUserTaskFlashStatus() {
            return userTaskFlashStatus;
        }

        public void setUserTaskFlashStatus(String userTaskFlashStatus) {
            this.userTaskFlashStatus = userTaskFlashStatus;
        }

        public UsertaskBean getUsertask() {
            return usertask;
        }

        /**
         * Stores the reference without copying, so the caller and this bean share one
         * UsertaskBean.
         */
        public void setUsertask(UsertaskBean usertask) {
            this.usertask = usertask;
        }

        public String getVids() {
            return vids;
        }

        public void setVids(String vids) {
            this.vids = vids;
        }

        /**
         * Returns the stored list itself, so adding to or clearing the result changes this bean.
         * It may be null if the setter was never called.
         */
        public List<String> getTaskContentPic() {
            return taskContentPic;
        }

        /**
         * Keeps the caller's list reference; later changes the caller makes to that list are seen
         * here too.
         */
        public void setTaskContentPic(List<String> taskContentPic) {
            this.taskContentPic = taskContentPic;
        }

        public List<UserDocListBean> getUserDocList() {
            return userDocList;
        }

        /**
         * Null is accepted and later makes getUserDocList return null.
         */
        public void setUserDocList(List<UserDocListBean> userDocList) {
            this.userDocList = userDocList;
        }

        public List<String> getUserTaskContentPic() {
            return userTaskContentPic;
        }

        /**
         * Same sharing rule as setTaskContentPic: the list is stored, not copied.
         */
        public void setUserTaskContentPic(List<String> userTaskContentPic) {
            this.userTaskContentPic = userTaskContentPic;
        }

        public List<UserVidsBean> getUserVids() {
            return userVids;
        }

        /**
         * Stores the list reference; the UserVidsBean elements inside are shared with the caller
         * as well.
         */
        public void setUserVids(List<UserVidsBean> userVids) {
            this.userVids = userVids;
        }





        /**
         * Flat record of ints, longs and strings plus one nested ExtInfoBean. It overrides neither
         * toString, equals nor hashCode. Numeric fields default to 0, so a getter cannot show
         * whether a value was ever set or was set to 0.
         */
        public static class TaskBean {

            /**
             * Declared long, so values beyond the int maximum of 2147483647 fit without overflow.
             */
            private long addtime;
            /**
             * An int rather than a boolean, so any int value is accepted, not only 0 and 1.
             */
            private int available;
            private int classId;
            private String content;
            private String dbname;
            /**
             * Four separate int fields, dictIdLevel1 through dictIdLevel4, instead of an array.
             * Each has its own getter and setter, and changing one leaves the others unchanged.
             */
            private int dictIdLevel1;
            private int dictIdLevel2;
            private int dictIdLevel3;
            private int dictIdLevel4;
            /**
             * long, like addtime. Nothing compares endtime with addtime or enforces any order
             * between them.
             */
            private long endtime;
            /**
             * Null until setExtInfo is called; callers reading nested values must check for null
             * first.
             */
            private ExtInfoBean extInfo;
            /**
             * Primitive int, so an unset id reads as 0.
             */
            private int id;
            private int projectId;
            private int redo;
            private int relyId;
            /**
             * A String kept beside the int relyId; the class does not link the two.
             */
            private String relyType;
            /**
             * Independent of ExtInfoBean.roleType; setting one leaves the other as it was.
             */
            private String roleType;
            /**
             * long, and also present in every other nested bean here; each copy is set separately.
             */
            private long splitKey;
            private int stageId;
            /**
             * int here, while MutualDetail.status is a String; the two are unrelated fields.
             */
            private int status;
            /**
             * Seven separate int fields, sysDictId1 through sysDictId7, each defaulting to 0 and
             * set on its own.
             */
            private int sysDictId1;
            private int sysDictId2;
            private int sysDictId3;
            private int sysDictId4;
            private int sysDictId5;
            private int sysDictId6;
            private int sysDictId7;
            private String title;
            private int userId;
            private String username;
            /**
             * The two String codes, usrDictCode1 and usrDictCode2, sit beside the two int ids
             * usrDictId1 and usrDictId2; nothing in the class ties a code to an id.
             */
            private String usrDictCode1;
            private String usrDictCode2;
            private int usrDictId1;
            private int usrDictId2;

            public long getAddtime() {
                return addtime;
            }

            public void setAddtime(long addtime) {
                this.addtime = addtime;
            }

            public int getAvailable() {
                return available;
            }

            public void setAvailable(int available) {
                this.available = available;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public long getEndtime() {
                return endtime;
            }

            public void setEndtime(long endtime) {
                this.endtime = endtime;
            }

            /**
             * Returns the live nested object or null; it is not copied.
             */
            public ExtInfoBean getExtInfo() {
                return extInfo;
            }

            /**
             * Replaces the nested bean reference. Null is allowed and makes getExtInfo return
             * null.
             */
            public void setExtInfo(ExtInfoBean extInfo) {
                this.extInfo = extInfo;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getProjectId() {
                return projectId;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public int getRedo() {
                return redo;
            }

            public void setRedo(int redo) {
                this.redo = redo;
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

            /**
             * Returns the primitive long directly; an unset value reads as 0.
             */
            public long getSplitKey() {
                return splitKey;
            }

            public void setSplitKey(long splitKey) {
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

            public int getSysDictId1() {
                return sysDictId1;
            }

            public void setSysDictId1(int sysDictId1) {
                this.sysDictId1 = sysDictId1;
            }

            public int getSysDictId2() {
                return sysDictId2;
            }

            public void setSysDictId2(int sysDictId2) {
                this.sysDictId2 = sysDictId2;
            }

            public int getSysDictId3() {
                return sysDictId3;
            }

            public void setSysDictId3(int sysDictId3) {
                this.sysDictId3 = sysDictId3;
            }

            public int getSysDictId4() {
                return sysDictId4;
            }

            public void setSysDictId4(int sysDictId4) {
                this.sysDictId4 = sysDictId4;
            }

            public int getSysDictId5() {
                return sysDictId5;
            }

            public void setSysDictId5(int sysDictId5) {
                this.sysDictId5 = sysDictId5;
            }

            public int getSysDictId6() {
                return sysDictId6;
            }

            public void setSysDictId6(int sysDictId6) {
                this.sysDictId6 = sysDictId6;
            }

            public int getSysDictId7() {
                return sysDictId7;
            }

            public void setSysDictId7(int sysDictId7) {
                this.sysDictId7 = sysDictId7;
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

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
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

            /**
             * Nested flat record with ids and strings only. It has no toString, so it prints in
             * the default Object form wherever it is concatenated.
             */
            public static class ExtInfoBean {

                /**
                 * int ids in this class default to 0 like those in TaskBean.
                 */
                private int authId;
                private int classInfoId;
                private String picUrl;
                private String realName;
                private String roleName;
                /**
                 * Its own copy of a roleType string, separate from TaskBean.roleType.
                 */
                private String roleType;
                /**
                 * Separate from the enclosing TaskBean.userId; the two are not kept in sync.
                 */
                private int userId;
                /**
                 * Held apart from picUrl; each has its own setter, and neither is derived from the
                 * other.
                 */
                private String userIdpicUrl;
                /**
                 * Held apart from realName, with no link between the two.
                 */
                private String userIdrealName;

                public int getAuthId() {
                    return authId;
                }

                public void setAuthId(int authId) {
                    this.authId = authId;
                }

                public int getClassInfoId() {
                    return classInfoId;
                }

                public void setClassInfoId(int classInfoId) {
                    this.classInfoId = classInfoId;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getRoleName() {
                    return roleName;
                }

                public void setRoleName(String roleName) {
                    this.roleName = roleName;
                }

                public String getRoleType() {
                    return roleType;
                }

                public void setRoleType(String roleType) {
                    this.roleType = roleType;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getUserIdpicUrl() {
                    return userIdpicUrl;
                }

                public void setUserIdpicUrl(String userIdpicUrl) {
                    this.userIdpicUrl = userIdpicUrl;
                }

                public String getUserIdrealName() {
                    return userIdrealName;
                }

                public void setUserIdrealName(String userIdrealName) {
                    this.userIdrealName = userIdrealName;
                }
            }
        }

        /**
         * One document entry with its own fields plus others, a list of OthersBean entries of
         * nearly the same shape. The entry itself has no available field, while each OthersBean
         * does.
         */
        public static class TaskDocListBean {

            private long createDate;
            private String dbname;
            private String filetype;
            private int id;
            private String name;
            private long splitKey;
            private int taskId;
            private String url;
            /**
             * Null until set. When non-null, its elements print through OthersBean.toString.
             */
            private List<OthersBean> others;

            /**
             * Prints all nine fields. For example, with url x and an empty others list, the tail
             * of the output reads url='x', others=[]}.
             */
            @Override
            public String toString() {
                // others is appended through the list's own toString, so its elements appear one
                // after another inside the outer braces.
                return "TaskDocListBean{" +
                        "createDate=" + createDate +
                        ", dbname='" + dbname + '\'' +
                        ", filetype='" + filetype + '\'' +
                        ", id=" + id +
                        ", name='" + name + '\'' +
                        ", splitKey=" + splitKey +
                        ", taskId=" + taskId +
                        ", url='" + url + '\'' +
                        ", others=" + others +
                        '}';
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

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Returns the stored list itself, so changes made through it affect this bean.
             */
            public List<OthersBean> getOthers() {
                return others;
            }

            /**
             * Stores the reference given; a null list is accepted.
             */
            public void setOthers(List<OthersBean> others) {
                this.others = others;
            }

            /**
             * Has the same fields as TaskDocListBean except others, plus the int available, so
             * nesting stops at this level.
             */
            public static class OthersBean {

                /**
                 * int, default 0; any int is accepted.
                 */
                private int available;
                private long createDate;
                private String dbname;
                private String filetype;
                private int id;
                private String name;
                private long splitKey;
                private int taskId;
                private String url;

                /**
                 * Prints all nine fields in declaration order, quoting the four strings.
                 */
                @Override
                public String toString() {
                    // For an unset instance, the numeric fields print as 0 and the strings as
                    // 'null'.
                    return "OthersBean{" +
                            "available=" + available +
                            ", createDate=" + createDate +
                            ", dbname='" + dbname + '\'' +
                            ", filetype='" + filetype + '\'' +
                            ", id=" + id +
                            ", name='" + name + '\'' +
                            ", splitKey=" + splitKey +
                            ", taskId=" + taskId +
                            ", url='" + url + '\'' +
                            '}';
                }

                public int getAvailable() {
                    return available;
                }

                public void setAvailable(int available) {
                    this.available = available;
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

                public int getTaskId() {
                    return taskId;
                }

                public void setTaskId(int taskId) {
                    this.taskId = taskId;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * The widest record in this file, with 35 fields. Fields such as ifRecord, isDraft and
         * isRecommend are ints, not booleans, so any int is accepted. The counters commentNum and
         * viewNum are plain ints with no increment logic.
         */
        public static class UsertaskBean {

            private long addtime;
            /**
             * int, default 0; the class gives its values no meaning.
             */
            private int audit;
            private int classId;
            /**
             * Only set through its setter; nothing here counts anything.
             */
            private int commentNum;
            /**
             * A String named context, distinct from the content field of TaskBean.
             */
            private String context;
            private int correct;
            private String dbname;
            private int dictIdLevel1;
            private int dictIdLevel2;
            private int dictIdLevel3;
            private int dictIdLevel4;
            private int id;
            /**
             * ifRecord, isDraft and isRecommend are all ints, not booleans, so values other than 0
             * and 1 are stored as given.
             */
            private int ifRecord;
            private int isDraft;
            private int isRecommend;
            private long splitKey;
            private int stageId;
            private int status;
            private int sysDictId1;
            private int sysDictId2;
            private int sysDictId3;
            private int sysDictId4;
            private int sysDictId5;
            private int sysDictId6;
            private int sysDictId7;
            /**
             * Its lower-case t before a capital letter gives the accessor names getTUserId and
             * setTUserId.
             */
            private int tUserId;
            /**
             * Nothing checks that this matches the TaskBean id in the same CBean.
             */
            private int taskId;
            /**
             * long, like addtime, so values past the int range fit; nothing orders the two.
             */
            private long updatetime;
            private int userId;
            private String username;
            private String usrDictCode1;
            private String usrDictCode2;
            private int usrDictId1;
            private int usrDictId2;
            /**
             * Plain int with no increment method; callers set the whole value.
             */
            private int viewNum;

            /**
             * Prints all 35 fields in declaration order; a field added to the class needs a
             * matching line here to be printed.
             */
            @Override
            public String toString() {
                // For an unset instance, each int and long prints as 0 and each string as 'null'.
                return "UsertaskBean{" +
                        "addtime=" + addtime +
                        ", audit=" + audit +
                        ", classId=" + classId +
                        ", commentNum=" + commentNum +
                        ", context='" + context + '\'' +
                        ", correct=" + correct +
                        ", dbname='" + dbname + '\'' +
                        ", dictIdLevel1=" + dictIdLevel1 +
                        ", dictIdLevel2=" + dictIdLevel2 +
                        ", dictIdLevel3=" + dictIdLevel3 +
                        ", dictIdLevel4=" + dictIdLevel4 +
                        ", id=" + id +
                        ", ifRecord=" + ifRecord +
                        ", isDraft=" + isDraft +
                        ", isRecommend=" + isRecommend +
                        ", splitKey=" + splitKey +
                        ", stageId=" + stageId +
                        ", status=" + status +
                        ", sysDictId1=" + sysDictId1 +
                        ", sysDictId2=" + sysDictId2 +
                        ", sysDictId3=" + sysDictId3 +
                        ", sysDictId4=" + sysDictId4 +
                        ", sysDictId5=" + sysDictId5 +
                        ", sysDictId6=" + sysDictId6 +
                        ", sysDictId7=" + sysDictId7 +
                        ", tUserId=" + tUserId +
                        ", taskId=" + taskId +
                        ", updatetime=" + updatetime +
                        ", userId=" + userId +
                        ", username='" + username + '\'' +
                        ", usrDictCode1='" + usrDictCode1 + '\'' +
                        ", usrDictCode2='" + usrDictCode2 + '\'' +
                        ", usrDictId1=" + usrDictId1 +
                        ", usrDictId2=" + usrDictId2 +
                        ", viewNum=" + viewNum +
                        '}';
            }

            public long getAddtime() {
                return addtime;
            }

            public void setAddtime(long addtime) {
                this.addtime = addtime;
            }

            public int getAudit() {
                return audit;
            }

            public void setAudit(int audit) {
                this.audit = audit;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public int getCorrect() {
                return correct;
            }

            public void setCorrect(int correct) {
                this.correct = correct;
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

            public int getIfRecord() {
                return ifRecord;
            }

            public void setIfRecord(int ifRecord) {
                this.ifRecord = ifRecord;
            }

            public int getIsDraft() {
                return isDraft;
            }

            public void setIsDraft(int isDraft) {
                this.isDraft = isDraft;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public long getSplitKey() {
                return splitKey;
            }

            public void setSplitKey(long splitKey) {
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

            public int getSysDictId1() {
                return sysDictId1;
            }

            public void setSysDictId1(int sysDictId1) {
                this.sysDictId1 = sysDictId1;
            }

            public int getSysDictId2() {
                return sysDictId2;
            }

            public void setSysDictId2(int sysDictId2) {
                this.sysDictId2 = sysDictId2;
            }

            public int getSysDictId3() {
                return sysDictId3;
            }

            public void setSysDictId3(int sysDictId3) {
                this.sysDictId3 = sysDictId3;
            }

            public int getSysDictId4() {
                return sysDictId4;
            }

            public void setSysDictId4(int sysDictId4) {
                this.sysDictId4 = sysDictId4;
            }

            public int getSysDictId5() {
                return sysDictId5;
            }

            public void setSysDictId5(int sysDictId5) {
                this.sysDictId5 = sysDictId5;
            }

            public int getSysDictId6() {
                return sysDictId6;
            }

            public void setSysDictId6(int sysDictId6) {
                this.sysDictId6 = sysDictId6;
            }

            public int getSysDictId7() {
                return sysDictId7;
            }

            public void setSysDictId7(int sysDictId7) {
                this.sysDictId7 = sysDictId7;
            }

            /**
             * Tools that derive property names from accessors by the JavaBeans rule would read
             * this pair as property TUserId rather than tUserId, because the first two letters
             * after get are capitals.
             */
            public int getTUserId() {
                return tUserId;
            }

            public void setTUserId(int tUserId) {
                this.tUserId = tUserId;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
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

            public int getViewNum() {
                return viewNum;
            }

            public void setViewNum(int viewNum) {
                this.viewNum = viewNum;
            }
        }



        /**
         * Same shape as OthersBean, but it carries usertaskId instead of taskId. All nine fields
         * are printed by its toString.
         */
        public static class UserDocListBean {

            /**
             * int, default 0, with no range check.
             */
            private int available;
            private long createDate;
            private String dbname;
            private String filetype;
            private int id;
            private String name;
            private long splitKey;
            private String url;
            /**
             * Nothing checks that this equals the id of the UsertaskBean held in the same CBean.
             */
            private int usertaskId;

            /**
             * Prints all nine fields; strings are quoted and numbers are not.
             */
            @Override
            public String toString() {
                return "UserDocListBean{" +
                        "available=" + available +
                        ", createDate=" + createDate +
                        ", dbname='" + dbname + '\'' +
                        ", filetype='" + filetype + '\'' +
                        ", id=" + id +
                        ", name='" + name + '\'' +
                        ", splitKey=" + splitKey +
                        ", url='" + url + '\'' +
                        ", usertaskId=" + usertaskId +
                        '}';
            }

            public int getAvailable() {
                return available;
            }

            public void setAvailable(int available) {
                this.available = available;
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

            public void setUrl(String url) {
                this.url = url;
            }

            public int getUsertaskId() {
                return usertaskId;
            }

            public void setUsertaskId(int usertaskId) {
                this.usertaskId = usertaskId;
            }
        }




        /**
         * Flat record of one list entry in CBean.userVids, with ids, strings, two long fields and
         * an int videoStatus. Its toString prints all 15 fields.
         */
        public static class UserVidsBean {

            /**
             * long, like updateTime; the class does not compare the two.
             */
            private long createTime;
            private String dbname;
            private int id;
            /**
             * int id kept beside projectId and userId; none of them is checked against other
             * beans.
             */
            private int objectId;
            private int projectId;
            /**
             * Free-form string; nothing here checks its format.
             */
            private String ptcode;
            /**
             * Stored and returned exactly as given; nothing here computes or checks it.
             */
            private String sign;
            private long splitKey;
            private String title;
            private String type;
            private long updateTime;
            private int userId;
            /**
             * A single String per entry, separate from the CBean.vids string.
             */
            private String vid;
            private String videoImage;
            /**
             * int, not an enum, so any value is stored as given.
             */
            private int videoStatus;

            /**
             * Prints all 15 fields in declaration order. A null vid, for example, appears as
             * vid='null'.
             */
            @Override
            public String toString() {
                return "UserVidsBean{" +
                        "createTime=" + createTime +
                        ", dbname='" + dbname + '\'' +
                        ", id=" + id +
                        ", objectId=" + objectId +
                        ", projectId=" + projectId +
                        ", ptcode='" + ptcode + '\'' +
                        ", sign='" + sign + '\'' +
                        ", splitKey=" + splitKey +
                        ", title='" + title + '\'' +
                        ", type='" + type + '\'' +
                        ", updateTime=" + updateTime +
                        ", userId=" + userId +
                        ", vid='" + vid + '\'' +
                        ", videoImage='" + videoImage + '\'' +
                        ", videoStatus=" + videoStatus +
                        '}';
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

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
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

            /**
             * Returns the stored string, which is null until setVid is called.
             */
            public String getVid() {
                return vid;
            }

            /**
             * Replaces the value with no trimming or checks; empty strings are kept as they are.
             */
            public void setVid(String vid) {
                this.vid = vid;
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
        }

    }

}
