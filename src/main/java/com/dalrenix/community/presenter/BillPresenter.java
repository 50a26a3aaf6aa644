/*
 * Connects a bill list view to the bill model for paged loading, and receives the model's
 * callbacks as its listener.
 */
package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.IBillListView;
import com.dalrenix.community.entity.Bill;
import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.model.IBillModel;
import com.dalrenix.community.model.modelimpl.BillModel;

import java.util.List;

public class BillPresenter implements IBillModel.BillListener {
    private IBillListView iBillListView;
    private IBillModel billModel;
    /**
     * Page of the most recent request, which the response callback reads to choose between
     * replacing and appending. A newer request overwrites it before an earlier reply arrives.
     */
    private int mPage;

    /**
     * Leaves the view and model null, so only the other constructor prepares the presenter for
     * loading.
     */
    public BillPresenter() {

    }

    public BillPresenter(IBillListView iBillListView) {
        this.iBillListView = iBillListView;
        billModel = new BillModel(this);

    }

    public void getUserBillList(int page) {
        mPage = page;
        billModel.getUserBillList(page);
    }

    @Override
    public void onUserBillResponse(List<Bill> bills) {
        // Page 1 replaces the list; a later page is appended to it.
        if (mPage == 1) {
            iBillListView.onBillResponse(bills);
        } else {
            iBillListView.onMoreBillResponse(bills);
        }
    }

    @Override
    public void onUserBillFail(DabaiError error) {
        iBillListView.onLoadBillFail(error);
    }

}
