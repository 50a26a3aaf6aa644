/*
 * Two-level lookup contract. The view supplies the community, building and unit numbers, and
 * receives either a Building list or a BuildingFloor list, each with its own failure callback.
 */
package com.dalrenix.community.activity.iview;

import com.dalrenix.community.entity.Building;
import com.dalrenix.community.entity.BuildingFloor;

import java.util.List;

public interface IListBuildingView {


    public void onBuildingList(List<Building> buildings);

    public void onLoadBuildingFail();


    public String getCommunityNo();


    public String getBuildNo();

    public String getUnitNo();

    public void onFloorList(List<BuildingFloor> buildFloors);

    public void onLoadFloorFail();


}
