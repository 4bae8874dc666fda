/*
 * Covers the list of message records of one kind and the screen for a single message. The records
 * helper starts the list with the extras a message row passes, and list waits until both the
 * adapter and the RecyclerView hold the expected number of rows, so children can be clicked.
 * Messages and orders are seeded into Harness.state() under its monitor before a screen opens. The
 * tests then check the shown text, that only order records carrying an order id open
 * ServiceOrderDetailActivity, and how the single-message screen fills its fields, including the
 * platform sender and blank fields when no message is passed.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.shows;
import static com.norrolin.petconsumer.Harness.start;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.MessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

import backend.State;

/** Message records of one kind, and one message. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailListActivityTest
{
    /** As MessageAdapter opens the records of one row: store rows pass the shop, the others a name. */
    private static MessageDetailListActivity records(int type, String storeId, String name)
    {
        // The head extra is only set for shop rows; records(4, null, "订单消息") passes a null
        // store_id and a null head.
        return start(MessageDetailListActivity.class, new Intent().putExtra("type", type)
                .putExtra("store_id", storeId).putExtra("head", storeId == null ? null : "/images/shop2.png")
                .putExtra("name", name));
    }

    private static RecyclerView list(MessageDetailListActivity a, int rows)
    {
        RecyclerView rcv = a.findViewById(R.id.detail_list_rcv);
        // Both counts are awaited because the adapter can know its rows before layout has created
        // child views, and getChildAt needs the views.
        waitUntil(() -> rcv.getAdapter().getItemCount() == rows && rcv.getChildCount() == rows);
        return rcv;
    }

    @Test
    public void storeRecordsShowAndAnOrderMessageOpensTheOrder()
    {
        State.User u = Harness.login();
        String orderId;
        synchronized (Harness.state())
        {
            State s = Harness.state();
            // Seeds a type 3 message for shop "2", the shop id the store screen below is opened
            // with.
            s.message(u, 3, "爱宠之家(西湖店)", "豆豆洗好了，可以来接啦", "2", "");
            // The order is given state "1" and amount 64, and its id is put into the type 4
            // message so that tapping that record opens this order.
            State.Order o = s.order(u, "service", "2");
            o.state = "1";
            o.amount = 64;
            orderId = o.id;
            s.message(u, 4, "订单消息", "订单" + o.id + "已确认，请尽快付款", "2", o.id);
        }
        MessageDetailListActivity store = records(3, "2", "爱宠之家(西湖店)");
        list(store, 1);
        assertTrue(shows(store, "豆豆洗好了，可以来接啦"));
        assertTrue(shows(store, "爱宠之家(西湖店)"));

        MessageDetailListActivity orders = records(4, null, "订单消息");
        // Tapping the single order record starts an intent whose orderId extra is the seeded
        // order's id.
        list(orders, 1).getChildAt(0).performClick();
        Intent open = nextStarted(orders);
        assertEquals(orderId, open.getStringExtra("orderId"));
        // follow starts the activity the intent names; its order number text appears once the
        // order has loaded.
        ServiceOrderDetailActivity detail = Harness.follow(open);
        waitUntil(() -> shows(detail, "订单编号：" + orderId));
    }

    @Test
    public void eachTypeLoadsItsOwnRecordsAndOnlyOrderRecordsOpenSomething()
    {
        State.User u = Harness.login();
        synchronized (Harness.state())
        {
            // This order record has an empty order id, so tapping it must start nothing.
            Harness.state().message(u, 4, "订单消息", "您的订单已评价", "2", "");
        }
        // system notices: the new user's welcome message; a tap opens nothing
        MessageDetailListActivity system = records(1, null, "系统消息");
        list(system, 1).getChildAt(0).performClick();
        assertTrue(shows(system, "欢迎加入窝宠"));
        assertNull(nextStarted(system));
        // an order record without an order id opens nothing either
        MessageDetailListActivity orders = records(4, null, "订单消息");
        list(orders, 1).getChildAt(0).performClick();
        assertTrue(shows(orders, "您的订单已评价"));
        assertNull(nextStarted(orders));
        // a shop with no messages shows the empty layout; without a shop nothing is asked
        MessageDetailListActivity empty = records(3, "3", "萌宠生活馆");
        // Shop "3" has no seeded messages, so the empty layout becomes visible and the
        // RecyclerView is gone.
        waitUntil(() -> empty.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.detail_list_rcv).getVisibility());
        // With no extras at all, the adapter stays empty and the title image is hidden.
        MessageDetailListActivity noShop = start(MessageDetailListActivity.class, new Intent());
        Harness.settle();
        assertEquals(0, ((RecyclerView) noShop.findViewById(R.id.detail_list_rcv)).getAdapter().getItemCount());
        assertEquals(View.GONE, noShop.findViewById(R.id.detail_list_iv_title).getVisibility());
    }

    @Test
    public void oneMessageShowsItsSenderReceiverAndContent()
    {
        State.User u = Harness.login();
        // Fixed epoch milliseconds; the expected string uses the same pattern and the default time
        // zone, so the check holds in any zone.
        long time = 1476432000000L;
        // Gson's fromJson(String) parses leniently, which accepts the unquoted keys and
        // single-quoted values used here.
        MessageEntity fromShop = new Gson().fromJson("{title:'到店提醒',content:'豆豆洗好了',nickName:'爱宠之家(西湖店)',addtime:"
                + time + "}", MessageEntity.class);
        MessageDetailActivity a = start(MessageDetailActivity.class, new Intent().putExtra("message", fromShop));
        assertEquals("到店提醒", text(a, R.id.message_detail_tv_title));
        assertEquals("爱宠之家(西湖店)", text(a, R.id.message_detail_tv_sender));
        // The receiver shown is the logged-in user's phone, not a field of the message.
        assertEquals(u.phone, text(a, R.id.message_detail_tv_receiver));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time), text(a, R.id.message_detail_tv_time));
        assertEquals("豆豆洗好了", text(a, R.id.message_detail_tv_content));
        assertTrue(shows(a, "消息详情"));

        // a platform message has no nickname
        MessageEntity fromPlatform = new Gson().fromJson("{title:'欢迎',content:'欢迎加入窝宠'}", MessageEntity.class);
        a = start(MessageDetailActivity.class, new Intent().putExtra("message", fromPlatform));
        // A message with no nickName is shown as coming from the platform.
        assertEquals("来自窝宠平台", text(a, R.id.message_detail_tv_sender));
        // without a message the fields stay blank; the bar's back closes the screen
        a = start(MessageDetailActivity.class, new Intent());
        assertEquals("", text(a, R.id.message_detail_tv_content));
        // The screen is still open before the click, which shows that the bar's left view is what
        // closes it.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.actionbar_layout_left).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Returns the text of the TextView with this id as a String; the id must name a TextView.
     */
    private static String text(Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
