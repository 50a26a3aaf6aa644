/*
 * Static lookups of device and app details: the device id, OS release, model, manifest meta-data,
 * version name and code, and the Umeng push registration id. Each one reads from the given
 * Context, the Build constants, the package manager or Umeng.
 */
package com.dalrenix.community.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.umeng.message.UmengRegistrar;

/**
 * What the app tells the server about the device and itself.
 */
public class ClientInfo {
    /**
     * The device id, or Android's id where the phone state may not be read.
     */
    public static String getIMEI(Context context) {
        String id;
        try {
            // getDeviceId throws SecurityException without phone-state permission, and the catch
            // then takes ANDROID_ID instead.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null from either source becomes an empty string.
        return id == null ? "" : id;
    }

    public static String getOSInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getApplicationMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data, an absent key or a null value all give an empty string.
            return info.metaData == null ? "" : info.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the running app's own package; a failure surfaces as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The version name, e.g. "1.1.5".
     */
    public static String getAppVersion(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getUmengDeviceToken(Context context) {
        return UmengRegistrar.getRegistrationId(context);
    }
}
