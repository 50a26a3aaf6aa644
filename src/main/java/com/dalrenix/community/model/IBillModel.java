/*
 * Pages through the user's bills: getUserBillList(page) asks for one page, and BillListener gets
 * either the bills or a DabaiError.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.entity.Bill;
import com.dalrenix.community.entity.DabaiError;

import java.util.List;

public interface IBillModel{
	public interface BillListener {
		void onUserBillResponse(List<Bill> billList);
		void onUserBillFail(DabaiError error);
	}
	public void getUserBillList(int page);
}
