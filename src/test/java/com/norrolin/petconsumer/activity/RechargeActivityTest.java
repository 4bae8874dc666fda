/*
 * Robolectric tests of the recharge screen. The screen lists four amounts in a grid and creates an
 * order for the picked amount with the chosen pay channel. The first test reaches the screen from
 * the failed-payment result screen. It checks that OK without a pick orders nothing, and that a
 * pick plus Alipay stores an unpaid 1000 order. The second test tears the screen down while its
 * order request is still pending and checks that no toast follows.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.fragment.VideoFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest
{
    @Test
    public void fromTheFailedPaymentRechargesWithAlipayUnpaid()
    {
        State.User u = Harness.login();
        PayResultActivity result = Harness.start(PayResultActivity.class, new Intent().putExtra("issuccess", false));
        result.findViewById(R.id.payresult_tv).performClick();
        // The recharge screen is reached through the click on the result screen, not started
        // directly, so that path is covered too.
        RechargeActivity a = Harness.follow(Harness.nextStarted(result));
        GridView grid = a.findViewById(R.id.fragment_video_ptr);
        waitUntil(() -> grid.getChildCount() == 4);
        assertTrue(Harness.shows(a, "充1000元"));

        a.findViewById(R.id.video_ok).performClick();
        // With no amount picked, OK only toasts. Settling before the null check gives any request
        // the click might have sent a chance to land.
        assertEquals("请选择一个充值", Harness.toast());
        Harness.settle();
        assertNull(VideoFragmentTest.lastRecharge(u));

        // Index 3 is the fourth grid cell, the amount shown as 1000 above and expected on the
        // stored order below.
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        // WeChat is tapped and then Alipay, so the later pick is the one that counts, as the
        // payChannel assertion shows.
        a.findViewById(R.id.video_ralwx).performClick();
        a.findViewById(R.id.video_ralzfb).performClick();
        a.findViewById(R.id.video_ok).performClick();
        Harness.waitForToast("支付失败");
        // The order is read while holding the state's monitor, the same object every other read in
        // these tests locks on.
        synchronized (Harness.state())
        {
            State.Order o = VideoFragmentTest.lastRecharge(u);
            assertEquals(1000, o.amount, 0.001);
            assertEquals("alipay", o.payChannel);
            assertFalse(o.paid);
        }
    }

    @Test
    public void leavingWhileTheOrderIsRequestedOpensNoPayment()
    {
        Harness.login();
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class).setup();
        GridView grid = c.get().findViewById(R.id.fragment_video_ptr);
        waitUntil(() -> grid.getChildCount() == 4);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // the stand-in answers once the user has left
        synchronized (Harness.state())
        {
            c.get().findViewById(R.id.video_ok).performClick();
            // The lifecycle is driven in order, pause then stop then destroy, all before the lock
            // is released.
            c.pause().stop().destroy();
        }
        Harness.settle();
        // A null toast means neither a payment result nor an error reached the user after the
        // screen was gone.
        assertNull(Harness.toast());
    }
}
