/*
 * Logs in, opens the third tab of MainActivity and checks the mine page. The phone text shows the
 * number passed to loginWith. The menu holds six MyPageFunction entries in a fixed order, and only
 * the last one carries a message. Clicking list position 3 starts an ACTION_DIAL intent. Logout
 * clears the stored login flag and the cached user, then returns to tab 0.
 */
package com.dalrenix.community;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.presenter.fpresenter.MinePresenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    @Test
    public void mineMenuDialsCustomerServiceAndLogoutReturnsHome() throws Exception {
        chooseCommunity();
        loginWith("13700000041");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        assertEquals(2, main.getTabHost().getCurrentTab());
        // The mine page's views exist only after the tab switch has run, so the test polls until
        // the phone text view can be found.
        waitUntil(() -> main.findViewById(R.id.db_mine_phoneNOTxt) != null);
        assertEquals("13700000041", ((TextView) main.findViewById(R.id.db_mine_phoneNOTxt)).getText().toString());

        // The PullToRefreshListView wraps a plain ListView, and items are read from that inner
        // list's adapter.
        ListView menu = ((PullToRefreshListView) main.findViewById(R.id.db_mine_menuListView)).getRefreshableView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            Object item = menu.getAdapter().getItem(i);
            // Only MyPageFunction items are collected, so any other adapter entries do not shift
            // the expected list.
            if (item instanceof MinePresenter.MyPageFunction) {
                names.add(((MinePresenter.MyPageFunction) item).name + "|" + ((MinePresenter.MyPageFunction) item).message);
            }
        }
        // The fourth entry has both name and message null, and only the update entry carries a
        // message.
        assertEquals("[我的房屋|null, 消息|null, 联系客服|null, null|null, 意见反馈|null, 检查更新|当前版本：1.1.5]", names.toString());

        shadowOf(menu).performItemClick(3);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());

        // Logout must clear both AppSetting's login state and DaBaiApplication's cached user, then
        // switch back to the first tab.
        main.findViewById(R.id.db_mine_logoutBtn).performClick();
        assertFalse(AppSetting.getInstance().isLogin());
        assertNull(DaBaiApplication.getInstance().getLoginUser());
        assertEquals(0, main.getTabHost().getCurrentTab());
    }
}
