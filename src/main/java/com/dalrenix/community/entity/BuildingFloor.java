/*
 * Groups the assets on one floor under a floor number. The list starts empty rather than null, and
 * BuildingAsset is a bare public-field holder for each asset's name and number.
 */
package com.dalrenix.community.entity;

import java.util.ArrayList;
import java.util.List;

public class BuildingFloor {
    private String floorNo;
    private List<BuildingAsset> assetsList = new ArrayList<>();

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public List<BuildingAsset> getAssetsList() {
        return assetsList;
    }

    public void setAssetsList(List<BuildingAsset> assetsList) {
        this.assetsList = assetsList;
    }

    public static class BuildingAsset {
        public String assetsName;
        public String assetsNo;
    }
}
