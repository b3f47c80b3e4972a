/*
 * Groups project records in a nested list: the outer object has a String status and cList, a list
 * of lists of CListBean, and each CListBean holds ids plus an optional ProjectBean carrying the
 * project's settings. All three types are plain mutable holders whose getters and setters read and
 * assign fields directly, with no checks or derived values. Only ProjectBean overrides toString,
 * printing all forty-six of its fields. Nothing keeps CListBean.projectId equal to the id of its
 * ProjectBean, so callers set each separately.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor; status and cList start as null.
 */
public class ProjectManagerBean {

    /**
     * A String, unlike ProjectBean.status, which is an int; the two are unrelated fields.
     */
    private String status;
    /**
     * Two levels of lists: the outer list holds inner lists of CListBean entries, so reading one
     * entry takes two indexes; for example getCList().get(0).get(1) is the second entry of the
     * first inner list. Either level may be null until set.
     */
    private List<List<CListBean>> cList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored outer list itself, so edits through it, or to any inner list, change this
     * object.
     */
    public List<List<CListBean>> getCList() {
        return cList;
    }

    public void setCList(List<List<CListBean>> cList) {
        this.cList = cList;
    }

    /**
     * A static nested type, so instances need no ProjectManagerBean and can be built on their own.
     */
    public static class CListBean {

        /**
         * batch is a String here, while ProjectBean keeps its own dbBatch String; nothing copies
         * between them.
         */
        private String batch;
        /**
         * A lower-case createtime held as a long, with no link to ProjectBean.createDate.
         */
        private long createtime;
        private String dbname;
        private int id;
        /**
         * Null until set, so code reading project settings through getProject() must check before
         * dereferencing.
         */
        private ProjectBean project;
        /**
         * projectId is a separate int that setProject does not update.
         */
        private int projectId;
        /**
         * An int here, whereas ProjectBean.splitKey is a long; each is stored as given with no
         * conversion.
         */
        private int splitKey;
        private int uid;

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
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

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public int getSplitKey() {
            return splitKey;
        }

