/*
 * Maps the user's profile: nickname, mobile, an avatar with original and webp forms, a gender code
 * and a birthday as text.
 */
package com.fenmevex.jzh.bean;

/**
 * Reply of v1/user/user/info. AppStorage keeps it as fastjson text.
 */
public class UserInfoBean {

    public String nickname;
    public String mobile;
    public AvatarBean avatar;
    /** 0 not given, 1 male, 2 female. */
    public int gender;
    /** yyyy-MM-dd, or "" when not given. */
    public String birthday;

    /**
     * A reply without gender leaves the int at 0, which reads the same as not given. Any value
     * other than 0, 1 or 2 is kept as it is.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Check for an empty or null birthday before parsing it as yyyy-MM-dd, since a date parser
     * throws on "".
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    public static class AvatarBean {

        public String org;
        public String webp;

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public String getWebp() {
            return webp;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }
    }
}
