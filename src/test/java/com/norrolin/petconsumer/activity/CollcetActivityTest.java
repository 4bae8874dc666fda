/*
 * Tests the collected-shops list, where the user's collects set in the shared State decides which
 * shop rows the server returns. The tests check row clicks, the per-row uncollect button and
 * pull-to-refresh. openWithTwoShops seeds shops 2 and 3, waits until both rows are laid out, then
 * settles the request still open so that later waits start clean. An uncollect removes the id from
 * collects on the server and removes the row from the list.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class CollcetActivityTest
{
    /** The collected-shops screen of a fresh user who collected shops 2 and 3, once both show. */
    private static CollcetActivity openWithTwoShops(State.User u)
    {
        synchronized (Harness.state())
        {
            u.collects.add("2");
            u.collects.add("3");
        }
        // The seeding must happen before start, because the list is fetched when the screen opens.
        CollcetActivity a = Harness.start(CollcetActivity.class, new Intent());
        // getChildCount counts laid-out row views, so 2 means both rows exist on screen, not only
        // that the adapter has data.
        waitUntil(() -> ((ListView) a.findViewById(R.id.fragment_message_flv)).getChildCount() == 2);
        Harness.settle(); // the reply to the location fix's request too
        return a;
    }

    @Test
    public void listsCollectedShopsUncollectsInTheRowAndOpensAShop()
    {
        State.User u = Harness.login();
        CollcetActivity a = openWithTwoShops(u);
        ListView list = a.findViewById(R.id.fragment_message_flv);
        assertTrue(Harness.shows(a, "爱宠之家(西湖店)"));
        assertTrue(Harness.shows(a, "萌宠生活馆"));

        // Row 0 is shop 2. Tapping it opens NearStoreActivity with the shop's id and name, the 已收藏
        // collected flag, and isshuttle 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent shop = Harness.nextStarted(a);
        assertEquals(NearStoreActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("id"));
        assertEquals("爱宠之家(西湖店)", shop.getStringExtra("name"));
        assertEquals("已收藏", shop.getStringExtra("iscol"));
        assertEquals(0, shop.getIntExtra("isshuttle", 1));

        // The item_near_col view inside row 1 uncollects shop 3 without opening the shop.
        list.getChildAt(1).findViewById(R.id.item_near_col).performClick();
        Harness.waitForToast("取消收藏成功!!");
        waitUntil(() -> list.getChildCount() == 1);
        assertFalse(Harness.shows(a, "萌宠生活馆"));
        synchronized (Harness.state())
        {
            assertFalse(u.collects.contains("3"));
        }
    }

    @Test
    public void twoUncollectsInFlightRemoveBothShops() throws InterruptedException
    {
        State.User u = Harness.login();
        CollcetActivity a = openWithTwoShops(u);
        ListView list = a.findViewById(R.id.fragment_message_flv);
        // the first row's reply is on its way when the user backs out of the spinner and taps the
        // second row
        list.getChildAt(0).findViewById(R.id.item_near_col).performClick();
        // The test polls every 10 ms until the server has removed shop 2, so the first request has
        // surely arrived before the second tap.
        for (boolean pending = true; pending; Thread.sleep(10))
        {
            synchronized (Harness.state())
            {
                pending = u.collects.contains("2");
            }
        }
        // After a short pause, cancelling the latest dialog dismisses the spinner so the second
        // row can be tapped while the first reply is pending.
        Thread.sleep(200);
        ShadowDialog.getLatestDialog().cancel();
        list.getChildAt(1).findViewById(R.id.item_near_col).performClick();
        // The list reaching zero rows shows that each reply removed its own shop, with neither
        // reply undoing the other.
        waitUntil(() -> list.getChildCount() == 0);
    }

    /** A finger drags the list down from its top, as the user pulls to refresh. */
    static void pullDown(View ptr)
    {
        // The two events are a press at (10,10) and a move to (10,1000) with no ACTION_UP: a
        // 990-pixel drag down from the top.
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 1000, 0));
    }

    @Test
    public void pullingDownBeforeTheListArrivesLoadsIt()
    {
        State.User u = Harness.login();
        CollcetActivity a;
        synchronized (Harness.state()) // the stand-in answers once the lock is free
        {
            u.collects.add("2");
            // Starting the screen and pulling while the lock is held makes the pull happen before
            // the first list reply arrives.
            a = Harness.start(CollcetActivity.class, new Intent());
            pullDown(a.findViewById(R.id.fragment_message_ptr));
        }
        ListView list = a.findViewById(R.id.fragment_message_flv);
        // Only one row is expected: the initial load and the refresh together still show shop 2
        // just once.
        waitUntil(() -> list.getChildCount() == 1);
    }
}
