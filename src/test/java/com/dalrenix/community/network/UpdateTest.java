/*
 * Covers the version check that runs when MainActivity starts, using the version data the backend
 * serves. A newer version shows a cancelable DabaiDialog whose sure button starts UpdateService,
 * which downloads the package under AppSetting.STORE_ROOT and asks to install it. A forced update
 * gives a dialog that cannot be cancelled, and its cancel button finishes the activity. The same
 * version shows no dialog, and the mine tab's check item reports the latest version in a toast.
 */
package com.dalrenix.community.network;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.dalrenix.community.AppTest;
import com.dalrenix.community.MainActivity;
import com.dalrenix.community.R;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.view.DabaiDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    @Test
    public void newerVersionOffersUpdateThatDownloadsAndInstalls() throws Exception {
        chooseCommunity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DabaiDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "最新版本:1.2.0", "新版本大小:8.6M", "修复已知问题，优化报修流程")));
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.sure_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // buildService only creates the service, so onHandleIntent is called directly; the
        // download then runs synchronously and its file and install intent can be checked right
        // after.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        service.onHandleIntent(start);
        File apk = new File(AppSetting.STORE_ROOT, "dabai-update.apk");
        assertEquals("update package of the backend stand-in", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void forcedUpdateCannotBeCancelledAndCancelClosesTheApp() {
        // A needComulSoryUpdate of 100 in the served version data marks the update as forced. It
        // must be set before the activity is built, because the check runs on start.
        backend.data().getAsJsonObject("version").addProperty("needComulSoryUpdate", 100);
        chooseCommunity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DabaiDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.cancel_btn).performClick();
        waitUntil(main::isFinishing);
    }

    @Test
    public void sameVersionShowsNothingAndCheckSaysLatest() throws Exception {
        // An appVersionCode of 4 is expected to count as the installed version, so no dialog
        // appears on start.
        backend.data().getAsJsonObject("version").addProperty("appVersionCode", 4);
        chooseCommunity();
        loginWith("13700000051");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        waitUntil(() -> main.findViewById(R.id.db_mine_menuListView) != null);
        ListView menu = ((PullToRefreshListView) main.findViewById(R.id.db_mine_menuListView)).getRefreshableView();
        // Item 6 of the mine menu is the update check. When no newer version exists it must answer
        // with a toast, not a dialog.
        shadowOf(menu).performItemClick(6);
        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
