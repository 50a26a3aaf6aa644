/*
 * Stand-in for the WeChat pay SDK, which is not served: a billing service, so this plain
 * replacement with only the members the app calls makes no payment.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The payment request the server prepares for WeChat.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public String toString() {
        return "PayReq{appId=" + appId + ", prepayId=" + prepayId + "}";
    }
}
