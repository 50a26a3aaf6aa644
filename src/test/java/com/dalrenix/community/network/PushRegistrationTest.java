/*
 * Checks that starting MainActivity registers the device for push and that later requests carry
 * the token. After setup, the application's recorded broadcasts must include one with
 * DaBaiApplication.CALLBACK_RECEIVER_ACTION. A non-empty registration id must then be readable,
 * and a new BasePostRequest must put that same id in its umengDeviceToken parameter.
 */
package com.dalrenix.community.network;

import android.content.Intent;

import com.dalrenix.community.AppTest;
import com.dalrenix.community.MainActivity;
import com.dalrenix.community.config.DaBaiApplication;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushRegistrationTest extends AppTest {

    @Test
    public void startRegistersThisDeviceAndRequestsCarryItsToken() throws Exception {
        chooseCommunity();
        Robolectric.buildActivity(MainActivity.class).setup();
        boolean announced = false;
        // One matching broadcast is enough; the |= keeps a match once it has been seen.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= DaBaiApplication.CALLBACK_RECEIVER_ACTION.equals(broadcast.getAction());
        }
        assertTrue(announced);
        String token = UmengRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
        assertFalse(token.isEmpty());
        BasePostRequest request = new BasePostRequest("http://127.0.0.1/", null, null, null);
        assertEquals(token, request.getParams().get("umengDeviceToken"));
    }
}
