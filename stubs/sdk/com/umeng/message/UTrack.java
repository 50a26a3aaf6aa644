/*
 * Stand-in for the push service SDK, which is not served: a plain replacement with only the
 * members the app calls. No push server is reached; see stubs/README in the project README.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /**
     * The service would count the click; the stand-in logs it.
     */
    public void trackMsgClick(UMessage msg) {
        Log.i("UTrack", "click " + msg.custom);
    }
}
