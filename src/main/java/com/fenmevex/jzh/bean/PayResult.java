/*
 * Copies two entries out of a payment result map when constructed and keeps them as text.
 */
package com.fenmevex.jzh.bean;

import java.util.Map;

/**
 * The result map of an Alipay payment, read into its two entries the app uses.
 */
public class PayResult {

    /**
     * "9000" paid, "6001" cancelled by the user.
     */
    public String resultStatus;
    public String result;

    /**
     * A null map leaves both fields null instead of throwing, and a map lacking a key gives null
     * for that field; all other entries are dropped. For example, a map holding only resultStatus
     * 6001 yields resultStatus "6001" and result null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
