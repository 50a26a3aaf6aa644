/*
 * Relates a user to a house by asset code, optionally with an owner's name, and reports the
 * server's reply to a UserHouseRelateListener. The reply is parsed into a DabaiResponse and handed
 * on without inspection. A transport failure reaches onRelateFail as a DabaiException wrapping the
 * VolleyError.
 */
package com.dalrenix.community.model.modelimpl;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.model.IUserHouseRelateModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.JsonUtil;
import com.dalrenix.community.utils.StringUtils;

import java.util.HashMap;

public class UserHouseRelateModel extends BaseModel implements IUserHouseRelateModel{


    private static final String URL = BASE_URL + "/login/userAssets.do";
    private UserHouseRelateListener mUserHouseRelateListener;

    public UserHouseRelateModel(UserHouseRelateListener pUserHouseRelateListener){
        mUserHouseRelateListener = pUserHouseRelateListener;
    }

    @Override
    public void relate(String pOwnerName, String pAssetsCode) {
        HashMap<String,String> mParams = new HashMap<>();

        // StringUtils.isBlank decides whether ownname is sent at all; when it returns true the key
        // is left out of the map rather than sent empty.
        if (!StringUtils.isBlank(pOwnerName)) {
        	mParams.put("ownname", pOwnerName);
		}
        
        // assetsCode is put on every call, whatever its value, since HashMap accepts null and
        // empty strings.
        mParams.put("assetsCode", pAssetsCode);
        
        Log.e("DEVTEST", "ASSETS_CODE: " + pAssetsCode);

        BasePostRequest request = new BasePostRequest(URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DabaiResponse dabaiResponse = JsonUtil.parseJsonObj(response,DabaiResponse.class);
                        mUserHouseRelateListener.onRelateResponse(dabaiResponse);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mUserHouseRelateListener.onRelateFail(new DabaiException(error));
                    }
                },
                mParams
        );
        syncRequest(request);
    }
}
