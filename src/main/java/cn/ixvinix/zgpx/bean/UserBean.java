/*
 * Holds a user record as three nested layers of plain fields. UserBean carries status, message and
 * err strings next to an ExtInfoBean and a CEntity, and CEntity in turn holds a SpaceEntity. Every
 * field has a getter and setter that store or return the value as given, with no checks, defaults
 * or shared state. Whatever fills an instance decides which parts are present. Nested objects
 * start as null and stay null until their setters run, so a reader going from c to space must
 * check each level.
 */
package cn.ixvinix.zgpx.bean;

/**
 * There is no explicit constructor, so a new instance has every field null until the matching
 * setter is called.
 */
public class UserBean {

    /**
     * Stays null unless setExtInfo is called, so getExtInfo().getIsBind() can throw a
     * NullPointerException on a partly filled bean.
     */
    private ExtInfoBean extInfo;
    private String err;//maybe null
    /**
     * Holds the profile layer; like extInfo it starts as null, and nothing here creates it on
     * demand.
     */
    private CEntity c;
    /**
     * Kept as raw text with no parsing, so callers must compare its contents with equals rather
     * than with ==.
     */
    private String message;
    /**
     * Also plain text and unchecked; an unset bean returns null here, not an empty string.
     */
    private String status;

    public ExtInfoBean getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfoBean extInfo) {
        this.extInfo = extInfo;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    /**
     * Replaces the whole profile object by reference; later changes made through the old reference
     * still show through this bean if the same object is passed.
     */
    public void setC(CEntity c) {
        this.c = c;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CEntity getC() {
        return c;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Both flags are kept as strings rather than booleans, so a missing value reads as null and
     * callers must compare text.
     */
    public static class ExtInfoBean {

        private String isBind;
        /**
         * The getter and setter repeat this spelling exactly; renaming the field alone breaks
         * nothing in Java, but bean-style property lookup goes by the accessor names, so rename
         * all three together.
         */
        private String isLoagin;

        public String getIsBind() {
            return isBind;
        }

        public void setIsBind(String isBind) {
            this.isBind = isBind;
        }

        public String getIsLoagin() {
            return isLoagin;
        }

        public void setIsLoagin(String isLoagin) {
            this.isLoagin = isLoagin;
        }
    }

    /**
     * Numeric fields here are primitives, so an unset id or sex reads as 0 and cannot be told
     * apart from a real 0.
     */
    public static class CEntity {

        private int id;
        private String address;
        private String phone;
        /**
         * Declared long so values past the int range fit; the class does not fix or convert any
         * time unit.
         */
        private long createTime;
        private String nickname;
        private String picurl;
        private String idcard;
        private String email;
        private String realname;
        private String dbname;
        /**
         * Stored as a bare int with no range check; any value passed to setSex is kept as is.
         */
        private int sex;
        private String username;
        /**
         * The innermost nested object; null until setSpace is called.
         */
        private SpaceEntity space;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDbname(String dbname) {
            this.dbname = dbname;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSpace(SpaceEntity space) {
            this.space = space;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAddress() {
            return address;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDbname() {
            return dbname;
        }

        public String getEmail() {
            return email;
        }

        public int getId() {
            return id;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getRealname() {
            return realname;
        }

        public int getSex() {
            return sex;
        }

        public SpaceEntity getSpace() {
            return space;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Every counter here is an int that defaults to 0, so a fresh SpaceEntity reports zero for
         * each count until set.
         */
        public static class SpaceEntity {

            private int id;
            private String username;
            private String dbname;
            private int experience;
            /**
             * Declared long, like lastlogin below; no ordering between the two is checked.
             */
            private long dateline;
            private long lastlogin;
            /**
             * An int here, while UserInfo and ProjectEntity hold splitKey as long, so copying a
             * large value from those needs a narrowing cast that can wrap around.
             */
            private int splitKey;
            private int roleid;
            private int flag;
            private int viewnum;
            /**
             * regip is text while ip below is an int; this class never converts between the two
             * forms.
             */
            private String regip;
            private int ip;
            private int mood;
            private int newpm;
            private int friendnum;
            private int pmsnum;
            private int blognum;
            private int addfriendnum;
            private int projectnum;
            private int focusnum;
            private int notenum;
            private int credit;

            public void setAddfriendnum(int addfriendnum) {
                this.addfriendnum = addfriendnum;
            }

            public void setBlognum(int blognum) {
                this.blognum = blognum;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public void setDateline(long dateline) {
                this.dateline = dateline;
            }

            public void setDbname(String dbname) {
                this.dbname = dbname;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setFocusnum(int focusnum) {
                this.focusnum = focusnum;
            }

            public void setFriendnum(int friendnum) {
                this.friendnum = friendnum;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Stores the int as given; no conversion to or from the text in regip happens here.
             */
            public void setIp(int ip) {
                this.ip = ip;
            }

            public void setLastlogin(long lastlogin) {
                this.lastlogin = lastlogin;
            }

            public void setMood(int mood) {
                this.mood = mood;
            }

            public void setNewpm(int newpm) {
                this.newpm = newpm;
            }

            public void setNotenum(int notenum) {
                this.notenum = notenum;
            }

            public void setPmsnum(int pmsnum) {
                this.pmsnum = pmsnum;
            }

            public void setProjectnum(int projectnum) {
                this.projectnum = projectnum;
            }

            public void setRegip(String regip) {
                this.regip = regip;
            }

            public void setRoleid(int roleid) {
                this.roleid = roleid;
            }

            public void setSplitKey(int splitKey) {
                this.splitKey = splitKey;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setViewnum(int viewnum) {
                this.viewnum = viewnum;
            }

            public int getAddfriendnum() {
                return addfriendnum;
            }

            public int getBlognum() {
                return blognum;
            }

            public int getCredit() {
                return credit;
            }

            public long getDateline() {
                return dateline;
            }

            public String getDbname() {
                return dbname;
            }

            public int getExperience() {
                return experience;
            }

            public int getFlag() {
                return flag;
            }

            public int getFocusnum() {
                return focusnum;
            }

            public int getFriendnum() {
                return friendnum;
            }

            public int getId() {
                return id;
            }

            public int getIp() {
                return ip;
            }

            public long getLastlogin() {
                return lastlogin;
            }

            public int getMood() {
                return mood;
            }

            public int getNewpm() {
                return newpm;
            }

            public int getNotenum() {
                return notenum;
            }

            public int getPmsnum() {
                return pmsnum;
            }

            public int getProjectnum() {
                return projectnum;
            }

            public String getRegip() {
                return regip;
            }

            public int getRoleid() {
                return roleid;
            }

            /**
             * Returns 0 if setSplitKey was never called.
             */
            public int getSplitKey() {
                return splitKey;
            }

            public String getUsername() {
                return username;
            }

            public int getViewnum() {
                return viewnum;
            }
        }
    }
}
