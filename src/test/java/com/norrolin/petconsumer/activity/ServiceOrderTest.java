/*
 * Robolectric tests of the service order list and detail screens. Orders are seeded into the
 * shared state under its lock with a chosen state code, amount and voucher money. The list's six
 * tabs and the detail's buttons are then checked against those codes. Detail actions are confirmed
 * by toasts, by the screen finishing and by the order's stored state: pay in the shop, cancel
 * through a confirm dialog, and pay online through a pay dialog with an optional tip. The
 * online-payment test swaps PayTask.service for a lambda and restores it in a finally block.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.shows;
import static com.norrolin.petconsumer.Harness.start;
import static com.norrolin.petconsumer.Harness.texts;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.fragment.ServiceOrderFragment;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.State;

/** Service orders: the state tabs, the detail, cancel, pay in the shop, pay online. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderTest
{
    /** A service order of the user at shop 2, as the shop leaves it in that state. */
    private static String order(State.User u, String state, double amount, double redMoney)
    {
        synchronized (Harness.state())
        {
            // Creates the order through the state and then overwrites its fields. orderTime is set
            // one day, 86,400,000 ms, after addTime.
            State.Order o = Harness.state().order(u, "service", "2");
            o.state = state;
            o.amount = amount;
            o.redMoney = redMoney;
            o.orderTime = o.addTime + 86400000L;
            return o.id;
        }
    }

    private static String state(String id)
    {
        // Returns the current state code of an order, read under the lock.
        synchronized (Harness.state())
        {
            return Harness.state().orders.get(id).state;
        }
    }

    private static ServiceOrderDetailActivity detail(String id)
    {
        ServiceOrderDetailActivity a = start(ServiceOrderDetailActivity.class, new Intent().putExtra("orderId", id));
        // The order-number text appearing is the sign that the detail has loaded this order.
        waitUntil(() -> shows(a, "订单编号：" + id));
        return a;
    }

    /** Clicks the shown view with this text under the root (dialog buttons have no ids). */
    private static void click(View root, String text)
    {
        // Walks the view tree depth first and clicks every TextView whose text equals the label;
        // it does not stop at the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
        {
            root.performClick();
        }
        else if (root instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
            {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static ListView tab(ServiceOrderListActivity a, int i, int rows)
    {
        ((ViewPager) a.findViewById(R.id.order_list_viewpager)).setCurrentItem(i);
        Harness.settle();
        ServiceOrderFragment f = (ServiceOrderFragment) ((FragmentPagerAdapter) ((ViewPager) a.findViewById(
                R.id.order_list_viewpager)).getAdapter()).getItem(i);
        // The list is the refreshable view inside that page's pull-to-refresh widget. The wait
        // requires exactly the given row count, not just a non-empty list.
        ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.fragment_service_order_ptr)).getRefreshableView();
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void tabsListOrdersByStateAndTheDetailPaysInTheShopOrCancels()
    {
        State.User u = Harness.login();
        // Three orders in states 0, 1 and 2, worth 80, 64 and 100. Each tab lists only its own
        // state, so tabs 0 and 1 hold one row each.
        String toConfirm = order(u, "0", 80, 0), toPay = order(u, "1", 64, 0), toServe = order(u, "2", 100, 0);
        ServiceOrderListActivity list = start(ServiceOrderListActivity.class, new Intent());
        TabLayout tabs = list.findViewById(R.id.order_list_tab);
        assertEquals(6, tabs.getTabCount());
        assertEquals("待确认", tabs.getTabAt(0).getText().toString());
        assertEquals("已取消", tabs.getTabAt(5).getText().toString());
        List<String> row = texts(tab(list, 0, 1).getAdapter().getView(0, null, null));
        assertTrue(row.containsAll(Arrays.asList("订单编号：" + toConfirm, "待确认", "￥ 80.0")));
        View payRow = tab(list, 1, 1).getAdapter().getView(0, null, null);
        assertTrue(texts(payRow).contains("待付款"));
        // Clicking the row root starts the detail screen with the order id as an extra.
        payRow.findViewById(R.id.item_order_list_layout_root).performClick();
        Intent open = nextStarted(list);
        assertEquals(toPay, open.getStringExtra("orderId"));

        ServiceOrderDetailActivity d = Harness.follow(open);
        waitUntil(() -> shows(d, "订单编号：" + toPay));
        assertTrue(shows(d, "商家名称：爱宠之家(西湖店)"));
        assertTrue(shows(d, "￥ 64.0"));
        // Paying in the shop moves the order from state 1 to 2 and finishes the detail screen.
        d.findViewById(R.id.order_detail_tv_pay_offline).performClick();
        waitForToast("操作成功");
        assertTrue(d.isFinishing());
        assertEquals("2", state(toPay));

        ServiceOrderDetailActivity d2 = detail(toServe);
        d2.findViewById(R.id.order_detail_tv_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定取消该订单？"));
        // The first cancel is dropped with the dismiss button, which closes the dialog and keeps
        // state 2. The second cancel, confirmed, moves the order to 5.
        click(confirm.getWindow().getDecorView(), "放弃");
        assertFalse(confirm.isShowing());
        assertEquals("2", state(toServe));
        d2.findViewById(R.id.order_detail_tv_cancel).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForToast("取消成功");
        assertTrue(d2.isFinishing());
        assertEquals("5", state(toServe));

        // A fresh list shows the cancelled order in tab 5. Tab 2 now holds toPay, because toServe
        // left state 2.
        ServiceOrderListActivity again = start(ServiceOrderListActivity.class, new Intent());
        assertTrue(texts(tab(again, 5, 1).getAdapter().getView(0, null, null)).contains("已取消"));
        assertTrue(texts(tab(again, 2, 1).getAdapter().getView(0, null, null)).contains("订单编号：" + toPay));
    }

    @Test
    public void payingOnlineStaysUnpaidUntilTheBillingServiceSaysPaid()
    {
        State.User u = Harness.login();
        String id = order(u, "1", 64, 0);
        ServiceOrderDetailActivity d = detail(id);
        d.findViewById(R.id.order_detail_tv_pay_online).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(texts(pay.getWindow().getDecorView()).contains("订单金额： 64.0 元"));
        pay.findViewById(R.id.dialog_select_pay_tv_ok).performClick();
        // OK with no pay channel selected only toasts.
        waitForToast("请至少选择一种付款方式");

        // WeChat is not installed here
        d.findViewById(R.id.order_detail_tv_pay_online).performClick();
        pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.dialog_select_pay_layout_wx).performClick();
        pay.findViewById(R.id.dialog_select_pay_tv_ok).performClick();
        waitForToast("请先安装微信");

        // Alipay with a tip of 5: the stand-in does not pay
        d.findViewById(R.id.order_detail_tv_pay_online).performClick();
        pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.dialog_select_pay_layout_alipay).performClick();
        ((EditText) pay.findViewById(R.id.dialog_select_pay_tv_give)).setText("5");
        pay.findViewById(R.id.dialog_select_pay_tv_ok).performClick();
        // The failure toast carries status 4000. The order stays in state 1, but the tip of 5 has
        // already been stored.
        waitForToast("支付失败 4000");
        assertFalse(d.isFinishing());
        synchronized (Harness.state())
        {
            State.Order o = Harness.state().orders.get(id);
            assertEquals("1", o.state);
            assertEquals(5, o.tip, 0);
        }

        // The current service is saved so the finally block can restore it for the tests that
        // follow.
        PayTask.Service unpaid = PayTask.service;
        // The replacement answers with status 9000 only when the order info contains total_fee
        // "69", the 64 amount plus the 5 tip. Any other info gets an empty answer.
        PayTask.service = info -> info.contains("total_fee=\"69\"") ? "resultStatus={9000};memo={};result={}" : "";
        try
        {
            d.findViewById(R.id.order_detail_tv_pay_online).performClick();
            pay = ShadowDialog.getLatestDialog();
            pay.findViewById(R.id.dialog_select_pay_layout_alipay).performClick();
            ((EditText) pay.findViewById(R.id.dialog_select_pay_tv_give)).setText("5");
            pay.findViewById(R.id.dialog_select_pay_tv_ok).performClick();
            waitForToast("支付成功");
        }
        finally
        {
            PayTask.service = unpaid;
        }
        assertTrue(d.isFinishing());
        // payNotify is called only after the screen has finished. It must return true, and the
        // order reads state 2 afterwards.
        assertTrue(Harness.state().payNotify(id));
        assertEquals("2", state(id));
    }

    @Test
    public void detailButtonsFollowTheOrderStateAndTheServerHasTheLastWord()
    {
        State.User u = Harness.login();
        // cancel, pay offline, pay online shown?
        String[][] expect = {{"0", "1", "0", "0"}, {"1", "1", "1", "1"}, {"2", "1", "0", "0"},
                {"3", "0", "0", "0"}, {"4", "0", "0", "0"}, {"5", "0", "0", "0"}};
        // Each row holds a state code, then whether cancel, pay in shop and pay online are shown.
        // The code serves as the assertion message, so a failure names the state. Only state 1
        // shows all three buttons, states 0 and 2 show cancel alone, and states 3 to 5 show none.
        for (String[] e : expect)
        {
            ServiceOrderDetailActivity d = detail(order(u, e[0], 50, 0));
            assertEquals(e[0], e[1].equals("1"), d.findViewById(R.id.order_detail_tv_cancel).isShown());
            assertEquals(e[0], e[2].equals("1"), d.findViewById(R.id.order_detail_tv_pay_offline).isShown());
            assertEquals(e[0], e[3].equals("1"), d.findViewById(R.id.order_detail_tv_pay_online).isShown());
        }
        // a platform voucher is settled only online
        ServiceOrderDetailActivity voucher = detail(order(u, "1", 50, 10));
        assertFalse(voucher.findViewById(R.id.order_detail_tv_pay_offline).isShown());
        assertTrue(voucher.findViewById(R.id.order_detail_tv_pay_online).isShown());
        // A redMoney of 10 hides pay in shop and appears as the voucher line with 10.0.
        assertTrue(shows(voucher, "使用平台代金券 10.0 元"));

        // the shop moved on while the screen was open: the server refuses and the screen stays
        String id = order(u, "1", 50, 0);
        ServiceOrderDetailActivity d = detail(id);
        synchronized (Harness.state())
        {
            // The screen still has the buttons it loaded for state 1, so both actions can be
            // tried. Each is refused by a toast, and state 3 is kept.
            Harness.state().orders.get(id).state = "3";
        }
        d.findViewById(R.id.order_detail_tv_pay_offline).performClick();
        waitForToast("订单当前不能支付");
        d.findViewById(R.id.order_detail_tv_cancel).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForToast("订单当前不能取消");
        assertFalse(d.isFinishing());
        assertEquals("3", state(id));
    }

    @Test
    public void aTipThatIsALonePointIsRefusedAndNothingIsPaid()
    {
        String id = order(Harness.login(), "1", 64, 0);
        ServiceOrderDetailActivity d = detail(id);
        d.findViewById(R.id.order_detail_tv_pay_online).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.dialog_select_pay_layout_alipay).performClick();
        ((EditText) pay.findViewById(R.id.dialog_select_pay_tv_give)).setText(".");
        pay.findViewById(R.id.dialog_select_pay_tv_ok).performClick();
        // A lone "." is refused with a toast on the click itself. After settling, the screen is
        // still open and the stored tip is still 0.
        assertEquals("请输入正确的金额", Harness.toast());
        Harness.settle();
        assertFalse(d.isFinishing());
        synchronized (Harness.state())
        {
            assertEquals(0, Harness.state().orders.get(id).tip, 0);
        }
    }
}
