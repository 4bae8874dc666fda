/*
 * Opens the shop picker with an optional StoreEntity in the "store" extra. The picker lists the
 * user's followed shops from the shared state. Pressing OK returns the ticked shop as the "store"
 * result. Ticks are made by clicking a row's check area and read back by rebinding that row's view
 * through the adapter. When nothing is ticked, OK returns the starting entity. When a row is
 * ticked and then unticked, OK returns null.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.texts;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.StoreEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class StoreSelectActivityTest
{
    private StoreSelectActivity open(StoreEntity store)
    {
        // The list adapter is set only after the followed shops load, so the test waits for it.
        StoreSelectActivity a = Harness.start(StoreSelectActivity.class, new Intent().putExtra("store", store));
        ListView list = a.findViewById(R.id.store_select_flv);
        waitUntil(() -> list.getAdapter() != null);
        return a;
    }

    /**
     * Pressing OK must finish the screen with RESULT_OK. The "store" extra is returned untyped so
     * that callers can either cast it or compare its identity.
     */
    private Object ok(StoreSelectActivity a)
    {
        a.findViewById(R.id.store_select_tv_ok).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getSerializableExtra("store");
    }

    @Test
    public void theTickedFollowedShopIsReturned()
    {
        State.User u = Harness.login();
        synchronized (Harness.state())
        {
            // Following shops "2" and "3" gives two rows, in that order.
            u.collects.add("2");
            u.collects.add("3");
        }
        StoreSelectActivity a = open(null);
        ListView list = a.findViewById(R.id.store_select_flv);
        assertEquals(2, list.getCount());
        State.Shop shop = Harness.state().shops.get("3");
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(Arrays.asList(Harness.state().shops.get("2").name, Harness.state().shops.get("2").address),
                texts(list.getAdapter().getView(0, null, list)));
        assertEquals(Arrays.asList(shop.name, shop.address), texts(second));
        second.findViewById(R.id.item_store_select_layout_check).performClick();
        // Rebinding with the same view still shows the tick, so the ticked choice is kept beyond
        // the click on the view.
        assertTrue(((CheckBox) list.getAdapter().getView(1, second, list).findViewById(R.id.item_store_select_cbx)).isChecked());
        assertEquals("3", ((StoreEntity) ok(a)).getShopkpId());
    }

    @Test
    public void untickingOrNotTickingKeepsTheStartingChoiceOrNone()
    {
        State.User u = Harness.login();
        StoreSelectActivity empty = open(null);
        // With no followed shops, the empty layout is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_empty).getVisibility());
        synchronized (Harness.state())
        {
            u.collects.add("4");
        }
        StoreEntity given = new StoreEntity();
        // One shop is followed but none is ticked, so OK hands back the very object that was
        // passed in.
        assertSame(given, ok(open(given)));

        StoreSelectActivity a = open(given);
        ListView list = a.findViewById(R.id.store_select_flv);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.item_store_select_layout_check).performClick();
        // The second click, made through a rebound row, unticks the row that the first click
        // ticked.
        list.getAdapter().getView(0, row, list).findViewById(R.id.item_store_select_layout_check).performClick();
        // Unticking gives no choice at all rather than falling back to the starting entity.
        assertNull(ok(a));
    }
}
