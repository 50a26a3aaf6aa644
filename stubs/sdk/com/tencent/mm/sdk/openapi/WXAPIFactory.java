/*
 * Stand-in for the WeChat pay SDK, which is not served: a billing service, so this plain
 * replacement with only the members the app calls makes no payment.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            /**
             * Whether the WeChat app is installed on this device.
             */
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            /**
             * The stand-in hands nothing to WeChat, so no payment is made.
             */
            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", "not sent: " + req);
                return false;
            }
        };
    }
}
