/*
 * Requests repair orders by page. RepairOrderListListener has separate callbacks for a fresh list
 * and for further results, plus one failure callback.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.RepairOrder;

import java.util.List;

public interface IRepairOrderShowModel {
	void getRepairOrderList(int page);

	public interface RepairOrderListListener {
		void onGetRepairOrderMore(List<RepairOrder> list);

		void onGetRepairOrderList(List<RepairOrder> list);

		void onGetRepairOrderListFail(DabaiException exception);

	}
}
