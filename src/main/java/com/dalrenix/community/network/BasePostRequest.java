/*
 * A Volley string POST whose form body always carries device, app and login-token fields alongside
 * any caller fields. The constructor keeps the caller's map, or a new empty one when given null.
 * Volley calls getParams when it builds the body, and getParams writes the shared fields into that
 * map and returns it.
 */
package com.dalrenix.community.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.utils.ClientInfo;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class BasePostRequest extends StringRequest {
    private Map<String, String> mParams;

    public BasePostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> mParams) {
        super(Method.POST, url, listener, errorListener);
        this.mParams = mParams == null ? new HashMap<String, String>() : mParams;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return addBaseParams(mParams);
    }

    /**
     * Writes into the map it is given rather than a copy, so a caller that keeps its own reference
     * sees these keys added. A caller entry under the same key, such as "token", is replaced.
     * Values are read afresh on each call from the application context, so no activity is needed.
     */
    private Map<String, String> addBaseParams(Map<String, String> mParams) {
        Context context = DaBaiApplication.getInstance();
        String imei = ClientInfo.getIMEI(context);
        String osInfo = ClientInfo.getOSInfo(context);
        String model = ClientInfo.getModel(context);
        String channel = ClientInfo.getApplicationMetaData(context, "UMENG_CHANNEL");
        String versionCode = ClientInfo.getAppVersion(context);
        String umengDeviceToken = ClientInfo.getUmengDeviceToken(context);
        mParams.put("imei", imei);
        mParams.put("osInfo", osInfo);
        mParams.put("model", model);
        mParams.put("channel", channel);
        mParams.put("token", AppSetting.getInstance().getLoginToken());
        mParams.put("umengDeviceToken", umengDeviceToken);
        mParams.put("versionCode", versionCode);
        return mParams;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }
}
