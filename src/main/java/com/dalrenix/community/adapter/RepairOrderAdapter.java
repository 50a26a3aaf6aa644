/*
 * Binds each RepairOrder to a row showing its status text, order number, appointment date and
 * address. It shows the assigned repairer with a dial button only when the order has a repairer,
 * and a pay button only when payment is still due. A tap on the pay button does not pay here; it
 * posts a RepairOrderPayment on the default EventBus for a subscriber to handle.
 */
package com.dalrenix.community.adapter;

import android.content.Context;
import android.view.View;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.dalrenix.community.R;
import com.dalrenix.community.entity.RepairOrder;
import com.dalrenix.community.utils.PhoneUtils;

import de.greenrobot.event.EventBus;

public class RepairOrderAdapter extends QuickAdapter<RepairOrder> {

    /**
     * Used for resolving strings and for dialing the repairer.
     */
    Context mContext;

    public RepairOrderAdapter(Context context, int layoutResId) {

        super(context, layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final RepairOrder item) {

        item.getOrderStatus();

        // RepairOrder.getDisplayOrderStatus maps the status code to display text using this
        // context.
        helper.setText(R.id.db_repairOrderItem_orderStatusTxt, RepairOrder.getDisplayOrderStatus(mContext, item.getOrderStatus()));
        helper.setText(R.id.db_repairOrderItem_repairOrderNOTxt, mContext.getString(R.string.db_order_order_number) + item.getOrderNo());
        // Concatenating with "" turns any value into text, including null, which shows as "null".
        helper.setText(R.id.db_repairOrderItem_appointTimeTxt, "" + item.getAppointmentDate());
        helper.setText(R.id.db_repairOrderItem_locationTxt, "" + item.getOrderAddress());

        View lOperatorLayout = helper.getView(R.id.db_repairOrderItem_operatorLayout);
        // The operator section is hidden again on rows without a repairer, so a recycled row never
        // shows another order's repairer.
        if (item.hasRepairer()) {
            lOperatorLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.db_repairOrderItem_operatorNameTxt, "" + item.getOperaterName());
            helper.getView(R.id.db_repairOrderItem_operatorPhoneBtn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dials the telephone number of the order captured when this row was
                            // bound.
                            PhoneUtils.dail(mContext, item.getOperaterTel());
                        }
                    });
        } else {
            lOperatorLayout.setVisibility(View.GONE);
        }

        View lOptionsLayout = helper.getView(R.id.db_repairOrderItem_optionsLayout);
        // Payment options appear only for an order that is not paid and needs payment; for
        // example, isPayed false with needPay true shows them, and any other pair of values hides
        // them.
        if (!item.isPayed() && item.needPay()) {
            lOptionsLayout.setVisibility(View.VISIBLE);
            lOptionsLayout.findViewById(R.id.db_repairOrderItem_payBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Payment happens only if some subscriber for RepairOrderPayment is registered
                    // on the default EventBus.
                    EventBus.getDefault().post(new RepairOrderPayment(item));
                }
            });
        } else {
            lOptionsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Event object that carries the order to pay in a public field.
     */
    public static class RepairOrderPayment {
        public RepairOrder mRepairOrder;

        public RepairOrderPayment(RepairOrder pRepairOrder) {
            mRepairOrder = pRepairOrder;
        }
    }

}
