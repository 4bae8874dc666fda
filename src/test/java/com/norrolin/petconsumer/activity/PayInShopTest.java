/*
 * Robolectric tests that drive a payment in shop 2 from the shop page to the result screen. user
 * seeds a logged-in user's pay password, platform balance and optional member card in the shared
 * backend State. open goes through the shop's pay button to PrudoctPayEditActivity and types an
 * amount. pay taps pay and enters digits on the keypad dialog, and result takes the
 * PayResultActivity intent. Tests check the amount shown, the result extras and the balances in
 * State, read under its lock.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/** Paying an amount in a shop, from the shop page's pay button to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PayInShopTest
{
    /** A fresh user with a pay password, this platform balance and, if balance > 0, a member card of shop 2. */
    private static State.User user(double money, double memberBalance)
    {
        State.User u = Harness.login();
        // The backend reads State while answering requests, so fields are changed only under its
        // lock.
        synchronized (Harness.state())
        {
            u.payPass = State.SEED_PAY_PASS;
            u.money = money;
            if (memberBalance > 0)
            {
                State.Member m = new State.Member();
                m.balance = memberBalance;
                // This discount is what the member price applies: 100 typed shows 80.0 and 80 is
                // taken from this card.
                m.discount = 0.8;
                // The card is keyed by shop id "2", the shop that open visits.
                u.members.put("2", m);
            }
        }
        // The local pay-password flag is needed as well as the server field; without it the pay
        // button toasts and opens SetPasswordActivity, as the second test shows.
        SpUtil.saveIspaypass(RuntimeEnvironment.getApplication(), true);
        return u;
    }

    /** The shop page's pay button, then the payment screen it opens, with this amount typed. */
    private static PrudoctPayEditActivity open(String amount)
    {
        NearStoreActivity shop = NearStoreActivityTest.open("2", "爱宠之家(西湖店)", "未收藏");
        shop.findViewById(R.id.nearstore_pay).performClick();
        // The shop starts the payment screen asynchronously, so the wait comes before checking
        // that the shop finished.
        waitUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
        assertTrue(shop.isFinishing());
        Intent i = nextStarted(shop);
        assertEquals("6", i.getStringExtra("type"));
        PrudoctPayEditActivity e = Harness.follow(i);
        ((TextView) e.findViewById(R.id.pay_pruduct_edit)).setText(amount);
        return e;
    }

    private static String shown(PrudoctPayEditActivity e)
    {
        return ((TextView) e.findViewById(R.id.shijizhifu)).getText().toString();
    }

    /** Pays and types the password on the dialog's keypad (1-9 are keys 0-8, 0 is key 10). */
    private static void pay(PrudoctPayEditActivity e, String password)
    {
        e.findViewById(R.id.pay_pruduct_pay).performClick();
        ViewGroup keys = ShadowDialog.getLatestDialog().findViewById(R.id.KeyboardView_pay);
        for (char c : password.toCharArray())
        {
            // Maps a digit onto a grid of rows of 3 keys: '5' gives 4, row 1 column 1; '0' gives
            // 10, row 3 column 1.
            int k = c == '0' ? 10 : c - '1';
            ((ViewGroup) keys.getChildAt(k / 3)).getChildAt(k % 3).performClick();
        }
    }

    private static Intent result(PrudoctPayEditActivity e)
    {
        // The payment reply arrives off the main thread, so the wait is for the result screen to
        // be started.
        waitUntil(() -> shadowOf(e).peekNextStartedActivity() != null);
        Intent r = nextStarted(e);
        assertEquals(PayResultActivity.class.getName(), r.getComponent().getClassName());
        assertTrue(e.isFinishing());
        return r;
    }

    @Test
    public void memberPricePaysTheDiscountedAmountFromTheMemberCard()
    {
        State.User u = user(500, 200);
        PrudoctPayEditActivity e = open("100");
        assertTrue(Harness.shows(e, "爱宠之家(西湖店)"));
        assertEquals("100", shown(e));
        e.findViewById(R.id.vipzf).performClick();
        // The member price is 100 × 0.8, shown as "80.0".
        assertEquals("80.0", shown(e));
        pay(e, State.SEED_PAY_PASS);
        Intent r = result(e);
        assertTrue(r.getBooleanExtra("issuccess", false));
        // The result extra drops the ".0" shown on screen.
        assertEquals("80", r.getStringExtra("money"));
        assertTrue(Harness.shows(Harness.follow(r), "80"));
        synchronized (Harness.state())
        {
            // 200 − 80 = 120 is left on the card, and the platform balance of 500 is untouched.
            assertEquals(120.0, u.members.get("2").balance, 0);
            assertEquals(500.0, u.money, 0);
        }
    }

    @Test
    public void ordinaryAndMemberPricesFollowTheButtonsAndTheDiscountChoice()
    {
        State.User u = user(500, 200);
        PrudoctPayEditActivity e = open("");
        Spinner spinner = e.findViewById(R.id.spinner);
        // Spinner item 0 is the card's own discount.
        assertEquals("8折", spinner.getAdapter().getItem(0));
        e.findViewById(R.id.pay_pruduct_pay).performClick();
        // With no amount the pay button only toasts and opens no dialog.
        assertEquals("请输入金额", Harness.toast());

        ((TextView) e.findViewById(R.id.pay_pruduct_edit)).setText("150");
        e.findViewById(R.id.vipzf).performClick();
        assertEquals("120.0", shown(e));
        // With the second discount option the member price is the full 150, and the ordinary
        // button shows 150 too.
        spinner.setSelection(1);
        Harness.settle();
        assertEquals("150", shown(e));
        e.findViewById(R.id.ptzf).performClick();
        assertEquals("150", shown(e));
        e.findViewById(R.id.vipzf).performClick();
        pay(e, State.SEED_PAY_PASS);
        // The member payment charges 150, leaving 200 − 150 = 50 on the card.
        assertEquals("150", result(e).getStringExtra("money"));
        synchronized (Harness.state())
        {
            assertEquals(50.0, u.members.get("2").balance, 0);
        }

        // Clearing only the local flag blocks payment, even though the server still holds a pay
        // password.
        SpUtil.saveIspaypass(RuntimeEnvironment.getApplication(), false);
        PrudoctPayEditActivity noPass = open("10");
        noPass.findViewById(R.id.pay_pruduct_pay).performClick();
        assertEquals("请先设置支付密码", Harness.toast());
        assertEquals(SetPasswordActivity.class.getName(), nextStarted(noPass).getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordStaysAndABalanceTooSmallEndsOnTheRechargeResult()
    {
        // A platform balance of 50 and no member card, so paying 100 must fail for lack of funds.
        State.User u = user(50, 0);
        PrudoctPayEditActivity e = open("100");
        pay(e, "654321");
        waitForToast("支付密码错误");
        // A wrong password starts nothing and keeps the screen open, so the user can retry on it.
        assertNull(nextStarted(e));
        assertFalse(e.isFinishing());

        pay(e, State.SEED_PAY_PASS);
        Intent r = result(e);
        // A balance too small still ends on PayResultActivity, with issuccess false and the
        // balance unchanged.
        assertFalse(r.getBooleanExtra("issuccess", true));
        assertEquals("余额不足，请及时充值", Harness.toast());
        synchronized (Harness.state())
        {
            assertEquals(50.0, u.money, 0);
        }
        PayResultActivity failed = Harness.follow(r);
        assertTrue(Harness.shows(failed, "余额不足请充值"));
        // On the failure screen the result text leads to RechargeActivity and closes the result
        // screen.
        failed.findViewById(R.id.payresult_tv).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted(failed).getComponent().getClassName());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void aPaymentTheServerDoesNotAnswerClosesTheLoadingDialogWithAMessage()
    {
        user(500, 0);
        PrudoctPayEditActivity e = open("100");
        synchronized (Harness.state())
        {
            // the stand-in answers nothing while its state is held, so the request times out
            pay(e, State.SEED_PAY_PASS);
            waitForToast("服务器过于繁忙，请稍后再试...");
        }
        // The timeout also dismisses the loading dialog, while the payment screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(e.isFinishing());
    }
}
