/*
 * Checks the product payment screen for balance, Alipay and WeChat payments. buy from the detail
 * tests creates the order and the pay intent, and follow opens the screen. payWithBalance selects
 * the balance option, types the password on the keyboard dialog, waits for a new toast and returns
 * the next started intent. The tests check results against the order and user stored in the shared
 * state, including refusals for a wrong password, a low balance, a missing pay password, an Alipay
 * request from a logged-out session and a server that does not answer.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static com.norrolin.petconsumer.activity.DetailActivityTest.buy;
import static com.norrolin.petconsumer.activity.DetailActivityTest.click;
import static com.norrolin.petconsumer.activity.DetailActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ProductPayActivityTest
{
    private static String text(ProductPayActivity p, int id)
    {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    /** Pays with the platform balance, typing the password on the dialog's keyboard. */
    private static Intent payWithBalance(ProductPayActivity p, String password)
    {
        // video_ralpt picks the balance option, and the pay button then opens the password
        // keyboard dialog.
        p.findViewById(R.id.video_ralpt).performClick();
        p.findViewById(R.id.payproduct_tv_pay).performClick();
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // The toast count is recorded before typing, so the wait ends only on a toast shown after
        // the password is entered.
        int toasts = ShadowToast.shownToastCount();
        for (char c : password.toCharArray())
        {
            click(keyboard.getWindow().getDecorView(), String.valueOf(c));
        }
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // Returns null when the payment starts no screen, as happens with a wrong password.
        return nextStarted(p);
    }

    private static boolean paid(Intent pay)
    {
        synchronized (Harness.state())
        {
            // The order is looked up by the orderid extra that the pay intent carries.
            return Harness.state().orders.get(pay.getStringExtra("orderid")).paid;
        }
    }

    @Test
    public void balancePaymentWithThePayPasswordOpensTheResult()
    {
        // This user has pay password 123456 and a balance of 300.
        State.User u = user("123456", "浙江省杭州市@ml文一路1号", 300);
        Intent pay = buy("101", 2);
        ProductPayActivity p = Harness.follow(pay);
        assertEquals("窝宠平台商城", text(p, R.id.head_titile));
        assertEquals("皇家成犬粮 2kg", text(p, R.id.payproduct_tv_name));
        assertEquals("适合10月龄以上成犬，均衡营养", text(p, R.id.payproduct_tv_content));
        // 2 × 128 = 256.0.
        assertEquals("256.0", text(p, R.id.payproduct_tv_money));

        Intent result = payWithBalance(p, "123456");
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("issuccess", false));
        assertTrue(p.isFinishing());
        assertTrue(Harness.shows(Harness.follow(result), "256"));
        assertTrue(paid(pay));
        synchronized (Harness.state())
        {
            // 300 − 256 = 44 left.
            assertEquals(44, u.money, 0.001);
        }
    }

    @Test
    public void alipayAndWechatStandInsLeaveTheOrderUnpaid()
    {
        user("123456", "浙江省杭州市@ml文一路1号", 0);
        Intent pay = buy("202", 1);
        ProductPayActivity p = Harness.follow(pay);
        p.findViewById(R.id.payproduct_tv_pay).performClick();
        waitForToast("支付失败");
        // WeChat is refused with an install prompt, and the order stays unpaid.
        p.findViewById(R.id.video_ralwx).performClick();
        p.findViewById(R.id.payproduct_tv_pay).performClick();
        waitForToast("请先安装微信");
        assertFalse(paid(pay));

        PayTask.Service unpaid = PayTask.service;
        // The service swap matches the one in the order list test and is restored in finally.
        PayTask.service = orderInfo -> "resultStatus={9000};memo={};result={}";
        try
        {
            p.findViewById(R.id.video_ralzfb).performClick();
            p.findViewById(R.id.payproduct_tv_pay).performClick();
            waitForToast("支付成功");
        }
        finally
        {
            PayTask.service = unpaid;
        }
        assertTrue(p.isFinishing());
        assertTrue(Harness.state().payNotify(pay.getStringExtra("orderid")));
        assertTrue(paid(pay));
    }

    @Test
    public void wrongPasswordLowBalanceAndNoPayPasswordAreRefused()
    {
        user("123456", "浙江省杭州市@ml文一路1号", 10);
        Intent pay = buy("102", 1);
        ProductPayActivity p = Harness.follow(pay);
        // A wrong password starts nothing and shows its toast.
        assertNull(payWithBalance(p, "111111"));
        assertEquals("支付密码错误", Harness.toast());

        // The right password with a balance of 10 opens the result screen marked as failed, and
        // its button leads to recharging.
        Intent result = payWithBalance(p, "123456");
        assertEquals("余额不足，请及时充值", Harness.toast());
        assertFalse(result.getBooleanExtra("issuccess", true));
        PayResultActivity r = Harness.follow(result);
        r.findViewById(R.id.payresult_tv).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted(r).getComponent().getClassName());
        assertFalse(paid(pay));

        // This user has an empty pay password. The same pay intent opens a new screen, and paying
        // there sends the user to set a password.
        user("", "", 0);
        p = Harness.follow(pay);
        p.findViewById(R.id.payproduct_tv_pay).performClick();
        assertEquals("请先设置支付密码", Harness.toast());
        assertEquals(SetPasswordActivity.class.getName(), nextStarted(p).getComponent().getClassName());
    }

    @Test
    public void aRefusedAlipayRequestSaysSo()
    {
        State.User u = user("123456", "浙江省杭州市@ml文一路1号", 0);
        ProductPayActivity p = Harness.follow(buy("202", 1));
        Harness.state().login(u.phone); // the account logs in on another device
        p.findViewById(R.id.payproduct_tv_pay).performClick();
        waitForToast("支付失败");
    }

    @Test
    public void aBalancePaymentTheServerDoesNotAnswerClosesTheLoadingDialogWithAMessage()
    {
        user("123456", "浙江省杭州市@ml文一路1号", 300);
        ProductPayActivity p = Harness.follow(buy("101", 1));
        synchronized (Harness.state())
        {
            // the stand-in answers nothing while its state is held, so the request times out
            assertNull(payWithBalance(p, "123456"));
            assertEquals("服务器过于繁忙，请稍后再试...", Harness.toast());
        }
        // The loading dialog is closed and the pay screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(p.isFinishing());
    }
}
