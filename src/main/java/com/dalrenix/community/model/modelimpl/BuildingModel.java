/*
 * Looks up a community's buildings and a building's floors by posting to two endpoints and parsing
 * each reply as a JSON list. Both lookups report to one BuildingListener, each through its own
 * success and error callback. A network error is wrapped in a DabaiException built from the Volley
 * message, and it is logged before the listener sees it.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.Building;
import com.dalrenix.community.entity.BuildingFloor;
import com.dalrenix.community.model.IBuildingModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.JsonUtil;
import com.dalrenix.community.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class BuildingModel extends BaseModel implements IBuildingModel {
	private static final String URL_GET_BUILDINGS = BASE_URL + "/listBuildByOrg.do";
	private static final String URL_GET_FLOORS = BASE_URL + "/listAssetsByBuildNo.do";
	private BuildingListener listener;

	/**
	 * The listener is fixed at construction and receives the results of both request kinds.
	 */
	public BuildingModel(BuildingListener listener) {
		this.listener = listener;
	}

	@Override
	public void getBuildingList(String pCommunityNo) {
		HashMap<String, String> lParams = new HashMap<>();
		lParams.put("orgNo", pCommunityNo);
		BasePostRequest request = new BasePostRequest(URL_GET_BUILDINGS, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Every ",null" is removed before parsing, so trailing null entries in the array
				// drop out; for example [{...},null] becomes [{...}].
				List<Building> buildingList = JsonUtil.parseJson2List(response.replace(",null", ""),
						Building.class);
				listener.onBuildingsResponse(buildingList);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DabaiException exception = new DabaiException(error.getMessage());
				AppLog.e(exception, "" + exception.getMessage());
				listener.onGetBuildingError(exception);
			}
		}, lParams);
		syncRequest(request);
	}

	@Override
	public void getFloorList(String pCommunityNo, String pBuildNo, String pUnitNo) {
		HashMap<String, String> lParams = new HashMap<>();
		lParams.put("orgNo", pCommunityNo);
		lParams.put("buildNo", pBuildNo);
		// When StringUtils.isBlank reports the unit as blank, the unitNo key is left out of the
		// request instead of being sent empty.
		if (!StringUtils.isBlank(pUnitNo)) {
			lParams.put("unitNo", pUnitNo);
		}
		BasePostRequest request = new BasePostRequest(URL_GET_FLOORS, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The floor reply gets the same ",null" removal before it is parsed.
				List<BuildingFloor> floorList = JsonUtil.parseJson2List(
						response.replace(",null", ""), BuildingFloor.class);
				listener.onFloorsResponse(floorList);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DabaiException exception = new DabaiException(error.getMessage());
				AppLog.e(exception, "" + exception.getMessage());
				listener.onGetFloorError(exception);
			}
		}, lParams);
		syncRequest(request);
	}

}
