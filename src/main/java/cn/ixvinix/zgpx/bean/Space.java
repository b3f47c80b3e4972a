/*
 * Plain bean of twenty-two String fields, each with a setter and a getter and no other logic. It
 * implements neither Parcelable nor Serializable, so unlike the other beans it cannot be put into
 * an Intent or Bundle as it is. No constructor is declared, so every field starts as null.
 */
package cn.ixvinix.zgpx.bean;

public class Space {

  /**
   * Every field is a String, including those whose names end in num, so a caller that needs a
   * number must parse the text and handle null or non-numeric values itself.
   */
  private String addfriendnum;
  private String blognum;
  private String credit;
  private String dateline;
  private String dbname;
  private String experience;
  private String flag;
  private String focusnum;
  private String friendnum;
  /**
   * id is kept as text too, so comparing two ids needs equals rather than ==.
   */
  private String id;
  private String ip;
  private String lastlogin;
  private String mood;
  private String newpm;
  private String notenum;
  private String pmsnum;
  private String projectnum;
  private String regip;
  private String roleid;
  private String splitKey;
  private String username;
  private String viewnum;
  /**
   * Each setter stores the reference as given, with no trimming or checks; setters and getters are
   * paired in alphabetical field order.
   */
  public void setAddfriendnum(String addfriendnum){
   this.addfriendnum=addfriendnum;
  }
  public String getAddfriendnum(){
   return addfriendnum;
  }
  public void setBlognum(String blognum){
   this.blognum=blognum;
  }
  public String getBlognum(){
   return blognum;
  }
  public void setCredit(String credit){
   this.credit=credit;
  }
  public String getCredit(){
   return credit;
  }
  public void setDateline(String dateline){
   this.dateline=dateline;
  }
  public String getDateline(){
   return dateline;
  }
  public void setDbname(String dbname){
   this.dbname=dbname;
  }
  public String getDbname(){
   return dbname;
  }
  public void setExperience(String experience){
   this.experience=experience;
  }
  public String getExperience(){
   return experience;
  }
  public void setFlag(String flag){
   this.flag=flag;
  }
  public String getFlag(){
   return flag;
  }
  public void setFocusnum(String focusnum){
   this.focusnum=focusnum;
  }
  public String getFocusnum(){
   return focusnum;
  }
  public void setFriendnum(String friendnum){
   this.friendnum=friendnum;
  }
  public String getFriendnum(){
   return friendnum;
  }
  public void setId(String id){
   this.id=id;
  }
  public String getId(){
   return id;
  }
  public void setIp(String ip){
   this.ip=ip;
  }
  public String getIp(){
   return ip;
  }
  public void setLastlogin(String lastlogin){
   this.lastlogin=lastlogin;
  }
  public String getLastlogin(){
   return lastlogin;
  }
  public void setMood(String mood){
   this.mood=mood;
  }
  public String getMood(){
   return mood;
  }
  public void setNewpm(String newpm){
   this.newpm=newpm;
  }
  public String getNewpm(){
   return newpm;
  }
  public void setNotenum(String notenum){
   this.notenum=notenum;
  }
  public String getNotenum(){
   return notenum;
  }
  public void setPmsnum(String pmsnum){
   this.pmsnum=pmsnum;
  }
  public String getPmsnum(){
   return pmsnum;
  }
  public void setProjectnum(String projectnum){
   this.projectnum=projectnum;
  }
  public String getProjectnum(){
   return projectnum;
  }
  public void setRegip(String regip){
   this.regip=regip;
  }
  public String getRegip(){
   return regip;
  }
  public void setRoleid(String roleid){
   this.roleid=roleid;
  }
  public String getRoleid(){
   return roleid;
  }
  public void setSplitKey(String splitKey){
   this.splitKey=splitKey;
  }
  public String getSplitKey(){
   return splitKey;
  }
  public void setUsername(String username){
   this.username=username;
  }
  public String getUsername(){
   return username;
  }
  public void setViewnum(String viewnum){
   this.viewnum=viewnum;
  }
  /**
   * Returns null if setViewnum was never called, as every getter here does for its own field.
   */
  public String getViewnum(){
   return viewnum;
  }

}
