/*
 * Robolectric tests of the red packet and voucher list screens. Red packets are seeded into the
 * shared state under its lock. Each screen is opened with no extras and polled until its list
 * fills or its empty layout shows. Each row is built from the adapter and flattened to its texts,
 * so the name, term and money can be compared in order. A user with no packets gets the empty
 * layout in place of the list.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.texts;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.utils.TimeUtil;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class RedListActivityTest
{
    /** Starts the screen as the host does (no extras) and waits for its list or its empty layout. */
    private ListView open(Class<? extends Activity> cls, int ptr, int empty)
    {
        Activity a = Harness.start(cls, null);
        ListView list = ((PullToRefreshListView) a.findViewById(ptr)).getRefreshableView();
        // Waiting on either condition lets the helper serve both cases, because the count alone
        // never becomes positive when nothing is listed.
        waitUntil(() -> list.getCount() > 0 || a.findViewById(empty).getVisibility() == View.VISIBLE);
        return list;
    }

    private List<String> row(ListView list, int i)
    {
        // A null convertView makes the adapter build a fresh row, so the texts come from the data
        // at position i rather than a recycled view.
        return texts(list.getAdapter().getView(i, null, list));
    }

    @Test
    public void receivedRedPacketsAndVouchersShowNameMoneyAndTerm()
    {
        State.User u = Harness.login();
        // End time one week ahead in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000 added to the
        // state's current time.
        long end = State.now() + 7L * 24 * 3600 * 1000;
        synchronized (Harness.state())
        {
            // a red packet claimed on a shop's page, and one a QR code gave (it never expires)
            Harness.state().give(u, "爱宠之家(西湖店)", "/images/shop2.png", 10, end);
            Harness.state().give(u, "扫码红包", "/images/red_packet.png", 5, 0);
        }
        ListView reds = open(RedListActivity.class, R.id.red_list_ptr, R.id.red_list_layout_empty);
        // Rows keep the order they were given in. Row 0 shows the shop packet's formatted end
        // time. Row 1's end of 0 is what yields the permanent-term text.
        assertEquals(2, reds.getCount());
        // The expected term uses the same formatter and pattern as the screen, so the test does
        // not depend on the time zone.
        String term = "到期时间：" + TimeUtil.getFormatTimeFromTimestamp(end, "yyyy-MM-dd HH:mm:ss");
        assertEquals(Arrays.asList("爱宠之家(西湖店)", term, "10元"), row(reds, 0));
        assertEquals(Arrays.asList("扫码红包", "永久有效", "5元"), row(reds, 1));

        // a new user's vouchers
        ListView vouchers = open(VoucherListActivity.class, R.id.voucher_list_ptr, R.id.voucher_list_layout_empty);
        // This test seeds no vouchers, so both rows are what the state already holds for this
        // user.
        assertEquals(2, vouchers.getCount());
        List<String> first = row(vouchers, 0);
        assertEquals(Arrays.asList("新用户代金券", "10元"), Arrays.asList(first.get(0), first.get(2)));
        // Only the prefix of the term is checked, because this test does not set the voucher's end
        // time.
        assertTrue(first.get(1).startsWith("到期时间："));
        assertEquals("门店代金券", row(vouchers, 1).get(0));
        assertEquals("5元", row(vouchers, 1).get(2));
    }

    @Test
    public void withNoRedPacketTheEmptyLayoutShowsInsteadOfTheList()
    {
        Harness.login();
        Activity a = Harness.start(RedListActivity.class, null);
        waitUntil(() -> a.findViewById(R.id.red_list_layout_empty).getVisibility() == View.VISIBLE);
        // The list is GONE, not merely empty, while the empty layout is visible.
        assertEquals(View.GONE, a.findViewById(R.id.red_list_ptr).getVisibility());
    }
}
