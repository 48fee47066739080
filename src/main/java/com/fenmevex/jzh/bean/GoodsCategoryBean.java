/*
 * Holds the category tabs and a separate list of series. Only SeriesBean implements Serializable,
 * so a CategoryBean cannot be passed the same way without changing its declaration.
 */
package com.fenmevex.jzh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of v1/goods/category.
 */
public class GoodsCategoryBean {

    public List<CategoryBean> category;
    /**
     * Handed to the category pages as a Serializable argument.
     */
    public List<SeriesBean> series;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public List<SeriesBean> getSeries() {
        return series;
    }

    public void setSeries(List<SeriesBean> series) {
        this.series = series;
    }

    /**
     * Not Serializable, unlike SeriesBean. Compare is_female_ring as "1".equals(is_female_ring),
     * so a missing key, which leaves null, counts as not "1" without a NullPointerException.
     */
    public static class CategoryBean {

        public String id;
        public String name;
        /**
         * "1" gives the category page a menu and the series list.
         */
        public String is_female_ring;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_female_ring() {
            return is_female_ring;
        }

        public void setIs_female_ring(String is_female_ring) {
            this.is_female_ring = is_female_ring;
        }
    }

    /**
     * One series. No present code reads it; id is what a series_id selects.
     */
    public static class SeriesBean implements Serializable {

        /**
         * id is text, so matching a series_id must compare strings, e.g. "12".equals(id), not
         * numbers.
         */
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
