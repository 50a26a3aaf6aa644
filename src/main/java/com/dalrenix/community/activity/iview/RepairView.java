/*
 * Repair form contract: it gathers its parameters, receives the commit DabaiResponse, and exposes
 * the house and timer TextViews.
 */
package com.dalrenix.community.activity.iview;

import android.widget.TextView;

import com.dalrenix.community.entity.DabaiResponse;

public interface RepairView {

    void getRepairParam();

    void onCommitSuccess(DabaiResponse entity);

    TextView getHouseTextView();

    TextView getTimerTextView();


}
