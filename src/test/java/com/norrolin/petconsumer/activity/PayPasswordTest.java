/*
 * Robolectric tests of setting and changing the pay password. submit types strings into a list of
 * field ids, taps a button and returns the latest toast. submitAndWait also waits for the activity
 * to finish and reads the toast again. Results are checked against the user's payPass in the
 * backend State, read under its lock, and against the local flag in SpUtil.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest
{
    /**
     * Fields in the order entries are typed: SET is new password then its confirmation, ALT is
     * old, new, confirm.
     */
    private static final int[] SET = {R.id.set_password, R.id.set_password_again};
    private static final int[] ALT = {R.id.alt_pswd_tv_old, R.id.alt_pswd_tv_new, R.id.alt_pswd_tv_confirm};
    private final Context c = RuntimeEnvironment.getApplication();

    /** Types the entries into the fields with these ids, then taps the button; returns the toast. */
    private static String submit(Activity a, int button, int[] ids, String... entries)
    {
        // entries must hold at least as many strings as ids, matched by index.
        for (int i = 0; i < ids.length; i++)
        {
            ((TextView) a.findViewById(ids[i])).setText(entries[i]);
        }
        a.findViewById(button).performClick();
        // For local checks the toast is already shown when the click returns.
        return Harness.toast();
    }

    private static String submitAndWait(Activity a, int button, int[] ids, String... entries)
    {
        submit(a, button, ids, entries);
        // A server round trip ends by finishing the activity, so the success toast is read only
        // after that.
        waitUntil(a::isFinishing);
        return Harness.toast();
    }

    private static String payPass(State.User u)
    {
        synchronized (Harness.state())
        {
            return u.payPass;
        }
    }

    @Test
    public void setPayPasswordSavesItOnTheServerAndTheFlag()
    {
        State.User u = Harness.login();
        SetPasswordActivity a = Harness.start(SetPasswordActivity.class, new Intent());
        assertEquals("设置成功", submitAndWait(a, R.id.setpswd_tv_ok, SET, "246810", "246810"));
        assertEquals("246810", payPass(u));
        // The local flag is set along with the server-side password.
        assertTrue(SpUtil.getIspaypass(c));
    }

    @Test
    public void changePayPasswordNeedsTheOldOne()
    {
        State.User u = Harness.login();
        synchronized (Harness.state())
        {
            u.payPass = "123456";
        }
        SpUtil.saveIspaypass(c, true);
        AltPasswordActivity a = Harness.start(AltPasswordActivity.class, new Intent());
        // A wrong old password is caught only by the server, so this waits for the toast instead
        // of reading it at once.
        submit(a, R.id.alt_pswd_tv_ok, ALT, "111111", "654321", "654321");
        waitForToast("原支付密码错误");
        assertFalse(a.isFinishing());
        assertEquals("修改成功", submitAndWait(a, R.id.alt_pswd_tv_ok, ALT, "123456", "654321", "654321"));
        assertEquals("654321", payPass(u));
    }

    @Test
    public void localChecksToastBeforeAnyRequest()
    {
        State.User u = Harness.login();
        SetPasswordActivity set = Harness.start(SetPasswordActivity.class, new Intent());
        // Mismatch is checked before length, and both fail before any request, as the empty
        // payPass at the end shows.
        assertEquals("两次密码输入不一致", submit(set, R.id.setpswd_tv_ok, SET, "246810", "246811"));
        assertEquals("请设置6位支付密码", submit(set, R.id.setpswd_tv_ok, SET, "24681", "24681"));
        SpUtil.saveIspaypass(c, true);
        // Once the local flag is set, even a valid pair is refused without a request.
        assertEquals("您已经设置过密码了", submit(set, R.id.setpswd_tv_ok, SET, "246810", "246810"));

        AltPasswordActivity alt = Harness.start(AltPasswordActivity.class, new Intent());
        // An empty field is reported before a mismatch, and a mismatch before a wrong length.
        assertEquals("信息不能为空", submit(alt, R.id.alt_pswd_tv_ok, ALT, "123456", "", "654321"));
        assertEquals("两次输入的密码不一样", submit(alt, R.id.alt_pswd_tv_ok, ALT, "123456", "654321", "654320"));
        assertEquals("请设置6位支付密码", submit(alt, R.id.alt_pswd_tv_ok, ALT, "123456", "65432", "65432"));
        // Settling lets any background work run before checking that nothing finished or reached
        // the server.
        Harness.settle();
        assertFalse(set.isFinishing() || alt.isFinishing());
        assertEquals("", payPass(u));
    }
}
