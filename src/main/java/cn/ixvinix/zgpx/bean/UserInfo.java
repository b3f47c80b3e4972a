/*
 * Holds one user's record as flat fields and builds it from JSON through Gson in objectFromData.
 * Gson matches each JSON key to the field with the same name. The accessors only store and return
 * values. toString renders most fields through the commons-lang ToStringBuilder, but leaves out
 * classinfoName, info2, total, totalScore, passScore and actNum3.
 */
package cn.ixvinix.zgpx.bean;

import com.google.gson.Gson;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * No field carries a Gson naming annotation, so each field name must equal its JSON key exactly. A
 * key that is absent leaves ints and longs at 0 and strings and lists null.
 */
public class UserInfo {

    private int authId;
    private int classinfoId;
    private long createDate;
    private String dbname;
    private int dictIdLevel1;
    private int dictIdLevel2;
    private int dictIdLevel3;
    private int dictIdLevel4;
    private int id;
    private String idcardno;
    private String info1;
    private String info3;
    private String picUrl;
    private int projectId;
    private String realName;
    private int registcardId;
    private int roleid;
    private String roletype;
    /**
     * A long here, unlike the int splitKey in UserBean's SpaceEntity and CListEntity.
     */
    private long splitKey;
    private String status;
    private String username;
    private String usrDictCode1;
    private String usrDictCode2;
    private int usrDictId1;
    private int usrDictId2;
    private String rs;
    private String info2;
    /**
     * With a wildcard element type Gson cannot pick an element class, so objects inside arrive as
     * generic maps, numbers as Double and strings as String.
     */
    private List<?> sysDicts;
    /**
     * Parsed the same generic way as sysDicts; callers must cast each element themselves.
     */
    private List<?> usrDicts;
    private String classinfoName;

    /**
     * The three score values are kept as text, so arithmetic or comparison needs parsing first,
     * and a missing key gives null rather than 0.
     */
    private String total;
    private String totalScore;
    private String passScore;
    /**
     * A primitive int, so an absent key reads as 0.
     */
    private int actNum3;
    public int getActNum3() {
        return actNum3;
    }

    public void setActNum3(int actNum3) {
        this.actNum3 = actNum3;
    }
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getPassScore() {
        return passScore;
    }

    public void setPassScore(String passScore) {
        this.passScore = passScore;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getClassinfoName() {
        return classinfoName;
    }

    public void setClassinfoName(String classinfoName) {
        this.classinfoName = classinfoName;
    }

    /**
     * Builds a new Gson for each call and reads the fields by name. JSON keys with no matching
     * field are ignored. Null or empty input returns null, and malformed JSON throws a
     * JsonSyntaxException. Example: {"id":5,"status":"1"} yields id 5 and status "1", with every
     * other string null and every other number 0.
     */
    public static UserInfo objectFromData(String str) {

        return new Gson().fromJson(str, UserInfo.class);
    }

    public int getAuthId() {
        return authId;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }

    public int getClassinfoId() {
        return classinfoId;
    }

    public void setClassinfoId(int classinfoId) {
        this.classinfoId = classinfoId;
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

    public String getIdcardno() {
        return idcardno;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo3() {
        return info3;
    }

    public void setInfo3(String info3) {
        this.info3 = info3;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getRegistcardId() {
        return registcardId;
    }

    public void setRegistcardId(int registcardId) {
        this.registcardId = registcardId;
    }

    public int getRoleid() {
        return roleid;
    }

    public void setRoleid(int roleid) {
        this.roleid = roleid;
    }

    public String getRoletype() {
        return roletype;
    }

    public void setRoletype(String roletype) {
        this.roletype = roletype;
    }

    public long getSplitKey() {
        return splitKey;
    }

    public void setSplitKey(long splitKey) {
        this.splitKey = splitKey;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
     * Returns the parsed list itself, not a copy, so changes made through it change this object.
     */
    public List<?> getSysDicts() {
        return sysDicts;
    }

    public void setSysDicts(List<?> sysDicts) {
        this.sysDicts = sysDicts;
    }

    public List<?> getUsrDicts() {
        return usrDicts;
    }

    public void setUsrDicts(List<?> usrDicts) {
        this.usrDicts = usrDicts;
    }

    @Override
    public String toString() {
        // The default ToStringBuilder style writes the class name and identity hash followed by
        // name=value pairs in brackets. Lists are printed with their own toString, and null fields
        // show as <null>. Fields not appended here never appear in the output.
        return new ToStringBuilder(this).append("authId", authId)
                .append("classinfoId", classinfoId)
                .append("createDate", createDate).append("dbname", dbname)
                .append("dictIdLevel1", dictIdLevel1).append("dictIdLevel2", dictIdLevel2)
                .append("dictIdLevel3", dictIdLevel3).append("dictIdLevel4", dictIdLevel4)
                .append("id", id).append("idcardno", idcardno)
                .append("info1", info1).append("info3", info3)
                .append("picUrl", picUrl).append("projectId", projectId)
                .append("realName", realName).append("registcardId", registcardId)
                .append("roleid", roleid).append("roletype", roletype)
                .append("splitKey", splitKey).append("status", status).append("username", username)
                .append("usrDictCode1", usrDictCode1).append("usrDictCode2", usrDictCode2)
                .append("usrDictId1", usrDictId1).append("usrDictId2", usrDictId2)
                .append("sysDicts", sysDicts).append("usrDicts", usrDicts)
                .append("rs", rs).toString();
    }
}
