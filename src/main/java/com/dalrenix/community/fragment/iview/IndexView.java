/*
 * Contract for the home screen. Besides the onRefresh it inherits for a pull-to-refresh
 * ScrollView, it receives a new-message count, ad scroll and selection events, refresh failures
 * and parsed HomeEntity data.
 */
package com.dalrenix.community.fragment.iview;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalrenix.community.entity.HomeEntity;

public interface IndexView extends PullToRefreshBase.OnRefreshListener<ScrollView> {
	public void setNewMsgTextView(int count, int visible);

	public void onAutoAdsScroll();

	public void onAdIndexSelected(int index);

	public void onRefreshFail();

	public void onAppHomeIndex(HomeEntity homeResponse);
}
