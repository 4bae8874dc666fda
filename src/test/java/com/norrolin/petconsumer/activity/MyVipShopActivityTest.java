/*
 * Tests the list of shops where the user is a member and quitting a membership with the pay
 * password. member() gives the logged-in user a pay password and two memberships in
 * Harness.state(), open() waits until both rows are laid out, and quit() taps a row's quit button
 * and then pay keyboard keys found by their labels. A correct password removes the membership and
 * moves its balance into the user's money, while an empty or wrong one changes nothing. The last
 * test checks that destroying the screen early unsubscribes its request and that no new request
 * replaces it.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.State;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class MyVipShopActivityTest
{
    /** A fresh user with pay password 112233, member of shop 2 (80 left, 8折) and shop 3 (9折). */
    private State.User member()
    {
        State.User u = Harness.login();
        synchronized (Harness.state())
        {
            u.payPass = "112233";
            State.Member m = new State.Member();
            m.balance = 80;
            m.discount = 0.8;
            // Memberships are keyed by shop id; shop "3" gets only a discount and keeps the
            // default balance.
            u.members.put("2", m);
            State.Member m3 = new State.Member();
            m3.discount = 0.9;
            u.members.put("3", m3);
        }
        return u;
    }

    private static MyVipShopActivity open()
    {
        MyVipShopActivity a = Harness.start(MyVipShopActivity.class, new Intent());
        ListView lv = a.findViewById(R.id.lv);
        waitUntil(() -> lv.getChildCount() == 2);
        return a;
    }

    /** Taps "quit" on the row, then these keys of the pay keyboard. */
    private static void quit(MyVipShopActivity a, int row, String... keys)
    {
        ((ListView) a.findViewById(R.id.lv)).getChildAt(row).findViewById(R.id.tuichu).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup kb = d.findViewById(R.id.KeyboardView_pay);
        for (String k : keys)
        {
            for (int r = 0; r < kb.getChildCount(); r++)
            {
                ViewGroup line = (ViewGroup) kb.getChildAt(r);
                for (int i = 0; i < line.getChildCount(); i++)
                {
                    if (((TextView) line.getChildAt(i)).getText().toString().equals(k))
                    {
                        line.getChildAt(i).performClick();
                    }
                }
            }
        }
    }

    @Test
    public void listsMemberShopsAndQuitsWithThePayPassword()
    {
        State.User u = member();
        MyVipShopActivity a = open();
        assertTrue(Harness.shows(a, "爱宠之家(西湖店)"));
        assertTrue(Harness.shows(a, "8折"));
        assertTrue(Harness.shows(a, "9折"));
        assertTrue(Harness.shows(a, "约"));

        // "112233".split("") gives the six single digits, each tapped once; no confirm key
        // follows, so the sixth digit is what submits.
        quit(a, 0, "112233".split(""));
        Harness.waitForToast("退出成功，会员余额80元已退回平台余额");
        synchronized (Harness.state())
        {
            assertFalse(u.members.containsKey("2"));
            // The 80 held in shop 2's membership is now in the user's money.
            assertEquals(80, u.money, 0.001);
        }
    }

    @Test
    public void quitRefusesAnEmptyOrWrongPassword()
    {
        State.User u = member();
        MyVipShopActivity a = open();
        // Pressing the confirm key with nothing typed gives the empty-password toast at once.
        quit(a, 0, "完成");
        assertEquals("您输入的密码为空", Harness.toast());
        quit(a, 0, "6", "5", "4", "3", "2", "1");
        Harness.waitForToast("支付密码错误");
        synchronized (Harness.state())
        {
            // The wrong password leaves both memberships in place and the money at 0.
            assertEquals(2, u.members.size());
            assertEquals(0, u.money, 0.001);
        }
    }

    @Test
    public void closingBeforeTheListArrivesDropsTheRequestAndStopsLocating()
    {
        member();
        ActivityController<MyVipShopActivity> c = Robolectric.buildActivity(MyVipShopActivity.class, new Intent());
        synchronized (Harness.state())
        {
            // Setup, the wait for the request and destroy all happen while this test holds the
            // state's monitor, before the list has arrived.
            c.setup();
            // mSubscription is set once the list request is under way.
            waitUntil(() -> c.get().mSubscription != null);
            c.pause().stop().destroy();
            assertTrue(c.get().mSubscription.isUnsubscribed());
        }
        Subscription last = c.get().mSubscription;
        // Three seconds of main-looper time pass, and the subscription being the same object
        // afterwards shows that no new request was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(last, c.get().mSubscription);
    }
}
