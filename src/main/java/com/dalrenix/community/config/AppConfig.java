/*
 * Holds the WX_APP_ID string and a mutable debug flag that DaBaiApplication reads at startup.
 */
package com.dalrenix.community.config;

public class AppConfig {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    //调试模式
    public static boolean DEBUG_MODE = false;
}
