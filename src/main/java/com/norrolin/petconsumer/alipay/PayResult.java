/*
 * Splits the raw SDK result on ";" and keeps the text inside the braces of resultStatus and
 * result; memo is skipped.
 */
package com.norrolin.petconsumer.alipay;

/**
 * The parts of an Alipay SDK result string such as
 * "resultStatus={9000};memo={};result={...}".
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = value(part, "resultStatus=");
            } else if (part.startsWith("result=")) {
                result = value(part, "result=");
            }
        }
    }

    private static String value(String part, String key) {
        // With the key "resultStatus=" (13 characters), "resultStatus={9000}" gives substring(14,
        // 18), which is "9000".
        return part.substring(key.length() + 1, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
