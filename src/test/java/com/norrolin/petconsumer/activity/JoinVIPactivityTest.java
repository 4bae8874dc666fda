/*
 * Tests joining a shop's membership. JoinVIPactivity takes the shop's id, logo and name as extras,
 * checks the typed amount, creates a vip order on the server, and hands the order to Alipay or
 * WeChat. vipOrders reads the user's vip orders for shop 3 from the shared State. PayTask.service
 * is swapped for a lambda to give a successful Alipay result, and the membership is credited after
 * State.payNotify is called for the order.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class JoinVIPactivityTest
{
    private JoinVIPactivity open()
    {
        return Harness.start(JoinVIPactivity.class, new Intent().putExtra("shopid", "3")
                .putExtra("shoplogo", State.HOST + "/images/shop3.png").putExtra("shopname", "萌宠生活馆"));
    }

    private static void pay(JoinVIPactivity a, String amount)
    {
        // ButterKnife's click listeners take one click per main looper turn
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting the toasts lets each assertion see only this payment's toast.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.joinvip_edit)).setText(amount);
        a.findViewById(R.id.video_ok).performClick();
    }

    /** The user's membership orders at shop 3, oldest first. */
    private static List<State.Order> vipOrders(State.User u)
    {
        List<State.Order> out = new ArrayList<>();
        synchronized (Harness.state())
        {
            for (State.Order o : Harness.state().orders.values())
            {
                if (o.userId.equals(u.id) && "vip".equals(o.kind) && "3".equals(o.shopId))
                {
                    out.add(o);
                }
            }
        }
        return out;
    }

    @Test
    public void joiningMakesAMembershipOrderPaidThroughAlipayOrWeChat()
    {
        State.User u = Harness.login();
        JoinVIPactivity a = open();
        assertTrue(Harness.shows(a, "萌宠生活馆"));
        pay(a, "300");
        // The unchanged PayTask.service yields a failure, so the order is created but stays
        // unpaid.
        waitForToast("支付失败");
        assertEquals(300.0, vipOrders(u).get(0).amount, 0);
        assertFalse(vipOrders(u).get(0).paid);

        PayTask.Service unpaid = PayTask.service;
        // This result string is one that the screen treats as a success, so it toasts 支付成功.
        PayTask.service = orderInfo -> "resultStatus={9000};memo={};result={}";
        try
        {
            pay(a, "500");
            waitForToast("支付成功");
        }
        finally
        {
            // The service is restored in finally so that a failure here cannot leave the fake in
            // place for later tests.
            PayTask.service = unpaid;
        }
        // After payNotify, the shop-3 membership holds the 500 paid, with a discount of 0.9.
        assertTrue(Harness.state().payNotify(vipOrders(u).get(1).id));
        synchronized (Harness.state())
        {
            assertEquals(500.0, u.members.get("3").balance, 0);
            assertEquals(0.9, u.members.get("3").discount, 0);
        }

        // This switches the channel to WeChat; the order is still created with payChannel weixin
        // even though no WeChat app is present.
        a.findViewById(R.id.video_ralwx).performClick();
        pay(a, "100");
        waitForToast("请先安装微信");
        assertEquals("weixin", vipOrders(u).get(2).payChannel);
    }

    @Test
    public void anEmptyNegativeOrNotHundredfoldAmountIsRefusedWithoutAnOrder()
    {
        State.User u = Harness.login();
        JoinVIPactivity a = open();
        pay(a, "");
        assertEquals("请输入正确的金额", Harness.toast());
        pay(a, "-100");
        assertEquals("请输入正确的金额", Harness.toast());
        pay(a, "250");
        assertEquals("请输入100的倍数", Harness.toast());
        // 10000000000 is a multiple of 100 but is still refused as an incorrect amount, just like
        // the empty and negative inputs.
        pay(a, "10000000000");
        assertEquals("请输入正确的金额", Harness.toast());
        // After settling, the list of vip orders is empty, so none of the refused amounts reached
        // the server.
        Harness.settle();
        assertTrue(vipOrders(u).isEmpty());
    }
}
