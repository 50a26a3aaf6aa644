package com.dalrenix.community.entity;

import java.io.Serializable;

/**
 * One advertisement of the home page carousel.
 */
public class Ads implements Serializable {
    private String adsTitle;
    private String adsImgUrl;

    public String getAdsTitle() {
        return adsTitle;
    }

    public String getAdsImgUrl() {
        return adsImgUrl;
    }
}
