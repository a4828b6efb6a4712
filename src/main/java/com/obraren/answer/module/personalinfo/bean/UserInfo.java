package com.obraren.answer.module.personalinfo.bean;

/**
 * The user's profile as the server gives it.
 */
public class UserInfo {

    private String avatarUrl;
    private String nickName;
    /** 1 male, 2 female. */
    private int gender;
    private String wxOpenid;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }
}
