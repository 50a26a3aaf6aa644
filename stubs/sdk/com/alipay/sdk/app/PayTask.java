/*
 * Stand-in for the Alipay SDK, which is not served: a billing service, so this plain replacement
 * with only the members the app calls makes no payment and always answers unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Returns Alipay's result format for a payment the user did not complete (status 6001).
     */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
