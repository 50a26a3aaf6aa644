/*
 * Holds a list of HouseReportState entries; the list stays null until setHouseReportStates is
 * called.
 */
package com.dalrenix.community.entity;

import java.util.List;

public class OnLineConfig {
    private List<HouseReportState> houseReportStates;

    public List<HouseReportState> getHouseReportStates() {
        return houseReportStates;
    }

    public void setHouseReportStates(List<HouseReportState> houseReportStates) {
        this.houseReportStates = houseReportStates;
    }
}
