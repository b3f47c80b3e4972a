/*
 * Carries author details attached to a post: an auth id, a real name and a picture URL, each of
 * the last two in two variants, plus a User member. It is a Serializable bean with only
 * getter/setter pairs and no validation or defaults beyond null.
 */
package cn.ixvinix.zgpx.bean;

import java.io.Serializable;

public class ExtInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String authId;
    private String realName;
    private String userIdpicUrl;
    /**
     * Serialized along with the rest. If a non-null member's class is not Serializable,
     * serialization throws NotSerializableException.
     */
    private User member;
    private String picUrl;
    /**
     * Kept next to realName. Nothing here keeps the two name fields, or the two picture URLs,
     * consistent.
     */
    private String userIdrealName;

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getAuthId() {
        return authId;
    }


    public void setMember(User member) {
        this.member = member;
    }

    public User getMember() {
        return member;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setUserIdpicUrl(String userIdpicUrl) {
        this.userIdpicUrl = userIdpicUrl;
    }

    public String getUserIdpicUrl() {
        return userIdpicUrl;
    }

    public void setUserIdrealName(String userIdrealName) {
        this.userIdrealName = userIdrealName;
    }

    public String getUserIdrealName() {
        return userIdrealName;
    }

}
