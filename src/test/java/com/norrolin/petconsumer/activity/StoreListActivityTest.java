/*
 * Seeds a user with a balance of 300 and a gift of 50, plus two asset log entries. It then opens
 * the asset screen and checks the header figures and the list rows. The entry logged last appears
 * in the first row.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest
{
    @Test
    public void showsTheBalanceGivenMoneyAndTheMoneyThatCameIn()
    {
        State.User u = Harness.login();
        synchronized (Harness.state())
        {
            u.money = 300;
            u.giveMoney = 50;
            // The arguments give the user, the kind "asset", an optional shop, the text, the
            // amount and a label. The second entry is tied to shop "2" with 88.5.
            Harness.state().log(u, "asset", null, "充值300元（送50元）", 300, "充值");
            Harness.state().log(u, "asset", Harness.state().shops.get("2"), "爱宠之家(西湖店)会员充值", 88.5, "会员充值");
        }
        StoreListActivity a = Harness.start(StoreListActivity.class, new Intent());
        ListView list = a.findViewById(R.id.order_list_view);
        // The rows come from an asynchronous load, so the test waits until both are laid out.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("资产信息", ((TextView) a.findViewById(R.id.head_titile)).getText().toString());
        assertEquals("￥300", ((TextView) a.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("￥50", ((TextView) a.findViewById(R.id.tv_sendmoney)).getText().toString());
        // The shop entry, logged second, is the first row, which shows the rows in the reverse of
        // logging order.
        assertTrue(Harness.texts(list.getChildAt(0)).contains("爱宠之家(西湖店)会员充值"));
        assertTrue(Harness.texts(list.getChildAt(0)).contains("88.5"));
        assertTrue(Harness.texts(list.getChildAt(1)).contains("充值300元（送50元）"));
    }
}
