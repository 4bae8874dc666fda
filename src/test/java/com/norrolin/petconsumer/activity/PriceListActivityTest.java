/*
 * Robolectric tests of a shop's price list, started with a storeId extra. open waits until the
 * empty layout shows or the list has rows, so each test sees the loaded result. Store 2 has two
 * price items whose rows open PriceDetailActivity with the item name as title, a visit note that
 * only some items show, and one row per size tier. Store 4 has none.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.texts;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PriceListActivityTest
{
    private PriceListActivity open(String storeId)
    {
        PriceListActivity a = Harness.start(PriceListActivity.class, new Intent().putExtra("storeId", storeId));
        // Either outcome ends the wait, so a shop without prices does not hang here.
        waitUntil(() -> a.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE
                || ((PullToRefreshListView) a.findViewById(R.id.price_list_ptr)).getRefreshableView().getCount() > 0);
        return a;
    }

    @Test
    public void aPriceRowOpensItsDetail()
    {
        PriceListActivity a = open("2");
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.price_list_ptr)).getRefreshableView();
        assertEquals(2, list.getCount());
        View bath = list.getAdapter().getView(0, null, list);
        // The row shows only the service name.
        assertEquals(Arrays.asList("洗澡"), texts(bath));
        bath.findViewById(R.id.item_price_layout_root).performClick();
        PriceDetailActivity d = Harness.follow(nextStarted(a));
        assertEquals("洗澡", d.getTitle().toString());
        // The visit note shows for 洗澡 and is hidden for the second item.
        assertEquals(View.VISIBLE, d.findViewById(R.id.price_detail_tv_isvisit).getVisibility());
        ListView items = d.findViewById(R.id.price_detail_flv);
        assertEquals(3, items.getCount());
        // The last of the three tiers shows its weight range and price.
        assertEquals(Arrays.asList("大型犬 25kg以上", "¥ 90"), texts(items.getAdapter().getView(2, null, items)));

        list.getAdapter().getView(1, null, list).findViewById(R.id.item_price_layout_root).performClick();
        PriceDetailActivity groom = Harness.follow(nextStarted(a));
        assertEquals(View.GONE, groom.findViewById(R.id.price_detail_tv_isvisit).getVisibility());
        assertEquals(2, ((ListView) groom.findViewById(R.id.price_detail_flv)).getCount());
    }

    @Test
    public void aShopWithoutPricesShowsTheEmptyLayout()
    {
        PriceListActivity a = open("4");
        // With no prices the list itself is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.price_list_ptr).getVisibility());
    }
}
