/*
 * Puts the authority gate in front of features through five user states: logged out, token without
 * a cached user, no home, an unverified home and a verified home. Each test builds MainActivity
 * through startMain and takes the first fragment as the IndexFragment. It then expects one of
 * three outcomes: a toast, a tips dialog whose sure_btn starts a screen, or a direct start of the
 * target activity. PropertyActivity.onItemClick is driven with positions 1 to 3 to reach the same
 * outcomes from the property menu.
 */
package com.dalrenix.community.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dalrenix.community.AppTest;
import com.dalrenix.community.MainActivity;
import com.dalrenix.community.R;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.fragment.IndexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * IndexFragment.checkAuthority and PropertyActivity.checkAuthority, each state of the user.
 */
public class AccessTest extends AppTest {
    /**
     * Set by startMain, together with index; every test calls startMain before using either.
     */
    private MainActivity main;
    private IndexFragment index;

    private void startMain() {
        chooseCommunity();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the first fragment of the support fragment manager as the IndexFragment; the cast
        // fails if another fragment comes first.
        index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Drops the intents started during setup, so the next getNextStartedActivity returns only
        // what the check under test launches.
        shadowOf(main).clearNextStartedActivities();
    }

    /** The dialog shows the message, and its button opens the screen. */
    private static void assertDialogOpens(Activity host, String message, Class<?> screen) {
        // Reads the most recent dialog Robolectric has recorded, so this must run right after the
        // check that shows it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_tips_tv)).getText().toString());
        dialog.findViewById(R.id.sure_btn).performClick();
        // Confirming must also dismiss the dialog, not only start the target screen.
        assertFalse(dialog.isShowing());
        assertEquals(screen.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertOpens(Activity host, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutGoesToLogin() {
        startMain();
        // Logged out, even the tourist level fails: the check toasts and starts LoginActivity.
        assertFalse(index.checkAuthority(IndexFragment.AUTH_TYPE_TOURIST));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertOpens(main, LoginActivity.class);
    }

    @Test
    public void loggedInWithoutCachedUserRefetches() {
        // A stored token alone counts as logged in. Clearing the cached user afterwards makes the
        // auth check return false with the network-error toast instead of sending the user to
        // login.
        AppSetting.getInstance().setLoginToken("token");
        startMain();
        DaBaiApplication.getInstance().cacheUser(null);
        assertFalse(index.checkAuthority(IndexFragment.AUTH_TYPE_AUTH));
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutHomeAsksToAddOne() throws Exception {
        loginWith("13700000071");
        startMain();
        // A logged-in user without a home passes the tourist level but fails the auth and relative
        // levels. Each failure shows its own dialog, and both dialogs lead to AddHouseActivity.
        assertTrue(index.checkAuthority(IndexFragment.AUTH_TYPE_TOURIST));
        assertFalse(index.checkAuthority(IndexFragment.AUTH_TYPE_AUTH));
        assertDialogOpens(main, "请先添加并验证您的房屋", AddHouseActivity.class);
        assertFalse(index.checkAuthority(IndexFragment.AUTH_TYPE_RELATIVE));
        assertDialogOpens(main, "请先添加您的房屋", AddHouseActivity.class);

        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        // Positions 1 and 2 show the same dialogs as the auth and relative levels, while position
        // 3 needs no home and opens MessageActivity directly.
        property.onItemClick(null, null, 1, 1);
        assertDialogOpens(property, "请先添加并验证您的房屋", AddHouseActivity.class);
        property.onItemClick(null, null, 2, 2);
        assertDialogOpens(property, "请先添加您的房屋", AddHouseActivity.class);
        property.onItemClick(null, null, 3, 3);
        assertOpens(property, MessageActivity.class);
    }

    @Test
    public void unverifiedHomeAllowsRepairsAndOrdersButNotBills() throws Exception {
        // Here the home argument has no ":name" part, unlike the verified case below. The home
        // counts as unverified: the auth level fails with a dialog leading to MyHouseActivity,
        // while the relative level passes.
        loginWith("13700000072", "A0202");
        startMain();
        assertFalse(index.checkAuthority(IndexFragment.AUTH_TYPE_AUTH));
        assertDialogOpens(main, "请先验证您的房屋", MyHouseActivity.class);
        assertTrue(index.checkAuthority(IndexFragment.AUTH_TYPE_RELATIVE));
        // The relative level is enough to switch to tab 1.
        main.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(1, main.getTabHost().getCurrentTab());

        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        property.onItemClick(null, null, 1, 1);
        assertDialogOpens(property, "请先验证您的房屋", MyHouseActivity.class);
        property.onItemClick(null, null, 2, 2);
        // Position 2 passes at the relative level and opens RepairActivity without a dialog.
        assertOpens(property, RepairActivity.class);
    }

    @Test
    public void verifiedHomeOpensEverything() throws Exception {
        loginWith("13700000073", "A0102:李娜");
        startMain();
        // With a verified home the auth level passes, so both bill_ll on the index page and
        // property position 1 open BillActivity with no dialog.
        assertTrue(index.checkAuthority(IndexFragment.AUTH_TYPE_AUTH));
        main.findViewById(R.id.bill_ll).performClick();
        assertOpens(main, BillActivity.class);
        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        property.onItemClick(null, null, 1, 1);
        assertOpens(property, BillActivity.class);
    }
}