        public void setSplitKey(int splitKey) {
            this.splitKey = splitKey;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Static and nested two levels deep, so outside code names it
         * ProjectManagerBean.CListBean.ProjectBean; it holds project settings as flat primitive
         * and String fields.
         */
        public static class ProjectBean {

            /**
             * adminId is a String while id and the other numeric ids are ints.
             */
            private String adminId;
            private int allQuestionnaire;
            private String briefCode;
            private int categoryNum;
            private String code;
            /**
             * createDate, endTime, registEndTime, registStartTime and startTime are longs stored
             * as given; no method checks their order, so startTime may be later than endTime.
             */
            private long createDate;
            private String dbBatch;
            private String dbname;
            private String description;
            /**
             * domainName, logo and projectImg are ints, so they hold numbers and are compared as
             * numbers.
             */
            private int domainName;
            private long endTime;
            private String footerMsg;
            private int frequency;
            private int id;
            /**
             * The fields from isCard to isTimeOrScore are ints rather than booleans, with getters
             * named getIsX, so any flag test compares numbers; no range is enforced.
             */
            private int isCard;
            private int isCourse;
            private int isDock;
            private int isGrade;
            private int isImportCourse;
            private int isLearned;
            private int isStage;
            private int isTest;
            private int isTimeOrScore;
            private int logo;
            private String name;
            private int openCurrentStage;
            private int openDocView;
            private int planUserNum;

            @Override
            public String toString() {
                // Prints fields in declaration order except planUserNum, which moves to just
                // before type at the end; String fields are wrapped in single quotes and numbers
                // are not, so a null String prints as 'null'.
                return "ProjectBean{" +
                        "adminId='" + adminId + '\'' +
                        ", allQuestionnaire=" + allQuestionnaire +
                        ", briefCode='" + briefCode + '\'' +
                        ", categoryNum=" + categoryNum +
                        ", code='" + code + '\'' +
                        ", createDate=" + createDate +
                        ", dbBatch='" + dbBatch + '\'' +
                        ", dbname='" + dbname + '\'' +
                        ", description='" + description + '\'' +
                        ", domainName=" + domainName +
                        ", endTime=" + endTime +
                        ", footerMsg='" + footerMsg + '\'' +
                        ", frequency=" + frequency +
                        ", id=" + id +
                        ", isCard=" + isCard +
                        ", isCourse=" + isCourse +
                        ", isDock=" + isDock +
                        ", isGrade=" + isGrade +
                        ", isImportCourse=" + isImportCourse +
                        ", isLearned=" + isLearned +
                        ", isStage=" + isStage +
                        ", isTest=" + isTest +
                        ", isTimeOrScore=" + isTimeOrScore +
                        ", logo=" + logo +
                        ", name='" + name + '\'' +
                        ", openCurrentStage=" + openCurrentStage +
                        ", openDocView=" + openDocView +
                        ", printCert=" + printCert +
                        ", printExcellentCert=" + printExcellentCert +
                        ", printExplain=" + printExplain +
                        ", projectImg=" + projectImg +
                        ", projectType=" + projectType +
                        ", provinceId=" + provinceId +
                        ", registEndTime=" + registEndTime +
                        ", registMethod='" + registMethod + '\'' +
                        ", registStartTime=" + registStartTime +
                        ", solrFlag=" + solrFlag +
                        ", splitKey=" + splitKey +
                        ", startTime=" + startTime +
                        ", statisticStatus=" + statisticStatus +
                        ", status=" + status +
                        ", subjectQuestionnaire=" + subjectQuestionnaire +
                        ", testTool='" + testTool + '\'' +
                        ", trainTarget=" + trainTarget +
                        ", planUserNum=" + planUserNum +
                        ", type='" + type + '\'' +
                        '}';
            }

            /**
             * These accessors sit before the remaining field declarations; Java allows members in
             * any order, so the fields declared below are still in scope here.
             */
            public int getPlanUserNum() {
                return planUserNum;
            }

            public void setPlanUserNum(int planUserNum) {
                this.planUserNum = planUserNum;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * The rest of ProjectBean's fields, all included in toString above, so a field added
             * here must also be added there to appear in that output.
             */
            private int printCert;
            private int printExcellentCert;
            private int printExplain;
            private int projectImg;
            private int projectType;
            private int provinceId;
            private long registEndTime;
            /**
             * registMethod and testTool are Strings; the other settings in this block are ints or
             * longs.
             */
            private String registMethod;
            private long registStartTime;
            private int solrFlag;
            private long splitKey;
            private long startTime;
            private int statisticStatus;
            /**
             * An int, separate from the String status of the outer ProjectManagerBean.
             */
            private int status;
            private int subjectQuestionnaire;
            private String testTool;
            private int trainTarget;
            private String type;

            public String getAdminId() {
                return adminId;
            }

            public void setAdminId(String adminId) {
                this.adminId = adminId;
            }

            public int getAllQuestionnaire() {
                return allQuestionnaire;
            }

            public void setAllQuestionnaire(int allQuestionnaire) {
                this.allQuestionnaire = allQuestionnaire;
            }

            public String getBriefCode() {
                return briefCode;
            }

            public void setBriefCode(String briefCode) {
                this.briefCode = briefCode;
            }

            public int getCategoryNum() {
                return categoryNum;
            }

            public void setCategoryNum(int categoryNum) {
                this.categoryNum = categoryNum;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getDbBatch() {
                return dbBatch;
            }

            public void setDbBatch(String dbBatch) {
                this.dbBatch = dbBatch;
            }

            public String getDbname() {
                return dbname;
            }

            public void setDbname(String dbname) {
                this.dbname = dbname;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getDomainName() {
                return domainName;
            }

            public void setDomainName(int domainName) {
                this.domainName = domainName;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getFooterMsg() {
                return footerMsg;
            }

            public void setFooterMsg(String footerMsg) {
                this.footerMsg = footerMsg;
            }

            public int getFrequency() {
                return frequency;
            }

            public void setFrequency(int frequency) {
                this.frequency = frequency;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsCard() {
                return isCard;
            }

            public void setIsCard(int isCard) {
                this.isCard = isCard;
            }

            public int getIsCourse() {
                return isCourse;
            }

            public void setIsCourse(int isCourse) {
                this.isCourse = isCourse;
            }

            public int getIsDock() {
                return isDock;
            }

            public void setIsDock(int isDock) {
                this.isDock = isDock;
            }

            public int getIsGrade() {
                return isGrade;
            }

            public void setIsGrade(int isGrade) {
                this.isGrade = isGrade;
            }

            public int getIsImportCourse() {
                return isImportCourse;
            }

            public void setIsImportCourse(int isImportCourse) {
                this.isImportCourse = isImportCourse;
            }

            public int getIsLearned() {
                return isLearned;
            }

            public void setIsLearned(int isLearned) {
                this.isLearned = isLearned;
            }

            public int getIsStage() {
                return isStage;
            }

            public void setIsStage(int isStage) {
                this.isStage = isStage;
            }

            public int getIsTest() {
                return isTest;
            }

            public void setIsTest(int isTest) {
                this.isTest = isTest;
            }

            public int getIsTimeOrScore() {
                return isTimeOrScore;
            }

            public void setIsTimeOrScore(int isTimeOrScore) {
                this.isTimeOrScore = isTimeOrScore;
            }

            public int getLogo() {
                return logo;
            }

            public void setLogo(int logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOpenCurrentStage() {
                return openCurrentStage;
            }

            public void setOpenCurrentStage(int openCurrentStage) {
                this.openCurrentStage = openCurrentStage;
            }

            public int getOpenDocView() {
                return openDocView;
            }

            public void setOpenDocView(int openDocView) {
                this.openDocView = openDocView;
            }

            public int getPrintCert() {
                return printCert;
            }

            public void setPrintCert(int printCert) {
                this.printCert = printCert;
            }

            public int getPrintExcellentCert() {
                return printExcellentCert;
            }

            public void setPrintExcellentCert(int printExcellentCert) {
                this.printExcellentCert = printExcellentCert;
            }

            public int getPrintExplain() {
                return printExplain;
            }

            public void setPrintExplain(int printExplain) {
                this.printExplain = printExplain;
            }

            public int getProjectImg() {
                return projectImg;
            }

            public void setProjectImg(int projectImg) {
                this.projectImg = projectImg;
            }

            public int getProjectType() {
                return projectType;
            }

            public void setProjectType(int projectType) {
                this.projectType = projectType;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public long getRegistEndTime() {
                return registEndTime;
            }

            public void setRegistEndTime(long registEndTime) {
                this.registEndTime = registEndTime;
            }

            public String getRegistMethod() {
                return registMethod;
            }

            public void setRegistMethod(String registMethod) {
                this.registMethod = registMethod;
            }

            public long getRegistStartTime() {
                return registStartTime;
            }

            public void setRegistStartTime(long registStartTime) {
                this.registStartTime = registStartTime;
            }

            public int getSolrFlag() {
                return solrFlag;
            }

            public void setSolrFlag(int solrFlag) {
                this.solrFlag = solrFlag;
            }

            /**
             * Returns a long, whereas CListBean.getSplitKey returns an int.
             */
            public long getSplitKey() {
                return splitKey;
            }

            public void setSplitKey(long splitKey) {
                this.splitKey = splitKey;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getStatisticStatus() {
                return statisticStatus;
            }

            public void setStatisticStatus(int statisticStatus) {
                this.statisticStatus = statisticStatus;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getSubjectQuestionnaire() {
                return subjectQuestionnaire;
            }

            public void setSubjectQuestionnaire(int subjectQuestionnaire) {
                this.subjectQuestionnaire = subjectQuestionnaire;
            }

            public String getTestTool() {
                return testTool;
            }

            public void setTestTool(String testTool) {
                this.testTool = testTool;
            }

            public int getTrainTarget() {
                return trainTarget;
            }

            /**
             * Like every setter here it assigns without checks, so negative or out-of-range
             * numbers are kept as given.
             */
            public void setTrainTarget(int trainTarget) {
                this.trainTarget = trainTarget;
            }
        }
    }
}
