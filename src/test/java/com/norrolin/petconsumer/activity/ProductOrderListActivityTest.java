/*
 * Checks the product order list and the order detail it opens. Orders are written straight into
 * the shared state with chosen pay and receive states. The list is loaded and each row's detail is
 * opened by tapping the row's product area. The tests then cancel, confirm receipt and pay, and
 * check the toasts, the visibility of the buttons and the states stored on the order objects. Some
 * actions run against a detail that is out of date, to show that the server's refusal is reported
 * to the user.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static com.norrolin.petconsumer.activity.DetailActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.ProductOrderEntity;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ProductOrderListActivityTest
{
    /** A product order of the user in the stand-in, one item, in the given states. */
    private static State.Order order(State.User u, String productId, int payState, int receiveState)
    {
        synchronized (Harness.state())
        {
            State.Product p = Harness.state().products.get(productId);
            State.Order o = Harness.state().order(u, "mall", p.shopId);
            State.Item it = new State.Item();
            it.commodityId = p.id;
            it.name = p.name;
            it.img = p.img;
            it.amount = 1;
            it.price = p.price;
            o.items.add(it);
            o.cost = o.amount = p.price;
            o.address = "杭州市文三路1号";
            o.paid = payState == 1;
            o.payState = payState;
            o.receiveState = receiveState;
            return o;
        }
    }

    /** The user's order list once loaded; rows are newest first. */
    private static ListView list(ProductOrderListActivity a, int rows)
    {
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.product_order_list_ptr)).getRefreshableView();
        // Blocks until the list holds exactly rows entries.
        waitUntil(() -> lv.getCount() == rows);
        return lv;
    }

    /** Taps a row's product area, as the user opens an order, and starts the detail. */
    private static ProductOrderDetailActivity open(ProductOrderListActivity a, ListView lv, int row)
    {
        // A fresh view is built for the row from the adapter, and its product area is tapped.
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.item_product_order_list_layout_product).performClick();
        return Harness.follow(nextStarted(a));
    }

    private static int shown(ProductOrderDetailActivity d, int id)
    {
        return d.findViewById(id).getVisibility();
    }

    @Test
    public void listsOrdersThenCancelsOneConfirmsAnotherAndOpensTheProduct()
    {
        State.User u = Harness.login();
        State.Order unpaid = order(u, "202", 0, 0);
        State.Order sent = order(u, "201", 1, 0);
        ProductOrderListActivity a = Harness.start(ProductOrderListActivity.class, new Intent());
        // Newest first: row 0 is the sent order and row 1 the unpaid one.
        ListView lv = list(a, 2);
        assertTrue(Harness.texts(lv.getAdapter().getView(0, null, lv)).contains("待收货"));
        assertTrue(Harness.texts(lv.getAdapter().getView(1, null, lv)).contains("待付款"));

        ProductOrderDetailActivity d = open(a, lv, 1);
        assertTrue(Harness.shows(d, "订单编号：" + unpaid.id));
        d.findViewById(R.id.product_order_detail_layout_product).performClick();
        Intent product = nextStarted(d);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("202", product.getStringExtra("productId"));
        // Cancelling sets payState to 2, as checked below, and hides the pay layout.
        d.findViewById(R.id.product_order_detail_tv_cancel).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即取消");
        waitForToast("取消成功");
        assertEquals(View.GONE, shown(d, R.id.product_order_detail_layout_pay));

        d = open(a, lv, 0);
        // Confirming receipt sets receiveState to 1 and closes the detail.
        d.findViewById(R.id.product_order_detail_tv_confirm_receive).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForToast("收货成功");
        assertTrue(d.isFinishing());
        synchronized (Harness.state())
        {
            assertEquals(2, unpaid.payState);
            assertEquals(1, sent.receiveState);
        }
        // The old list is not reloaded, so a new list is started to see the changed state labels.
        a = Harness.start(ProductOrderListActivity.class, new Intent());
        lv = list(a, 2);
        assertTrue(Harness.texts(lv.getAdapter().getView(0, null, lv)).contains("已收货"));
        assertTrue(Harness.texts(lv.getAdapter().getView(1, null, lv)).contains("已取消"));
    }

    @Test
    public void buttonsFollowTheOrderStateAndRefusedActionsAreReported()
    {
        State.User u = Harness.login();
        order(u, "101", 2, 0);
        order(u, "102", 1, 1);
        State.Order sent = order(u, "201", 1, 0);
        State.Order unpaid = order(u, "202", 0, 0);
        ProductOrderListActivity a = Harness.start(ProductOrderListActivity.class, new Intent());
        // Newest first, the rows are unpaid (0,0), sent (1,0), the 102 order (1,1) and the 101
        // order with payState 2. Only the unpaid row shows the pay layout, and only the sent row
        // shows the confirm button.
        ListView lv = list(a, 4);
        int[][] shownPerRow = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.GONE, View.GONE}, {View.GONE, View.GONE}};
        ProductOrderDetailActivity[] d = new ProductOrderDetailActivity[4];
        for (int row = 0; row < 4; row++)
        {
            d[row] = open(a, lv, row);
            assertEquals(shownPerRow[row][0], shown(d[row], R.id.product_order_detail_layout_pay));
            assertEquals(shownPerRow[row][1], shown(d[row], R.id.product_order_detail_tv_confirm_receive));
        }

        synchronized (Harness.state())
        {
            // The order is marked received behind the open detail, so its confirm request is
            // refused; the detail then shows the retry toast and stays open.
            sent.receiveState = 1;
        }
        d[1].findViewById(R.id.product_order_detail_tv_confirm_receive).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForToast("收货失败，请重试！");
        assertFalse(d[1].isFinishing());

        d[0].findViewById(R.id.product_order_detail_tv_pay_online).performClick();
        View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pay.findViewById(R.id.dialog_select_pay_layout_alipay).performClick();
        pay.findViewById(R.id.dialog_select_pay_tv_ok).performClick();
        waitForToast("支付失败 4000");
        // The first payment fails with the service left as it was. The service is then replaced by
        // one whose answer the screen reports as a success, and it is restored in finally so other
        // tests still get the old service.
        PayTask.Service unpaidService = PayTask.service;
        PayTask.service = orderInfo -> "resultStatus={9000};memo={};result={}";
        try
        {
            d[0].findViewById(R.id.product_order_detail_tv_pay_online).performClick();
            pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            pay.findViewById(R.id.dialog_select_pay_layout_alipay).performClick();
            pay.findViewById(R.id.dialog_select_pay_tv_ok).performClick();
            waitForToast("支付成功");
        }
        finally
        {
            PayTask.service = unpaidService;
        }
        assertTrue(d[0].isFinishing());
        // payNotify for the order has to return true after the successful payment.
        assertTrue(Harness.state().payNotify(unpaid.id));

        // lv still holds the rows loaded before the payment, so row 0 opens the order as unpaid;
        // its cancel is then refused with the already-paid toast.
        ProductOrderDetailActivity stale = open(a, lv, 0);
        stale.findViewById(R.id.product_order_detail_tv_cancel).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即取消");
        waitForToast("订单已支付，不能取消");
    }
}
