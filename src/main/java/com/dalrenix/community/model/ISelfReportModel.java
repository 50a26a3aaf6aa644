package com.dalrenix.community.model;

import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.entity.DabaiResponse;

public interface ISelfReportModel {
	/**
	 * Readings are float, which keeps about seven significant digits. For example, 116.123456
	 * keeps only about four of its decimal places.
	 */
	public void report(String assetNo,float waterNum,float powerNum);
	public interface ReportListener{
		void onReportResponse(DabaiResponse response);
		void onFailReport(DabaiError error);
	}
}
