/*
 * Builds a three-tab main screen (index, order, mine) on a FragmentTabHost, creating each tab from
 * the parallel arrays of fragment classes, icons and label strings. On creation it enables push,
 * starts a version check and builds the tabs, and only then asks the presenter to add a tab
 * listener. onTabChange checks each switch: the mine tab needs a login and the order tab needs
 * IndexFragment's authority check. A refused switch goes back to preTabId, and activateIcon then
 * repaints all indicators. Back presses go to showExitDialog, which broadcasts "finish" on a
 * second press within two seconds.
 */
package com.dalrenix.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalrenix.community.activity.BaseActivity;
import com.dalrenix.community.activity.LoginActivity;
import com.dalrenix.community.activity.iview.MainView;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.fragment.IndexFragment;
import com.dalrenix.community.fragment.MineFragment;
import com.dalrenix.community.fragment.OrderFragment;
import com.dalrenix.community.presenter.MainPresenter;
import com.dalrenix.community.presenter.UpdatePresenter;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.ToastOfJH;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class MainActivity extends BaseActivity implements MainView,View.OnClickListener
{
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long lastBackTime = 0;
	private long currentBackTime = 0;
	private FragmentTabHost mTabHost;
	private LayoutInflater layoutInflater;
	private String[] mTextviewArray;
	private UpdatePresenter mUpdatePresenter;
	/**
	 * Tag of the last tab that was allowed to open; onTabChange switches back to it when a switch
	 * is refused.
	 */
	private String preTabId;

	/**
	 * Entry i of this array, mImageViewArray and mTextviewArray together describe tab i, so the
	 * three arrays must stay in the same order.
	 */
	@SuppressWarnings("rawtypes")
	private Class fragmentArray[] =
	{IndexFragment.class,OrderFragment.class, MineFragment.class};
	private int mImageViewArray[] = {R.drawable.home,R.drawable.order, R.drawable.mine };
	
	private MainPresenter mainPresenter;

	/**
	 * Request code for the login screen started from the mine tab; onActivityResult matches it to
	 * open that tab.
	 */
	private static final int MINE = 1;

	@Override
	public void createActivityView(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_main);
		PushAgent.getInstance(this).enable();
		// The presenter must exist before initView, because initView ends by calling
		// mainPresenter.addTabHostChangeListener.
		this.mainPresenter = new MainPresenter(this);
		mUpdatePresenter = new UpdatePresenter(MainActivity.this);
		mUpdatePresenter.checkAppVesion();
		UmengRegistrar.getRegistrationId(this);
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		AppLog.e("onSaveInstanceState");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void initView()
	{
		// The labels are also the tab tags, and onTabChange and getTabIconResource identify a tab
		// by comparing against these same strings.
		mTextviewArray = new String[]
		{ getStr(R.string.app_index),getStr(R.string.app_order), getStr(R.string.app_mine)  };
		layoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before addTab; realtabcontent is the container the tab fragments are
		// placed in.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		int count = fragmentArray.length;

		for (int i = 0; i < count; i++)
		{
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(
					getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}
		mTabHost.setCurrentTab(0);
		// The starting preTabId matches the tab selected just above, so a refused first switch
		// returns to the index tab.
		preTabId = getStr(R.string.app_index);
		activateIcon(getStr(R.string.app_index));
		mTabHost.getTabWidget().setDividerDrawable(null);
		// Called last, after every tab exists and the first tab is selected and highlighted.
		mainPresenter.addTabHostChangeListener();
	}

	/**
	 * 给Tab按钮设置图标和文字
	 */
	private View getTabItemView(int index)
	{
		// Inflated without a parent; addTab attaches the view as the tab's indicator.
		View view = layoutInflater.inflate(R.layout.layout_tab, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.tab_iv);
		imageView.setImageResource(mImageViewArray[index]);
		TextView textView = (TextView) view.findViewById(R.id.tab_tv);
		textView.setText(mTextviewArray[index]);
		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed, so it never reaches default handling and always goes through the
		// double-press check; other keys (volume and the rest) keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showExitDialog()
	{
		// Example: the first press at 10000 ms gives 10000 - 0 > 2000, so the toast shows and
		// lastBackTime becomes 10000. A press at 11500 gives 1500, so "finish" is broadcast and
		// each open BaseActivity closes itself.
		currentBackTime = System.currentTimeMillis();
		if (currentBackTime - lastBackTime > 2000)
		{
			ToastOfJH.showToast(this, R.string.db_exit_double_back_tips);
			lastBackTime = currentBackTime;
		}
		else
		{
			getApplication().sendBroadcast(new Intent("finish"));
		}
	}

	@Override
	public FragmentTabHost getTabHost()
	{
		return mTabHost;
	}

	@Override
	public void onTabChange(String tabId)
	{
		// Mine without a login: the tab is reset and the login screen opens with code MINE. A
		// successful login then selects the mine tab in onActivityResult.
		if(getStr(R.string.app_mine).equals(tabId)&&!AppSetting.getInstance().isLogin()){
			mTabHost.setCurrentTabByTag(preTabId);
			activateIcon(preTabId);
			Intent intent = new Intent(this,LoginActivity.class);
			startActivityForResult(intent, MINE);
		}else if(getStr(R.string.app_order).equals(tabId)){
			// Takes the first fragment in the manager as IndexFragment; checkAuthority decides
			// whether the order tab may open.
			IndexFragment indexFragment = (IndexFragment)getSupportFragmentManager().getFragments().get(0);
			// A refused check restores the previous tab and its highlight, and preTabId stays
			// unchanged.
			if(!indexFragment.checkAuthority(IndexFragment.AUTH_TYPE_TOURIST)){
				mTabHost.setCurrentTabByTag(preTabId);
				activateIcon(preTabId);
			}else{
				preTabId = tabId;
				activateIcon(tabId);
			}
		}else{
			// Any other tag, such as the index tab, is always accepted.
			preTabId = tabId;
		activateIcon(tabId);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == MINE && resultCode == RESULT_OK){
			// Index 2 is MineFragment, the third entry in fragmentArray.
			mTabHost.setCurrentTab(2);
		}
	}

	@Override
	public void onClick(View v)
	{
	}

	/**
	 * 切换选中的图标
	 */
	private void activateIcon(String tabId)
	{
		// The count of 3 matches the three entries of fragmentArray. Every indicator is first
		// grayed and reset to its plain icon.
		for (int i = 0; i < 3; i++)
		{
			ImageView icon = (ImageView) mTabHost.getTabWidget().getChildTabViewAt(i)
					.findViewById(R.id.tab_iv);
			TextView txt = (TextView) mTabHost.getTabWidget().getChildTabViewAt(i)
					.findViewById(R.id.tab_tv) ;
			icon.setImageResource(getTabIconResource(txt.getText().toString(), false));
			txt.setTextColor(getResourceColor(R.color.app_gray));
		}
		// The highlight follows the tab host's current tab, so callers must set the current tab
		// before calling this.
		ImageView mCurrentIv = (ImageView) mTabHost.getCurrentTabView()
				.findViewById(R.id.tab_iv);
		TextView mCurrentTv = (TextView) mTabHost.getCurrentTabView().findViewById(R.id.tab_tv);
		mCurrentIv.setImageResource(getTabIconResource(mCurrentTv.getText().toString(), true));
		mCurrentTv.setTextColor(getResourceColor(R.color.app_yellow));
	}

	/**
	 * Maps a tab label to its plain or active drawable. For example, the order label with isActive
	 * true gives order_active. An unknown label gives 0 in both cases.
	 */
	public int getTabIconResource(String text, boolean isActive)
	{
		int resources = 0;
		int activeResources = 0;
		if (getStr(R.string.app_index).equals(text))
		{
			resources = R.drawable.home;
			activeResources = R.drawable.home_active;
		}
		else if (getStr(R.string.app_order).equals(text))
		{
			resources = R.drawable.order;
			activeResources = R.drawable.order_active;
		}
		else if (getStr(R.string.app_mine).equals(text))
		{
			resources = R.drawable.mine;
			activeResources = R.drawable.mine_active;
		}
		return isActive ? activeResources : resources;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
