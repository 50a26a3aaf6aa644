/*
 * Two requests share one HouseListener: a house list, and the members of given asset codes.
 * Members arrive as HouseModel.AssetMemberInfo entries, and each request has its own error
 * callback.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.House;
import com.dalrenix.community.model.modelimpl.HouseModel;

import java.util.List;

public interface IHouseModel {
	
	public void getMyHouses();
	
	public void getHouseMember(String houseNos);
	
	public interface HouseListener {
		void onMyHousesResponse(List<House> houseList);
		void onGetMyHouseError(DabaiException exception);
		void onMemberResponse(List<HouseModel.AssetMemberInfo> memberInfoList);
		void onGetMemberError(DabaiException exception);
	}
}
