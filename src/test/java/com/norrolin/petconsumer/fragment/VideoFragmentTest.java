/*
 * Tests the recharge tab of MainActivity. rechargeTab opens the tab and waits for four packages,
 * choose clicks one grid cell, and lastRecharge scans the backend's orders for the user's latest
 * recharge. The first test pays through PayTask, whose service answers unpaid by default. That
 * service is swapped for one answering status 9000 for a single payment, and the order and
 * balances are checked after payNotify. The second test covers tapping OK with no package chosen,
 * and choosing WeChat.
 */
package com.norrolin.petconsumer.fragment;

import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest
{
    /** The recharge tab of a freshly started app, with its packages loaded. */
    private static MainActivity rechargeTab()
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rbtn_video).performClick();
        Harness.settle();
        GridView grid = main.findViewById(R.id.fragment_video_ptr);
        // Four children means every package is laid out, so choose can click cells by position.
        waitUntil(() -> grid.getChildCount() == 4);
        return main;
    }

    private static void choose(MainActivity main, int position)
    {
        GridView grid = main.findViewById(R.id.fragment_video_ptr);
        // Uses the child view at the same position, so position must be one of the laid-out
        // children.
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    /** The user's latest recharge order, or null. */
    public static State.Order lastRecharge(State.User u)
    {
        // Callers that already hold this lock may still call this method, because Java monitors
        // are reentrant.
        synchronized (Harness.state())
        {
            State.Order last = null;
            // Keeps the last match met while iterating orders, so which order counts as latest
            // follows the map's iteration order.
            for (State.Order o : Harness.state().orders.values())
            {
                if (o.userId.equals(u.id) && "recharge".equals(o.kind))
                {
                    last = o;
                }
            }
            return last;
        }
    }

    @Test
    public void choosesAPackageAndAlipayAnswersUnpaid()
    {
        State.User u = Harness.login();
        MainActivity main = rechargeTab();
        assertTrue(Harness.shows(main, "充300元"));
        assertTrue(Harness.shows(main, "（送50元）"));
        assertTrue(Harness.shows(main, "分3个月返还"));
        assertTrue(Harness.shows(main, "不进行返还"));

        // Position 1 is the 300 package with 50 given, as the amounts checked below show.
        choose(main, 1);
        main.findViewById(R.id.video_ok).performClick();
        Harness.waitForToast("支付失败");
        synchronized (Harness.state())
        {
            State.Order unpaid = lastRecharge(u);
            assertEquals("alipay", unpaid.payChannel);
            // After the unpaid answer the order exists with amount 300, but the user's money stays
            // 0.
            assertEquals(300, unpaid.amount, 0.001);
            assertFalse(unpaid.paid);
            assertEquals(0, u.money, 0.001);
        }

        // once only: Alipay answers paid and the billing service notifies the server
        PayTask.Service unpaidService = PayTask.service;
        // Status 9000 is the answer that is followed by the success toast. service is a static
        // field, so it is restored in finally for later tests.
        PayTask.service = info -> "resultStatus={9000};memo={};result={}";
        try
        {
            main.findViewById(R.id.video_ok).performClick();
            Harness.waitForToast("支付成功");
        }
        finally
        {
            PayTask.service = unpaidService;
        }
        synchronized (Harness.state())
        {
            // The test expects payNotify on this order to return true, and the user then to hold
            // 300 in money and 50 in given money.
            assertTrue(Harness.state().payNotify(lastRecharge(u).id));
            assertEquals(300, u.money, 0.001);
            assertEquals(50, u.giveMoney, 0.001);
        }
    }

    @Test
    public void okWithoutPackageToastsAndWeChatIsNotInstalled()
    {
        State.User u = Harness.login();
        MainActivity main = rechargeTab();
        main.findViewById(R.id.video_ok).performClick();
        // The no-package toast appears at once. settle then lets any queued work run, so that
        // assertNull shows no order was made.
        assertEquals("请选择一个充值", Harness.toast());
        Harness.settle();
        assertNull(lastRecharge(u));

        choose(main, 0);
        main.findViewById(R.id.video_ralwx).performClick();
        // Tapping the WeChat option unchecks the Alipay radio button.
        assertFalse(((android.widget.RadioButton) main.findViewById(R.id.video_check_zfb)).isChecked());
        main.findViewById(R.id.video_ok).performClick();
        Harness.waitForToast("请先安装微信");
        synchronized (Harness.state())
        {
            // The order is still created, with channel weixin, before the app reports that WeChat
            // is missing, and it stays unpaid.
            assertEquals("weixin", lastRecharge(u).payChannel);
            assertFalse(lastRecharge(u).paid);
        }
    }
}
