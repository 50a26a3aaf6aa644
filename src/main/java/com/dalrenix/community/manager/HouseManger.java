/*
 * Builds new lists from the logged-in user's houses, as held by DaBaiApplication: the
 * authenticated subset, their display names, or a copy of all of them. It also builds asset names
 * from the house report states in the online config. Every method returns a freshly built
 * ArrayList, so callers can add or remove entries without changing the shared lists.
 */
package com.dalrenix.community.manager;

import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.entity.House;
import com.dalrenix.community.entity.HouseReportState;

import java.util.ArrayList;
import java.util.List;

public class HouseManger {

	public static List<House> getIsAuthHouseList() {
		DabaiUser user = DaBaiApplication.getInstance().getLoginUser();
		List<House> houseList = user.getAssetsList();

		List<House> hasAuthList = new ArrayList<>();

		for (House house : houseList) {
			if (house.isAuth()) {
				hasAuthList.add(house);
			}
		}

		return hasAuthList;
	}
	/**
	 * The copy is a new list holding the same House objects. Adding or removing entries leaves the
	 * user's list intact, but changing a House changes it there too.
	 */
	public static List<House> getCopyHouseList(){
		DabaiUser user = DaBaiApplication.getInstance().getLoginUser();
		List<House> houseList = user.getAssetsList();
		return new ArrayList<>(houseList);
	}

	public static List<String> getAuthHouseNameList() {
		DabaiUser user = DaBaiApplication.getInstance().getLoginUser();
		List<House> houseList = user.getAssetsList();

		List<String> names = new ArrayList<>();

		for (House house : houseList) {
			if (house.isAuth()) {
				names.add(house.getDisplayName());
			}
		}

		return names;
	}

	/**
	 * Reads the report states that BillModel stores after a bill reply that has no server error;
	 * the names keep that list's order.
	 */
	public static List<String> getListHouseName() {
		List<HouseReportState> houseReportStateList = DaBaiApplication.getInstance().getOnlineConfig()
				.getHouseReportStates();
		List<String> names = new ArrayList<>();
		for (HouseReportState house : houseReportStateList) {
			names.add(house.getAssetsName());
		}

		return names;
	}
}
