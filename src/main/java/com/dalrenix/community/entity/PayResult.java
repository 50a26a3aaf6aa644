/*
 * Splits the raw payment result string on semicolons, then takes each field's value from between
 * its opening brace and the last closing brace of that part.
 */
package com.dalrenix.community.entity;

/**
 * The result string Alipay's PayTask returns, e.g. "resultStatus={9000};memo={};result={...}".
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // A null result leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private String valueOf(String part, String key) {
        String prefix = key + "={";
        // For "memo={ok}" the prefix "memo={" ends at index 6 and the last brace is at index 8,
        // giving "ok".
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
