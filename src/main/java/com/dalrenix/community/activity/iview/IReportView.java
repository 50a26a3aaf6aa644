/*
 * Report contract: it exposes the water and power numbers, the house name and its TextView, and
 * the report Button. It then receives the report DabaiResponse and the last ReportState.
 */
package com.dalrenix.community.activity.iview;

import android.widget.Button;
import android.widget.TextView;

import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.ReportState;

public interface IReportView {

    String getWaterNum();

    Button getReportButton();

    String getPowerNum();

    String getHouseName();

    TextView getHouseTextView();

    void onReportResponse(DabaiResponse response);

    void onLastReportState(ReportState reportState);

}
