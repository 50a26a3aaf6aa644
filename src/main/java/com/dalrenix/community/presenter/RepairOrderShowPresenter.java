/*
 * Loads repair orders page by page for the repair-order screen and passes each model callback
 * straight to the matching view method. getRepairOrderList always asks for page 1, while
 * getRepairOrderMore asks for the page the caller gives. Both use the same model call, so which
 * listener method fires depends on the model.
 */
package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.IRepairOrderShowView;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.RepairOrder;
import com.dalrenix.community.model.IRepairOrderShowModel;
import com.dalrenix.community.model.modelimpl.RepairOrderShowModel;

import java.util.List;

public class RepairOrderShowPresenter implements IRepairOrderShowModel.RepairOrderListListener {
    IRepairOrderShowView mRepairOrderShowView;
    IRepairOrderShowModel mRepairOrderShowModel;

    public RepairOrderShowPresenter(IRepairOrderShowView pView) {
        mRepairOrderShowView = pView;
        mRepairOrderShowModel = new RepairOrderShowModel(this);
    }

    public void getRepairOrderList() {
        mRepairOrderShowModel.getRepairOrderList(1);
    }

    public void getRepairOrderMore(int pageNum) {
        mRepairOrderShowModel.getRepairOrderList(pageNum);
    }

    @Override
    public void onGetRepairOrderList(List<RepairOrder> repairOrderList) {
        mRepairOrderShowView.onGetRepairOrderList(repairOrderList);

    }

    @Override
    public void onGetRepairOrderMore(List<RepairOrder> repairOrderList) {
        mRepairOrderShowView.onGetRepairOrderMore(repairOrderList);
    }

    /**
     * This is the only failure callback, so the view handles failures of the first page and of
     * later pages in one place.
     */
    @Override
    public void onGetRepairOrderListFail(DabaiException pException) {
        mRepairOrderShowView.onGetRepairOrderListFail(pException);
    }
}
