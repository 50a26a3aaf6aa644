/*
 * Drives the message list, message detail, feedback form, push handling and message storage
 * through Robolectric against the test backend inherited from AppTest. Each test sets up its own
 * backend data or login first. It then builds each activity from the intent the previous screen
 * started, so the checks follow the same path a user's taps would. The push test calls the
 * handlers registered on the PushAgent singleton directly. The storage test works on the helper
 * that DatabaseManager holds and re-initialises it at a new version at the end.
 */
package com.dalrenix.community.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrenix.community.AppTest;
import com.dalrenix.community.MainActivity;
import com.dalrenix.community.R;
import com.dalrenix.community.db.DatabaseManager;
import com.dalrenix.community.db.MessageDao;
import com.dalrenix.community.entity.DabaiMessage;
import com.dalrenix.community.utils.JsonUtil;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    /**
     * Messages sit in a PullToRefreshListView, and its inner ListView is what holds the adapter
     * and the row views, so every row check goes through this helper.
     */
    private static ListView list(MessageActivity messages) {
        return ((PullToRefreshListView) messages.findViewById(R.id.pullToRefresh)).getRefreshableView();
    }

    @Test
    public void messagesPageByTenAndOpenTheirDetail() throws Exception {
        // Adds ten messages, M4 through M13, to the backend's message array on top of what it
        // already holds, so the list has enough rows to need a second page.
        for (int i = 4; i <= 13; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("mesId", "M" + i);
            message.addProperty("mesTitle", "通知" + i);
            message.addProperty("mesContent", "内容" + i);
            message.addProperty("createTime", "2026-11-" + (10 + i));
            backend.data().getAsJsonArray("messages").add(message);
        }
        // The message screen is opened the way a user reaches it: the message entry on the main
        // screen is clicked, and the activity is built from the intent that click started.
        chooseCommunity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message_ll).performClick();
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MessageActivity messages = screen.get();
        ListView list = list(messages);
        // Loading is asynchronous, so the test waits for the adapter to exist and reach 12 rows
        // before it reads any child view; asserting earlier would see an empty list.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        // Child 1's content and time are not among the ten messages just added, so they come from
        // the messages the backend already held.
        assertEquals(Arrays.asList("12月20日9:00-12:00小区停水检修，请提前储水。", "2026-12-15 09:00"), texts(list.getChildAt(1)));

        // Scrolling to the end triggers the next page; the count grows from 12 to 15, and position
        // 13 holds the message added last, whose content is 内容13.
        scrollToEnd(list, 10);
        waitUntil(() -> list.getAdapter().getCount() == 15);
        assertEquals("内容13", ((DabaiMessage) list.getAdapter().getItem(13)).getMesContent());

        // Clicking position 2 starts the detail screen, which is built from that started intent so
        // it shows the message the list passed along.
        shadowOf(list).performItemClick(2);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        assertEquals("2026-12-01 10:00", ((TextView) detail.findViewById(R.id.msg_time_tv)).getText().toString());
        assertEquals("11月物业账单已出，请及时缴费。", ((TextView) detail.findViewById(R.id.msg_content_tv)).getText().toString());

        // Running the full teardown checks that the screen unregisters itself from the default
        // EventBus when it is destroyed.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(messages));
    }

    @Test
    public void feedbackNeedsTextAndIsStored() throws Exception {
        loginWith("13700000131");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // An empty submission only toasts a prompt and sends nothing, which the later count of
        // exactly one stored feedback confirms.
        feedback.findViewById(R.id.post_bt).performClick();
        assertEquals("请输入意见反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("电梯按钮失灵");
        feedback.findViewById(R.id.post_bt).performClick();
        // The form finishes once the backend answers, so waiting on isFinishing orders the toast
        // and backend checks after the request.
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The stored feedback carries the typed content and the phone number used to log in.
        assertEquals(1, backend.feedbacks().size());
        assertEquals("电梯按钮失灵", backend.feedbacks().get(0).get("content").getAsString());
        assertEquals("13700000131", backend.feedbacks().get(0).get("userPhone").getAsString());

        // With the backend stopped, a fresh form with text ends with the network toast instead.
        stopBackend();
        FeedBackActivity offline = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) offline.findViewById(R.id.feedback_et)).setText("门禁卡失效");
        offline.findViewById(R.id.post_bt).performClick();
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds a bare UMessage with only its display type and custom payload set; each case fills in
     * the other fields it needs.
     */
    private static UMessage message(String displayType, String custom) {
        UMessage message = new UMessage();
        message.display_type = displayType;
        message.custom = custom;
        return message;
    }

    @Test
    public void pushedMessagesBecomeNotificationsOnlyWhenTheyAreMessages() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushAgent push = PushAgent.getInstance(app);

        // Two custom pushes that must not notify: one whose type is not msg, and one whose data is
        // cut off mid-array so its JSON cannot be parsed.
        push.getMessageHandler().handleMessage(app, message("custom", "{\"type\":\"bill\",\"data\":{}}"));
        push.getMessageHandler().handleMessage(app, message("custom", "{\"type\":\"msg\",\"data\":[1,2"));
        waitUntil(() -> true);
        assertEquals(0, shadowOf(manager).size());

        push.getMessageHandler().handleMessage(app, message("custom",
                "{\"type\":\"msg\",\"data\":{\"mesTitle\":\"停水通知\",\"mesContent\":\"明日停水\",\"createTime\":\"2026-12-16\"}}"));
        // A well-formed msg push posts exactly one notification, under id 1, whose title and text
        // are the message's mesTitle and mesContent.
        waitUntil(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("停水通知", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明日停水", notification.extras.getString(Notification.EXTRA_TEXT));
        List<Intent> opens = shadowOf(notification.contentIntent).getSavedIntents().length > 0
                ? Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents()) : null;
        // The content intent carries two intents in order: the message list first, then the detail
        // screen holding the pushed message as a serialized extra.
        assertEquals(MessageActivity.class.getName(), opens.get(0).getComponent().getClassName());
        assertEquals(MessageDetailActivity.class.getName(), opens.get(1).getComponent().getClassName());
        assertEquals("明日停水", ((DabaiMessage) opens.get(1).getSerializableExtra("message")).getMesContent());

        // A notification-type push with builder_id 1 is drawn with the app's notification_view
        // layout.
        UMessage drawn = message("notification", null);
        drawn.builder_id = 1;
        drawn.title = "物业通知";
        drawn.text = "请及时缴费";
        Notification custom = push.getMessageHandler().getNotification(app, drawn);
        assertEquals(R.layout.notification_view, custom.contentView.getLayoutId());

        // With after_open set to go_custom, clicking the notification shows its custom text as a
        // toast.
        UMessage click = message("notification", "go to bills");
        click.after_open = "go_custom";
        push.getNotificationClickHandler().handleMessage(app, click);
        assertEquals("go to bills", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startCreatesTheMessageTable() throws Exception {
        // The database file exists before the test touches any DAO, and the message table starts
        // empty.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("dabai.db").exists());
        assertTrue(new MessageDao().queryAll().isEmpty());
        // A row created straight through the helper's DAO is returned by MessageDao.queryAll with
        // its content intact.
        DabaiMessage stored = JsonUtil.parseJsonObj("{\"mesId\":\"M9\",\"mesTitle\":\"t\",\"mesContent\":\"c\",\"createTime\":\"d\"}", DabaiMessage.class);
        DatabaseManager.getHelper().getDao(DabaiMessage.class).create(stored);
        List<DabaiMessage> all = new MessageDao().queryAll();
        assertEquals(1, all.size());
        assertEquals("c", all.get(0).getMesContent());
        // Truncated JSON makes parseJsonObj return null rather than throw.
        assertNull(JsonUtil.parseJsonObj("{\"mesId\":", DabaiMessage.class));

        // After the helper is closed and initialised again at version 2, the version reads 2 and
        // the row stored above is gone, so moving to the new version leaves the message table
        // empty.
        DatabaseManager.getHelper().close();
        DatabaseManager.init(RuntimeEnvironment.getApplication(), 2);
        assertEquals(2, DatabaseManager.getHelper().getReadableDatabase().getVersion());
        assertTrue(new MessageDao().queryAll().isEmpty());
    }
}
