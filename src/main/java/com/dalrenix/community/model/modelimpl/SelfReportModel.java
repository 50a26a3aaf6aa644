/*
 * Sends a user's water and electricity meter readings for one asset and reports the result to a
 * ReportListener. A reply flagged by the base class's hasError goes to onFailReport with
 * getError(); any other reply is parsed into a DabaiResponse for onReportResponse. A transport
 * failure also reaches onFailReport, as a DabaiError built from netError(), so the listener sees
 * server and network failures through one callback.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.model.ISelfReportModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;

public class SelfReportModel extends BaseModel implements ISelfReportModel {

    private ISelfReportModel.ReportListener listener;
    private static final String REPORT_URL = BASE_URL + "/bill/reportMeter.do";

    public SelfReportModel(ISelfReportModel.ReportListener listener){
        this.listener = listener;
    }
    @Override
    public void report(String assetNo, float waterNum, float powerNum) {
        HashMap<String,String> mParams = new HashMap<>();
        mParams.put("assetsCode",assetNo);
        // Readings are floats turned into text by String.valueOf, so 12.5f is sent as "12.5" and
        // 30f as "30.0".
        mParams.put("waterReading",String.valueOf(waterNum));
        mParams.put("elecReading",String.valueOf(powerNum));
        BasePostRequest request = new BasePostRequest(REPORT_URL,
                new Response.Listener<String>() {
                    @Override public void onResponse(String response) {
                        AppLog.e("SelfReportModel =%s",response);
                        // Checking for an error before parsing keeps an error body from reaching
                        // onReportResponse.
                        if (hasError(response)){
                            listener.onFailReport(getError());
                        }else{
                            DabaiResponse dabaiResponse = JsonUtil.parseJsonObj(response,DabaiResponse.class);
                            listener.onReportResponse(dabaiResponse);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFailReport(new DabaiError(netError()));
                    }
                },
                mParams
        );
        syncRequest(request);
    }
}
