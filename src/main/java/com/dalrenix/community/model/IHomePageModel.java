/*
 * Requests the home page data; onHomePageListener receives either a HomeEntity or a DabaiException
 * on failure.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.HomeEntity;

public interface IHomePageModel{
	public void requestHomePage();
	public interface onHomePageListener{
        void onHomePage(HomeEntity entity);
        void onRequestFail(DabaiException e);
    }
}
