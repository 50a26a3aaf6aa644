/*
 * Asks the server for the latest app version record and hands it, parsed as a Version, to the
 * CheckListener given at construction. The request carries no parameters and passes null as its
 * map. The body is parsed without any error_code check, and only the success path calls the
 * listener.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.entity.Version;
import com.dalrenix.community.model.IUpdateModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.JsonUtil;

public class UpdateModel extends BaseModel<Version> implements IUpdateModel {
    private CheckListener listener;

    private static final String UPDATE_URL = BASE_URL + "/app/updateRecord.do";

    public UpdateModel(CheckListener listener){
        this.listener = listener;
    }

    @Override public void checkAppVesion() {
        BasePostRequest request = new BasePostRequest(UPDATE_URL,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    AppLog.e("onresponse%s",response);
                    Version version = JsonUtil.parseJsonObj(response,Version.class);
                    listener.onCheckResponse(version);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            },
            null
        );
        syncRequest(request);
    }

}
