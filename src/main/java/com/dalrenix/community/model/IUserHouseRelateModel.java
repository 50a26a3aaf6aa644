/*
 * Links a user to a house by owner name and asset code; the listener receives either a
 * DabaiResponse or a DabaiException.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;

public interface IUserHouseRelateModel {
	public void relate(String ownerName , String assetsCode);
	public interface UserHouseRelateListener {
		void onRelateResponse(DabaiResponse response);
		void onRelateFail(DabaiException exception);
	}
}
