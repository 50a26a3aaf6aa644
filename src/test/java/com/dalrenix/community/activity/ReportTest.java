/*
 * Covers the meter reading screen reached from the bill screen: last readings, checks on new ones,
 * confirming and submitting, switching rooms, and failure without network. openReport logs in,
 * waits for the bill screen's report button to be enabled, clicks it, and builds the report screen
 * from the started intent. It returns only once the last water reading has loaded. The bill screen
 * stays in a field so a test can see its button change after a report. One test pins how
 * PickerView reports rows as it is dragged.
 */
package com.dalrenix.community.activity;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalrenix.community.AppTest;
import com.dalrenix.community.R;
import com.dalrenix.community.view.AppDialog;
import com.dalrenix.community.view.PickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTest {
    private BillActivity bills;

    private ReportActivity openReport(String phone, String... rooms) throws Exception {
        loginWith(phone, rooms);
        bills = Robolectric.buildActivity(BillActivity.class).setup().get();
        Button reportButton = (Button) bills.findViewById(R.id.report_bt);
        waitUntil(reportButton::isEnabled);
        reportButton.performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((TextView) report.findViewById(R.id.last_water_read_tv)).getText().length() > 0);
        return report;
    }

    /**
     * Fills both meter fields and presses report; passing an empty string leaves that field blank
     * so the empty-input checks can be reached.
     */
    private static void readings(ReportActivity report, String water, String power) {
        ((EditText) report.findViewById(R.id.water_et)).setText(water);
        ((EditText) report.findViewById(R.id.power_et)).setText(power);
        report.findViewById(R.id.report_bt).performClick();
    }

    private static String text(ReportActivity report, int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    @Test
    public void reportChecksReadingsConfirmsAndSubmits() throws Exception {
        ReportActivity report = openReport("13700000091", "A0101:张伟");
        // With one room, the room name shows without the picker arrow, and the backend supplies
        // last readings and usage: water 120 with 12 used, power 560 with 90 used.
        assertEquals("1栋1单元101室", text(report, R.id.house_tv));
        assertEquals(View.GONE, report.findViewById(R.id.arrow_iv).getVisibility());
        assertEquals("上次读数:120.0", text(report, R.id.last_water_read_tv));
        assertEquals("上次用量:12.0", text(report, R.id.report_water_tv));
        assertEquals("上次读数:560.0", text(report, R.id.last_power_read_tv));
        assertEquals("上次用量:90.0", text(report, R.id.report_power_tv));

        // Each invalid pair gets its own toast: empty water, empty power, power 559 below the last
        // 560, and water 119 below the last 120. None of them changes the backend's stored water
        // reading, which stays 120.
        readings(report, "", "600");
        assertEquals("请输入水表读数", ShadowToast.getTextOfLatestToast());
        readings(report, "130", "");
        assertEquals("请输入电表读数", ShadowToast.getTextOfLatestToast());
        readings(report, "130", "559");
        assertEquals("电表读数不能低于上期读数,请重新输入", ShadowToast.getTextOfLatestToast());
        readings(report, "119", "600");
        assertEquals("水表读数不能低于上期读数,请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.data().getAsJsonObject("meters").getAsJsonObject("A0101").get("lastWaterReading").getAsDouble() == 120);

        // A valid pair opens an AppDialog that repeats the room and both readings; power 600 shows
        // as 600.0, while water keeps the typed 130.5.
        readings(report, "130.5", "600");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof AppDialog);
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(
                Arrays.asList("1栋1单元101室", "本期水表读数: 130.5", "本期电表读数: 600.0")));
        // On success the inputs and the button are disabled, and the bill screen's button also
        // turns off, its text saying this period's reading is reported.
        confirm.findViewById(R.id.sure_btn).performClick();
        waitUntil(() -> "读数上报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.findViewById(R.id.water_et).isEnabled());
        assertFalse(report.findViewById(R.id.power_et).isEnabled());
        assertFalse(report.findViewById(R.id.report_bt).isEnabled());
        Button billsReport = (Button) bills.findViewById(R.id.report_bt);
        waitUntil(() -> !billsReport.isEnabled());
        assertEquals("本期读数已经上报", billsReport.getText().toString());

        // The backend now holds the water reading 130.5 and a power use of 40, which is 600 minus
        // the previous 560. A further report for the same room is answered with an error_code.
        String meter = post("/bill/getMeter.do", "assetsCode", "A0101");
        assertTrue(meter, meter.contains("\"lastWaterReading\":130.5") && meter.contains("\"lastElecUse\":40"));
        assertTrue(post("/bill/reportMeter.do", "assetsCode", "A0101", "waterReading", "125", "elecReading", "650").contains("error_code"));
    }

    @Test
    public void reportWithoutNetworkSaysSo() throws Exception {
        // With the backend stopped, confirming ends with the network toast, and the report button
        // stays enabled.
        ReportActivity report = openReport("13700000094", "A0101:张伟");
        stopBackend();
        readings(report, "130", "600");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(report.findViewById(R.id.report_bt).isEnabled());
    }

    @Test
    public void housePickerSwitchesRoomAndKnowsWhatWasReported() throws Exception {
        // With two rooms the house picker is offered, which the visible arrow shows.
        ReportActivity report = openReport("13700000092", "A0101:张伟", "A0201:王强");
        assertEquals(View.VISIBLE, report.findViewById(R.id.arrow_iv).getVisibility());

        // Picking row 1 switches to room 201 and loads its last water reading, 80; reporting for
        // it disables the button.
        pick(report, 1);
        assertEquals("1栋1单元201室", text(report, R.id.house_tv));
        waitUntil(() -> text(report, R.id.last_water_read_tv).equals("上次读数:80.0"));
        readings(report, "90", "310");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        waitUntil(() -> !report.findViewById(R.id.report_bt).isEnabled());

        // Back on room 101 the button is enabled again and 120 loads; returning to 201 disables it
        // again, so the reported state is kept per room.
        pick(report, 0);
        assertEquals("1栋1单元101室", text(report, R.id.house_tv));
        assertTrue(report.findViewById(R.id.report_bt).isEnabled());
        waitUntil(() -> text(report, R.id.last_water_read_tv).equals("上次读数:120.0"));
        pick(report, 1);
        assertFalse(report.findViewById(R.id.report_bt).isEnabled());
    }

    @Test
    public void statementOpensAndItsUpArrowCloses() throws Exception {
        ReportActivity report = openReport("13700000093", "A0101:张伟");
        // The statement link opens the description screen, and clicking the toolbar's ImageButton,
        // its up arrow, finishes that screen.
        report.findViewById(R.id.report_desc).performClick();
        ReportDescActivity desc = Robolectric.buildActivity(ReportDescActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        Toolbar toolbar = (Toolbar) desc.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(desc.isFinishing());
    }

    @Test
    public void pickerReportsTheRowItIsDraggedTo() {
        // A picker built with three rows records every selection. performSelect reports the
        // current row, 今天. Each drag then moves by rows from the current one and stops at the
        // ends: +2 reaches 尽快, +5 stays there, and -1 goes back to 明天.
        PickerView picker = new PickerView(org.robolectric.RuntimeEnvironment.getApplication(), null);
        picker.setData(Arrays.asList("今天", "明天", "尽快"));
        List<String> picked = new ArrayList<>();
        picker.setOnSelectListener(picked::add);
        picker.performSelect();
        drag(picker, 2);
        drag(picker, 5);
        drag(picker, -1);
        assertEquals(Arrays.asList("今天", "尽快", "尽快", "明天"), picked);
    }


    /** Opens the room picker, drags it to the row and confirms. */
    private static void pick(ReportActivity report, int row) {
        // Drags are relative, so dragging -5 first pins the picker to its top row, and the
        // following drag lands on the given row wherever the picker was left.
        report.findViewById(R.id.house_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PickerView picker = (PickerView) dialog.findViewById(R.id.house_pv);
        drag(picker, -5);
        drag(picker, row);
        dialog.findViewById(R.id.sure_btn).performClick();
    }
}
