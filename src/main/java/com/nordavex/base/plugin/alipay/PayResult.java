package com.nordavex.base.plugin.alipay;

import android.text.TextUtils;

/**
 * The raw result string of an Alipay payment, made of parts like
 * resultStatus={9000};result={...};memo={...}.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * For a null or empty string both fields stay null.
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;

        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that ends the part; null when the key is missing.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = -1;
        // the key must start the string or follow a ';', so "result" does not match "resultStatus"
        for (int i = content.indexOf(prefix); i >= 0; i = content.indexOf(prefix, i + 1)) {
            if (i == 0 || content.charAt(i - 1) == ';') {
                start = i + prefix.length();
                break;
            }
        }
        if (start < 0)
            return null;
        // A value ends at the first "};" after it. The last part has no ';', so it ends at the
        // last '}'. For example, "resultStatus={9000};result={ok}" gives "9000" and "ok".
        int end = content.indexOf("};", start);
        if (end < 0)
            end = content.lastIndexOf("}");
        // This is null also when no '}' comes after the value's start.
        return end < start ? null : content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
