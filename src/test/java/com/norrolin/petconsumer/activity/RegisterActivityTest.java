/*
 * Robolectric tests of the registration screen. The first test registers a fresh phone using the
 * code the backend holds for it, then checks the stored login password. The second walks the
 * screen's own checks in order, then the server's rejection of a wrong code, then the agreement
 * and hotline links. Fields are filled directly. Outcomes are read from toasts, from the intents
 * the screen starts, and from the state under its lock.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest
{
    /**
     * Fills a field by view id. Casting to TextView covers the EditTexts of the form.
     */
    private static void type(RegisterActivity a, int id, String text)
    {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String loginPass(String phone)
    {
        // Reads under the state's lock. A phone with no user makes userByPhone return null, so the
        // field access would then throw.
        synchronized (Harness.state())
        {
            return Harness.state().userByPhone(phone).loginPass;
        }
    }

    @Test
    public void codeAndFormRegisterTheUserAndFinish()
    {
        Harness.loggedOut();
        String phone = Harness.newPhone();
        RegisterActivity a = Harness.start(RegisterActivity.class, new Intent());
        TextView getCode = a.findViewById(R.id.regist_tv_get_code);
        type(a, R.id.regist_tv_phone, phone);
        getCode.performClick();
        // Waiting for both the disabled button and the countdown text ending in " S " ensures the
        // code request went through before the code is read.
        waitUntil(() -> !getCode.isEnabled() && getCode.getText().toString().endsWith(" S "));

        // The code is taken from the backend for this same phone, so the form carries the one the
        // server expects.
        type(a, R.id.regist_tv_code, Harness.backend().smsCode(phone));
        type(a, R.id.regist_tv_pswd, "abc12345");
        ((CheckBox) a.findViewById(R.id.regist_cbx_rule)).setChecked(true);
        a.findViewById(R.id.regist_tv_ok).performClick();
        // Finishing is the success signal, and the toast and stored password are checked only
        // after it.
        waitUntil(a::isFinishing);
        assertEquals("注册成功", Harness.toast());
        assertEquals("abc12345", loginPass(phone));
    }

    @Test
    public void checksInOrderThenTheServersAnswerAgreementAndHotline()
    {
        Harness.loggedOut();
        RegisterActivity a = Harness.start(RegisterActivity.class, new Intent());
        TextView ok = a.findViewById(R.id.regist_tv_ok);
        // Each click fixes only the field the previous toast named. The toasts therefore prove the
        // order of the checks: phone, code, password, then agreement.
        ok.performClick();
        assertEquals("请输入手机号", Harness.toast());
        String phone = Harness.newPhone();
        type(a, R.id.regist_tv_phone, phone);
        ok.performClick();
        assertEquals("请输入验证码", Harness.toast());
        type(a, R.id.regist_tv_code, "1");
        ok.performClick();
        assertEquals("请输入密码", Harness.toast());
        type(a, R.id.regist_tv_pswd, "abc12345");
        ok.performClick();
        assertEquals("请阅读并同意《用户协议》", Harness.toast());
        ((CheckBox) a.findViewById(R.id.regist_cbx_rule)).setChecked(true);
        ok.performClick();
        // Code "1" passes the screen's own checks, but the server rejects it. The screen stays
        // open and no user is created for the phone.
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        synchronized (Harness.state())
        {
            assertNull(Harness.state().userByPhone(phone));
        }

        a.findViewById(R.id.regist_tv_rule).performClick();
        Intent web = nextStarted(a);
        // The agreement link opens the in-app web screen with its title as an extra. The hotline
        // uses ACTION_DIAL, which opens the dialer rather than placing a call.
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        a.findViewById(R.id.regist_tv_hotline).performClick();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());
    }
}
