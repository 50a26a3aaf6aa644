/*
 * Static logging helpers that write to android.util.Log under the tag "dabai".
 */
package com.dalrenix.community.utils;

import android.util.Log;

/**
 * Log helper: a format with its arguments, under one tag.
 */
public class AppLog {
    private static final String TAG = "dabai";

    private static String format(String format, Object... args) {
        // Without arguments the text is logged as it is, so a stray % in a plain message can't
        // make String.format throw.
        return args.length == 0 ? format : String.format(format, args);
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void e(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }
}
