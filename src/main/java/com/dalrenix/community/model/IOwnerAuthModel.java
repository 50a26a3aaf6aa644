/*
 * Submits owner authentication with a name, phone and asset code; AuthListener receives either the
 * DabaiResponse or a DabaiException.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;

public interface IOwnerAuthModel {
	public void authentication(String userName, String phone,
			String assetsCode);

	public interface AuthListener {
		void onAuthResponse(DabaiResponse response);
		void onAuthFail(DabaiException exception);
	}
}
