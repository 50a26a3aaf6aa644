/*
 * Handles self-reported water and electricity meter readings for a house. Picking a house in
 * showSelectDialog writes its name into the view, enables or disables the report button by the
 * house's reported flag, and asks the state model for its last readings. onReportStateReponse
 * stores those readings in mLastReportState. report then checks the entered numbers against them
 * and opens a confirm dialog whose button sends the reading through the self-report model. The
 * current house is found by comparing asset names with the view's house name.
 */
package com.dalrenix.community.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.IReportView;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.HouseReportState;
import com.dalrenix.community.entity.ReportState;
import com.dalrenix.community.manager.HouseManger;
import com.dalrenix.community.model.IReportState;
import com.dalrenix.community.model.ISelfReportModel;
import com.dalrenix.community.model.modelimpl.ReportStateModel;
import com.dalrenix.community.model.modelimpl.SelfReportModel;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.StringUtils;
import com.dalrenix.community.utils.ToastOfJH;
import com.dalrenix.community.utils.ViewUtils;
import com.dalrenix.community.view.AppDialog;
import com.dalrenix.community.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class ReportPresenter implements ISelfReportModel.ReportListener, IReportState.ReportStateListener {
	private Context mContext;
	private IReportView reportView;
	private ISelfReportModel reportModel;
	private List<String> houseNames;
	private List<String> copyHouseNamesList;
	private ReportState mLastReportState;
	private IReportState iReportStateModel;
	private String mCurrentText;
	/**
	 * Starts as the online config's list and is replaced by whatever list showSelectDialog
	 * receives.
	 */
	private List<HouseReportState> houseList;

	public ReportPresenter(Context context, IReportView reportView) {
		this.reportView = reportView;
		this.mContext = context;
		this.reportModel = new SelfReportModel(this);
		this.iReportStateModel = new ReportStateModel(this);
		houseList = DaBaiApplication.getInstance().getOnlineConfig().getHouseReportStates();
		houseNames = HouseManger.getListHouseName();
		copyHouseNamesList = new ArrayList<>();
		copyHouseNamesList.addAll(houseNames);
	}


	public void requestLastReportState() {
		// The house is matched by the name shown in the view. report() refuses to continue until
		// this request's answer has been stored; the last house's readings no longer count.
		mLastReportState = null;
		iReportStateModel.requestReportState(getCurrentHouse().getAssetsCode());
		AppLog.e("getCurrentHouse().getAssetsNo()=%s", getCurrentHouse().getAssetsCode());
	}


	public void report() {
		if (StringUtils.isEmpty(reportView.getWaterNum())) {
			ToastOfJH.showToast(mContext, "请输入水表读数");
		} else if (StringUtils.isEmpty(reportView.getPowerNum())) {
			ToastOfJH.showToast(mContext, "请输入电表读数");
		} else {
			if (mLastReportState == null) {
				ToastOfJH.showToast(mContext, "获取上次读数失败,请重新进入");
				return;
			} else {
				// Readings are compared with the last ones by strict less-than, so an equal
				// reading passes: with a last electricity reading of 120.5, 120.5 is accepted and
				// 119 is refused. Electricity is compared before water, though the water field's
				// emptiness is checked first.
				float reportPower =  Float.valueOf(reportView.getPowerNum());
				float reportWater = Float.valueOf(reportView.getWaterNum());
				// 小于上次的电表读数，提示
					if (reportPower < mLastReportState.getLastElecReading()) {
						ToastOfJH.showToast(mContext, "电表读数不能低于上期读数,请重新输入");
						return;
					}
					// 小于上次的水表读数，提示
					if (reportWater < mLastReportState.getLastWaterReading()) {
						ToastOfJH.showToast(mContext, "水表读数不能低于上期读数,请重新输入");
						return;
					}
				float waterNum = Float.valueOf(reportView.getWaterNum());
				float powerNum = Float.valueOf(reportView.getPowerNum());
				showSureDialog(getCurrentHouse(),waterNum,powerNum);
			}

		}
	}

	public void showSelectDialog(final List<HouseReportState> houseList) {
		this.houseList = houseList;
		final AppDialog selectDialog = new AppDialog(mContext);
		selectDialog.setTitle("选择");
		selectDialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
				reportView.getHouseTextView().setText(mCurrentText);
				// A house already marked reported leaves the button disabled, yet the last-reading
				// request is still sent for it.
				if (getCurrentHouse().isReport()){
					reportView.getReportButton().setEnabled(false);
				}else {
					reportView.getReportButton().setEnabled(true);
				}
				requestLastReportState();
			}
		});
		View view = ViewUtils.getItemView(mContext, R.layout.item_house_list);
		final PickerView pickerView = (PickerView) view.findViewById(R.id.house_pv);
		pickerView.setData(copyHouseNamesList);
		pickerView.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AppLog.e("performSelect %s=", text);
				// The position comes from the HouseManger name list but indexes the houseList
				// argument, and the chosen asset name becomes the view's house text on confirm.
				int position = getPosition(houseNames, text);
				mCurrentText = houseList.get(position).getAssetsName();
			}
		});
		pickerView.performSelect();
		selectDialog.setCustomView(view);
		selectDialog.show();
	}

	/**
	 * Returns the first matching index, or 0 when the text is not found.
	 */
	private int getPosition(List<String> stringList, String text) {
		for (int i = 0; i < stringList.size(); i++) {
			if (stringList.get(i).equals(text)) {
				return i;
			}
		}
		return 0;
	}

	private HouseReportState getCurrentHouse() {
		// The houses this screen opened with: a bill reload replaces the online config's list.
		HouseReportState currentHouse = null;
		// Every house is checked, so with duplicate asset names the last match wins; with no match
		// the result is null.
		for (HouseReportState house : houseList) {
			if (house.getAssetsName().equals(reportView.getHouseName())) {
				currentHouse = house;
			}
		}
		return currentHouse;
	}

	public void showSureDialog(final HouseReportState house, final float waterNum, final float powerNum) {
		final AppDialog appDialog = new AppDialog(mContext);
		appDialog.setTitle("温馨提示");
		appDialog.setPostButtonText("报数");
		appDialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppLog.e("自报读数 =%s", house.getAssetsCode());
				// House, water and power values are the ones captured when the dialog was built,
				// not read again from the view.
				reportModel.report(house.getAssetsCode(), waterNum, powerNum);
				appDialog.dismiss();
			}
		});
		View view = ViewUtils.getItemView(mContext, R.layout.item_report_house);
		TextView houseTv = (TextView) view.findViewById(R.id.house_tv);
		TextView waterTv = (TextView) view.findViewById(R.id.report_water_tv);
		TextView powerTv = (TextView) view.findViewById(R.id.report_power_tv);
		houseTv.setText(house.getAssetsName());
		// The floats are shown through string concatenation, so an entry of 12 appears as 12.0.
		waterTv.setText("本期水表读数: " + waterNum);
		powerTv.setText("本期电表读数: " + powerNum);
		appDialog.setCustomView(view);
		appDialog.show();
	}


	@Override
	public void onReportResponse(DabaiResponse response) {
		// Marking the house reported makes the next confirm of it in showSelectDialog disable the
		// report button.
		getCurrentHouse().setIsReport(true);
		reportView.onReportResponse(response);
	}

	@Override
	public void onFailReport(DabaiError error) {
		ToastOfJH.showToast(mContext, error.getError());
	}

	@Override
	public void onReportStateReponse(ReportState reportState) {
		// The only place mLastReportState takes a value from a response; requestLastReportState
		// resets it to null before each new request.
		mLastReportState = reportState;
		reportView.onLastReportState(reportState);
	}

}
