// Stand-in for the Alipay SDK (billing, not served here): PayTask. No payment is ever made: pay() answers
// as if the user cancelled (resultStatus 6001), unless a test has called setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: makes pay() answer success (resultStatus 9000).
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * @return "resultStatus={..};result={..};memo={..}"
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTest) {
            return "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}";
        }
        return "resultStatus={6001};result={};memo={user cancelled}";
    }
}
