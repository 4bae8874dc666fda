/*
 * Tests the balance tab of MainActivity. The first test seeds the logged-in user's balances, a
 * member card for shop 2, and one payment of each kind through State.log, all under the backend
 * lock. It then checks the header amounts, the platform records list, the member-shop list with
 * its discount and balance, and the shop's order list reached through Harness.follow. The second
 * test tears the activity down while the backend lock is held, then runs the main looper past the
 * next location fix.
 */
package com.norrolin.petconsumer.fragment;

import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.MainActivity;
import com.norrolin.petconsumer.activity.VipDpOrderlistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest
{
    private static String text(TextView v)
    {
        return v.getText().toString();
    }

    @Test
    public void balanceTabShowsBalancesRecordsAndAMemberShopsOrders()
    {
        State.User u = Harness.login();
        synchronized (Harness.state())
        {
            State s = Harness.state();
            // money, giveMoney and the member balance set the three header amounts checked below:
            // ￥500, ￥50 and ￥200.
            u.money = 500;
            u.giveMoney = 50;
            State.Member m = new State.Member();
            m.balance = 200;
            m.discount = 0.8;
            u.members.put("2", m);
            // One platform payment and one member payment: the records list should show only the
            // first, and the shop's order list only the second.
            s.log(u, "platform", s.shops.get("2"), "宠物香波 500ml", 45, "平台余额");
            s.log(u, "member", s.shops.get("2"), "磨牙骨(5支装)", 20, "会员余额");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rbtn_order).performClick();
        Harness.settle();
        ListView records = main.findViewById(R.id.store_list_view);
        // A single row means only the platform payment appears among the records.
        waitUntil(() -> records.getChildCount() == 1);
        assertEquals("￥500", text(main.findViewById(R.id.tv_balance)));
        assertEquals("￥200", text(main.findViewById(R.id.tv_dppay)));
        assertEquals("￥50", text(main.findViewById(R.id.zsyue)));
        assertTrue(Harness.texts(records.getChildAt(0)).containsAll(java.util.Arrays.asList(
                "爱宠之家(西湖店)", "平台余额", "45", "宠物香波 5...")));

        main.findViewById(R.id.dpblance).performClick();
        ListView shops = main.findViewById(R.id.store_list_view2);
        waitUntil(() -> shops.getChildCount() == 1);
        assertEquals(View.GONE, records.getVisibility());
        // The discount 0.8 is shown multiplied by ten, as 8.0折.
        assertEquals("折扣：8.0折", text(shops.getChildAt(0).findViewById(R.id.spzk)));
        assertEquals("200", text(shops.getChildAt(0).findViewById(R.id.spye)));

        // Position 0 matches the only row in the member-shop list.
        shops.performItemClick(shops.getChildAt(0), 0, 0);
        Intent sent = Harness.nextStarted(main);
        assertEquals("2", sent.getStringExtra("sid"));
        // follow starts the activity that the intent names, so the order list runs with the sid
        // extra just checked.
        VipDpOrderlistActivity orders = Harness.follow(sent);
        ListView lv = orders.findViewById(R.id.lv);
        waitUntil(() -> lv.getChildCount() == 1);
        assertEquals("爱宠之家(西湖店)", text(orders.findViewById(R.id.head_titile)));
        assertTrue(Harness.texts(lv.getChildAt(0)).containsAll(java.util.Arrays.asList("磨牙骨(5支装)", "20")));
    }

    @Test
    public void leavingTheBalanceTabBeforeItsShopsArriveStopsItsLocationFixes()
    {
        Harness.login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        synchronized (Harness.state())
        {
            // the stand-in answers nothing while its state is held; AMap's next fix is due two
            // seconds after the first
            c.get().findViewById(R.id.main_rbtn_order).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            c.pause().stop().destroy();
            // Three seconds passes the two-second fix interval, so a fix that had not been stopped
            // would run after destroy. The test passes if nothing throws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }
}
