/*
 * Fetches pages of DabaiMessage entries from the message-list endpoint for the listener passed at
 * construction. Both methods post the same page number and a fixed size of 10. They differ only in
 * which listener callback receives the parsed list, so the caller picks loadMessage for a first or
 * refreshed page and loadMoreMessage for appending. Transport errors from either method go to the
 * same failure callback, wrapped in a DabaiException that carries the Volley message.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiMessage;
import com.dalrenix.community.model.IMessageModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class MessageModel extends BaseModel<DabaiMessage> implements IMessageModel {

    private static final String MSG_URL =BASE_URL + "/customer/listMessage.do";
    private MessageListener listener;
    public MessageModel(MessageListener listener){
        this.listener = listener;
    }

    @Override
    public void loadMessage(int pageNum) {
        HashMap<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(pageNum));
        params.put("size","10");
        BasePostRequest request = new BasePostRequest(MSG_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The whole body is parsed as a list with no error_code check before it reaches
                // the listener.
                List<DabaiMessage> msglist = JsonUtil.parseJson2List(response,DabaiMessage.class);
                listener.onLoadMessageResponse(msglist);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onLoadMessageFail(new DabaiException(error.getMessage()));
            }
        },params);
        syncRequest(request);
    }

    @Override
    public void loadMoreMessage(int pageNum) {
        HashMap<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(pageNum));
        params.put("size","10");
        BasePostRequest request = new BasePostRequest(MSG_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<DabaiMessage> msglist = JsonUtil.parseJson2List(response,DabaiMessage.class);
                listener.onLoadMoreMsgResponse(msglist);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onLoadMessageFail(new DabaiException(error.getMessage()));
            }
        },params);
        syncRequest(request);
    }

}
