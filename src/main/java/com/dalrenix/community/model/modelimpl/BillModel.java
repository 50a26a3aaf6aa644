/*
 * Fetches one page of the user's bills and reshapes them for display. getUserBillList posts the
 * page number; a reply without a server error is split into house report states and bills. The
 * report states are stored in the app's online config, where HouseManger.getListHouseName reads
 * them. warpEntity then copies each bill's cost items onto flat fields before billListener is
 * called. Server errors and network failures both end in onUserBillFail.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.Bill;
import com.dalrenix.community.entity.Coast;
import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.entity.HouseReportState;
import com.dalrenix.community.model.IBillModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class BillModel extends BaseModel implements IBillModel {
	private static final String BILL_URL = BASE_URL + "/bill/list.do";
	/**
	 * Cost item type codes, compared with Coast.getItemType() in warpEntity.
	 */
	private static final int WATER_COAST=101;
	private static final int POWER_COAST=102;
	private static final int HOUSE_COAST=103;
	private static final int BUSINESS_COAST=104;
	private static final int CUSTOM_COAST=105;
	private BillListener billListener;
	
	public BillModel(BillListener billListener) {
		this.billListener = billListener;
	}
	@Override
	public void getUserBillList(int page) {
		HashMap<String, String> mParams = new HashMap<>();
		mParams.put("page", String.valueOf(page));
		BasePostRequest request = new BasePostRequest(BILL_URL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				AppLog.e("onttResponse=%s", response);
				// Checked before any parsing, so an error reply returns early and never replaces
				// the stored house report states.
				if(hasError(response)){
					billListener.onUserBillFail(getError());
					return;
				}
				String houseArray = JsonUtil.getJsonArrayStr(response, "mapList");
				String billArray = JsonUtil.getJsonArrayStr(response, "paymentLists");
				List<HouseReportState> houseReportStateList = JsonUtil.parseJson2List(houseArray, HouseReportState.class);
				List<Bill> billList = JsonUtil.parseJson2List(billArray, Bill.class);
				
				// Stored before the listener runs, so code that reads the online config from
				// onUserBillResponse sees this reply's states.
				DaBaiApplication.getInstance().getOnlineConfig().setHouseReportStates(houseReportStateList);
				// Changes the bills in place before the callback, so the listener gets the water,
				// electric and property fields already set.
				warpEntity(billList);
				billListener.onUserBillResponse(billList);
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				billListener.onUserBillFail(new DabaiError(netError()));
			}
		}, mParams);
		syncRequest(request);
	}
	
	/**
	 * Copies each bill's cost items onto the bill's own fields. Type 101 sets water cost and
	 * consumption, 102 sets electric cost and consumption, and 103 sets property cost and unit
	 * price from the item's unit price and unit. Other types change nothing, and when a type
	 * repeats, the last item's values stay.
	 */
	private void warpEntity(List<Bill> billList){
		for(Bill bill:billList){
			AppLog.e("bill entity=%s",bill.toString());
			List<Coast> coastList = bill.getItemVOs();
			for(Coast coast:coastList){
				switch (coast.getItemType()) {
				case WATER_COAST:
					bill.setWaterCoast(coast.getItemAmount());
					bill.setWaterNum(coast.getConsumption());
	                break;
				case POWER_COAST:
					bill.setElectricCoast(coast.getItemAmount());
					bill.setElectricNum(coast.getConsumption());
	                break;
				case HOUSE_COAST:
					bill.setPropertyCoast(coast.getItemAmount());
					bill.setPropertyUnitPrice(coast.getUnitPrice()+coast.getUnit());
				}
			}
		}
	}

}
