/*
 * Holds one project record as flat fields, each with a getter and setter; there are no nested
 * types and no logic, so each value is exactly what was last stored. Timestamps and splitKey are
 * longs, most flags and counts are ints, and the rest are strings. Unset ints and longs read 0 and
 * unset strings read null, so a zero time or flag cannot be told apart from a missing one.
 */
package cn.ixvinix.zgpx.bean;

public class projectInfo {
    /**
     * adminId is a String while id is an int, so the two kinds of id are compared in different
     * ways.
     */
    private String adminId;
    /**
     * allQuestionnaire and subjectQuestionnaire are separate ints; nothing here computes one from
     * the other.
     */
    private int allQuestionnaire;
    private String briefCode;
    /**
     * categoryNum is a stored count and is not derived from any list in this class.
     */
    private int categoryNum;
    private int cityLevel;
    private int classLevel;
    private String code;
    /**
     * createDate, endTime, registEndTime, registStartTime and startTime are longs, wide enough for
     * values past int range; no unit or time zone is applied here.
     */
    private long createDate;
    private String dbname;
    private String description;
    private long endTime;
    private int frequency;
    private int id;
    /**
     * The is* fields are ints, not booleans, so they can hold values other than 0 and 1; code
     * reading them decides what counts as set.
     */
    private int isCard;
    private int isCourse;
    private int isGrade;
    private int isImportCourse;
    private int isLearned;
    private int isStage;
    private int isTest;
    private int isTimeOrScore;
    /**
     * logo is an int here, not a URL or path string.
     */
    private int logo;
    private String name;
    private int planUserNum;
    private int printCert;
    private int printExplain;
    /**
     * provinceId, cityLevel and classLevel are ints read as given; nothing links a level to the
     * province id.
     */
    private int provinceId;
    private long registEndTime;
    private String registMethod;
    private long registStartTime;
    /**
     * splitKey is a long stored and returned unchanged; nothing here derives it from other fields.
     */
    private long splitKey;
    private long startTime;
    private int statisticStatus;
    /**
     * status is an int in this class, whereas the response beans in the action package carry
     * status as a String.
     */
    private int status;
    private int subjectQuestionnaire;
    /**
     * testTool and type are free text, and no fixed set of values is enforced.
     */
    private String testTool;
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

    public int getCityLevel() {
        return cityLevel;
    }

    public void setCityLevel(int cityLevel) {
        this.cityLevel = cityLevel;
    }

    public int getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(int classLevel) {
        this.classLevel = classLevel;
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

    /**
     * planUserNum is an int count; setPlanUserNum accepts any value, including negatives, without
     * a check.
     */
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

    /**
     * No setter checks its argument, so registStartTime may exceed registEndTime, or startTime
     * exceed endTime, if the caller stores them that way.
     */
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

    /**
     * getStatisticStatus and getStatus return two separate ints; setting one never touches the
     * other.
     */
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

    /**
     * Returns the raw string, which is null when type was never set.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
