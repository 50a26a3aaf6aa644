/*
 * Base class for the app's screens. onCreate reports the app start to the push agent, registers a
 * receiver for the "finish" broadcast and then calls createActivityView, where subclasses build
 * their views. It also offers toolbar setup, a shared loading overlay on the window's decor view,
 * analytics calls on resume and pause, and resource lookups. The receiver is unregistered in
 * onDestroy. Any "finish" broadcast closes every live BaseActivity.
 */
package com.dalrenix.community.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dalrenix.community.R;
import com.dalrenix.community.entity.Pager;
import com.dalrenix.community.utils.ViewUtils;
import com.dalrenix.community.view.IBaseOption;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends AppCompatActivity implements IBaseOption.Resource
{
	protected LinearLayout mLoadingView;
	private Toolbar mToolBar;
	protected Pager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		// Registered before createActivityView runs, so even a screen that returns early can still
		// be closed by the broadcast and unregisters cleanly in onDestroy.
		initFinshFilter();
		createActivityView(savedInstanceState);
	}

	public abstract void createActivityView(Bundle savedInstanceState);

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params)
	{
		super.addContentView(view, params);
	}

	private ViewGroup createLoadingLayout()
	{

		// One overlay view is built lazily and reused across every showLoading.
		if (mLoadingView != null)
		{
			return mLoadingView;
		}
		mLoadingView = (LinearLayout) ViewUtils.getItemView(this, R.layout.item_loading);
		mLoadingView.setBackgroundResource(android.R.color.transparent);
		return mLoadingView;
	}

	protected void setPager(BaseAdapter adapter)
	{
		mPager = new Pager(adapter);
	}

	protected Toolbar getToolBar()
	{
		// Looks up and reconfigures the toolbar on each call, which requires a layout with
		// R.id.toolbar already set through setContentView.
		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		mToolBar.setTitleTextColor(getResourceColor(R.color.app_title));
		setSupportActionBar(mToolBar);
		mToolBar.setNavigationIcon(getResourceDrawable(R.drawable.back));
		return mToolBar;
	}

	protected void showLoading()
	{
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		// The same overlay view is added each time, so each showLoading must be matched by
		// hiddenLoading. A view that already has a parent cannot be added again.
		rootView.addView(createLoadingLayout());
	}

	protected void hiddenLoading()
	{
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		rootView.removeView(mLoadingView);
	}

	protected String getStr(int resouceId)
	{
		return getResources().getString(resouceId);
	}

	private BroadcastReceiver mFinishReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The filter already limits the action; this check only guards the finish call.
			if ("finish".equals(intent.getAction()))
			{
				Log.e("#########", "I am " + BaseActivity.this.getLocalClassName()
						+ ",now finishing myself...");
				BaseActivity.this.finish();
			}
		}
	};

	private void initFinshFilter()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(mFinishReceiver, filter);
	}

	protected void hidenSoftKeyBoard()
	{
		// The focused view is read before clearing, since clearing usually leaves no focus; it
		// supplies the window token.
		View focusView = this.getCurrentFocus();
		if (this.getCurrentFocus() != null)
		{
			this.getCurrentFocus().clearFocus();
		}

		if (focusView != null)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Matches the registerReceiver in onCreate; each activity unregisters its own receiver.
		unregisterReceiver(mFinishReceiver);
	}

	@Override
	public String getResourceString(int stringId)
	{
		return getResources().getString(stringId);
	}

	@Override
	public int getResourceColor(int colorId)
	{
		return getResources().getColor(colorId);
	}

	@Override
	public Drawable getResourceDrawable(int drawableId)
	{
		// Resources.getDrawable with only an id is deprecated on newer Android versions but still
		// returns the drawable.
		return getResources().getDrawable(drawableId);
	}

}
