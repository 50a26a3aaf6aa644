/*
 * Offers WeChat or Alipay payment for the PayParam passed under the "pay" extra, showing its
 * amount and handing the chosen method to PayPresenter. Results come back through the IPayView
 * callbacks. An Alipay success becomes a PayEvent on EventBus. This screen's handler, registered
 * while the screen exists, then stamps the pay id on the event, shows a success or failure toast
 * and closes.
 */
package com.dalrenix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.IPayView;
import com.dalrenix.community.entity.PayEvent;
import com.dalrenix.community.entity.PayParam;
import com.dalrenix.community.presenter.PayPresenter;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

public class PayActivity extends BaseActivity implements IPayView, View.OnClickListener {
	public static final String PAY = "pay";

	private LinearLayout mWeixinPayLl;

	private LinearLayout mAlipayLl;

	private TextView mAmountTv;

	private float mAmount;

	private PayPresenter mPayPresenter;

	private PayParam payParam;

	@Override public void createActivityView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pay);
		// The amount line below reads from this object, so the extra must be present.
		payParam = (PayParam)getIntent().getSerializableExtra(PAY);
		getToolBar().setTitle(getStr(R.string.pay_bill));
		getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});

		mPayPresenter = new PayPresenter(this, this);
		mWeixinPayLl = (LinearLayout) findViewById(R.id.weixin_pay_ll);
		mAlipayLl = (LinearLayout) findViewById(R.id.alipay_ll);
		mAmountTv = (TextView) findViewById(R.id.pay_amount_tv);
		mWeixinPayLl.setOnClickListener(this);
		mAlipayLl.setOnClickListener(this);
		mAmountTv.setText(String.valueOf(payParam.getAmount()));
		// The amount shown is parsed back from its text, so the float matches exactly what the
		// user sees.
		mAmount = Float.valueOf(mAmountTv.getText().toString());
		// Paired with the unregister in onDestroy, so PayEvents posted while this screen exists
		// reach onEvent.
		EventBus.getDefault().register(this);

	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin_pay_ll:

			mPayPresenter.requestWexinPay(payParam);
			break;
		case R.id.alipay_ll:
			mPayPresenter.requestAliPay(payParam);
			break;
		}
	}

	@Override public void onWexinPaySuccess() {

	}

	@Override public void onWexinPayFail() {

	}

	@Override public void onAliPaySuccess() {
		// Other subscribers learn of the successful Alipay payment from this event; this screen's
		// own onEvent shows the toast and closes it.
		EventBus.getDefault().post(new PayEvent(true));
	}

	/**
	 * An Alipay failure closes the screen without posting a PayEvent or showing a toast.
	 */
	@Override public void onAliPayFail() {
		finish();
	}

	public void onEvent(PayEvent event) {
		// The event instance is changed in place, so the pay id is written onto the same object
		// that EventBus passes to subscribers.
		event.mPayId = payParam.getPayId();
		if (event.mIsPaySuccess) {
			ToastOfJH.showToast(getApplicationContext(), R.string.db_pay_msg_pay_success);
		}else{
			ToastOfJH.showToast(getApplicationContext(), R.string.db_pay_msg_pay_fail);
		}
		finish();
	}
}
