/*
 * Carries the fields of a login reply: the account id and token, a registration flag, a second
 * username and password pair, and profile data with two avatar shapes. Every field is a plain
 * String or a nested bean, so nothing is parsed or checked here, and a field the reply leaves out
 * stays null. Getters and setters match the snake_case field names one to one, so a bean-based
 * JSON mapper sees property names equal to the reply keys.
 */
package com.fenmevex.jzh.bean;

/**
 * Data of the login replies (v1/auth/*). AppStorage keeps it as fastjson text.
 */
public class LoginBean {

    public String id;
    /**
     * Kept as text exactly as received; nothing here trims or validates it.
     */
    public String token;
    /**
     * "1" when this login has just registered the user.
     */
    public String just_reg;
    /**
     * hx_username and hx_password form a credential pair separate from id and token, and both are
     * held as plain text alongside the rest.
     */
    public String hx_username;
    public String hx_password;
    public String nickname;
    public String mobile;
    /**
     * avatar carries two image forms, org and webp, while chat_avatar carries only org, so the
     * chat image has no webp form to fall back on.
     */
    public AvatarBean avatar;
    public ChatAvatarBean chat_avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getJust_reg() {
        return just_reg;
    }

    public void setJust_reg(String just_reg) {
        this.just_reg = just_reg;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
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

    public ChatAvatarBean getChat_avatar() {
        return chat_avatar;
    }

    public void setChat_avatar(ChatAvatarBean chat_avatar) {
        this.chat_avatar = chat_avatar;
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

    public static class ChatAvatarBean {

        public String org;

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }
    }
}
