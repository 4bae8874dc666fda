/*
 * Robolectric test of the platform mall reached from MainActivity's Home tab. tapMall clicks the
 * first home list item and returns the intent it starts: LoginActivity while logged out,
 * PlatformProductListActivity after Harness.login(). That screen's grid of three products opens
 * DetailActivity with the product's id.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformProductListActivityTest
{
    /** Taps the Home tab's platform mall entry (home item 0, type 0) and returns what it starts. */
    private static Intent tapMall(MainActivity main)
    {
        ListView list = main.findViewById(R.id.fragment_home_lv);
        // The home list fills asynchronously, so the wait comes before building item 0's view.
        waitUntil(() -> list.getCount() > 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_product_home_layout_root).performClick();
        return nextStarted(main);
    }

    @Test
    public void homeMallListsThePlatformProductsAndOpensOne()
    {
        Harness.loggedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), tapMall(main).getComponent().getClassName());

        // The same MainActivity is reused, so login is checked when the item is tapped, not when
        // the screen is built.
        Harness.login();
        Intent mall = tapMall(main);
        assertEquals(PlatformProductListActivity.class.getName(), mall.getComponent().getClassName());
        PlatformProductListActivity a = Harness.follow(mall);
        assertTrue(Harness.shows(a, "平台商城"));
        GridView grid = a.findViewById(R.id.platform_product_list_fgv);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertTrue(Harness.shows(a, "膨润土猫砂 10L"));

        // Grid position 1 maps to product id "102" and position 2 to "103".
        grid.performItemClick(null, 1, 0);
        Intent detail = nextStarted(a);
        assertEquals("102", detail.getStringExtra("id"));
        DetailActivity d = Harness.follow(detail);
        // The detail loads after it starts; the stock label showing means its data has arrived.
        waitUntil(() -> Harness.shows(d, "库存:"));
        assertTrue(Harness.shows(d, "膨润土猫砂 10L"));
        grid.performItemClick(null, 2, 0);
        assertEquals("103", nextStarted(a).getStringExtra("id"));
    }
}
