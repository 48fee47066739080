/*
 * Holds the feedback types a user can choose from; each TypesBean pairs a server key with its
 * display text and a select flag, and all fields are public, so field access and the accessors
 * read the same storage.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

/**
 * Reply of v1/feedback/info: the feedback types to choose from.
 */
public class FeedBackInfoBean {

    /**
     * Null when the reply has no types key and empty when there are none, so readers need both
     * checks before indexing.
     */
    public List<TypesBean> types;

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    public static class TypesBean {

        public String key;
        public String text;
        /**
         * Set on the client only: the type the user picked.
         */
        public boolean select;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
