/*
 * Holds balance, earned and reward figures as text, rule text with a rule image, and several share
 * title, description and logo strings. Each getter returns its stored field and each setter
 * overwrites it with no checks, so any value not set is null. The rule image is reached through
 * rule_image, then image, then webp, and either object along that path can be null.
 */
package com.fenmevex.jzh.bean;

public class PopularizeBean {

    /**
     * The money figures here are strings; parse them before doing arithmetic, and expect null for
     * any value that was not set.
     */
    public String balance;
    public String earned_amount;
    public String invite_success_amount;
    public String pop_reward;
    public String pop_txt;
    public String rule;
    public RuleImageBean rule_image;
    public String share_desc;
    public String share_logo;
    public String share_moments_title;
    public String share_title;
    public String pop_url;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getEarned_amount() {
        return earned_amount;
    }

    public void setEarned_amount(String earned_amount) {
        this.earned_amount = earned_amount;
    }

    public String getInvite_success_amount() {
        return invite_success_amount;
    }

    public void setInvite_success_amount(String invite_success_amount) {
        this.invite_success_amount = invite_success_amount;
    }

    public String getPop_reward() {
        return pop_reward;
    }

    public void setPop_reward(String pop_reward) {
        this.pop_reward = pop_reward;
    }

    public String getPop_txt() {
        return pop_txt;
    }

    public void setPop_txt(String pop_txt) {
        this.pop_txt = pop_txt;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public RuleImageBean getRule_image() {
        return rule_image;
    }

    public void setRule_image(RuleImageBean rule_image) {
        this.rule_image = rule_image;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }

    public String getShare_moments_title() {
        return share_moments_title;
    }

    public void setShare_moments_title(String share_moments_title) {
        this.share_moments_title = share_moments_title;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getPop_url() {
        return pop_url;
    }

    public void setPop_url(String pop_url) {
        this.pop_url = pop_url;
    }

    /**
     * Pairs a name with an image object; getImage returns null when no image was set, so check it
     * before reading webp.
     */
    public static class RuleImageBean {

        public String name;
        public ImageBean image;

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        /**
         * Holds only a webp string, unlike the four-variant thumbnail classes in OrderListBean and
         * PreparePayBean.
         */
        public static class ImageBean {

            public String webp;


            public String getWebp() {
                return webp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }
    }
}
