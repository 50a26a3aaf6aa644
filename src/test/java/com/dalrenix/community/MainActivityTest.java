/*
 * Drives MainActivity through Robolectric with a community chosen but no login. It checks that the
 * screen builds three tabs, with the first label in app_yellow and the third in app_gray. Tapping
 * the third tab while logged out starts LoginActivity and leaves tab 0 selected. Back needs two
 * presses: the first only shows a toast, and the second finishes the activity.
 */
package com.dalrenix.community;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalrenix.community.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsThreeTabsMineNeedsLoginAndDoubleBackCloses() {
        // The community is chosen before setup() builds the activity, so the activity starts with
        // that state in place.
        chooseCommunity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(3, main.getTabHost().getTabWidget().getTabCount());
        assertEquals("首页", label(main, 0).getText().toString());
        assertEquals(main.getResources().getColor(R.color.app_yellow), label(main, 0).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.app_gray), label(main, 2).getCurrentTextColor());

        // No login happens in this test, so this tap starts LoginActivity instead of switching
        // tabs, and getCurrentTab stays 0.
        main.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, main.getTabHost().getCurrentTab());

        // Keys other than Back return false, so they are left unconsumed.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second Back may finish the activity only after a delay, so the test polls
        // isFinishing before asserting it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(main::isFinishing);
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the tab_tv text view inside the indicator view of the given tab.
     */
    private static TextView label(MainActivity main, int tab) {
        return (TextView) main.getTabHost().getTabWidget().getChildTabViewAt(tab).findViewById(R.id.tab_tv);
    }
}
