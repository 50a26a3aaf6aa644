/*
 * Requests the home page with a POST that sends no parameters, parses the whole reply into one
 * HomeEntity and passes it to the onHomePageListener. A network failure arrives as a
 * DabaiException carrying the Volley error's message.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.HomeEntity;
import com.dalrenix.community.model.IHomePageModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;

/**
 * HomeEntity is passed as BaseModel's type argument; the other models here extend BaseModel
 * without one.
 */
public class HomePageModel extends BaseModel<HomeEntity> implements IHomePageModel {

	private static final String HOME_URL = BASE_URL + "/homePage/list.do";
	private onHomePageListener listener;

	public HomePageModel(onHomePageListener listener) {
		this.listener = listener;
	}

	@Override
	public void requestHomePage() {
		HashMap<String, String> mParams = new HashMap<>();
		BasePostRequest request = new BasePostRequest(HOME_URL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				HomeEntity entity = JsonUtil.parseJsonObj(response, HomeEntity.class);
				listener.onHomePage(entity);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Unlike BuildingModel and CommunityModel, the error is not logged before the
				// listener sees it.
				listener.onRequestFail(new DabaiException(error.getMessage()));
			}
		}, null);
		syncRequest(request);
	}

}
