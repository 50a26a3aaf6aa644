/*
 * Lets the user link themselves to a house by choosing a building, then a floor, then a room from
 * bottom-dialog lists, and then submitting. The community comes from the intent extra, or else
 * from the current community in AppSetting. BuildingPresenter loads the building and floor lists
 * into the onBuildingList and onFloorList callbacks, using getBuildNo and getUnitNo.
 * UserHouseRelatePresenter submits the link through the getters here. Changing a higher level
 * clears the levels below it and hides the add button until a room is chosen again. Success marks
 * the cached login user as an ordinary user, posts a refresh event and returns RESULT_OK.
 */
package com.dalrenix.community.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.IListBuildingView;
import com.dalrenix.community.activity.iview.IUserHouseRelateView;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.Building;
import com.dalrenix.community.entity.BuildingFloor;
import com.dalrenix.community.entity.Community;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.UserInfoRefreshEvent;
import com.dalrenix.community.presenter.BuildingPresenter;
import com.dalrenix.community.presenter.UserHouseRelatePresenter;
import com.dalrenix.community.utils.DialogUtil;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddHouseActivity extends BaseActivity implements View.OnClickListener, IListBuildingView,
		IUserHouseRelateView
{
	TextView mCommunityNameTxt;
	Button mAddBtn;
	View mSelBuildingBtn, mSelFloorBtn, mSelRoomBtn;
	TextView mSeledBuildingTxt, mSeledFloorTxt, mSeledRoomTxt;
	Community mCommunity;
	BuildingPresenter mBuildingPresenter;
	UserHouseRelatePresenter mUserHouseRelatePresenter;
	ListView mBuildingListView;
	ListView mFloorListView;
	ListView mRoomListView;
	/**
	 * The most recently shown bottom dialog; dismissDialog closes it after an item is picked.
	 */
	AlertDialog mAlertDialog;
	/**
	 * The three selections form a chain: a floor belongs to the selected building and a room to
	 * the selected floor.
	 */
	Building mSelectedBuilding;
	BuildingFloor mSelectedFloor;
	BuildingFloor.BuildingAsset mSelectedRoom;

	/**
	 * Key of the Parcelable Community extra read in createActivityView.
	 */
	public static final String PARAM_COMMUNITY = "COMMUNITY";
	public static final int REQUEST_CODE_ADD_HOUSE = 1;

	@Override
	public void createActivityView(Bundle savedInstanceState)
	{
		mCommunity = getIntent().getParcelableExtra(PARAM_COMMUNITY);
		// With no extra and no current community, the method returns before any layout is set, and
		// the activity is not finished here.
		if (mCommunity == null)
		{
			mCommunity=AppSetting.getInstance().getCurrentCommunity();
			if(mCommunity==null)
			return;
		}

		setContentView(R.layout.activity_add_house);
		getToolBar().setTitle(getResourceString(R.string.db_addhouse_title));
		// The navigation button has no id, so its click reaches the View.NO_ID case in onClick.
		getToolBar().setNavigationOnClickListener(this);
		findViews();
		init();
	}

	private void findViews()
	{
		mCommunityNameTxt = (TextView) findViewById(R.id.db_addHouse_houseInfoTxt);
		mSelBuildingBtn = findViewById(R.id.db_addHouse_selBuildingBtn);
		mSelFloorBtn = findViewById(R.id.db_addHouse_selFloorBtn);
		mSelRoomBtn = findViewById(R.id.db_addHouse_selRoomBtn);

		mSeledBuildingTxt = (TextView) findViewById(R.id.db_addHouse_buildingTxt);
		mSeledFloorTxt = (TextView) findViewById(R.id.db_addHouse_floorTxt);
		mSeledRoomTxt = (TextView) findViewById(R.id.db_addHouse_roomTxt);

		mAddBtn = (Button) findViewById(R.id.db_addHouse_addBtn);
	}

	private void init()
	{
		mBuildingPresenter = new BuildingPresenter(this);
		mUserHouseRelatePresenter = new UserHouseRelatePresenter(this);

		mSelBuildingBtn.setOnClickListener(this);
		mSelFloorBtn.setOnClickListener(this);
		mSelRoomBtn.setOnClickListener(this);
		mAddBtn.setOnClickListener(this);

		mCommunityNameTxt.setText(mCommunity.getOrgName());
		// The building list is requested here. Its result fills mBuildingListView through
		// onBuildingList.
		mBuildingPresenter.getBuildingList();

		// The three list views are created once and reused by every dialog; each load only
		// replaces the adapter.
		mBuildingListView = new ListView(this);
		mFloorListView = new ListView(this);
		mRoomListView = new ListView(this);
	}

	void dismissDialog()
	{
		// Null until the first dialog is shown.
		if (mAlertDialog != null)
			mAlertDialog.dismiss();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// toolbar navigation button has no id
		case View.NO_ID:
			finish();
			break;
		case R.id.db_addHouse_selBuildingBtn:
			// The building dialog opens even before the list has loaded, in which case it shows an
			// empty list.
			mAlertDialog = DialogUtil.showBottomDialog(this, mBuildingListView);
			break;
		case R.id.db_addHouse_selFloorBtn:
			// A floor needs a building; a room needs both a building and a floor. A missing level
			// shows a toast instead of a dialog.
			if (mSelectedBuilding == null)
			{
				ToastOfJH.showToast(this, R.string.db_addhouse_selBuildingFirst);
				break;
			}
			mAlertDialog = DialogUtil.showBottomDialog(this, mFloorListView);
			break;
		case R.id.db_addHouse_selRoomBtn:
			if (mSelectedBuilding == null)
			{
				ToastOfJH.showToast(this, R.string.db_addhouse_selBuildingFirst);
				break;
			}
			if (mSelectedFloor == null)
			{
				ToastOfJH.showToast(this, R.string.db_addhouse_selFloorFirst);
				break;
			}
			mAlertDialog = DialogUtil.showBottomDialog(this, mRoomListView);
			break;
		case R.id.db_addHouse_addBtn:
			// The presenter reads the community, building, unit and asset codes through this
			// class's getters. The add button is visible only after a room is picked.
			mUserHouseRelatePresenter.relate();
			break;
		}
	}

	@Override
	public String getCommunityNo()
	{
		// Fails if mCommunity is null, which is possible only when createActivityView returned
		// early.
		return mCommunity.getOrgNo();
	}

	void updateSelectedInfo()
	{
		// Each level shows an empty string when it is not selected, so cleared levels show blank
		// text.
		String lBuilding = "";
		if (mSelectedBuilding != null)
			lBuilding = mSelectedBuilding.getDisplayName();
		mSeledBuildingTxt.setText(lBuilding);
		String lFloor = "";
		if (mSelectedFloor != null)
			lFloor = mSelectedFloor.getFloorNo();
		mSeledFloorTxt.setText(lFloor);
		String lRoom = "";
		if (mSelectedRoom != null)
			lRoom = mSelectedRoom.assetsName;
		mSeledRoomTxt.setText(lRoom);
	}

	@Override
	public void onBuildingList(final List<Building> pBuildingList)
	{
		// A null list is ignored, so the building dialog stays empty.
		if (pBuildingList != null)
		{
			mBuildingListView.setAdapter(new QuickAdapter<Building>(this,
					R.layout.item_simple_text, pBuildingList)
			{

				@Override
				protected void convert(BaseAdapterHelper helper, Building item)
				{
					helper.setText(R.id.db_common_textItemTxt, item.getDisplayName());
				}
			});
			mBuildingListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Changing the building clears the floor and room, the old building's floor
					// list and the add button, so an old room cannot be submitted with the new
					// building.
					mSelectedBuilding = pBuildingList.get(position);
					mSelectedFloor = null;
					mSelectedRoom = null;
					mFloorListView.setAdapter(null);
					updateSelectedInfo();
					mBuildingPresenter.getFloorList();
					mAddBtn.setVisibility(View.GONE);
					dismissDialog();
				}
			});
		}
	}

	@Override
	public void onLoadBuildingFail()
	{
		ToastOfJH.showBadNetToast(this);
	}

	@Override
	public String getBuildNo()
	{
		// An empty string, not null, when no building has been chosen.
		return mSelectedBuilding == null ? "" : mSelectedBuilding.getBuildNo();
	}

	@Override
	public String getUnitNo()
	{
		return mSelectedBuilding == null ? "" : mSelectedBuilding.getUnitNo();
	}

	@Override
	public void onFloorList(final List<BuildingFloor> pBuildingFloorList)
	{
		// Replaces the previous building's floors. The click listener keeps this same list, so
		// positions match the adapter.
		mFloorListView.setAdapter(new QuickAdapter<BuildingFloor>(this, R.layout.item_simple_text,
				pBuildingFloorList)
		{

			@Override
			protected void convert(BaseAdapterHelper helper, BuildingFloor item)
			{
				helper.setText(R.id.db_common_textItemTxt, item.getFloorNo());
			}
		});
		mFloorListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Picking a floor clears the room and hides the add button. The room list is then
				// rebuilt from this floor.
				mSelectedFloor = pBuildingFloorList.get(position);
				mSelectedRoom = null;
				updateSelectedInfo();
				mAddBtn.setVisibility(View.GONE);
				dismissDialog();
				composeRoomList();
			}

		});
	}

	/**
	 * Does nothing when no floor is selected. Otherwise it rebuilds the room adapter from the
	 * selected floor's asset list.
	 */
	void composeRoomList()
	{
		if (mSelectedFloor != null)
		{
			mRoomListView.setAdapter(new QuickAdapter<BuildingFloor.BuildingAsset>(this, R.layout.item_simple_text,
					mSelectedFloor.getAssetsList())
			{

				@Override
				protected void convert(BaseAdapterHelper helper, BuildingFloor.BuildingAsset item)
				{
					helper.setText(R.id.db_common_textItemTxt, item.assetsName);
				}
			});
			mRoomListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Reads the floor selected at click time, which is the floor this adapter was
					// built from, because each floor pick rebuilds the adapter.
					mSelectedRoom = mSelectedFloor.getAssetsList().get(position);
					updateSelectedInfo();
					mAddBtn.setVisibility(View.VISIBLE);
					dismissDialog();
				}
			});
		}
	}

	@Override
	public void onLoadFloorFail()
	{
		ToastOfJH.showBadNetToast(this);
	}

	@Override
	public String getAssetsCode()
	{
		// Empty string when no room is selected.
		return mSelectedRoom == null ? "" : mSelectedRoom.assetsNo;
	}

	@Override
	public String getOwnerName()
	{
		// No owner name is supplied to the relate presenter.
		return null;
	}

	@Override
	public void onRelateSuccess(DabaiResponse pResponse)
	{
		ToastOfJH.showToast(this, R.string.db_addhouse_addSuccess);
		// The result is set before finish so the caller receives RESULT_OK.
		setResult(RESULT_OK);
		EventBus.getDefault().post(new UserInfoRefreshEvent());
		// The login user's flag is changed first and the user is then cached, so the stored copy
		// keeps the new flag.
		DaBaiApplication.getInstance().getLoginUser().setIsOrdinaryUser(true);
		DaBaiApplication.getInstance().cacheUser(DaBaiApplication.getInstance().getLoginUser());
		finish();
	}

	@Override
	public void onRelateFail(DabaiResponse pResponse)
	{
		// The server message is appended after the localized failure text.
		ToastOfJH.showToast(this, getString(R.string.db_addhouse_addFail) + ": "
				+ pResponse.getMessage());
	}

	@Override
	public void onRelateException(DabaiException pError)
	{
		ToastOfJH.showBadNetToast(this);
	}
}
