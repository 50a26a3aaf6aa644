/*
 * Asks the server for a verification code for a phone number and hands the result to the listener
 * supplied at construction. Both outcomes go through the single onValidateCodeResponse callback: a
 * reply yields its "code" field, and a Volley error yields whatever BaseModel's netError()
 * returns, so the listener must tell them apart by value.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.model.IValidateCodeModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;

@SuppressWarnings("All")
public class ValidateCodeModel extends BaseModel implements IValidateCodeModel {
    private static final String URL = BASE_URL + "/login/getCode.json";
    private IValidateCodeModel.ValidateCodeListener validateCodeListener;

    public ValidateCodeModel(ValidateCodeListener validateCodeListener) {
        this.validateCodeListener = validateCodeListener;
    }

    @Override
    public void getValidateCode(String mobilePhone) {
        HashMap<String, String> mParams = new HashMap<>();
        // The phone number is the only caller field, and BasePostRequest adds the device and token
        // fields to this same map.
        mParams.put("mobilePhone", mobilePhone);

        BasePostRequest request = new BasePostRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               String code = JsonUtil.getJson2String(response, "code");
                validateCodeListener.onValidateCodeResponse(code);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                validateCodeListener.onValidateCodeResponse(netError());
            }
        }, mParams);
        syncRequest(request);

    }
}
