/*
 * Holds a three-level region tree in which each province carries its cities and each city carries
 * its regions, all as public fields with plain getters and setters. Only the province level
 * implements IPickerViewData, so a picker bound to provinces takes its row label from
 * getPickerViewText. City and region rows are read through their own name fields. Nothing here
 * fills a list the source leaves out, so such a list stays null.
 */
package com.fenmevex.jzh.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/area.json, parsed with Gson for the region picker.
 */
public class JsonAddressBean implements IPickerViewData {

    public String name;
    /**
     * getCity returns this same list rather than a copy, so a caller that edits it changes this
     * province.
     */
    public List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The text the region picker shows for this province.
     */
    @Override
    public String getPickerViewText() {
        // Returns name unchanged, so a null name gives a null label.
        return name;
    }

    /**
     * Static nested, so a city can be built on its own without a province instance.
     */
    public static class CityBean {

        public String id;
        public String name;
        public List<RegionBean> region;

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

        public List<RegionBean> getRegion() {
            return region;
        }

        public void setRegion(List<RegionBean> region) {
            this.region = region;
        }

        public static class RegionBean {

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
}
