/*
 * Holds a delivery's list of traces, each one a time and a station kept as text.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

/**
 * Reply of v1/user/delivery/delivery-detail.
 */
public class LogisticsBean {

    /**
     * Newest first.
     */
    public List<TracesBean> traces;

    public List<TracesBean> getTraces() {
        return traces;
    }

    public void setTraces(List<TracesBean> traces) {
        this.traces = traces;
    }

    public static class TracesBean {

        /**
         * acceptTime stays text, so any formatting or ordering by time is left to the caller. A
         * reply without traces leaves the list null.
         */
        public String acceptTime;
        public String acceptStation;

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public String getAcceptStation() {
            return acceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            this.acceptStation = acceptStation;
        }
    }
}
