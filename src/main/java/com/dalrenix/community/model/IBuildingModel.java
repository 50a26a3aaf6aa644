/*
 * Two lookups share one BuildingListener: buildings by community, and floors by community,
 * building and unit. Each lookup has its own success callback and its own DabaiException error
 * callback.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.Building;
import com.dalrenix.community.entity.BuildingFloor;

import java.util.List;

public interface IBuildingModel {
	public void getBuildingList(String communityNo);

	public void getFloorList(String communityNo, String buildNo, String unitNo);
	public interface BuildingListener {
		void onBuildingsResponse(List<Building> buildingList);
		void onGetBuildingError(DabaiException exception);
		void onFloorsResponse(List<BuildingFloor> floorList);
		void onGetFloorError(DabaiException exception);
	}
}
