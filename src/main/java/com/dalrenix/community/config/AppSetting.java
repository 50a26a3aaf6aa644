/*
 * Singleton front for one private SharedPreferences file, "dabai_setting", looked up from the
 * application on every call rather than cached. Strings go through setString and getString, and
 * objects such as the user and the community are stored as Gson JSON and read back through
 * JsonUtil. Writes use apply, so they are committed asynchronously. The static paths name folders
 * under the external storage root.
 */
package com.dalrenix.community.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.dalrenix.community.entity.Community;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.utils.JsonUtil;
import com.dalrenix.community.utils.StringUtils;
import com.google.gson.Gson;

/**
 * The app's settings, kept in the application's SharedPreferences: login token, cached user,
 * current community, message counts, first start, and the backend address.
 */
public class AppSetting {
    /**
     * Read once when the class loads, so the path stays fixed for the life of the process.
     */
    public static final String STORE_ROOT = Environment.getExternalStorageDirectory().getPath() + "/dabai";
    public static final String VOICE_ROOT = STORE_ROOT + "/voice";
    public static final String IMAGE_ROOT = STORE_ROOT + "/image";

    private static final String TOKEN = "token";
    private static final String USER = "user";
    private static final String COMMUNITY = "community";
    private static final String MSG_TOTAL = "msg_total";
    private static final String MSG_SEEN = "msg_seen";
    private static final String FIRST_INSTALL = "first_install";
    private static final String SERVER_IP = "server_ip";
    private static final String PORT = "port";

    private static AppSetting instance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AppSetting getInstance() {
        if (instance == null) {
            instance = new AppSetting();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return DaBaiApplication.getInstance().getSharedPreferences("dabai_setting", Context.MODE_PRIVATE);
    }

    public String getLoginToken() {
        // An empty string, not null, means there is no token; isLogin relies on that.
        return prefs().getString(TOKEN, "");
    }

    public void setLoginToken(String token) {
        setString(TOKEN, token);
    }

    public void cleanToken() {
        prefs().edit().remove(TOKEN).apply();
    }

    public boolean isLogin() {
        return !StringUtils.isEmpty(getLoginToken());
    }

    public void setCacheUser(DabaiUser user) {
        // Null is passed to putString, which in SharedPreferences removes the key, so getDabaiUser
        // then reads a null string.
        setString(USER, user == null ? null : new Gson().toJson(user));
    }

    public DabaiUser getDabaiUser() {
        return JsonUtil.parseJsonObj(getString(USER), DabaiUser.class);
    }

    /**
     * Never null: an empty Community until one is chosen.
     */
    public Community getCurrentCommunity() {
        Community community = JsonUtil.parseJsonObj(getString(COMMUNITY), Community.class);
        return community == null ? new Community() : community;
    }

    public void setCurrentCommunity(Community community) {
        setString(COMMUNITY, community == null ? null : new Gson().toJson(community));
    }

    /**
     * Stores the server's message total; the first total stored is also taken as seen.
     */
    public void setMsgTotalCount(int count) {
        SharedPreferences.Editor editor = prefs().edit().putInt(MSG_TOTAL, count);
        // The seen count is seeded only when absent: a first total of 5 stores total 5 and seen 5,
        // and a later total of 8 keeps seen at 5, leaving a difference of 3.
        if (!prefs().contains(MSG_SEEN)) {
            editor.putInt(MSG_SEEN, count);
        }
        editor.apply();
    }

    /**
     * The message count already seen.
     */
    public int getMsgCount() {
        // Returns 0 until setMsgTotalCount has run once.
        return prefs().getInt(MSG_SEEN, 0);
    }

    public boolean isFirstInstall() {
        // Defaults to true, so a fresh install reads as a first start until setFirstInstall(false)
        // is called.
        return prefs().getBoolean(FIRST_INSTALL, true);
    }

    public void setFirstInstall(boolean firstInstall) {
        prefs().edit().putBoolean(FIRST_INSTALL, firstInstall).apply();
    }

    public String getServerIp() {
        // These defaults apply until an address is stored; BaseModel reads the address and port
        // once, when it loads, to build its base URL.
        return prefs().getString(SERVER_IP, "127.0.0.1");
    }

    public void setServerIp(String ip) {
        setString(SERVER_IP, ip);
    }

    public String getPort() {
        return prefs().getString(PORT, "8001");
    }

    public void setPort(String port) {
        setString(PORT, port);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return prefs().getString(key, null);
    }
}
