package com.dalrenix.community;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.Community;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.utils.JsonUtil;
import com.dalrenix.community.view.PickerView;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on a free port, reset to its seed
 * before each test, and the app's server setting points at it. Every test that reaches a model
 * extends this class, since the models read the server address once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;
    private static int port;

    @Before
    public void pointAppAtBackend() throws IOException {
        if (backend == null) {
            backend = new BackendServer(port, Paths.get("stubs/server/seed.json"));
            backend.start();
            port = backend.port();
        }
        backend.reset();
        AppSetting.getInstance().setPort(String.valueOf(backend.port()));
    }

    /** Stops the stand-in, as a lost network would; the next test starts it again on its port. */
    protected static void stopBackend() {
        backend.stop();
        backend = null;
    }

    /** Runs the main thread until the condition holds; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A form POST to the stand-in, as the app's requests make them; returns the answer. */
    protected static String post(String path, String... keysAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Picks the first community, as a first start would. */
    protected static void chooseCommunity() {
        AppSetting.getInstance().setCurrentCommunity(
                JsonUtil.parseJsonObj("{\"orgNo\":\"C01\",\"orgName\":\"翠湖花园\"}", Community.class));
    }

    /**
     * Logs this phone in on the stand-in (new phones become users), links the rooms given as
     * assetsCode or assetsCode:ownerName, and stores token and user as the login screen does.
     */
    protected static DabaiUser loginWith(String phone, String... rooms) throws IOException {
        post("/login/getCode.json", "mobilePhone", phone);
        String token = JsonParser.parseString(post("/login/loginBycode.json", "mobilePhone", phone,
                "code", backend.issuedCode(phone))).getAsJsonObject().get("token").getAsString();
        for (String room : rooms) {
            String[] parts = room.split(":");
            post("/login/userAssets.do", "token", token, "assetsCode", parts[0]);
            if (parts.length > 1) {
                post("/login/userAssets.do", "token", token, "assetsCode", parts[0], "ownname", parts[1]);
            }
        }
        DabaiUser user = JsonUtil.parseJsonObj(post("/login/getUser.json", "token", token), DabaiUser.class);
        AppSetting.getInstance().setLoginToken(token);
        DaBaiApplication.getInstance().cacheUser(user);
        return user;
    }

    /** The texts of every shown TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Scrolls the list to this row and on to the bottom, so that the end shows, and stops there, as
     * a finger would.
     */
    protected static void scrollToEnd(ListView list, int row) {
        list.setSelection(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.scrollListBy(list.getHeight());
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Drags the picker up by this many rows (down when negative) and lets go. */
    protected static void drag(PickerView picker, int rows) {
        float row = 40 * picker.getResources().getDisplayMetrics().density;
        float end = 1000 - rows * row - Math.signum(rows);
        long now = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        picker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, end, 0));
        picker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, end, 0));
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
