/*
 * Requests every community at once; CommunityListener receives either the parsed list or a
 * DabaiException on error.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.Community;

import java.util.List;

public interface ICommunityModel {
	
	public void getCommunityList();

	public interface CommunityListener {
		void onCommunityResponse(List<Community> communityList);
		void onError(DabaiException exception);
	}
}
