package com.dalrenix.community.host;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only: makes the Alipay stand-in answer with the status a test sets (9000 is paid).
 */
@Implements(value = PayTask.class, isInAndroidSdk = false)
public class PayingPayTask {
    public static String resultStatus = "9000";

    @Implementation
    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={};result={" + orderInfo + "}";
    }
}
