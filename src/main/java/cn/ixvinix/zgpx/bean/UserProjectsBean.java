/*
 * Maps a JSON reply listing a user's projects through Gson. The top level holds a status string
 * and cList, a list of lists of CListEntity, and each entry links a user id to a project id and
 * embeds a ProjectEntity. Each of the three classes has its own objectFromData, so a fragment at
 * any level can be parsed alone. Gson matches field names to JSON keys. Beyond parsing, the
 * classes only store and return values; absent keys leave objects null and numbers 0.
 */
package cn.ixvinix.zgpx.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Top-level reply; status is text here while ProjectEntity.status is an int, so the two are read
 * differently.
 */
public class UserProjectsBean {

    private String status;
    /**
     * Gson uses this declared generic type to build CListEntity objects at the inner level. For
     * example, {"cList":[[{"projectId":7}]]} gives getCList().get(0).get(0).getProjectId() == 7.
     * The JSON key must be "cList" to match the field. Either list level may be null or empty.
     */
    private List<List<CListEntity>> cList;

    /**
     * Same contract as the other parsers: null or empty text gives null, and bad JSON throws a
     * JsonSyntaxException.
     */
    public static UserProjectsBean objectFromData(String str) {

        return new Gson().fromJson(str, UserProjectsBean.class);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the parsed nested list directly, not a copy.
     */
    public List<List<CListEntity>> getCList() {
        return cList;
    }

    public void setCList(List<List<CListEntity>> cList) {
        this.cList = cList;
    }

    /**
     * One link row; its uid and projectId are separate ints, and project holds the embedded
     * details when the JSON includes them.
     */
    public static class CListEntity {

        private long createtime;
        private String dbname;
        private int id;
        /**
         * Null when the JSON row has no "project" object, even if projectId is set.
         */
        private ProjectEntity project;
        /**
         * Nothing here checks that this matches project.getId(); the two are parsed independently.
         */
        private int projectId;
        /**
         * An int here, though ProjectEntity declares splitKey as long.
         */
        private int splitKey;
        private int uid;

        /**
         * Parses one row on its own, for example {"uid":3,"projectId":7} gives uid 3, projectId 7
         * and project null.
         */
        public static CListEntity objectFromData(String str) {

            return new Gson().fromJson(str, CListEntity.class);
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

        public ProjectEntity getProject() {
            return project;
        }

        public void setProject(ProjectEntity project) {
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
         * Project details, mostly flags and times. All numeric fields are primitives, so a key
         * missing from the JSON reads as 0.
         */
        public static class ProjectEntity {

            /**
             * Kept as text rather than a number, so an id sent as a JSON number still parses into
             * a string here.
             */
            private String adminId;
            private int allQuestionnaire;
            private String briefCode;
            private int categoryNum;
            private int cityLevel;
            private String code;
            /**
             * createDate and the other time fields are longs, because values of that size can
             * exceed the int range; no unit is fixed here.
             */
            private long createDate;
            private String dbname;
            private String description;
            private int domainName;
            /**
             * Nothing enforces that endTime is after startTime, or that the registration window
             * sits inside them.
             */
            private long endTime;
            private int frequency;
            private int id;
            /**
             * The is-prefixed fields are ints, not booleans. A JSON true or false under these keys
             * makes Gson throw, while numbers parse.
             */
            private int isCard;
            private int isCourse;
            private int isGrade;
            private int isImportCourse;
            private int isLearned;
            private int isStage;
            private int isTest;
            /**
             * Stored as a bare int with no range check.
             */
            private int isTimeOrScore;
            private int logo;
            private String name;
            private int planUserNum;
            private int printCert;
            private int printExplain;
            private int provinceId;
            private long registEndTime;
            /**
             * Text, unlike most numeric project settings.
             */
            private String registMethod;
            private long registStartTime;
            private int solrFlag;
            /**
             * A long, matching UserInfo.splitKey but not CListEntity.splitKey.
             */
            private long splitKey;
            private long startTime;
            private int statisticStatus;
            /**
             * An int, while UserProjectsBean.status is a string, so the two are compared
             * differently.
             */
            private int status;
            private int subjectQuestionnaire;
            private String testTool;
            private String type;

            /**
             * Lets a single project object be parsed without the surrounding list, with the same
             * null and error behaviour as the other parsers.
             */
            public static ProjectEntity objectFromData(String str) {

                return new Gson().fromJson(str, ProjectEntity.class);
            }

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

            public int getCityLevel() {
                return cityLevel;
            }

            public void setCityLevel(int cityLevel) {
                this.cityLevel = cityLevel;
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

            public int getPlanUserNum() {
                return planUserNum;
            }

            public void setPlanUserNum(int planUserNum) {
                this.planUserNum = planUserNum;
            }

            public int getPrintCert() {
                return printCert;
            }

            public void setPrintCert(int printCert) {
                this.printCert = printCert;
            }

            public int getPrintExplain() {
                return printExplain;
            }

            public void setPrintExplain(int printExplain) {
                this.printExplain = printExplain;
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

            public long getSplitKey() {
                return splitKey;
            }

            /**
             * Takes a long, so values copied into CListEntity.setSplitKey need a narrowing cast.
             */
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

            /**
             * Takes an int; the top-level status field of the reply is handled separately as a
             * string.
             */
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

            /**
             * Returns null when the JSON had no "type" key.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
