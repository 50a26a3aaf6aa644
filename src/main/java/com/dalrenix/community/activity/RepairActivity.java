/*
 * Collects a repair order. A two-page ViewPager holds the voice and image fragments, and a cursor
 * image under the tabs follows the swipe. Separate rows choose the house address and the service
 * time, and the presenter reaches their TextViews through the view interface. Posting asks
 * RepairPresenter to commit; on success the screen shows a toast, posts OrderRefreshEvent for
 * other subscribers, and closes. Leaving by the back key or the toolbar arrow goes through
 * showConfirmDialog, and camera results are passed on to the image fragment.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.RepairView;
import com.dalrenix.community.adapter.RepairTypeAdpter;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.entity.House;
import com.dalrenix.community.entity.OrderRefreshEvent;
import com.dalrenix.community.fragment.RepairImageFragment;
import com.dalrenix.community.fragment.RepairVoiceFragment;
import com.dalrenix.community.presenter.ImageSelectPresenter;
import com.dalrenix.community.presenter.RepairPresenter;
import com.dalrenix.community.utils.ToastOfJH;
import com.dalrenix.community.view.AppDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RepairActivity extends BaseActivity implements RepairView, View.OnClickListener, ViewPager.OnPageChangeListener {
	private ViewPager viewPager;

	private RepairImageFragment imageFragment;

	private RepairVoiceFragment voiceFragment;

	private List<Fragment> fragmentList;

	private RepairTypeAdpter adapter;

	private RepairPresenter repairPresenter;

	/**
	 * Tab icons listed in page order, voice first and image second, to match fragmentList.
	 */
	private static final int[] ICONS = new int[] { R.drawable.repair_voice_selector, R.drawable.repair_image_selector } ;

	private ImageView cursorImg;

	private int currentIndex = 0;

	// 移动起始位置：当前（第一个页卡的起初位置）
	private int offset = 0;

	private int leftMargin = 0;

	// 屏幕宽度
	private int screenWidth = 0;

	// 屏幕宽度的1/2
	private int screen1_2 = 0;

	private LinearLayout.LayoutParams lp;

	private List<House> houseList;

	private DabaiUser dabaiUser;

	private LinearLayout mAddressLl;

	private LinearLayout mTimerLl;

	private TextView mAddressTv;

	private TextView mTimerTv;

	private Button mDialogBt;

	private TextView mPostTv;

	private ImageView voiceIv;
	private ImageView cameraIV;

	@Override public void createActivityView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_repair);
		getToolBar().setTitle("报修");
		getToolBar().setNavigationOnClickListener(this);
		dabaiUser = DaBaiApplication.getInstance().getLoginUser();
		repairPresenter = new RepairPresenter(this, this);
		// The page order fixed here, index 0 voice and index 1 image, is what onClick and
		// onPageSelected rely on.
		fragmentList = new ArrayList<>();
		voiceFragment = RepairVoiceFragment.newInstance();
		imageFragment = RepairImageFragment.newInstance();
		fragmentList.add(voiceFragment);
		fragmentList.add(imageFragment);
		// Both calls finish before any page scroll callback, which needs the cursorImg and lp that
		// init sets.
		initView();
		init();
	}

	public void initView() {
		mAddressLl = (LinearLayout) findViewById(R.id.service_address_ll);
		mTimerLl = (LinearLayout) findViewById(R.id.service_time_ll);
		mTimerTv = (TextView) findViewById(R.id.service_time_tv);
		mAddressTv = (TextView) findViewById(R.id.service_address_tv);
		mPostTv = (TextView) findViewById(R.id.post_tv);
		adapter = new RepairTypeAdpter(getSupportFragmentManager(), fragmentList, ICONS);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		mPostTv.setOnClickListener(this);
		mAddressLl.setOnClickListener(this);
		mTimerLl.setOnClickListener(this);
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Each tab spans half the screen, so a screen 1080 px wide gives 540.
		screen1_2 = screenWidth / 2;
		cursorImg = (ImageView) findViewById(R.id.cursor);
		// lp is the cursor's own LayoutParams, adjusted in onPageScrolled and set back on the
		// cursor. The cast requires the cursor's parent to be a LinearLayout.
		lp = (LinearLayout.LayoutParams) cursorImg.getLayoutParams();
		leftMargin = lp.leftMargin;
		voiceIv = (ImageView) findViewById(R.id.voice_iv);
		cameraIV = (ImageView) findViewById(R.id.camera_iv);
		voiceIv.setOnClickListener(this);
		cameraIV.setOnClickListener(this);
	}

	@Override public void getRepairParam() {

	}

	@Override public void onCommitSuccess(DabaiResponse response) {
		ToastOfJH.showToast(this,"维修订单创建成功，我们会尽快给您提供服务");
		EventBus.getDefault().post(new OrderRefreshEvent());
		finish();
	}


	@Override public void onClick(View v) {
		switch (v.getId()) {
		// The toolbar navigation button has no id. Like the back key, it asks before
		// discarding a partial order.
		case View.NO_ID:
			showConfirmDialog();
			break;
		case R.id.post_tv:
			repairPresenter.commit();
			break;
		case R.id.service_address_ll:
			repairPresenter.showSelectDialog();
			break;
		case R.id.service_time_ll:
			repairPresenter.showRepairTimeDialog();
			break;
		case R.id.voice_iv:
			viewPager.setCurrentItem(0);
			break;
		case R.id.camera_iv:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any camera result other than a cancel makes the image fragment show the added image.
		if(requestCode == ImageSelectPresenter.CAMERA_WITH_DATA && resultCode != RESULT_CANCELED){
			imageFragment.showAddImage();
		}
	}

	/**
	 * Back is consumed here, so the confirm dialog decides whether the screen finishes.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showConfirmDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showConfirmDialog(){
		// With no partial data the screen closes at once. Otherwise closing waits for the dialog's
		// positive button.
		if(repairPresenter.hasPartialData()){
			final AppDialog dialog = new AppDialog(this);
			dialog.setMessage("订单未提交，确定要退出吗？");
			dialog.setLinevVisible(View.GONE);
			dialog.setOnPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					RepairActivity.this.finish();
				}
			});
			dialog.show();
		}else{
			this.finish();
		}
	}


	@Override public TextView getHouseTextView() {
		return mAddressTv;
	}

	@Override public TextView getTimerTextView() {
		return mTimerTv;
	}

	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Centres the cursor within a half-screen tab. For example, a 540 px tab and a 100 px
		// cursor give an offset of 220.
		offset = (screen1_2 - cursorImg.getLayoutParams().width) / 2;
		float scale = getResources().getDisplayMetrics().density;
		// Only scrolling away from page 0 moves the cursor, by half the swipe distance. A full
		// 1080 px swipe therefore moves it 540 px, exactly one tab. On page 1 the margin keeps its
		// last value.
		if (position == 0) {
			lp.leftMargin = positionOffsetPixels / 2 + offset;
		}
		cursorImg.setLayoutParams(lp);
		currentIndex = position;
	}

	@Override public void onPageSelected(int position) {
		// Swaps both tab icons so that only the selected page's icon looks active.
		if(position==0){
			voiceIv.setImageResource(R.drawable.ic_speak_pressed);
			cameraIV.setImageResource(R.drawable.camera_no_selected);
		}else{
			voiceIv.setImageResource(R.drawable.ic_speak_normal);
			cameraIV.setImageResource(R.drawable.camera_slected);
		}
	}

	@Override public void onPageScrollStateChanged(int state) {

	}
}
