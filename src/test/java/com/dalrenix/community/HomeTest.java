/*
 * Drives the main screen against the in-process backend. It covers choosing a community on first
 * start and afterwards, the ad carousel's dots and auto-paging, the new-message badge,
 * pull-to-refresh of home data and the user, shrinking ad lists, and the developer screen. Results
 * from the network are awaited on the main looper through waitUntil.
 */
package com.dalrenix.community;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrenix.community.activity.SelectCommunityActivity;
import com.dalrenix.community.activity.TestActivity;
import com.dalrenix.community.config.AppConfig;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.fragment.IndexFragment;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void firstStartAsksForCommunityStrictlyAndKeepsThePick() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCommunityActivity.class.getName(), ask.getComponent().getClassName());
        // With no community stored, the first start opens the picker in strict mode.
        assertTrue(ask.getBooleanExtra("STRICT_MODE", false));

        SelectCommunityActivity select = Robolectric.buildActivity(SelectCommunityActivity.class, ask).setup().get();
        Toolbar toolbar = (Toolbar) select.findViewById(R.id.toolbar);
        assertNull(toolbar.getNavigationIcon());
        // The first back press leaves the picker open; only the second one finishes it, and
        // waitUntil lets queued main-thread work run until that happens.
        select.onBackPressed();
        assertFalse(select.isFinishing());
        select.onBackPressed();
        waitUntil(select::isFinishing);

        select = Robolectric.buildActivity(SelectCommunityActivity.class, ask).setup().get();
        ListView list = (ListView) select.findViewById(R.id.db_selCommunity_communityListView);
        // The seeded backend lists two communities, and the list fills once the request returns.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 1 is the second seeded community, whose number C02 and name are checked below.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Robolectric does not route results between activities, so the picker's result is handed
        // to MainActivity by hand.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        assertEquals("阳光小区", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("C02", AppSetting.getInstance().getCurrentCommunity().getOrgNo());

        // A second start with the pick stored opens nothing and shows the saved name.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        Toolbar title = (Toolbar) again.findViewById(R.id.toolbar);
        assertEquals("阳光小区", title.getTitle().toString());
        IndexFragment index = (IndexFragment) again.getSupportFragmentManager().getFragments().get(0);
        // The index fragment's toolbar menu item reopens the picker.
        index.onMenuItemClick(title.getMenu().findItem(R.id.menu_index_fragment_selectCommunityBtn));
        Intent change = shadowOf(again).getNextStartedActivity();
        assertEquals(SelectCommunityActivity.class.getName(), change.getComponent().getClassName());
        assertFalse(change.getBooleanExtra("STRICT_MODE", false));
    }

    @Test
    public void adsPageEverySevenSecondsAndBadgeCountsNewMessages() throws Exception {
        chooseCommunity();
        // Clearing first-install matters, because the third test shows that a first load keeps the
        // badge hidden.
        AppSetting.getInstance().setFirstInstall(false);
        AppSetting.getInstance().setMsgTotalCount(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.ll_point_group);
        waitUntil(() -> dots.getChildCount() == 2);
        ViewPager pager = (ViewPager) main.findViewById(R.id.ads_viewpager);
        int start = pager.getCurrentItem();
        // With two ads, a positive even start item maps to ad 0 (item mod 2), which matches the
        // first dot being enabled.
        assertTrue(start > 0);
        assertEquals(0, start % 2);
        assertTrue(dots.getChildAt(0).isEnabled());

        TextView badge = (TextView) main.findViewById(R.id.new_msg_iv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Advancing the main looper's clock by 7 s fires the auto-scroll once, which moves the
        // pager one item and moves the enabled dot from the first to the second.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        waitUntil(() -> pager.getCurrentItem() == start + 1);
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
    }

    @Test
    public void firstLoadHidesBadgeAndPullToRefreshReloadsHomeAndUser() throws Exception {
        chooseCommunity();
        loginWith("13700000031");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.ll_point_group);
        waitUntil(() -> dots.getChildCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.new_msg_iv).getVisibility());
        assertFalse(AppSetting.getInstance().isFirstInstall());

        // Links room A0202 on the backend directly, so only a reload of the user can show it.
        post("/login/userAssets.do", "token", AppSetting.getInstance().getLoginToken(), "assetsCode", "A0202");
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Calls the pull-to-refresh callback directly, as a finished pull gesture would.
        index.onRefresh((PullToRefreshScrollView) main.findViewById(R.id.pull_refresh_scrollview));
        waitUntil(() -> DaBaiApplication.getInstance().getLoginUser().getAssetsList().size() == 1);
        waitUntil(() -> dots.getChildCount() == 2);
    }

    @Test
    public void refreshWithFewerAdsOrNoneKeepsTheHomeTab() throws Exception {
        chooseCommunity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.ll_point_group);
        ViewPager pager = (ViewPager) main.findViewById(R.id.ads_viewpager);
        waitUntil(() -> dots.getChildCount() == 2);
        // Stands on the second ad, whose removal below shrinks the list under the current
        // position.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertTrue(dots.getChildAt(1).isEnabled());

        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(0);
        PullToRefreshScrollView refresh = (PullToRefreshScrollView) main.findViewById(R.id.pull_refresh_scrollview);
        // Edits the backend's live data, so the next request returns one ad.
        backend.data().getAsJsonArray("ads").remove(1);
        index.onRefresh(refresh);
        waitUntil(() -> dots.getChildCount() == 1);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertTrue(dots.getChildAt(0).isEnabled());

        backend.data().getAsJsonArray("ads").remove(0);
        index.onRefresh(refresh);
        waitUntil(() -> dots.getChildCount() == 0);
        // With no ads the adapter reports zero pages.
        assertEquals(0, pager.getAdapter().getCount());
    }

    @Test
    public void developerScreenOpensOnLongPressAndSwitchesServer() {
        chooseCommunity();
        // Storing any token counts as logged in, so the switch below can be seen logging out.
        AppSetting.getInstance().setLoginToken("token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // Long-pressing the toolbar does nothing while DEBUG_MODE is off.
        toolbar.performLongClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        AppConfig.DEBUG_MODE = true;
        try {
            toolbar.performLongClick();
        } finally {
            AppConfig.DEBUG_MODE = false;
        }
        Intent developer = shadowOf(main).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), developer.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, developer).setup().get();
        // The developer button switches to a fixed server address and port and clears the login.
        test.findViewById(R.id.dev_bt).performClick();
        assertEquals("203.0.113.2", AppSetting.getInstance().getServerIp());
        assertEquals("8001", AppSetting.getInstance().getPort());
        assertFalse(AppSetting.getInstance().isLogin());
    }
}
