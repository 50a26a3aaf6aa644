/*
 * Asks the server to prepare a payment for pending charges and hands the result to an
 * IPayListener. Both request methods post the same four fields to the same endpoint. They differ
 * only in the channel number and in how the reply's content field is used: the Weixin path parses
 * it into a PayReq, while the Alipay path passes it on as a raw string. getPayTrs is a static
 * helper that joins a Bill's charge identifiers with commas.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.entity.Bill;
import com.dalrenix.community.entity.Coast;
import com.dalrenix.community.entity.PayParam;
import com.dalrenix.community.model.IPayModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.JsonUtil;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayModel extends BaseModel implements IPayModel {
    private IPayListener listener;
    /**
     * One endpoint serves both channels; the payChannel field tells the server which one to
     * prepare.
     */
    private static final String url =BASE_URL + "/pay/advancePayment.do";
    public PayModel(IPayListener listener){
        this.listener = listener;
    }

    @Override
    public void requestWeixinPay(PayParam payParam) {
        Map<String,String> map = new HashMap<>();
        // 102: WeChat pay channel
        map.put("payChannel",String.valueOf(102));
        // Amount and payment type are converted to text with String.valueOf; the pay id is put as
        // returned.
        map.put("payAmount",String.valueOf(payParam.getAmount()));
        map.put("advancePaymentTrxs",payParam.getPayId());
        map.put("paymentType",String.valueOf(payParam.getPaymentType()));
        BasePostRequest request = new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppLog.e("response=%s",response);
                // The payment arguments sit under content, so they are extracted first and then
                // parsed into PayReq; a reply without content yields the "" default, and that is
                // what gets parsed.
                String json = JsonUtil.getString(response,"content","");
                PayReq req = JsonUtil.parseJsonObj(json,PayReq.class);
                listener.onWexinPaySuccess(req);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                // Failure callbacks carry no detail from the VolleyError.
                listener.onWexinPayFail();
            }
        },map);
        syncRequest(request);
    }

    @Override
    public void requestAlipay(PayParam payParam) {
        Map<String,String> map = new HashMap<>();
        // 103: Alipay channel
        map.put("payChannel",String.valueOf(103));
        map.put("payAmount",String.valueOf(payParam.getAmount()));
        map.put("advancePaymentTrxs",payParam.getPayId());
        map.put("paymentType",String.valueOf(payParam.getPaymentType()));
        BasePostRequest request = new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Here content is forwarded unparsed, with "" when the field is absent, so the
                // listener receives whatever string the server put there.
                String payReq = JsonUtil.getString(response,"content","");
                listener.onAliPaySuccess(payReq);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                listener.onAliPayFail();
            }
        },map);
        syncRequest(request);
    }

    /**
     * Joins each Coast's advance-payment id with commas, in list order; a null bill yields null
     * rather than an empty string.
     */
    public static String getPayTrs(Bill bill){
        if (null==bill){
            return null;
        }
        List<Coast> coastList = bill.getItemVOs();
        StringBuffer buffer = new StringBuffer();
        for (Coast coast : coastList) {
            buffer.append(coast.getAdvancePayMentTrx());
            buffer.append(",");
        }
        // Example: ids "A1" and "B2" build "A1,B2," (length 6), and deleting index 5 leaves
        // "A1,B2"; an empty list leaves length 0, so nothing is deleted and "" is returned.
        int size = buffer.toString().length();
        // drop the trailing comma
        if (size > 0) {
            buffer.deleteCharAt(size-1);
        }
        return buffer.toString();
    }
}
