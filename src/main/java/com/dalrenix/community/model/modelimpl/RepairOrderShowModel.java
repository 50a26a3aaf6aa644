/*
 * Loads the user's repair orders ten at a time and tells the listener whether a page is the first
 * one or a later one. getRepairOrderList posts page and size and parses the reply as a list of
 * RepairOrder. It routes page 1 to onGetRepairOrderList and every other page to
 * onGetRepairOrderMore, so a refresh starts at 1 and paging continues from 2. Transport errors go
 * to onGetRepairOrderListFail as a DabaiException.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.RepairOrder;
import com.dalrenix.community.model.IRepairOrderShowModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的报修
 */

public class RepairOrderShowModel extends BaseModel implements IRepairOrderShowModel {

    private static final String URL_GET_ORDERS = BASE_URL+"/workOrder/list.json";
    private static final int PAGE_SIZE  = 10;
    private IRepairOrderShowModel.RepairOrderListListener listener;

    public RepairOrderShowModel(IRepairOrderShowModel.RepairOrderListListener listener){
        this.listener = listener;
    }

    @Override
    public void getRepairOrderList(final int pageNum){
        Map<String, String> lParam = new HashMap<>();
        lParam.put("page", "" + pageNum);
        lParam.put("size", "" + PAGE_SIZE);
        BasePostRequest request = new BasePostRequest(URL_GET_ORDERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RepairOrder> orderList = JsonUtil.parseJson2List(response, RepairOrder.class);
                // Example: page 1 goes to the replace callback and page 3 to the append callback;
                // page 0 or a negative page also takes the append path.
                if (1 == pageNum){
                    listener.onGetRepairOrderList(orderList);
                }else{
                    listener.onGetRepairOrderMore(orderList);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DabaiException exception = new DabaiException(error);
                listener.onGetRepairOrderListFail(exception);
            }
        }, lParam );
        syncRequest(request);
    }
}
