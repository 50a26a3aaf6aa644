/*
 * Stand-in for the push service SDK, which is not served: a plain replacement with only the
 * members the app calls. No push server is reached; see stubs/README in the project README.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    /**
     * This device's token, or "" until PushAgent.enable() registered it.
     */
    public static String getRegistrationId(Context context) {
        return PushAgent.prefs(context).getString(PushAgent.DEVICE_TOKEN, "");
    }
}
