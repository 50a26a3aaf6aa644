/*
 * Takes a payment amount for one repair order and hands it to PayActivity. The order number
 * arrives as an intent extra. A blank one is logged, and the method returns before any layout,
 * views or bus registration are set up. A text watcher reparses the amount field on every edit
 * into mCost and a two-decimal label, and the pay button checks mCost before it builds a PayParam.
 * The screen registers on the default EventBus so that a posted PayEvent finishes it, and it
 * unregisters in onDestroy.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.entity.PayEvent;
import com.dalrenix.community.entity.PayParam;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.StringUtils;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

public class RepairOrderPayActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Intent extra key for the repair order number; callers must supply a non-blank value or the
     * screen shows no layout.
     */
    public static final String         PARAM_REPAIR_ORDER_NO      = "REPAIR_ORDER_NO";


    /**
     * 定义控件  开始
     */
    TextView mRepairOrderNOTxt;
    EditText mCostTxt;
    TextView mCostLbl; 
    Button   mPayBtn;
    /**
     * 定义控件  结束
     */
    
    
    double mCost;
    String             mRepairOrderNO;   

    @Override
    public void createActivityView(Bundle savedInstanceState)
    {
        mRepairOrderNO = getIntent().getStringExtra(RepairOrderPayActivity.PARAM_REPAIR_ORDER_NO);
        // Blank covers both a missing extra and an empty string. Returning here skips
        // setContentView, findViews, init and the EventBus registration, so the activity stays
        // open with no content.
        if (StringUtils.isBlank(mRepairOrderNO))
        {
            AppLog.e("PARAM_REPAIR_ORDER_NO == NULL, please set parameter: PARAM_REPAIR_ORDER_NO");
            return;
        }
        setContentView(R.layout.activity_repair_order_pay);
        getToolBar().setTitle(getResourceString(R.string.online_pay));
        getToolBar().setNavigationOnClickListener(this);

        findViews(); 
        init();
        // Registered last, after the views exist; from here on any PayEvent posted on the default
        // bus reaches onEvent and closes this screen.
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * FindViews法          
     */
    private void findViews()
    {

        mRepairOrderNOTxt       = (TextView)findViewById(R.id.db_repairOrderPay_orderNOTxt);
        mCostTxt                = (EditText)findViewById(R.id.db_repairOrderPay_costTxt);
        mCostLbl                = (TextView)findViewById(R.id.db_repairOrderPay_costDisplayTxt);
        mPayBtn                 = (Button)findViewById(R.id.db_repairOrderPay_payBtn);
    }
    
    /**
     * init法      金额输入监听及支付按钮点击事件
     */
    private void init()
    {
        mRepairOrderNOTxt.setText(mRepairOrderNO);
        mCostTxt.addTextChangedListener(new TextWatcher(){   
            
            @Override   
            public void afterTextChanged(Editable s) {   
                // Reads the field itself rather than the Editable argument; empty or blank text is
                // treated as the amount 0.
                String lText                = "" + mCostTxt.getText();
                if (StringUtils.isBlank(lText))
                {
                    lText = "0";
                }
                
                double lCost;
                try
                {
                    // Double.valueOf also accepts forms like "1e2" (100.0); text it cannot parse,
                    // such as a lone ".", falls to the catch and counts as 0.
                    lCost                   = Double.valueOf(lText);
                }
                catch (NumberFormatException e)
                {
                    lCost                   = 0;
                }
                // Rounded to cents, so the amount paid is the one the label shows: input "3.456"
                // pays and displays "3.46", and "12" displays "12.00".
                lCost                   = Math.round(lCost * 100) / 100.0;
                // mCost starts at 0 and always holds the last rounded value, so the pay button
                // refuses to pay until a positive amount has been typed.
                mCost            = lCost;
                mCostLbl.setText(String.format("%.2f", lCost));
                
            }   
            
            @Override   
            public void beforeTextChanged(CharSequence s, int start, int count,   
                    int after) {   
                
            }   
            
            @Override   
            public void onTextChanged(CharSequence s, int start, int before,   
                    int count) {   
              
            }   
            
        });
        mPayBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // Toolbar navigation clicks arrive here with View.NO_ID and close the screen.
        case View.NO_ID: // 返回按钮
            finish();
            break;
        case R.id.db_repairOrderPay_payBtn:
            // Zero and negative amounts are refused; an input of "0.004" rounds to 0.0 and is
            // refused too.
            if (mCost <= 0)
            {
                ToastOfJH.showAlert(this, getStr(R.string.db_order_repair_pay_msg_cost_should_larger_than_0));
            }
            else 
            {
                PayParam payParam = new PayParam();
                payParam.setPayId(mRepairOrderNO);
                // PayParam takes a float, so the rounded double is narrowed here; the repair order
                // number also serves as the pay id.
                payParam.setAmount((float)mCost);
                payParam.setPaymentType(100);
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra(PayActivity.PAY, payParam);
                // This screen is not finished here; it stays below PayActivity until a PayEvent
                // arrives.
                startActivity(intent);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * EventBus calls this for every PayEvent posted while registered, whatever the event holds,
     * and the screen closes.
     */
    public void onEvent(PayEvent payEvent) {
       finish();
    }
}
