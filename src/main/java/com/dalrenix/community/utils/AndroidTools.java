/*
 * Static helpers that check a phone number's format and report the state and path of external
 * storage.
 */
package com.dalrenix.community.utils;

import android.os.Environment;

import java.util.regex.Pattern;

public class AndroidTools {
    /**
     * For example, 13812345678 matches, while 12812345678 and any ten-digit number don't.
     */
    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE_NO.matcher(mobile).matches();
    }

    public static boolean isExistSdCard() {
        // True only when the storage is mounted with read and write access.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
