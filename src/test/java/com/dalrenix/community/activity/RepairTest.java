/*
 * Walks the repair order screen from recording a voice note and taking photos, through choosing a
 * place and a time, to submitting, then checks what the backend received. Each test logs in a user
 * with the single room A0101, opens RepairActivity and acts on its views directly: touch events on
 * the voice button, clicks on grid tiles, drags on picker dialogs. The camera is faked by writing
 * bytes to the output path the capture intent names and delivering an OK result. The second test
 * covers missing input, rejected and failed submissions, and the back-key confirmation.
 */
package com.dalrenix.community.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrenix.community.AppTest;
import com.dalrenix.community.R;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.entity.RepairImage;
import com.dalrenix.community.view.JhProgressDialog;
import com.dalrenix.community.view.PickerView;
import com.dalrenix.community.view.VoiceButton;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepairTest extends AppTest {

    @Before
    public void phoneHasStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Shared setup: choose the community, log in with the given phone and the room A0101, then
     * open a fresh repair screen.
     */
    private RepairActivity openRepair(String phone) throws Exception {
        chooseCommunity();
        loginWith(phone, "A0101:张伟");
        return Robolectric.buildActivity(RepairActivity.class).setup().get();
    }


    /**
     * Simulates holding the voice button with a down event, a clock advance and an up event. Both
     * events carry the same timestamp, so the recorded length comes from the clock advance: 3
     * seconds gives a 3'' entry.
     */
    private static void recordVoice(RepairActivity repair, int seconds) {
        VoiceButton button = (VoiceButton) repair.findViewById(R.id.voice_button);
        long now = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Taps the add tile; the camera writes the photo where the intent says and returns. */
    private static void takePhoto(RepairActivity repair, GridView grid) throws Exception {
        // The add tile is the last grid position, and its image view is what opens the camera.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.repair_iv).performClick();
        Intent camera = shadowOf(repair).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Three bytes are written at the EXTRA_OUTPUT path before the OK result is delivered, so a
        // real file exists when the screen handles the result.
        Files.write(new File(output.getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(repair).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /**
     * Reads which drawable resource an ImageView was given, so tab icons can be checked by
     * resource id.
     */
    private static int resource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void newRepairWithVoiceAndPhotoIsSubmitted() throws Exception {
        RepairActivity repair = openRepair("13700000101");
        ImageView voiceTab = (ImageView) repair.findViewById(R.id.voice_iv);
        ImageView cameraTab = (ImageView) repair.findViewById(R.id.camera_iv);

        // A 3-second hold yields one voice row labelled 3'' and exactly one file under VOICE_ROOT.
        recordVoice(repair, 3);
        ListView voices = (ListView) repair.findViewById(R.id.listview);
        assertEquals(1, voices.getAdapter().getCount());
        assertEquals("3''", ((TextView) voices.getAdapter().getView(0, null, voices)).getText().toString());
        assertEquals(1, new File(AppSetting.VOICE_ROOT).listFiles().length);

        // Switching to the camera tab marks the camera icon selected and sets the voice icon back
        // to normal; idling the main looper first lets posted view updates run.
        cameraTab.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.drawable.camera_slected, resource(cameraTab));
        assertEquals(R.drawable.ic_speak_normal, resource(voiceTab));
        GridView grid = (GridView) repair.findViewById(R.id.image_gridview);
        // Before any photo the grid holds only the add tile. After one photo, position 0 is the
        // photo, saved under IMAGE_ROOT, and position 1 is the add tile with an empty path.
        assertEquals(1, grid.getAdapter().getCount());
        takePhoto(repair, grid);
        assertEquals(2, grid.getAdapter().getCount());
        RepairImage photo = (RepairImage) grid.getAdapter().getItem(0);
        assertTrue(photo.getImagePath().startsWith(AppSetting.IMAGE_ROOT));
        assertTrue(new File(photo.getImagePath()).exists());
        assertEquals("", ((RepairImage) grid.getAdapter().getItem(1)).getImagePath());

        // A long press on a photo tile shows its delete icon; tapping it removes the entry and
        // deletes the file, leaving only the add tile.
        View tile = grid.getAdapter().getView(0, null, grid);
        tile.findViewById(R.id.repair_iv).performLongClick();
        assertEquals(View.VISIBLE, tile.findViewById(R.id.del_iv).getVisibility());
        tile.findViewById(R.id.del_iv).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(new File(photo.getImagePath()).exists());
        // A second photo takes the deleted one's place, so the order ends up with one voice note
        // and one photo.
        takePhoto(repair, grid);
        voiceTab.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_speak_pressed, resource(voiceTab));

        // Submitting without a place stops with the prompt to choose a place.
        repair.findViewById(R.id.post_tv).performClick();
        assertEquals("请选择维修地点", ShadowToast.getTextOfLatestToast());
        repair.findViewById(R.id.service_address_ll).performClick();
        Dialog places = ShadowDialog.getLatestDialog();
        PickerView place = (PickerView) places.findViewById(R.id.house_pv);
        // Dragging the place picker one row down selects the public area, the row after the room.
        // Reopening the dialog and confirming without a drag shows the room again.
        drag(place, 1);
        places.findViewById(R.id.sure_btn).performClick();
        assertEquals("公共区域", ((TextView) repair.findViewById(R.id.service_address_tv)).getText().toString());
        repair.findViewById(R.id.service_address_ll).performClick();
        places = ShadowDialog.getLatestDialog();
        places.findViewById(R.id.sure_btn).performClick();
        assertEquals("翠湖花园 1栋 1单元 101室", ((TextView) repair.findViewById(R.id.service_address_tv)).getText().toString());

        repair.findViewById(R.id.post_tv).performClick();
        // With a place set, submitting stops next at the missing service time.
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        repair.findViewById(R.id.service_time_ll).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        PickerView day = (PickerView) times.findViewById(R.id.day_pv);
        PickerView time = (PickerView) times.findViewById(R.id.time_pv);
        // Day row 2 is 尽快, which hides the time picker; confirming labels the time with that
        // choice alone.
        drag(day, 2);
        assertEquals(View.INVISIBLE, time.getVisibility());
        times.findViewById(R.id.sure_btn).performClick();
        TextView timeLabel = (TextView) repair.findViewById(R.id.service_time_tv);
        assertEquals("尽快", timeLabel.getText().toString());
        repair.findViewById(R.id.service_time_ll).performClick();
        times = ShadowDialog.getLatestDialog();
        day = (PickerView) times.findViewById(R.id.day_pv);
        time = (PickerView) times.findViewById(R.id.time_pv);
        // Day row 1 with time row 2 labels the time 明天下午 (14:00-18:00); the order sent later
        // writes the same choice with a space between day and time.
        drag(day, 1);
        assertEquals(View.VISIBLE, time.getVisibility());
        drag(time, 2);
        times.findViewById(R.id.sure_btn).performClick();
        assertEquals("明天下午 (14:00-18:00)", timeLabel.getText().toString());

        // A valid submission shows the progress dialog and finishes the screen. The stored order
        // has type 101, assets code A0101, orgNo C01, the room part of the address, and two
        // comma-joined files, one voice note and one photo.
        repair.findViewById(R.id.post_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof JhProgressDialog);
        waitUntil(repair::isFinishing);
        assertEquals("维修订单创建成功，我们会尽快给您提供服务", ShadowToast.getTextOfLatestToast());
        JsonObject order = backend.orders().get(0);
        assertEquals(101, order.get("orderType").getAsInt());
        assertEquals("A0101", order.get("assetsCode").getAsString());
        assertEquals("C01", order.get("orgNo").getAsString());
        assertEquals("101室", order.get("orderAddress").getAsString());
        assertEquals("明天 下午 (14:00-18:00)", order.get("appointmentDate").getAsString());
        assertEquals(2, order.get("files").getAsString().split(",").length);
    }

    @Test
    public void submitNeedsANoteOrPhotoAndLeavingAsksOnlyWithOne() throws Exception {
        RepairActivity repair = openRepair("13700000102");
        // Place and time are confirmed at their first rows, so only a voice note or photo is
        // missing; that blocks the submit with a prompt, and no order is sent.
        repair.findViewById(R.id.service_address_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        repair.findViewById(R.id.service_time_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        repair.findViewById(R.id.post_tv).performClick();
        assertEquals("请提供语音或者图片信息以便报修", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.orders().isEmpty());

        // After a 2-second note, a token the backend does not know gets the login prompt instead
        // of an order.
        recordVoice(repair, 2);
        AppSetting.getInstance().setLoginToken("a token the server does not know");
        repair.findViewById(R.id.post_tv).performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // With the backend down the submit ends with the network toast, the progress dialog is
        // dismissed and the screen stays open.
        stopBackend();
        repair.findViewById(R.id.post_tv).performClick();
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(repair.isFinishing());
        // Back with unsent content does not leave; it opens a confirmation, and only that dialog's
        // confirm button finishes the screen.
        repair.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(repair.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("订单未提交，确定要退出吗？", ((TextView) ask.findViewById(R.id.dialog_tips_tv)).getText().toString());
        ask.findViewById(R.id.sure_btn).performClick();
        assertTrue(repair.isFinishing());

        // A freshly opened screen with no note or photo finishes on back without asking.
        RepairActivity empty = Robolectric.buildActivity(RepairActivity.class).setup().get();
        empty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(empty.isFinishing());
    }
}
