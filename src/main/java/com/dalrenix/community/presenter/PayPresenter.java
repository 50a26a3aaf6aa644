/*
 * Starts a payment through WeChat or Alipay. Each request method shows a wait dialog and asks the
 * pay model for order data, and the model answers through IPayListener callbacks that each close
 * the dialog first. For WeChat, the returned PayReq goes straight to the WeChat app when it is
 * installed. For Alipay, the order string is paid with PayTask on a new thread, and the result
 * comes back to mHandler as an SDK_PAY_FLAG message whose status picks the view callback. The
 * WeChat API is created and registered in the constructor, and sendPayReq relies on that.
 */
package com.dalrenix.community.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dalrenix.community.activity.iview.IPayView;
import com.dalrenix.community.entity.PayParam;
import com.dalrenix.community.entity.PayResult;
import com.dalrenix.community.model.IPayModel;
import com.dalrenix.community.model.modelimpl.PayModel;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.DialogUtil;
import com.dalrenix.community.utils.ToastOfJH;
import com.dalrenix.community.view.JhProgressDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayPresenter implements IPayModel.IPayListener {
    private IPayView iPayView;
    private IPayModel iPayModel;
    private JhProgressDialog mDialog;

    private IWXAPI iwxapi;//微信支付
    private PayReq req;

    private static final int SDK_PAY_FLAG = 1;//支付宝支付
    private static final int SDK_CHECK_FLAG = 2;
    private Context mContext;
    /**
     * Built as a field, this Handler binds to the Looper of the thread creating the presenter, so
     * results posted from the pay thread reach the view on that thread. Only SDK_PAY_FLAG has a
     * case, so any other message is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:// 支付宝支付
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    AppLog.e("pay result=%s", payResult.getResultStatus());
                    AppLog.e("pay resultmemo=%s", payResult.getMemo());
                    AppLog.e("pay resultStatus=%s", resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        iPayView.onAliPaySuccess();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // For this status the view gets no callback, only a toast.
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            iPayView.onAliPayFail();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The context must be an Activity for Alipay, because onAliPaySuccess casts it to one when
     * building the PayTask.
     */
    public PayPresenter(Context context, IPayView iPayView) {
        this.mContext = context;
        this.iPayView = iPayView;
        iPayModel = new PayModel(this);
        regToWx(context);//注册微信
    }

    public void requestWexinPay(PayParam payParam) {
        DialogUtil.showProgressWait(mContext);
        iPayModel.requestWeixinPay(payParam);

    }

    public void requestAliPay(final PayParam payParam) {
        DialogUtil.showProgressWait(mContext);
        iPayModel.requestAlipay(payParam);
    }

    public void regToWx(Context context) {
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * When WeChat is missing, only a toast is shown and the view gets no callback.
     */
    public void sendPayReq(PayReq req) {
        boolean isInstallApp = iwxapi.isWXAppInstalled();
        if (isInstallApp) {
            AppLog.e("isWXAppInstalled");
            iwxapi.sendReq(req);
        } else {
            ToastOfJH.showToast(mContext, "请先安装微信");
        }
    }

    /**
     * Here the response is the order string from the model. PayTask.pay is a blocking call, so it
     * runs on a thread of its own and hands its result string back through mHandler.
     */
    @Override
    public void onAliPaySuccess(final String response) {
        AppLog.e("onAliPaySuccess= %s", response);
        DialogUtil.cancelProgress();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                String result = alipay.pay(response);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * This failure, like onWexinPayFail, only closes the dialog, and the view is not told.
     */
    @Override
    public void onAliPayFail() {
        DialogUtil.cancelProgress();
    }

    @Override
    public void onWexinPaySuccess(PayReq req) {
        AppLog.e("PayReq=%s", req + "");
        DialogUtil.cancelProgress();
        sendPayReq(req);
    }

    @Override
    public void onWexinPayFail() {
        DialogUtil.cancelProgress();
    }
}
