package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.IBillListView;
import com.dalrenix.community.entity.Bill;
import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.model.IBillModel;
import com.dalrenix.community.model.modelimpl.BillModel;

import java.util.List;

/**
 * Passes bill page requests to BillModel and hands results or errors to the view.
 */
public class BillPresenter implements IBillModel.BillListener {
    private IBillListView iBillListView;
    private IBillModel billModel;

    /**
     * Only the view constructor creates billModel. getUserBillList needs an instance built that
     * way.
     */
    public BillPresenter() {

    }

    public BillPresenter(IBillListView iBillListView) {
        this.iBillListView = iBillListView;
        billModel = new BillModel(this);

    }

    public void getUserBillList(int page) {
        billModel.getUserBillList(page);
    }

    @Override
    public void onUserBillResponse(List<Bill> bills) {
        iBillListView.onBillResponse(bills);
    }

    @Override
    public void onUserBillFail(DabaiError error) {
        iBillListView.onLoadBillFail(error);
    }

}
