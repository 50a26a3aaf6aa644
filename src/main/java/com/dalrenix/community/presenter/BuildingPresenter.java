/*
 * Loads the buildings of a community and the floors of a building unit for a list view, acting as
 * the model's listener. Each request reads its identifiers from the view at the moment it is made.
 * Each result or error is forwarded to the matching view method, and the error callbacks drop the
 * exception and only signal failure.
 */
package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.IListBuildingView;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.Building;
import com.dalrenix.community.entity.BuildingFloor;
import com.dalrenix.community.model.IBuildingModel;
import com.dalrenix.community.model.modelimpl.BuildingModel;

import java.util.List;

public class BuildingPresenter implements IBuildingModel.BuildingListener{
    private IBuildingModel mBuildingModel;
    private IListBuildingView mBuildingView;

    public BuildingPresenter(IListBuildingView pBuildingView) {
        mBuildingView = pBuildingView;
        mBuildingModel = new BuildingModel(this);
    }

    public void getBuildingList() {
        String lCommunityNo = mBuildingView.getCommunityNo();
        mBuildingModel.getBuildingList(lCommunityNo);
    }

    /**
     * The community, building and unit numbers are all taken from the view, so the view must hold
     * the current selection before this is called.
     */
    public void getFloorList() {
        String lCommunityNo = mBuildingView.getCommunityNo();
        String lBuildNo = mBuildingView.getBuildNo();
        String lUnitNo = mBuildingView.getUnitNo();
        mBuildingModel.getFloorList(lCommunityNo, lBuildNo, lUnitNo);
    }

    @Override
    public void onBuildingsResponse(List<Building> pBuildingList) {
        mBuildingView.onBuildingList(pBuildingList);
    }

    @Override
    public void onGetBuildingError(DabaiException pError) {
        mBuildingView.onLoadBuildingFail();
    }

    @Override
    public void onFloorsResponse(List<BuildingFloor> pFloorList) {
        mBuildingView.onFloorList(pFloorList);
    }

    @Override
    public void onGetFloorError(DabaiException pError) {
        mBuildingView.onLoadFloorFail();
    }
}
