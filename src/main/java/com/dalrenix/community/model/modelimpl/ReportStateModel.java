/*
 * Fetches the meter state for one asset code and passes it, parsed as a ReportState, to the
 * listener given at construction. Each call posts one request whose only field is assetsCode. The
 * listener is called only from the success callback.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.entity.ReportState;
import com.dalrenix.community.model.IReportState;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;

public class ReportStateModel extends BaseModel implements IReportState {

    private IReportState.ReportStateListener listener;
    private static final String SATE_URL = BASE_URL + "/bill/getMeter.do";

    public ReportStateModel(IReportState.ReportStateListener listener){
        this.listener = listener;
    }
    @Override
    public void requestReportState(String assetCode) {
        HashMap<String,String> mParams = new HashMap<>();
        mParams.put("assetsCode",assetCode);
        BasePostRequest request = new BasePostRequest(SATE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is parsed straight into ReportState; no error_code check comes
                        // before it.
                        ReportState reportState = JsonUtil.parseJsonObj(response,ReportState.class);
                        listener.onReportStateReponse(reportState);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                },
                mParams
        );
        syncRequest(request);
    }
}
