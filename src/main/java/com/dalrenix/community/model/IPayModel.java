/*
 * Starts a WeChat or Alipay payment from one PayParam. On success, IPayListener receives a WeChat
 * PayReq or an Alipay info string; each method has its own fail callback.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.entity.PayParam;
import com.tencent.mm.sdk.modelpay.PayReq;

public interface IPayModel {
	public void requestWeixinPay(PayParam payParam);

	public void requestAlipay(PayParam payParam);
	
	public interface IPayListener{
		void onWexinPaySuccess(PayReq payReq);
		void onWexinPayFail();
		void onAliPaySuccess(String payInfo);
		void onAliPayFail();
	}
}
