/*
 * Robolectric tests of the shopping cart screen. A fresh user is seeded with three cart lines and
 * then logged in. The screen counts as open once its list shows three rows. Rows are clicked by
 * index and settled before the total label is read. Settling the checked rows creates an order,
 * empties the cart in the state and starts the product pay screen. The last test walks the checks
 * that block settling: pay password, address, then a checked row.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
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
public class ShopCarActivityTest
{
    /** A fresh user whose cart holds 2 x 201 (45), 1 x 202 (25) and 1 x 101 (128). */
    private State.User cartUser(String payPass, String address)
    {
        String phone = Harness.newPhone();
        synchronized (Harness.state())
        {
            // Cart lines are added directly to this user under the lock, each with a fresh id from
            // the state, before the app logs in with the same phone.
            State.User u = Harness.state().login(phone);
            u.payPass = payPass;
            u.address = address;
            String[][] lines = {{"201", "2"}, {"202", "1"}, {"101", "1"}};
            for (String[] l : lines)
            {
                State.CartLine c = new State.CartLine();
                c.id = Harness.state().nextId();
                c.commodityId = l[0];
                c.num = Integer.parseInt(l[1]);
                u.cart.add(c);
            }
        }
        return Harness.login(phone);
    }

    private static ShopCarActivity open()
    {
        ShopCarActivity a = Harness.start(ShopCarActivity.class, new Intent());
        ListView lv = a.findViewById(R.id.shopcar_lv);
        // Three drawn children means every cart line has a row, so getChildAt by index is usable
        // afterwards.
        waitUntil(() -> lv.getChildCount() == 3);
        return a;
    }

    /** Clicks a view of a cart row and lets the list redraw. */
    private static void tap(ShopCarActivity a, int row, int id)
    {
        ((ListView) a.findViewById(R.id.shopcar_lv)).getChildAt(row).findViewById(id).performClick();
        Harness.settle();
    }

    private static String total(ShopCarActivity a)
    {
        return ((TextView) a.findViewById(R.id.shopcar_sum)).getText().toString();
    }

    @Test
    public void checksCountsDeletesAndSettlesTheCheckedRows()
    {
        State.User u = cartUser("112233", "浙江省杭州市西湖区@ml北山街1号");
        ShopCarActivity a = open();
        assertTrue(Harness.shows(a, "宠物香波 500ml"));
        // No row starts checked, so the total is 0.00.
        assertEquals("总计：0.00", total(a));
        // Checking row 0 counts 2 × 45 = 90.00.
        tap(a, 0, R.id.item_shopcar_ck);
        assertEquals("总计：90.00", total(a));
        // The add click raises row 1 to 2 × 25 = 50. Checking it gives 90 + 50 = 140.00.
        tap(a, 1, R.id.item_shopcar_add);
        tap(a, 1, R.id.item_shopcar_ck);
        assertEquals("总计：140.00", total(a));

        // Row 2, 1 × 128, was never checked, so deleting it leaves the 140 total that settling
        // must carry.
        tap(a, 2, R.id.item_shopcar_del);
        Harness.waitForToast("删除成功");
        ListView lv = a.findViewById(R.id.shopcar_lv);
        waitUntil(() -> lv.getChildCount() == 2);
        assertFalse(Harness.shows(a, "皇家成犬粮 2kg"));

        a.findViewById(R.id.shopcar_btn).performClick();
        waitUntil(a::isFinishing);
        Intent pay = Harness.nextStarted(a);
        assertEquals(ProductPayActivity.class.getName(), pay.getComponent().getClassName());
        // The sum is passed as formatted text, and paytype "7" marks a cart payment.
        assertEquals("140.00", pay.getStringExtra("sum"));
        assertEquals("7", pay.getStringExtra("paytype"));
        synchronized (Harness.state())
        {
            State.Order o = Harness.state().orders.get(pay.getStringExtra("orderid"));
            assertEquals(140, o.amount, 0.001);
            // The second order item carries the raised count of 2 from row 1, and the cart in the
            // state is emptied by settling.
            assertEquals(2, o.items.get(1).amount);
            assertTrue(u.cart.isEmpty());
        }
        assertTrue(Harness.shows(Harness.follow(pay), "购物车付款"));
    }

    @Test
    public void selectAllAndMinusKeepTheTotal()
    {
        cartUser("", "");
        ShopCarActivity a = open();
        ((TextView) a.findViewById(R.id.shopcar_ck)).performClick();
        Harness.settle();
        assertEquals("总计：243.00", total(a));
        // One minus on row 0 leaves 1 × 45, so 45 + 25 + 128 = 198.00. A second minus stops at 1,
        // and the total holds.
        tap(a, 0, R.id.item_shopcar_cut);
        assertEquals("总计：198.00", total(a));
        tap(a, 0, R.id.item_shopcar_cut);
        assertEquals("1", ((TextView) ((ListView) a.findViewById(R.id.shopcar_lv)).getChildAt(0)
                .findViewById(R.id.item_shopcar_num)).getText().toString());
        assertEquals("总计：198.00", total(a));
        // Unchecking row 1 takes off 25, giving 173.00. The next select-all click leaves nothing
        // checked, so the total is 0.00.
        tap(a, 1, R.id.item_shopcar_ck);
        assertEquals("总计：173.00", total(a));
        ((TextView) a.findViewById(R.id.shopcar_ck)).performClick();
        Harness.settle();
        assertEquals("总计：0.00", total(a));
    }

    @Test
    public void settleToastsWithoutPayPasswordAddressOrCheckedRow()
    {
        State.User u = cartUser("", "");
        ShopCarActivity a = open();
        Context c = RuntimeEnvironment.getApplication();
        // Each check is satisfied through SpUtil on the application context before the next click,
        // so the toasts show the order: pay password, address, then a checked row.
        a.findViewById(R.id.shopcar_btn).performClick();
        assertEquals("请设置支付密码", Harness.toast());
        SpUtil.saveIspaypass(c, true);
        a.findViewById(R.id.shopcar_btn).performClick();
        assertEquals("请设置地址", Harness.toast());
        SpUtil.saveAddress(c, "浙江省杭州市西湖区@ml北山街1号");
        a.findViewById(R.id.shopcar_btn).performClick();
        assertEquals("请添加商品在结算", Harness.toast());
        Harness.settle();
        // No checked row means no order: the screen stays open and the cart keeps all three lines.
        assertFalse(a.isFinishing());
        synchronized (Harness.state())
        {
            assertEquals(3, u.cart.size());
        }
    }
}
