/*
 * Fetches the full community list with a POST that adds no parameters and hands the parsed list to
 * the CommunityListener. On a network failure, the listener gets a DabaiException built from the
 * Volley error's message, and the error is logged first.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.Community;
import com.dalrenix.community.model.ICommunityModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.JsonUtil;

import java.util.List;

public class CommunityModel extends BaseModel implements ICommunityModel {

	private static final String URL = BASE_URL + "/communityListAll.do";
	private CommunityListener listener;

	public CommunityModel(CommunityListener listener) {
		this.listener = listener;
	}

	@Override
	public void getCommunityList() {
		BasePostRequest request = new BasePostRequest(URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The whole reply body is parsed as a JSON array; unlike BillModel, there is no
				// server-error check first.
				List<Community> communityList = JsonUtil.parseJson2List(response, Community.class);
				listener.onCommunityResponse(communityList);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DabaiException exception = new DabaiException(error.getMessage());
				AppLog.e(exception, "" + exception.getMessage());
				listener.onError(exception);
			}
		}, null);
		syncRequest(request);
	}
}
