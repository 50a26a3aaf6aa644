/*
 * Binds each Bill to a list row and sets the pay button from the bill's status; tapping the button
 * opens PayActivity with a PayParam built from that same bill. QuickAdapter calls convert for each
 * visible row, which may be a recycled one, so every bind sets the button's enabled state, its
 * text and its listener again. The creation time, asset name and total amount are then copied into
 * the row's text views.
 */
package com.dalrenix.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.dalrenix.community.R;
import com.dalrenix.community.activity.PayActivity;
import com.dalrenix.community.entity.Bill;
import com.dalrenix.community.entity.PayParam;
import com.dalrenix.community.model.modelimpl.PayModel;
import com.dalrenix.community.utils.ResourceManger;

public class BillAdapter extends QuickAdapter<Bill> {

    /**
     * Codes compared with Bill.getStatus(); only HAS_PAY disables the button, every other status
     * can be paid.
     */
    private static final int NO_PAY = 100;
    private static final int HAS_PAY = 101;
    private static final int PART_PAY = 102;

    private static final int NO_CHECK = 103;
    private static final int HAS_CHECK = 104;

    /**
     * Used both to look up button texts through ResourceManger and to start PayActivity.
     */
    private Context context;

    public BillAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Bill item) {
        Button pay_bt = helper.getView(R.id.online_pay_bt);
        // Both branches set the button, so a recycled row never keeps another bill's state.
        switch (item.getStatus()) {
            case NO_PAY:
            default:
                pay_bt.setEnabled(true);
                pay_bt.setText(ResourceManger.getString(context, R.string.online_pay_bill));
                break;
            case HAS_PAY:
                pay_bt.setEnabled(false);
                pay_bt.setText(ResourceManger.getString(context, R.string.has_pay));
                break;
        }
        // A new listener replaces the old one on every bind, so the click always pays the bill
        // currently shown in the row; a disabled (already paid) button receives no clicks.
        pay_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PayActivity.class);
                PayParam payParam = new PayParam();
                // The total amount is parsed from its text, for example "12.50" becomes 12.5f;
                // Float.valueOf throws NumberFormatException for text that is not a number.
                payParam.setAmount(Float.valueOf(item.getTotalAmount()));
                // The pay id comes from PayModel.getPayTrs for this bill.
                payParam.setPayId(PayModel.getPayTrs(item));
                payParam.setPaymentType(101);
                intent.putExtra(PayActivity.PAY, payParam);
                context.startActivity(intent);
            }
        });

        // The amount text is shown exactly as stored, without formatting.
        helper.setText(R.id.bill_date_tv, item.getCreateTime());
        helper.setText(R.id.house_tv, item.getAssetsName());
        helper.setText(R.id.bill_money, item.getTotalAmount());
    }
}
