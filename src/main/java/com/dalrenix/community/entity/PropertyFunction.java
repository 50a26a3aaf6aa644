/*
 * Mutable holder of one services menu row: a drawable resource id for its image, a name and a tips
 * text, each set and read through plain accessors.
 */
package com.dalrenix.community.entity;

/**
 * One row of the property services menu.
 */
public class PropertyFunction {
    private int imgResouceId;
    private String name;
    private String tips;

    public int getImgResouceId() {
        return imgResouceId;
    }

    public void setImgResouceId(int imgResouceId) {
        this.imgResouceId = imgResouceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
