/*
 * Submits an owner's name, phone number and asset code for authentication and passes the server's
 * reply to the AuthListener given at construction. The reply body is parsed as a DabaiResponse and
 * handed over without inspection, so the listener decides success from its fields. A transport
 * failure arrives as a DabaiException wrapping the VolleyError.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.model.IOwnerAuthModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;

public class OwnerAuthModel extends BaseModel implements IOwnerAuthModel {

    private AuthListener authListener;
    private static final String URL = BASE_URL + "/login/auth.json";

    public OwnerAuthModel(AuthListener authListener){
        this.authListener = authListener;
    }
    @Override
    public void authentication(String userName, String phone,String pAssetsCode) {
        // Map keys follow the server's names rather than the Java parameters: userName is sent as
        // username, phone as mobilePhone, pAssetsCode as assetsCode.
        HashMap<String,String> mParams = new HashMap<>();
        mParams.put("username",userName);
        mParams.put("mobilePhone",phone);
        mParams.put("assetsCode",pAssetsCode);
        BasePostRequest request = new BasePostRequest(URL,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    DabaiResponse dabaiResponse = JsonUtil.parseJsonObj(response,DabaiResponse.class);
                    authListener.onAuthResponse(dabaiResponse);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    authListener.onAuthFail(new DabaiException(error));
                }
            },
            mParams
        );
        syncRequest(request);
    }
}
