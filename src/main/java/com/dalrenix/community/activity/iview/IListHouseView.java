/*
 * The view supplies its asset numbers as one string. It receives, through two separate callback
 * pairs, the House list and the HouseModel.AssetMemberInfo member list, each paired with a
 * DabaiException on failure.
 */
package com.dalrenix.community.activity.iview;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.House;
import com.dalrenix.community.model.modelimpl.HouseModel;

import java.util.List;

public interface IListHouseView {
    public String getAssetsNos();

    public void onGetHouseList(List<House> houses);

    public void onGetHouseFail(DabaiException exception);

    public void onGetMemberList(List<HouseModel.AssetMemberInfo> assetMemberInfos);

    public void onGetMemberFail(DabaiException exception);
}
