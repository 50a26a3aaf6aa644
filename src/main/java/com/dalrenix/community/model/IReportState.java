/*
 * Requests the report state for an asset code; ReportStateListener receives the ReportState.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.entity.ReportState;

public interface IReportState {
	public void requestReportState(String assetCode);
	public interface ReportStateListener{
		void  onReportStateReponse(ReportState state);
	}
}
