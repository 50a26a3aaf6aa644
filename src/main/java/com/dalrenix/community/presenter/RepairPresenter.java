/*
 * Drives a repair-request screen. It builds picker lists of the user's houses plus a public-area
 * entry, and of appointment days and times. As the user picks in dialogs it fills a RepairParam,
 * and it sends that through the repair model once the view's house and time texts are filled and
 * at least one voice or image file exists. Picker callbacks set both the shown text
 * (mCurrentHouse, mCurrentDay, mCurrentTimer) and the matching request fields, and the positive
 * buttons copy that text into the view. The model answers through onCommitResponse, which closes
 * the progress dialog that commit opened.
 */
package com.dalrenix.community.presenter;

import android.content.Context;
import android.view.View;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.RepairView;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.House;
import com.dalrenix.community.entity.RepairDate;
import com.dalrenix.community.entity.RepairParam;
import com.dalrenix.community.entity.RepairTime;
import com.dalrenix.community.manager.HouseManger;
import com.dalrenix.community.model.IRepairModel;
import com.dalrenix.community.model.modelimpl.RepairModel;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.StringUtils;
import com.dalrenix.community.utils.ToastOfJH;
import com.dalrenix.community.utils.ViewUtils;
import com.dalrenix.community.view.AppDialog;
import com.dalrenix.community.view.JhProgressDialog;
import com.dalrenix.community.view.PickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairPresenter implements
		IRepairModel.RepairListener {
	private Context context;
	private RepairView repairView;
	private IRepairModel repairModel;
	private List<House> houseList;
	private RepairParam repairParam;
	private List<String> housesNameList;
	// ==========选择日期==========
	private List<String> dayStrList;
	private List<String> timeStrList;
	/**
	 * Separate copies made in initPickerStrDate; the selection callbacks look positions up here,
	 * not in the lists handed to the pickers.
	 */
	private List<String> copyDayList;
	private List<String> copyTimerList;
	private List<String> copyHouseList;

	private String mCurrentDay;
	private String mCurrentTimer;
	private String mCurrentHouse;
	// ==========选择日期==========
	private JhProgressDialog dialog;

	public RepairPresenter(Context context, RepairView view) {
		this.context = context;
		this.repairView = view;
		repairModel = new RepairModel(this);
		// houseList must be loaded before getHouseNameList, which appends to it, and
		// housesNameList must exist before initPickerStrDate, which copies it into copyHouseList.
		houseList = HouseManger.getIsAuthHouseList();
		housesNameList = getHouseNameList();
		initPickerStrDate();
		repairParam = new RepairParam();
	}

	/**
	 * 提交报修
	 */
	public void commit(){
		// Checks run in order and stop at the first failure: house text, then time text, then
		// attached voice or image files; only when all pass is the request sent.
		if (StringUtils.isBlank(repairView.getHouseTextView().getText().toString())) {
			ToastOfJH.showToast(context, "请选择维修地点");
		} else if (StringUtils.isBlank(repairView.getTimerTextView().getText().toString())) {
			ToastOfJH.showToast(context, "请选择服务时间");
		} else if (!hasPartialData()) {
			ToastOfJH.showToast(context, "请提供语音或者图片信息以便报修");
		} else {
			dialog = new JhProgressDialog(context);
			dialog.setTips("正在提交...");
			dialog.show();
			repairModel.commit(repairParam);
		}
	}



	@Override
	public void onCommitResponse(DabaiResponse response) {
		// Relies on commit having created and shown the progress dialog before repairModel.commit
		// was called.
		dialog.dismiss();
		// Only code "0001" is a created order; anything else shows its message.
		if ("0001".equals(response.getCode())) {
			repairView.onCommitSuccess(response);
		} else {
			ToastOfJH.showToast(context, response.getMessage());
		}
	}



	public void showSelectDialog() {
		final AppDialog selectDialog = new AppDialog(context);
		selectDialog.setTitle("选择");
		selectDialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				repairView.getHouseTextView().setText(mCurrentHouse);
				selectDialog.dismiss();
			}
		});
		View view = ViewUtils.getItemView(context, R.layout.item_house_list);
		PickerView pickerView = (PickerView) view.findViewById(R.id.house_pv);
		pickerView.setData(housesNameList);
		pickerView.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				// The position found in copyHouseList also indexes houseList; an unmatched name
				// gives position 0, the first house.
				int postion = getPosition(copyHouseList, text);
				AppLog.e("onSelect =%s",houseList.get(postion).getAssetsNo());
				AppLog.e("onSelect =%s",houseList.get(postion).getAssetsName());
				repairParam.setOrgNo(houseList.get(postion).getOrgNo());
				repairParam.setAssetsCode(houseList.get(postion).getAssetsNo());
				repairParam.setWorderAddress(houseList.get(postion).getAssetsName());
				mCurrentHouse = copyHouseList.get(postion);
			}
		});
		// Called after the listener is attached, so any selection this reports already reaches
		// repairParam and mCurrentHouse.
		pickerView.performSelect();
		selectDialog.setCustomView(view);
		selectDialog.show();
	}

	/**
	 * Linear search by equals that returns the first matching index, or 0 when nothing matches, so
	 * a missing text falls back to the first entry.
	 */
	private int getPosition(List<String> stringList, String text) {
		for (int i = 0; i < stringList.size(); i++) {
			if (stringList.get(i).equals(text)) {
				AppLog.e("getPosition %d",i);
				return i;
			}
		}
		return 0;
	}

	// ==========选择日期==========
	public void showRepairTimeDialog() {

		final AppDialog dialog = new AppDialog(context);
		final View view = ViewUtils.getItemView(context,
				R.layout.item_repair_picker);
		PickerView dayPv = (PickerView) view.findViewById(R.id.day_pv);
		final PickerView timePv = (PickerView) view.findViewById(R.id.time_pv);
		dayPv.setData(dayStrList);
		timePv.setData(timeStrList);

		dialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For the day entry 尽快 the time part is dropped, so the view shows only the day
				// text.
				if (mCurrentDay.equals("尽快")) {
					mCurrentTimer = "";
				}
				repairView.getTimerTextView().setText(mCurrentDay + mCurrentTimer);
				dialog.dismiss();
			}
		});

		dayPv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				int position = getPosition(copyDayList, text);
				// Index 2, the third entry of repair_day, hides the time picker; INVISIBLE keeps
				// its space in the layout, and any other day shows it again.
				if (position==2){
					timePv.setVisibility(View.INVISIBLE);
				}else {
					timePv.setVisibility(View.VISIBLE);
				}
				AppLog.e("daypv select =%d",position);
				AppLog.e("dayPv select =%d", RepairDate.getType(text));
				AppLog.e("dayPv select =%s",copyDayList.get(position));
				// The request's date type comes from the picked text through RepairDate, while
				// mCurrentDay is taken from the copy list at the found position.
				repairParam.setAppointmentDateType(RepairDate.getType(text));
				mCurrentDay = copyDayList.get(position);

			}
		});
		timePv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				int position = getPosition(copyTimerList, text);
				AppLog.e("timePv select =%d",position);
				AppLog.e("dayPv select =%d", RepairTime.getType(text));
				AppLog.e("dayPv select =%s",copyTimerList.get(position));
				repairParam.setAppointmentTime(RepairTime.getType(text));
				mCurrentTimer = copyTimerList.get(position);


			}
		});
		dayPv.performSelect();
		timePv.performSelect();
		dialog.setCustomView(view);
		dialog.show();
	}

	private void initPickerStrDate() {
		String[] days = context.getResources().getStringArray(R.array.repair_day);
		String[] times = context.getResources().getStringArray(R.array.repair_time);
		dayStrList = new ArrayList<>();
		dayStrList.addAll(Arrays.asList(days));

		timeStrList = new ArrayList<>();
		timeStrList.addAll(Arrays.asList(times));

		// The copies are new ArrayLists, so lookups keep the resource order whatever happens to
		// the lists given to the pickers.
		copyDayList = new ArrayList<String>(dayStrList);
		copyTimerList = new ArrayList<String>(timeStrList);
		copyHouseList = new ArrayList<String>(housesNameList);
	}

	// ==========选择日期==========

	/**
	 * 获取已认证房屋及公共区域的名称
	 */
	public List<String> getHouseNameList() {
		// Each call appends another public-area House, with assets number 90 and the current
		// community's org number, to houseList. Names are kept for houses that are authenticated
		// or have assets number 90. For example, authenticated houses A and B give houseList A, B,
		// public area, and three names in that order.
		House publicArea=new House();
		publicArea.setOrgNo(AppSetting.getInstance().getCurrentCommunity().getOrgNo());
		publicArea.setAssetsName("公共区域");
		publicArea.setAssetsNo("90");
		houseList.add(publicArea);
		List<String> houseNames = new ArrayList<>();
		for (House house : houseList) {
			if (house.isAuth() || "90".equals(house.getAssetsNo())) {
				houseNames.add(house.getDisplayName());
				AppLog.e("getDisplayName=%s", house.getDisplayName());
			}
		}
		return houseNames;
	}

	public boolean hasPartialData() {
		// Voice and image files from the model's two directories are counted together: the image
		// list is added into the voice list, and any file at all makes this true.
		List<File> voiceFiles = repairModel.getFilesByDir(RepairModel.voice_dir);
		List<File> imageFiles = repairModel.getFilesByDir(RepairModel.image_dir);
		voiceFiles.addAll(imageFiles);
		if (voiceFiles != null && voiceFiles.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

}
