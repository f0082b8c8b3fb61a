/*
 * Wraps the map returned by an Alipay payV2 call and keeps only its resultStatus and result
 * entries.
 */
package com.example.utils;

import java.util.Map;

/**
 * The status and result of an Alipay payV2 answer.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
