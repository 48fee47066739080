/*
 * Holds two independent lists of tag strings, tags and new_goods_tags, with getters and setters
 * that return and replace the list objects themselves.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

public class SearchTagBean {

    public List<String> tags;
    public List<String> new_goods_tags;

    public List<String> getNew_goods_tags() {
        return new_goods_tags;
    }

    public void setNew_goods_tags(List<String> new_goods_tags) {
        this.new_goods_tags = new_goods_tags;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }


}
