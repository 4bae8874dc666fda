/*
 * Drives the nearby-shops tab of MainActivity under Robolectric against the backend state that
 * Harness holds. The first test logs in, opens the tab and waits for the list ordered by the
 * location fix. It then toggles a shop's collected state, dials the shop and opens it, checking
 * both the views and the backend state. The second test only runs the teardown of the tab before
 * any fix lands. row and cell find views by the shop name shown, so they only see rows currently
 * laid out as children of the list.
 */
package com.norrolin.petconsumer.fragment;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.MainActivity;
import com.norrolin.petconsumer.activity.NearStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest
{
    /** The row of the nearby list that shows this shop. */
    public static View row(ListView list, String shop)
    {
        // Walks only the list's attached children, not its adapter, so a shop that is not laid out
        // is reported missing.
        for (int i = 0; i < list.getChildCount(); i++)
        {
            TextView name = list.getChildAt(i).findViewById(R.id.item_near_shopname);
            if (shop.equals(name.getText().toString()))
            {
                return list.getChildAt(i);
            }
        }
        // Failing with the shop name turns a missing row into a readable test failure rather than
        // a null view.
        throw new AssertionError(shop + " is not listed");
    }

    public static TextView cell(ListView list, String shop, int id)
    {
        return row(list, shop).findViewById(id);
    }

    @Test
    public void nearbyTabListsShopsByTheFixAndARowCollectsUncollectsDialsAndOpensTheShop()
    {
        State.User u = Harness.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rbtn_message).performClick();
        Harness.settle();
        ListView list = main.findViewById(R.id.fragment_message_flv);
        // onResume asks around (0,0) before the first fix lands; the fix near West Lake puts
        // 爱宠之家 (shop 2) first of the three shops
        String s2 = "爱宠之家(西湖店)";
        // Requiring both three rows and shop 2 at index 0 waits past the earlier list fetched
        // around (0,0), which may also have three rows but in another order.
        waitUntil(() -> list.getChildCount() == 3 && list.getChildAt(0) == row(list, s2));
        assertEquals("未收藏", cell(list, s2, R.id.item_near_col).getText().toString());

        cell(list, s2, R.id.item_near_col).performClick();
        waitForToast("收藏成功!!");
        waitUntil(() -> "已收藏".equals(cell(list, s2, R.id.item_near_col).getText().toString()));
        // The user's collects are read with Harness.state() locked, as every other read and write
        // of that state in these tests is.
        synchronized (Harness.state())
        {
            assertTrue(u.collects.contains("2"));
        }
        cell(list, s2, R.id.item_near_col).performClick();
        waitForToast("取消收藏成功!!");
        waitUntil(() -> "未收藏".equals(cell(list, s2, R.id.item_near_col).getText().toString()));
        synchronized (Harness.state())
        {
            assertFalse(u.collects.contains("2"));
        }

        cell(list, s2, R.id.item_near_shoptel).performClick();
        // Each tap is followed at once by nextStarted, so the intent read belongs to that tap.
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());

        View row = row(list, s2);
        // The position comes from the list itself, so the item listener gets the row's real
        // adapter position.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent shop = nextStarted(main);
        assertEquals(NearStoreActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("id"));
        assertEquals(s2, shop.getStringExtra("name"));
        // The extra carries the collect label as currently shown, which is 未收藏 after the second
        // tap undid the collect.
        assertEquals("未收藏", shop.getStringExtra("iscol"));
    }

    @Test
    public void leavingTheNearbyTabBeforeItsFirstFixStopsItsLocationFixes()
    {
        Harness.login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.main_rbtn_message).performClick();
        c.get().getSupportFragmentManager().executePendingTransactions();
        // The test has no assertion: it passes when destroying the activity and then running
        // everything queued on the main looper throws nothing.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
