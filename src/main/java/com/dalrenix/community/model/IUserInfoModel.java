/*
 * Fetches user info; UserInfoListener has three outcomes: a DabaiUser, a DabaiResponse for a
 * failed reply, or a DabaiException.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.DabaiUser;

public interface IUserInfoModel {

	public void getUserInfo();

	public interface UserInfoListener {
		void onUserInfoResponse(DabaiUser user);
		void onUserInfoFail(DabaiResponse response);
		void onGetUserError(DabaiException exception);
	}
}
