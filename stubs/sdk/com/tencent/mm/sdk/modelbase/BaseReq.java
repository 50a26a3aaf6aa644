/*
 * Stand-in for the WeChat pay SDK, which is not served: a billing service, so this plain
 * replacement with only the members the app calls makes no payment.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
