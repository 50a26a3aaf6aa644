/*
 * Exercises SMS-code login against the in-process backend. It covers input checks made before any
 * request, the 180 s resend countdown, wrong and right codes, the result reaching the mine tab, a
 * stopped backend, and the reset after a failed user fetch.
 */
package com.dalrenix.community;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrenix.community.activity.LoginActivity;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * A valid 11-digit number; the ten-digit one typed first is rejected locally.
     */
    private static final String PHONE = "13712345678";

    @Test
    public void loginBySmsCodeShowsTheMineTab() {
        chooseCommunity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the third tab while logged out opens the login screen.
        main.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        TextView getCode = (TextView) login.findViewById(R.id.get_code_tv);

        // Ten digits fail the phone check with a toast and leave the code button enabled, so no
        // countdown starts.
        type(login, R.id.phone_et, "1371234567");
        getCode.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());

        type(login, R.id.phone_et, PHONE);
        login.findViewById(R.id.login_bt).performClick();
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());

        // Once a code is requested, the button disables itself and shows the 180 s countdown at
        // once, before the backend answers.
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        assertEquals("180s", getCode.getText().toString());
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The backend reports the code it sent, which is read here instead of an SMS.
        String code = backend.issuedCode(PHONE);

        type(login, R.id.validate_et, code.equals("0000") ? "0001" : "0000");
        login.findViewById(R.id.login_bt).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppSetting.getInstance().isLogin());

        type(login, R.id.validate_et, code);
        login.findViewById(R.id.login_bt).performClick();
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AppSetting.getInstance().isLogin());
        assertEquals(PHONE, DaBaiApplication.getInstance().getLoginUser().getUserPhone());

        // Hands the login result back to MainActivity, which stays on the mine tab and shows the
        // phone once that tab's view exists.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
        assertEquals(2, main.getTabHost().getCurrentTab());
        waitUntil(() -> main.findViewById(R.id.db_mine_phoneNOTxt) != null);
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.db_mine_phoneNOTxt)).getText().toString());
    }

    @Test
    public void codeAndLoginWithoutNetworkSaySo() {
        // Stopping the backend makes requests fail as a lost network would; AppTest starts it
        // again for the next test.
        stopBackend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, PHONE);
        login.findViewById(R.id.get_code_tv).performClick();
        // A failed code request prefixes the network-error message, while a failed login shows it
        // alone.
        waitUntil(() -> "获取验证码失败: 网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.validate_et, "1234");
        login.findViewById(R.id.login_bt).performClick();
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppSetting.getInstance().isLogin());
    }

    @Test
    public void failedUserFetchClearsTokenAndResetsCountdown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = (TextView) login.findViewById(R.id.get_code_tv);
        type(login, R.id.phone_et, PHONE);
        getCode.performClick();
        AppSetting.getInstance().setLoginToken("a token the server does not know");

        // Calls the failure callback directly, with a null argument, as after the user fetch
        // fails.
        login.onGetUserInfoFail(null);

        assertFalse(AppSetting.getInstance().isLogin());
        // The countdown is cancelled, and the button is enabled again to offer a resend.
        waitUntil(() -> "重新发送".equals(getCode.getText().toString()));
        assertTrue(getCode.isEnabled());
        assertEquals("", ((EditText) login.findViewById(R.id.validate_et)).getText().toString());
        assertNull(DaBaiApplication.getInstance().getLoginUser());
        // The code request sent before the failure still completes and shows its toast.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
