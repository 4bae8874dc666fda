/*
 * Checks the consume-record list against records written straight into the shared State with
 * State.log, reading each row's texts through the list's adapter.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.shows;
import static com.norrolin.petconsumer.Harness.start;
import static com.norrolin.petconsumer.Harness.texts;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.FixedListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.State;

/** The user's balance payments, newest first, from user/getConsumes.json. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeRecordListActivityTest
{
    /**
     * Opens the screen, checks its title, and returns the FixedListView's adapter, which callers
     * poll because the rows arrive later.
     */
    private static ListAdapter open()
    {
        ConsumeRecordListActivity a = start(ConsumeRecordListActivity.class, new Intent());
        assertTrue(shows(a, "消费记录"));
        return ((FixedListView) a.findViewById(R.id.consume_record_flv)).getAdapter();
    }

    @Test
    public void showsTheUsersBalancePaymentsNewestFirstAndNoneForANewUser()
    {
        State.User u = Harness.login();
        String time;
        synchronized (Harness.state())
        {
            State s = Harness.state();
            s.log(u, "platform", null, "宠物沐浴露", 39.9, "平台余额");
            // The member-balance payment is logged second but must be shown first; its addTime is
            // kept so it can be compared with the row's time text.
            time = s.log(u, "member", s.shops.values().iterator().next(), "洗澡", 50, "会员余额").addTime;
        }
        ListAdapter rows = open();
        waitUntil(() -> rows.getCount() == 2);
        // Each row's texts are name, time and amount in that order; 50 is shown without decimals,
        // while 39.9 keeps its one.
        assertEquals(Arrays.asList("洗澡", time, "50"), texts(rows.getView(0, null, null)));
        assertEquals("宠物沐浴露", texts(rows.getView(1, null, null)).get(0));
        assertEquals("39.9", texts(rows.getView(1, null, null)).get(2));

        // A fresh login gives a user with no records; settling waits out the reply so that a count
        // of zero is final.
        Harness.login();
        ListAdapter none = open();
        Harness.settle();
        assertEquals(0, none.getCount());
    }
}
