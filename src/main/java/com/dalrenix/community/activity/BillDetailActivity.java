/*
 * Displays one bill passed in from the bill list: its date, house and total, one row per charge
 * item, a closing total row, a pay button and a customer-service phone link. The pay button starts
 * PayActivity with a PayParam built from the bill. A PayEvent received over EventBus switches the
 * button to its paid state without reloading the bill.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.Bill;
import com.dalrenix.community.entity.Coast;
import com.dalrenix.community.entity.PayEvent;
import com.dalrenix.community.entity.PayParam;
import com.dalrenix.community.model.modelimpl.PayModel;
import com.dalrenix.community.presenter.BillPresenter;
import com.dalrenix.community.utils.PhoneUtils;
import com.dalrenix.community.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BillDetailActivity extends BaseActivity implements  View.OnClickListener {

    private BillPresenter mBillPresenter;
    private LinearLayout mBillContainer;
    private TextView mConnectTv;
    private Button mOnlinePayBt;
    /**
     * Bill read from the intent under BILL; initView reads its fields, so it has to be set before
     * initView runs.
     */
    private Bill bill;
    private static final String BILL="bill";
    private TextView mTest;
    private TextView mBillDateTv;
    private TextView mHouseTv;
    private TextView mTotalMoneyTv;
    /**
     * Status codes compared with Bill.getStatus(); only HAS_PAY changes the button's starting
     * state.
     */
    private static final int NO_PAY=100;
    private static final int HAS_PAY=101;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        // Read before initView because initView fills the header views from this bill.
        bill=(Bill)getIntent().getSerializableExtra(BILL);
        setContentView(R.layout.activity_bill_detail);
        mBillPresenter=new BillPresenter();
        getToolBar().setTitle(getStr(R.string.bill_detail));
        getToolBar().setNavigationOnClickListener(this);
        initView();
        EventBus.getDefault().register(this);
        if (bill !=null){
            addCoastItem();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView(){
        mConnectTv=(TextView)findViewById(R.id.connect_tv);
        mBillContainer =(LinearLayout)findViewById(R.id.bill_container);
        mOnlinePayBt=(Button)findViewById(R.id.online_pay_bt);
        mBillDateTv=(TextView)findViewById(R.id.bill_date_tv);
        mHouseTv=(TextView)findViewById(R.id.house_tv);
        mTotalMoneyTv=(TextView)findViewById(R.id.bill_money);
        mOnlinePayBt.setOnClickListener(this);
        mConnectTv.setOnClickListener(this);
        mBillDateTv.setText(bill.getCreateTime());
        mHouseTv.setText(bill.getAssetsName());
        mTotalMoneyTv.setText(String.valueOf(bill.getTotalAmount()));
        // Status 101 (HAS_PAY) shows the paid label and disables payment; any other status, 100
        // included, leaves online payment available.
        if(bill.getStatus()==HAS_PAY){
            setmOnlinePayState(false);
        }else {
            setmOnlinePayState(true);
        }

    }

    /**
     * Rows are appended to bill_container in the order getItemVOs returns them; an empty list
     * yields only the total row.
     */
    public void addCoastItem(){
        List<Coast> coastList=bill.getItemVOs();
        for (Coast coast : coastList) {
            View view = ViewUtils.getItemView(this, R.layout.item_coast);
            TextView coastNameTv = (TextView) view.findViewById(R.id.coast_name_tv);
            TextView coastMoneyTv = (TextView) view.findViewById(R.id.coast_money_tv);
            TextView coastTotalUse = (TextView) view.findViewById(R.id.coast_total_usetv);
            TextView coastUnitTv = (TextView) view.findViewById(R.id.coast_unit_tv);
            coastNameTv.setText(coast.getItemName());
            coastMoneyTv.setText(coast.getItemAmount());
            coastTotalUse.setText(coast.getConsumption());
            coastUnitTv.setText(coast.getUnitPrice()+coast.getUnit());
            mBillContainer.addView(view);
        }
        //总计的view
        View view = ViewUtils.getItemView(this, R.layout.item_coast);
        TextView coastNameTv = (TextView) view.findViewById(R.id.coast_name_tv);
        TextView coastMoneyTv = (TextView) view.findViewById(R.id.coast_money_tv);
        coastNameTv.setText("总计");
        coastMoneyTv.setText(String.valueOf(bill.getTotalAmount()));
        mBillContainer.addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case View.NO_ID:
                finish();
                break;
            case R.id.connect_tv:
                // Dials the customer-service number held in DaBaiApplication.
                PhoneUtils.dail(this,DaBaiApplication.CUSTOM_SERVICE_PHONE_NO);
                break;
            case R.id.online_pay_bt:
                Intent payIntent=new Intent(this,PayActivity.class);
                PayParam payParam=new PayParam();
                // The amount is the bill total passed through Float.valueOf, the payment id comes
                // from PayModel.getPayTrs for this bill, and the payment type is the constant 101.
                payParam.setAmount(Float.valueOf(bill.getTotalAmount()));
                payParam.setPayId(PayModel.getPayTrs(bill));
                payParam.setPaymentType(101);
                // PayActivity reads the parameters back under its PAY key.
                payIntent.putExtra(PayActivity.PAY,payParam);
                startActivity(payIntent);
                break;
        }
    }

    /**
     * Text and enabled state always change together: enabled shows the online-pay label, disabled
     * shows the paid label.
     */
    public void setmOnlinePayState(boolean enable){
       if(enable){
           mOnlinePayBt.setText(getStr(R.string.online_pay));
       }else {
           mOnlinePayBt.setText(getStr(R.string.has_pay));
       }
        mOnlinePayBt.setEnabled(enable);
    }

    /**
     * The event's contents are not read; any PayEvent posted while this screen is registered marks
     * it paid.
     */
    public void onEvent(PayEvent payEvent){
        setmOnlinePayState(false);
    }

}
