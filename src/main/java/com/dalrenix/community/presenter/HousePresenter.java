/*
 * Requests the house list and the members of given assets for a house list view, serving as the
 * model's listener. Results and errors from the model are forwarded one-to-one to the view, and
 * each error keeps its exception.
 */
package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.IListHouseView;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.House;
import com.dalrenix.community.model.IHouseModel;
import com.dalrenix.community.model.modelimpl.HouseModel;
import com.dalrenix.community.utils.StringUtils;

import java.util.List;

public class HousePresenter implements IHouseModel.HouseListener{
    private IHouseModel mHouseModel;
    private IListHouseView mHouseView;

    public HousePresenter(IListHouseView pHouseView) {
        mHouseView = pHouseView;
        mHouseModel = new HouseModel(this);
    }

    public void getMyHouseList() {
        mHouseModel.getMyHouses();
    }

    public void getMemberList() {
        String lAssetsNos = mHouseView.getAssetsNos();
        // A blank asset-number string sends no request and triggers no callback, so the view gets
        // neither a member list nor a failure.
        if (!StringUtils.isBlank(lAssetsNos)) {
            mHouseModel.getHouseMember(lAssetsNos);
        }
    }

    @Override
    public void onMyHousesResponse(List<House> pHouseList) {
        mHouseView.onGetHouseList(pHouseList);
    }

    @Override
    public void onGetMyHouseError(DabaiException pError) {
        mHouseView.onGetHouseFail(pError);
    }

    @Override
    public void onMemberResponse(List<HouseModel.AssetMemberInfo> pMembers) {
        mHouseView.onGetMemberList(pMembers);
    }

    @Override
    public void onGetMemberError(DabaiException pError) {
        mHouseView.onGetMemberFail(pError);
    }
}
