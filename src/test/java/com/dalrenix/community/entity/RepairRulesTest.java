/*
 * Pins, without a backend, how repair order data becomes display text and request bodies: order
 * status flags and labels, the day and time picker texts mapped to type codes, and the multipart
 * body MultiPartStringRequest builds. The class runs on the plain Robolectric runner and needs
 * only its resources and context.
 */
package com.dalrenix.community.entity;

import android.content.Context;

import com.android.volley.Request;
import com.dalrenix.community.R;
import com.dalrenix.community.network.MultiPartStringRequest;
import com.dalrenix.community.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RepairRulesTest {

    @Test
    public void orderStateFollowsStatusAndType() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> rows = new ArrayList<>();
        // Each status from 99 to 105 is parsed into an order and summed up as status, paid flag,
        // repairer flag and label. The expected row shows that 101 to 103 have a repairer, 103 and
        // up count as paid, and only 100 to 104 have a label.
        for (int status = 99; status <= 105; status++) {
            RepairOrder order = JsonUtil.parseJsonObj("{\"orderStatus\":" + status + "}", RepairOrder.class);
            rows.add(status + ":" + order.isPayed() + ":" + order.hasRepairer() + ":"
                    + RepairOrder.getDisplayOrderStatus(context, status));
        }
        assertEquals("[99:false:false:, 100:false:false:已受理, 101:false:true:已派工, 102:false:true:维修中, "
                + "103:true:true:已完成, 104:true:false:已取消, 105:true:false:]", rows.toString());
        // An order with no fields needs payment, while orderType 100 does not.
        assertTrue(JsonUtil.parseJsonObj("{}", RepairOrder.class).needPay());
        assertEquals(false, JsonUtil.parseJsonObj("{\"orderType\":100}", RepairOrder.class).needPay());
    }

    @Test
    public void dayAndTimeTextsMatchTheArrays() {
        // The day codes follow the array with 103 at index 2 (尽快) and 102 at index 3, so a code
        // cannot be taken from its position; the time codes run 101 to 104 in array order, and 下周
        // maps to 0.
        String[] days = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.repair_day);
        String[] times = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.repair_time);
        assertEquals("尽快", days[2]);
        List<Integer> dayTypes = new ArrayList<>();
        for (String day : days) {
            dayTypes.add(RepairDate.getType(day));
        }
        assertEquals("[100, 101, 103, 102]", dayTypes.toString());
        List<Integer> timeTypes = new ArrayList<>();
        for (String time : times) {
            timeTypes.add(RepairTime.getType(time));
        }
        assertEquals("[101, 102, 103, 104]", timeTypes.toString());
        assertEquals(0, RepairDate.getType("下周"));
        assertEquals(101, RepairTime.getType("下午"));
    }

    @Test
    public void multipartBodyHoldsEveryFieldAndFile() throws Exception {
        // The four-byte voice file includes 0xff, so the body check can catch any re-encoding of
        // the file bytes.
        File voice = File.createTempFile("note", ".amr");
        Files.write(voice.toPath(), new byte[]{0, 1, 2, (byte) 0xff});
        MultiPartStringRequest request = new MultiPartStringRequest(Request.Method.POST, "http://127.0.0.1/", null, null);
        request.addStringUpload("worderAddress", "公共区域");
        // A null field value still produces a part, with an empty body.
        request.addStringUpload("token", null);
        request.addFileUpload(voice.getName(), voice);

        String type = request.getBodyContentType();
        assertTrue(type.startsWith("multipart/form-data; boundary="));
        // The boundary is everything after the '=' in the content type.
        String boundary = type.substring(type.indexOf('=') + 1);
        byte[] body = request.getBody();
        // The body is decoded twice: as UTF-8 to match the Chinese field value, and as ISO-8859-1
        // so each character sits at the same index as its byte, which lets the file bytes be found
        // and copied straight from the raw body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String utf8 = new String(body, StandardCharsets.UTF_8);
        assertTrue(utf8.startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"worderAddress\"\r\n"));
        assertTrue(utf8.contains("\r\n\r\n公共区域\r\n--" + boundary + "\r\n"));
        assertTrue(utf8.contains("name=\"token\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n\r\n"));
        assertTrue(text.contains("name=\"" + voice.getName() + "\"; filename=\"" + voice.getName() + "\""));
        int content = text.indexOf("application/octet-stream\r\n\r\n") + "application/octet-stream\r\n\r\n".length();
        byte[] file = new byte[4];
        System.arraycopy(body, content, file, 0, 4);
        assertArrayEquals(new byte[]{0, 1, 2, (byte) 0xff}, file);
        // The body ends with the closing boundary and its two trailing dashes.
        assertTrue(text.endsWith("\r\n--" + boundary + "--\r\n"));
    }
}
