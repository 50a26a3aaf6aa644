/*
 * Four callbacks with no arguments: success and failure for AliPay and for Wexin payment.
 */
package com.dalrenix.community.activity.iview;

public interface IPayView {

    public void onAliPaySuccess();

    public void onAliPayFail();

    public void onWexinPaySuccess();

    public void onWexinPayFail();

}
