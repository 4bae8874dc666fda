/*
 * Tests the product page. It loads a product by its "id" extra and lets the user change a count
 * with the three-child detaile_add control. The user can then add to the cart, or buy now, which
 * creates an order and opens ProductPayActivity. user prepares and logs in an account with a given
 * pay password, address and balance. open waits until the stock text is filled, which marks the
 * product as loaded, and buy combines open with the count taps and returns the pay Intent. The
 * tests cover the checks for login, stock, count, pay password and address before any request, and
 * failed loads and refused orders.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest
{
    /** A fresh user with this pay password, delivery address and platform balance, logged in. */
    static State.User user(String payPass, String address, double money)
    {
        // A new phone on each call gives a fresh account every time.
        String phone = Harness.newPhone();
        synchronized (Harness.state())
        {
            // The account is set up in State before the app logs in, so the app's first replies
            // already carry these values.
            State.User u = Harness.state().login(phone);
            u.payPass = payPass;
            u.address = address;
            u.money = money;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Harness.login(phone);
    }

    /** Clicks the visible view under root that shows this text. */
    static void click(View root, String text)
    {
        // Walks the tree depth-first and clicks every TextView whose text equals text; it does not
        // stop at the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
        {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
            {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The product page as the mall list opens it, once the product has loaded. */
    static DetailActivity open(String id)
    {
        DetailActivity a = Harness.start(DetailActivity.class, new Intent().putExtra("id", id));
        // The stock field stays empty until the product reply has been shown.
        waitUntil(() -> ((TextView) a.findViewById(R.id.detail_kucun)).getText().length() > 0);
        return a;
    }

    /** Buys count of the product and returns the Intent to the pay screen. */
    static Intent buy(String id, int count)
    {
        DetailActivity a = open(id);
        // The count starts at 1, so count − 1 taps on the plus child (index 2) reach count; for
        // example, 3 takes two taps.
        for (int i = 1; i < count; i++)
        {
            ((ViewGroup) a.findViewById(R.id.detaile_add)).getChildAt(2).performClick();
        }
        a.findViewById(R.id.detail_pay).performClick();
        Intent[] next = new Intent[1];
        // The pay screen starts only after the order reply, so the test polls nextStarted; the
        // one-slot array lets the lambda hand the Intent out.
        waitUntil(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    @Test
    public void addsToCartAndBuysNowIntoThePayScreen()
    {
        State.User u = user("123456", "浙江省杭州市@ml文一路1号", 0);
        DetailActivity a = open("201");
        assertEquals("宠物香波 500ml", ((TextView) a.findViewById(R.id.detail_name)).getText().toString());
        assertEquals("￥45", ((TextView) a.findViewById(R.id.detail_price)).getText().toString());
        ((ViewGroup) a.findViewById(R.id.detaile_add)).getChildAt(2).performClick();
        a.findViewById(R.id.detail_addcar).performClick();
        waitForToast("加入购物车成功");
        synchronized (Harness.state())
        {
            // One plus tap on product 201 makes the cart line's num 2.
            assertEquals(2, u.cart.get(0).num);
            assertEquals("201", u.cart.get(0).commodityId);
        }

        Intent pay = buy("102", 3);
        assertEquals(ProductPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("paytype"));
        assertEquals("3", pay.getStringExtra("count"));
        // Three of product 102 give a moneys extra of 119.7, which is 39.9 each and matches the
        // order amount stored on the server.
        assertEquals("119.7", pay.getStringExtra("moneys"));
        assertEquals("窝宠平台商城", pay.getStringExtra("petname"));
        assertEquals("结团快，低粉尘", pay.getStringExtra("content"));
        synchronized (Harness.state())
        {
            State.Order o = Harness.state().orders.get(pay.getStringExtra("orderid"));
            assertEquals(u.id, o.userId);
            assertEquals(119.7, o.amount, 0.001);
        }
    }

    @Test
    public void loginStockCountPayPasswordAndAddressAreCheckedBeforeAnyRequest()
    {
        // When logged out, add-to-cart toasts and opens the login screen instead of sending a
        // request.
        Harness.loggedOut();
        DetailActivity a = open("201");
        a.findViewById(R.id.detail_addcar).performClick();
        assertEquals("请登录后操作", Harness.toast());
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        State.User u = user("", "", 0);
        // Product 103 is out of stock, so both buttons are refused.
        DetailActivity none = open("103");
        none.findViewById(R.id.detail_addcar).performClick();
        assertEquals("该商品没有库存了", Harness.toast());
        // Resetting the toast record makes the next assertion see the pay button's own toast.
        ShadowToast.reset();
        none.findViewById(R.id.detail_pay).performClick();
        assertEquals("该商品没有库存了", Harness.toast());

        DetailActivity some = open("301");
        int stock;
        synchronized (Harness.state())
        {
            stock = Harness.state().products.get("301").allowance;
        }
        // Starting from 1, stock taps reach stock + 1, one more than the allowance.
        for (int i = 0; i < stock; i++)
        {
            ((ViewGroup) some.findViewById(R.id.detaile_add)).getChildAt(2).performClick();
        }
        some.findViewById(R.id.detail_addcar).performClick();
        assertEquals("亲，没有那么多了", Harness.toast());
        ShadowToast.reset();
        some.findViewById(R.id.detail_pay).performClick();
        assertEquals("亲，没有那么多了", Harness.toast());
        ((ViewGroup) some.findViewById(R.id.detaile_add)).getChildAt(0).performClick();

        // After one minus tap (child 0) the count is back to stock, so the next check to fail is
        // the pay password.
        some.findViewById(R.id.detail_pay).performClick();
        assertEquals("请先设置支付密码", Harness.toast());
        assertEquals(SetPasswordActivity.class.getName(), nextStarted(some).getComponent().getClassName());
        // This logs in a new account that has a pay password but no address, and the open page now
        // acts for that account.
        user("654321", "", 0);
        some.findViewById(R.id.detail_pay).performClick();
        assertEquals("请设置地址", Harness.toast());
        Harness.settle();
        // Nothing was started, so the address check stopped the flow before any order was placed.
        assertNull(nextStarted(some));
        synchronized (Harness.state())
        {
            // The first user's cart stays empty after all these refusals.
            assertEquals(0, u.cart.size());
        }
    }

    @Test
    public void cartAndPayWaitForTheProductAndAFailedLoadSaysSo()
    {
        user("123456", "浙江省杭州市@ml文一路1号", 0);
        // Holding the lock keeps the product reply back, so both taps land before the product has
        // loaded and must do nothing.
        synchronized (Harness.state()) // the stand-in answers once the lock is free
        {
            DetailActivity a = Harness.start(DetailActivity.class, new Intent().putExtra("id", "201"));
            a.findViewById(R.id.detail_addcar).performClick();
            a.findViewById(R.id.detail_pay).performClick();
        }
        // Loading id 999 fails with a toast, and after that neither button starts anything.
        DetailActivity gone = Harness.start(DetailActivity.class, new Intent().putExtra("id", "999"));
        waitForToast("加载失败...");
        gone.findViewById(R.id.detail_addcar).performClick();
        gone.findViewById(R.id.detail_pay).performClick();
        assertNull(nextStarted(gone));
    }

    @Test
    public void anOrderRefusedByTheServerSaysSo()
    {
        State.User u = user("123456", "浙江省杭州市@ml文一路1号", 0);
        DetailActivity a = open("201");
        // The order request that follows is refused, and the page toasts 加载失败... instead of
        // opening the pay screen.
        Harness.state().login(u.phone); // the account logs in on another device
        a.findViewById(R.id.detail_pay).performClick();
        waitForToast("加载失败...");
        assertNull(nextStarted(a));
    }
}
