/*
 * Loads a house list and the members of given assets by posting to two endpoints and parsing each
 * reply as a JSON list. Both requests report to one HouseListener, each through its own success
 * and error callback. A failure wraps the VolleyError itself in a DabaiException, not just its
 * message, and is not logged here.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.House;
import com.dalrenix.community.entity.HouseMember;
import com.dalrenix.community.model.IHouseModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseModel extends BaseModel implements IHouseModel {
	private static final String URL_GET_HOUSES = BASE_URL + "/homePage/assetsLists.do";
	private static final String URL_GET_HOUSE_MEMBER = BASE_URL + "/login/userInAssets.do";
	private HouseListener listener;

	public HouseModel(HouseListener listener) {
		this.listener = listener;
	}

	@Override
	public void getMyHouses() {
		// The map stays empty; no fields are added for this request.
		Map<String, String> lParam = new HashMap<>();
		BasePostRequest request = new BasePostRequest(URL_GET_HOUSES, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				List<House> houseList = JsonUtil.parseJson2List(response, House.class);
				listener.onMyHousesResponse(houseList);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DabaiException exception = new DabaiException(error);
				listener.onGetMyHouseError(exception);
			}
		}, lParam);
		syncRequest(request);
	}

	@Override
	public void getHouseMember(String pAssetsNos) {
		Map<String, String> lParam = new HashMap<>();
		// The argument is sent unchanged as a single assetsCodes value.
		lParam.put("assetsCodes", pAssetsNos);
		BasePostRequest request = new BasePostRequest(URL_GET_HOUSE_MEMBER, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				List<AssetMemberInfo> memberList = JsonUtil.parseJson2List(response, AssetMemberInfo.class);
				listener.onMemberResponse(memberList);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DabaiException exception = new DabaiException(error);
				listener.onGetMemberError(exception);
			}
		}, lParam);
		syncRequest(request);
	}

	/**
	 * Holds one entry of the member reply: an asset's code and name together with its HouseMember
	 * list. JsonUtil.parseJson2List fills these public fields, and HouseListener.onMemberResponse
	 * receives a list of these entries.
	 */
	public static class AssetMemberInfo {
		public String assetsCode;
		public String assetsName;
		public List<HouseMember> userInAssetsVOs;
	}

}
