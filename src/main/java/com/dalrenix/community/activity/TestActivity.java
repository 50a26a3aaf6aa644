/*
 * Developer screen that switches the app's server address and exercises the payment SDK callbacks.
 * Three buttons each set a server IP with port 8001 and clear the stored token. As the pay
 * listener, an Alipay success runs the SDK's PayTask on a new thread and hands its result string
 * to mHandler. The handler then shows a toast on the main thread according to the result status. A
 * WeChat success passes the request to PayPresenter.
 */
package com.dalrenix.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dalrenix.community.R;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.entity.PayResult;
import com.dalrenix.community.model.IPayModel;
import com.dalrenix.community.model.modelimpl.PayModel;
import com.dalrenix.community.presenter.PayPresenter;
import com.dalrenix.community.utils.AppLog;
import com.tencent.mm.sdk.modelpay.PayReq;

public class TestActivity extends BaseActivity implements IPayModel.IPayListener, View.OnClickListener {

    private Button mPaybt;
    private PayPresenter payPresenter;
    private PayModel mPayModel;
    private Context mContext;

    private Button mAlipay;

    /**
     * Message codes read by mHandler; SDK_PAY_FLAG carries the raw PayTask result string in obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private String test = "qwwe";
    private Button mTestBt;
    private Button mDevBt;
    private Button mDeverBt;


    /**
     * Created on the main thread with no Looper argument, so handleMessage runs on the main
     * thread, where the toasts below may be shown.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw string from PayTask.pay into status, result and
                    // memo.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    AppLog.e("pay result=%s", payResult.getResultStatus());
                    AppLog.e("pay resultmemo=%s", payResult.getMemo());
                    AppLog.e("pay resultStatus=%s", resultInfo);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(TestActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        // 最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(TestActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(TestActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(TestActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);
        Log.e("tttttt", "partner=" + "\"" + test + "\"");
        // Given this activity as its IPayListener, so the model's pay outcomes come back to the
        // callbacks below.
        mPayModel = new PayModel(this);
        // Only its WeChat request sending is used here, so it needs no pay view.
        payPresenter = new PayPresenter(this, null);
        mContext = this;
        mPaybt = (Button) findViewById(R.id.pay_ib);
        mAlipay = (Button) findViewById(R.id.alipay_bt);
        // This button only logs the tap.
        mAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.e("onclick=%s", "yes");
            }
        });

        mPaybt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mTestBt = (Button) findViewById(R.id.test_bt);
        mDevBt = (Button) findViewById(R.id.dev_bt);
        mDeverBt = (Button) findViewById(R.id.dever_bt);


        // These activity listeners are replaced below by anonymous ones, since a view keeps only
        // its latest click listener; the empty onClick at the end is never reached through them.
        mTestBt.setOnClickListener(this);
        mDeverBt.setOnClickListener(this);

        mDeverBt.setOnClickListener(this);


        mTestBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Points the app at another server, then clears the stored token so the next requests
            // start without it.
            AppSetting.getInstance().setServerIp("203.0.113.1");
            AppSetting.getInstance().setPort("8001");
                AppSetting.getInstance().cleanToken();
            }
        });

        mDevBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSetting.getInstance().setServerIp("203.0.113.2");
                AppSetting.getInstance().setPort("8001");
                AppSetting.getInstance().cleanToken();

            }
        });

        mDeverBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSetting.getInstance().setServerIp("203.0.113.3");
                AppSetting.getInstance().setPort("8001");
                AppSetting.getInstance().cleanToken();

            }
        });




    }

    @Override
    public void onAliPaySuccess(String response) {
        AppLog.e("onAliPaySuccess:%s", response);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(TestActivity.this);
                // Backslashes are removed from the server's order string, so an escaped quote \"
                // becomes ".
                String orderInfo = response.replace("\\", "");
                // pay blocks until the SDK finishes, which is why it runs on its own thread; the
                // result is sent as a message because toasts need the main thread.
                String result = alipay.pay(orderInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    public void onAliPayFail() {

    }

    @Override
    public void onWexinPaySuccess(PayReq req) {
        // Sends the prepared WeChat request through the presenter.
        payPresenter.sendPayReq(req);
    }

    @Override
    public void onWexinPayFail() {

    }

    /**
     * Empty, since every button ends up with its own anonymous listener.
     */
    @Override
    public void onClick(View v) {

    }
}
