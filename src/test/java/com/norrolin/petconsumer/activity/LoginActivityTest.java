/*
 * Drives the login screen under Robolectric by typing into its fields through the type helper,
 * clicking the get-code and login views, and checking the toasts, the login flag and every value
 * written to SpUtil. The success path reads the SMS code last recorded by Harness.backend() and
 * the matching user from Harness.state(), which it reads under the state's own monitor. The second
 * test walks the field checks one click at a time, filling one more field before each click.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.utils.LoginUtil;
import com.norrolin.petconsumer.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
    /**
     * Sets the text directly on the view with this id; the cast means the id must name a TextView
     * or subclass such as EditText, otherwise a ClassCastException is thrown.
     */
    private static void type(LoginActivity a, int id, String text)
    {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLoginSavesBothLoginStoresAndFinishes()
    {
        Harness.loggedOut();
        String phone = Harness.newPhone();
        LoginActivity a = Harness.start(LoginActivity.class, new Intent());
        TextView getCode = a.findViewById(R.id.login_tv_getcode);
        type(a, R.id.login_tv_name, phone);
        getCode.performClick();
        // The get-code view counts as started once it is disabled and its text ends with " S ", so
        // the code request has gone out before lastSmsCode is read below.
        waitUntil(() -> !getCode.isEnabled() && getCode.getText().toString().endsWith(" S "));

        // Uses whatever code was last sent, so the test does not depend on how codes are
        // generated.
        type(a, R.id.login_tv_code, Harness.backend().lastSmsCode());
        a.findViewById(R.id.login_tv_login).performClick();
        // A successful login finishes the activity, so isFinishing marks the end of the request
        // round trip.
        waitUntil(a::isFinishing);

        Context c = RuntimeEnvironment.getApplication();
        State.User u;
        // The user is read while holding the state's monitor, as every test in this package does
        // when it reads Harness.state().
        synchronized (Harness.state())
        {
            u = Harness.state().userByPhone(phone);
        }
        assertEquals("登录成功", Harness.toast());
        assertTrue(LoginUtil.isLogin());
        // Both the generic string keys and the dedicated getters are checked, so the id, phone and
        // token must land in each place they are read from.
        assertEquals(u.id, SpUtil.getString(c, SpUtil.ACCOUNT_USER_ID));
        assertEquals(phone, SpUtil.getString(c, SpUtil.ACCOUNT_USER_MOBILE));
        assertTrue(SpUtil.getIsLoign(c));
        assertEquals(u.token, SpUtil.getToken(c));
        assertEquals(u.id, SpUtil.getUid(c));
        assertEquals(phone, SpUtil.getTel(c));
        assertFalse(SpUtil.getIspaypass(c));
        // Success only finishes the screen; no further activity is started.
        assertEquals(null, Harness.nextStarted(a));
    }

    @Test
    public void emptyFieldsAndAWrongCodeToastAndKeepTheScreen()
    {
        Harness.loggedOut();
        LoginActivity a = Harness.start(LoginActivity.class, new Intent());
        a.findViewById(R.id.login_tv_getcode).performClick();
        assertEquals("请输入手机号", Harness.toast());
        // Clicking login with the phone still empty triggers the name prompt, and once a phone is
        // typed the same click triggers the code prompt.
        a.findViewById(R.id.login_tv_login).performClick();
        assertEquals("请输入用户名", Harness.toast());
        type(a, R.id.login_tv_name, Harness.newPhone());
        a.findViewById(R.id.login_tv_login).performClick();
        assertEquals("请输入验证码", Harness.toast());

        // the stand-in sends six-digit codes: its answer to this one reaches the user through checkError
        type(a, R.id.login_tv_code, "12345");
        a.findViewById(R.id.login_tv_login).performClick();
        // The wrong-code toast arrives after the request returns, hence waitForToast rather than
        // reading Harness.toast() at once.
        waitForToast("验证码错误");
        // After the rejection the screen stays open, the login flag stays false and the stored
        // token is still empty.
        assertFalse(a.isFinishing());
        assertFalse(LoginUtil.isLogin());
        assertEquals("", SpUtil.getToken(RuntimeEnvironment.getApplication()));
    }
}
