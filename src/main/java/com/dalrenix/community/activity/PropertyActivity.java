/*
 * Shows the property-service menu as a plain list filled from the presenter, and opens the screen
 * for the tapped row: bills, repairs, messages, or a phone call to customer service. Before
 * anything opens, checkAuthority inspects the login user. An unauthenticated user is sent by a
 * dialog to authenticate or add a house before bills, and non-ordinary unauthenticated users are
 * sent the same way before repairs.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalrenix.community.R;
import com.dalrenix.community.adapter.PropertyAdapter;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.presenter.PropertyPresenter;
import com.dalrenix.community.utils.DialogUtil;
import com.dalrenix.community.utils.PhoneUtils;

public class PropertyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private PullToRefreshListView mPulltoRefreshListView;

	private PropertyAdapter propertyAdapter;

	private PropertyPresenter mPropertyPresenter;

	/**
	 * These values are compared with the clicked position, so they depend on the order of rows in
	 * the adapter. Position 0, and anything above 4, matches no case and opens nothing.
	 */
	private static final int BILL = 1;

	private static final int FIX = 2;

	private static final int MSG = 3;

	private static final int CUSTOMER = 4;

	@Override
	public void createActivityView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_property);
		mPropertyPresenter = new PropertyPresenter(this);
		getToolBar().setTitle(getResourceString(R.string.property));
		getToolBar().setNavigationOnClickListener(this);
		mPulltoRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
		mPulltoRefreshListView.setOnItemClickListener(this);
		// Pull-to-refresh is switched off, so the view behaves as an ordinary list.
		mPulltoRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		propertyAdapter = new PropertyAdapter(this, R.layout.item_property);
		propertyAdapter.addAll(mPropertyPresenter.loadPropertyFuntionList());
		mPulltoRefreshListView.setAdapter(propertyAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case View.NO_ID:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 检查权限
		if (checkAuthority(position)) {
			switch (position) {
				case BILL:
					startActivity(new Intent(this, BillActivity.class));
					break;
				case FIX:
					startActivity(new Intent(this, RepairActivity.class));
					break;
				case MSG:
					startActivity(new Intent(this, MessageActivity.class));
					break;
				case CUSTOMER:
					PhoneUtils.dail(this,"01234567890");
					break;
			}
		}
	}

	/**
	 * Returns true, letting the row open, unless the user is unauthenticated and the row is bills,
	 * or is repairs for a non-ordinary user. In those cases it shows a dialog whose button
	 * dismisses it and opens a house screen, and it returns false. Messages and customer service
	 * are never blocked. A login user must exist.
	 */
	private boolean checkAuthority(int pTypeIndex) {
		boolean lRet = true;
		DabaiUser lUser = DaBaiApplication.getInstance().getLoginUser();
		if (!lUser.isAuth()) {
			switch (pTypeIndex) {
				case BILL:
					// Ordinary users are sent to their house list to authenticate a house.
					// Everyone else is sent to add a house first.
					if (lUser.isOrdinaryUser()) {
						DialogUtil.showDialog(this, getStr(R.string.db_auth_msg_auth_house_first), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.dimissDialog();
								startActivity(new Intent(PropertyActivity.this, MyHouseActivity.class));
							}
						});
					} else {
						DialogUtil.showDialog(this, getStr(R.string.db_auth_msg_add_auth_house_first), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.dimissDialog();
								startActivity(new Intent(PropertyActivity.this, AddHouseActivity.class));
                    		}
                		});
					}
					lRet = false;
					break;
				case FIX:
					// Unauthenticated ordinary users may still open repairs; only the other kind
					// are stopped here.
					if (!lUser.isOrdinaryUser()) {
						DialogUtil.showDialog(this, getStr(R.string.db_auth_msg_add_house_first), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.dimissDialog();
								startActivity(new Intent(PropertyActivity.this, AddHouseActivity.class));
							}
						});
						lRet = false;
					}
					break;
			}
		}
		return lRet;
	}

}
