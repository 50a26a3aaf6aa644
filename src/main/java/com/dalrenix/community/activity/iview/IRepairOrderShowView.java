/*
 * Repair order list contract that is also a pull-to-refresh listener for a ListView. The
 * implementing view therefore handles refresh gestures itself, and it receives RepairOrder lists,
 * further orders, or a DabaiException.
 */
package com.dalrenix.community.activity.iview;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.RepairOrder;

import java.util.List;

public interface IRepairOrderShowView extends PullToRefreshBase.OnRefreshListener<ListView> {

    void onGetRepairOrderList(List<RepairOrder> pEntityList);

    void onGetRepairOrderMore(List<RepairOrder> pEntityList);

    void onGetRepairOrderListFail(DabaiException exception);
}
