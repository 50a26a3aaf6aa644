/*
 * Passes repairer requests from an IRepairerView to a RepairerModel and routes each answer back to
 * the view: fetching the repairer list for the view's org number, and assigning a repairer to a
 * repair order.
 */
package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.IRepairerView;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.Repairer;
import com.dalrenix.community.model.IRepairerModel;
import com.dalrenix.community.model.modelimpl.RepairerModel;

import java.util.List;

public class RepairerPresenter implements IRepairerModel.RepairerListener {
    IRepairerModel mRepairerModel;
    IRepairerView  mRepairerView;
    public RepairerPresenter(IRepairerView pRepairerView){
        mRepairerView = pRepairerView;
        mRepairerModel = new RepairerModel(this);
    }

    public void getRepairerList(){
        // The org number is read from the view at call time.
        mRepairerModel.getRepairerList(mRepairerView.getOrgNO());

    }

    public void setRepairer(){
        mRepairerModel.setRepairer(mRepairerView.getRepairOrderNO(), mRepairerView.getRepairerNO());
    }

    @Override
    public void onGetRepairersResponse(List<Repairer> pRepairers) {
        mRepairerView.onGetRepairerList(pRepairers);
    }

    @Override
    public void onGetRepairersError(DabaiException pError) {
        mRepairerView.onGetRepairerFail(pError);
    }

    /**
     * Set-repairer results split three ways: code "0001" goes to onSetRepairerSuccess, any other
     * code to onSetRepairerFail, and a DabaiException to onSetRepairerException.
     */
    @Override
    public void onSetRepairerResponse(DabaiResponse response) {
        if ("0001".equals(response.getCode())) {
            mRepairerView.onSetRepairerSuccess(response);
        } else {
            mRepairerView.onSetRepairerFail(response);
        }
    }

    @Override
    public void onSetRepairerError(DabaiException pError) {
        mRepairerView.onSetRepairerException(pError);
    }
}
