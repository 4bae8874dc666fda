/*
 * Runs the order screen the way a buyer reaches it, from the product page's buy button, then
 * checks the count, coupons, tips, address choice and online payment. Orders and coupons are set
 * up in the shared state under its lock, and the tests read the resulting orders back from it.
 * Results between screens are handed over by hand through receiveResult, so each step has to
 * follow the order of the real navigation. One test pays through Alipay, whose failure still
 * leaves a recorded order; the other pays through WeChat and ends on the order list.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static com.norrolin.petconsumer.activity.DetailActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.SelectPayDialog;
import com.norrolin.petconsumer.widgets.SelectRedPacketDialog;
import com.norrolin.petconsumer.widgets.SelectVoucherDialog;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ProductOrderActivityTest
{
    /** The order screen as the product page's buy button opens it, after that many taps on plus. */
    private static ProductOrderActivity order(String productId, int plus)
    {
        // The order screen's count starts at 1 plus the number of taps, so order("201", 1) opens
        // it with 2.
        ProductDetailActivity d = ProductDetailActivityTest.open(productId, false);
        for (int i = 0; i < plus; i++)
        {
            d.findViewById(R.id.product_detail_plus).performClick();
        }
        d.findViewById(R.id.product_detail_tv_buy).performClick();
        // follow builds the order screen from the intent the buy button started.
        return Harness.follow(nextStarted(d));
    }

    private static void click(Activity a, int id)
    {
        a.findViewById(id).performClick();
    }

    private static String total(ProductOrderActivity o)
    {
        return ((TextView) o.findViewById(R.id.order_product_tv_total)).getText().toString();
    }

    /** Waits until the latest dialog is of this kind and returns it. */
    private static Dialog dialog(Predicate<Dialog> kind)
    {
        // The predicate filters on the dialog's class, because the dialog that was latest before
        // the click may still be showing when this is called.
        waitUntil(() -> kind.test(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the first address of AddressListActivity and hands it back to the order screen. */
    private static void pickAddress(ProductOrderActivity o, AddressListActivity list)
    {
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.address_ptr)).getRefreshableView();
        waitUntil(() -> lv.getCount() > 0);
        // Tapping row 0 must finish the list with a result. That result is then passed to the
        // order screen together with the list's own start intent.
        lv.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        shadowOf(o).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void ordersWithAddressRedPacketAndVoucherThenPaysOnline()
    {
        // This user has one stored address and no balance; the 8 passed to give below is the red
        // packet shown later.
        State.User u = user("", "浙江省杭州市@ml文一路8号", 0);
        synchronized (Harness.state())
        {
            Harness.state().give(u, "爱宠之家(西湖店)", "", 8, 0);
        }
        ProductOrderActivity o = order("201", 1);
        // the count, the product, its shop and the total show from the start
        assertEquals("2", ((TextView) o.findViewById(R.id.order_product_num)).getText().toString());
        // 45 per item × 2 = 90.0.
        assertEquals("￥ 90.0", total(o));
        assertTrue(Harness.shows(o, "宠物香波 500ml") && Harness.shows(o, "爱宠之家(西湖店)"));
        ImageView picture = o.findViewById(R.id.order_product_iv_phead);
        waitUntil(() -> picture.getDrawable() != null);
        // Plus followed by minus returns the count to 2 and the total to 90.0.
        click(o, R.id.order_product_plus);
        click(o, R.id.order_product_minus);
        assertEquals("2", ((TextView) o.findViewById(R.id.order_product_num)).getText().toString());
        assertEquals("￥ 90.0", total(o));

        click(o, R.id.order_product_tv_redpacket);
        dialog(d -> d instanceof SelectRedPacketDialog).findViewById(R.id.dialog_select_redpacket_tv_ok).performClick();
        assertTrue(Harness.shows(o, "8.0元红包"));
        click(o, R.id.order_product_tv_voucher);
        dialog(d -> d instanceof SelectVoucherDialog).findViewById(R.id.dialog_select_redpacket_tv_ok).performClick();
        assertTrue(Harness.shows(o, "5.0元代金券"));
        // 90 − 8 red packet − 5 voucher = 77.0.
        assertEquals("￥ 77.0", total(o));

        click(o, R.id.order_product_layout_address_empty);
        AddressListActivity list = Harness.follow(nextStarted(o));
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.address_ptr)).getRefreshableView();
        waitUntil(() -> lv.getCount() > 0);
        // A fresh row view is built from the adapter so that its edit button can be tapped; the
        // edit screen opens while the list stays in place.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_address_tv_edit).performClick();
        assertTrue(Harness.shows(Harness.follow(nextStarted(list)), "编辑收货地址"));
        pickAddress(o, list);
        // The stored address has @ml between its two parts, and the order screen shows the parts
        // joined without it.
        assertTrue(Harness.shows(o, "浙江省杭州市文一路8号"));

        click(o, R.id.order_product_tv_pay_online);
        Dialog pay = dialog(d -> d instanceof SelectPayDialog);
        // The pay dialog repeats the reduced amount of 77.0.
        assertTrue(Harness.texts(pay.getWindow().getDecorView()).contains("订单金额： 77.0 元"));
        pay.findViewById(R.id.dialog_select_pay_layout_alipay).performClick();
        pay.findViewById(R.id.dialog_select_pay_tv_ok).performClick();
        // With PayTask.service as these tests leave it, the Alipay payment fails, but the order
        // has already been created in the state.
        waitForToast("支付失败 4000");
        synchronized (Harness.state())
        {
            State.Order made = null;
            // Keeps the last order of this user in the map's iteration order; if no order was
            // made, made stays null and the asserts below fail.
            for (State.Order x : Harness.state().orders.values())
            {
                made = u.id.equals(x.userId) ? x : made;
            }
            assertEquals(77, made.amount, 0.001);
            assertEquals(8, made.redPacketMoney, 0.001);
            assertEquals(5, made.redMoney, 0.001);
            assertEquals("alipay", made.payChannel);
            assertTrue(!made.paid);
        }
    }

    @Test
    public void tipsAndCouponsSumToAFlooredTotalAndAnAddedAddressIsNeeded()
    {
        // This user has no stored address, so the address list will start empty.
        State.User u = user("", "", 0);
        synchronized (Harness.state())
        {
            Harness.state().give(u, "萌宠生活馆", "", 50, 0);
        }
        ProductOrderActivity o = order("202", 0);
        // The three tip taps move the total to 40.0 and then to 35.0. The 50 red packet is larger
        // than 35, so the total stops at 0.0 and does not go negative.
        click(o, R.id.order_product_iv_5);
        click(o, R.id.order_product_iv_10);
        assertEquals("￥ 40.0", total(o));
        click(o, R.id.order_product_iv_5);
        assertEquals("￥ 35.0", total(o));
        click(o, R.id.order_product_tv_redpacket);
        dialog(d -> d instanceof SelectRedPacketDialog).findViewById(R.id.dialog_select_redpacket_tv_ok).performClick();
        assertEquals("￥ 0.0", total(o));

        click(o, R.id.order_product_tv_pay_online);
        // Paying without an address only shows a toast.
        assertEquals("请选择收货地址", Harness.toast());

        click(o, R.id.order_product_layout_address_empty);
        AddressListActivity list = Harness.follow(nextStarted(o));
        waitUntil(() -> Harness.shows(list, "添加"));
        click(list, R.id.actionbar_layout_right);
        Intent add = nextStarted(list);
        AddressEditActivity edit = Harness.follow(add);
        assertTrue(Harness.shows(edit, "添加收货地址"));
        // Submitting with empty content is refused with a toast.
        click(edit, R.id.address_tv_ok);
        assertEquals("请输入地址", Harness.toast());
        ((TextView) edit.findViewById(R.id.address_edit_tv_content)).setText("杭州市西湖区文二路5号");
        click(edit, R.id.address_tv_ok);
        // The edit screen's result goes back to the list by hand, in the same way pickAddress
        // passes the list's result on.
        shadowOf(list).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // the list that was empty shows the added address
        assertEquals(View.VISIBLE, list.findViewById(R.id.address_ptr).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.layout_empty).getVisibility());
        pickAddress(o, list);
        // follow on the same add intent builds a fresh edit screen, and its left action-bar button
        // finishes it.
        AddressEditActivity back = Harness.follow(add);
        click(back, R.id.actionbar_layout_left);
        assertTrue(back.isFinishing());

        click(o, R.id.order_product_tv_pay_online);
        Dialog pay = dialog(d -> d instanceof SelectPayDialog);
        pay.findViewById(R.id.dialog_select_pay_layout_wx).performClick();
        pay.findViewById(R.id.dialog_select_pay_tv_ok).performClick();
        // After a WeChat payment succeeds, the order screen starts the order list and finishes.
        waitForToast("支付成功");
        assertEquals(ProductOrderListActivity.class.getName(), nextStarted(o).getComponent().getClassName());
        assertTrue(o.isFinishing());
        synchronized (Harness.state())
        {
            // The paid order carries the typed address and the full 50 red packet, even though the
            // goods were cheaper.
            assertTrue(Harness.state().orders.values().stream().anyMatch(x -> u.id.equals(x.userId) && x.paid
                    && "杭州市西湖区文二路5号".equals(x.address) && x.redPacketMoney == 50));
        }
    }
}
