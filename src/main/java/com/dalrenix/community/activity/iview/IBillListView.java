/*
 * Callbacks that deliver a list of Bill results, a further batch of bills, or a DabaiError when
 * loading fails.
 */
package com.dalrenix.community.activity.iview;

import com.dalrenix.community.entity.Bill;
import com.dalrenix.community.entity.DabaiError;

import java.util.List;

public interface IBillListView {

   public void onBillResponse(List<Bill> bills);

    public void onMoreBillResponse(List<Bill> bills);

    public void onLoadBillFail(DabaiError error);
}
