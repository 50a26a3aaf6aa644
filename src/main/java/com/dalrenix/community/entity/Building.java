package com.dalrenix.community.entity;

import com.dalrenix.community.utils.StringUtils;

/**
 * A building (and unit, when the building has several) of a community.
 */
public class Building {
    private String buildNo;
    private String buildName;
    private String unitNo;
    private String unitName;

    public String getBuildNo() {
        return buildNo;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public String getDisplayName() {
        return StringUtils.isBlank(unitName) ? buildName : buildName + " " + unitName;
    }
}
