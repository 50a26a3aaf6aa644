/*
 * Two requests share one RepairerListener: listing the repairers for an organisation, and
 * assigning a repairer to an order. Each has its own success callback and its own DabaiException
 * error callback.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.Repairer;

import java.util.List;

public interface IRepairerModel {
	public void getRepairerList(String orgNo);
	public void setRepairer(String orderNo, String repairerNo);
	public interface RepairerListener {
		void onGetRepairersResponse(List<Repairer> repairerList);
		void onGetRepairersError(DabaiException exception);
		void onSetRepairerResponse(DabaiResponse response);
		void onSetRepairerError(DabaiException exception);
	}

}
