/*
 * Lists the login user's houses together with their members. On create it takes the houses held on
 * the login user, builds the comma-joined assets number string offered through getAssetsNos, and
 * asks the presenter for member lists. The list adapter is only built once a member result
 * arrives. A successful result from the add-house flow refetches the houses, stores and caches
 * them on the login user, and then requests members again. While registered on EventBus it marks a
 * house as tenant-held when an AuthInfo event names that house's assets number.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.IListHouseView;
import com.dalrenix.community.adapter.MyHouseAdapter;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.entity.House;
import com.dalrenix.community.entity.HouseMember;
import com.dalrenix.community.model.modelimpl.HouseModel;
import com.dalrenix.community.presenter.HousePresenter;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyHouseActivity extends BaseActivity implements IListHouseView, View.OnClickListener {

	ListView mMyHousesListView;

	View mMoreHouseBtn;

	MyHouseAdapter mMyHouseAdapter;

	List<House> mMyHouses;

	HousePresenter mHousePresenter;

	String mAssetsNos;

	@Override public void createActivityView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_house);
		getToolBar().setTitle(getResourceString(R.string.my_home));
		getToolBar().setNavigationOnClickListener(this);
		findViews();
		mHousePresenter = new HousePresenter(this);
		DabaiUser lUser = DaBaiApplication.getInstance().getLoginUser();
		// Without a login user the screen shows a toast and closes without loading anything or
		// registering for events.
		if (lUser == null) {
			AppLog.e("ERROR: NULL = USER");
			ToastOfJH.showToast(getApplicationContext(), R.string.db_myhouse_msg_no_user_info);
			finish();
		}else {
			mMyHouses = lUser.getAssetsList();
			updAssetsNos();
			mHousePresenter.getMemberList();

			// Registration comes last, so onEvent can only run after mMyHouses has been set.
			EventBus.getDefault().register(this);
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			// Refresh house list
			mHousePresenter.getMyHouseList();
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void findViews(){
		mMyHousesListView = (ListView) findViewById(R.id.db_myHouse_houseListView);
		mMoreHouseBtn = findViewById(R.id.db_myHouse_moreHouseBtn);
		mMoreHouseBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent lIntent = new Intent(MyHouseActivity.this, SelectCommunityActivity.class);
				lIntent.putExtra(SelectCommunityActivity.PARAM_SELECT_MODE, SelectCommunityActivity.SELEC_MODE_ADD_HOUSE);
				// Request code 2 is not checked in onActivityResult, so any RESULT_OK result there
				// refreshes the list.
				startActivityForResult(lIntent, 2);
			}
		});
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case View.NO_ID:
			finish();
			break;
		}
	}

	@Override
	public void onGetHouseList(List<House> pHouseList) {
		// The fetched list replaces the login user's houses and the user is cached again, so the
		// new list is kept. The assets string is rebuilt before the member request that depends on
		// it.
		mMyHouses = pHouseList;
		DaBaiApplication.getInstance().getLoginUser().setAssetsList(mMyHouses);
		DaBaiApplication.getInstance().cacheUser(DaBaiApplication.getInstance().getLoginUser());
		updAssetsNos();
		mHousePresenter.getMemberList();
	}

	@Override
	public void onGetHouseFail(DabaiException pException) {
		ToastOfJH.showBadNetToast(this);
	}

	@Override
	public void onGetMemberList(List<HouseModel.AssetMemberInfo> pMembers) {
		if (pMembers != null) {
			// Member groups are paired with houses by position, up to the shorter length. For
			// example, 3 houses and 2 groups set members on the first 2 houses, and the third
			// keeps whatever it had.
			int lLength = Math.min(mMyHouses.size(), pMembers.size());
			for (int i = 0; i < lLength; i++) {
				mMyHouses.get(i).setHouseMembers(pMembers.get(i).userInAssetsVOs);
			}
		}
		// A new adapter is built on every member result, even when pMembers is null, so the list
		// reflects the current mMyHouses.
		mMyHouseAdapter = new MyHouseAdapter(this, R.layout.item_my_house, mMyHouses);
		mMyHousesListView.setAdapter(mMyHouseAdapter);
	}

	@Override
	public void onGetMemberFail(DabaiException pException) {
		ToastOfJH.showBadNetToast(this);
	}

	/**
	 * EventBus delivers AuthInfo events here while the screen is registered, between
	 * createActivityView and onDestroy.
	 */
	public void onEvent(HouseMemberAuthActivity.AuthInfo pAuthInfo) {
		String lAssetsCode = pAuthInfo.mAssetsCode;
		for (House lHouse : mMyHouses) {
			if (lHouse.getAssetsNo().equals(lAssetsCode)) {
				// Only the first house whose assets number equals the event's code gets the tenant role,
				// plus a member entry for the login user. The cache is then rewritten.
				lHouse.setRole(House.HOUSE_ROLE_TENANT);
				DabaiUser lUser = DaBaiApplication.getInstance().getLoginUser();
				List<HouseMember> lMembers = lHouse.getHouseMembers();
				HouseMember lMember = new HouseMember();
				lMember.role = House.HOUSE_ROLE_TENANT;
				lMember.mobilePhone = lUser.getUserPhone();
				lMember.userNo = lUser.getUserNo();
				// Before the member list has arrived there is no list to add to; it will hold
				// this member when it comes.
				if (lMembers != null) {
					lMembers.add(lMember);
				}
				DaBaiApplication.getInstance().cacheUser(DaBaiApplication.getInstance().getLoginUser());
				break;
			}
		}
		// The list is refreshed even when no house matched, once the member list has built it.
		if (mMyHouseAdapter != null) {
			mMyHouseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getAssetsNos() {
		return mAssetsNos;
	}

	/**
	 * Leaves a trailing comma, so houses "A1" and "B2" give "A1,B2,". A null or empty list gives
	 * null rather than a string.
	 */
	private void updAssetsNos() {
		if (mMyHouses != null && mMyHouses.size() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			for (House lHouse : mMyHouses) {
				stringBuilder.append(lHouse.getAssetsNo()).append(",");
			}
			mAssetsNos = stringBuilder.toString();
		} else {
			mAssetsNos = null;
		}
	}
}
