/*
 * Lists the repair workers for an organisation and assigns a chosen worker to a repair order,
 * reporting both results to one RepairerListener. Each method posts its own small parameter map to
 * its own endpoint. Success replies are parsed into a list of Repairer for the lookup and into a
 * DabaiResponse for the assignment. Failures of either become a DabaiException sent to a callback
 * specific to that method. The class keeps no state between calls, so the caller supplies both
 * order and worker numbers to setRepairer itself.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.Repairer;
import com.dalrenix.community.model.IRepairerModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairerModel extends BaseModel implements IRepairerModel {


    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read both URLs and the listener.
     */
    static final String URL_GET_REPAIRERS = BASE_URL + "/workOrder/listWorker.do";
    static final String URL_SET_REPAIRER = BASE_URL+"/workOrder/selectWorker.do";
    IRepairerModel.RepairerListener mRepairerListener;

    public RepairerModel(IRepairerModel.RepairerListener pRepairerListener) {
        mRepairerListener = pRepairerListener;
    }

    @Override
    public void getRepairerList(String pOrgNO) {
        Map<String, String> lParam = new HashMap<>();
        lParam.put("orgNo", pOrgNO);

        BasePostRequest request = new BasePostRequest(URL_GET_REPAIRERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is parsed directly as a list, with no error_code check, and handed
                // straight to the listener.
                List<Repairer> repairers = JsonUtil.parseJson2List(response, Repairer.class);
                mRepairerListener.onGetRepairersResponse(repairers);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DabaiException exception = new DabaiException(error);
                mRepairerListener.onGetRepairersError(exception);
            }
        }, lParam);

        syncRequest(request);
    }


    @Override
    public void setRepairer(String pRepairOrderNO, String pRepairerNO) {
        Map<String, String> lParam = new HashMap<>();
        // orderNo and workerNo are the server's keys for the repair order and the chosen worker.
        lParam.put("orderNo", pRepairOrderNO);
        lParam.put("workerNo", pRepairerNO);

        BasePostRequest request = new BasePostRequest(URL_SET_REPAIRER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Whether the assignment took effect is left to the listener to read from the
                // DabaiResponse.
                DabaiResponse dabaiResponse = JsonUtil.parseJsonObj(response,DabaiResponse.class);
                mRepairerListener.onSetRepairerResponse(dabaiResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DabaiException exception =  new DabaiException(error);
                mRepairerListener.onSetRepairerError(exception);
            }
        }, lParam);

        syncRequest(request);
    }
}
