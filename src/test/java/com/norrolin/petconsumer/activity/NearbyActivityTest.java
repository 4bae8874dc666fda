/*
 * Robolectric tests of NearbyActivity with no user logged in. The first waits for the shop list to
 * fill, checks that a row's collect cell toasts and starts LoginActivity, and checks that tapping
 * the row itself starts NearStoreActivity with the shop's id, name and collection text as extras.
 * The second checks that destroying the activity unsubscribes the shop request it keeps in
 * mSubscription.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static com.norrolin.petconsumer.fragment.MessageFragmentTest.cell;
import static com.norrolin.petconsumer.fragment.MessageFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest
{
    @Test
    public void loggedOutTheListShowsAndCollectingAsksForLoginWhileARowOpensTheShop()
    {
        Harness.loggedOut();
        NearbyActivity a = Harness.start(NearbyActivity.class, new Intent());
        ListView list = a.findViewById(R.id.nearby_flv);
        // by the fix near West Lake, 萌宠生活馆 is the second nearest
        waitUntil(() -> list.getChildCount() == 3 && list.getChildAt(1) == row(list, "萌宠生活馆"));

        // The collect cell is looked up by the shop's name, so the click goes to the row the wait
        // above placed second.
        cell(list, "萌宠生活馆", R.id.item_near_col).performClick();
        waitForToast("请登录后操作");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Position 1 is the row the wait confirmed to be 萌宠生活馆, so the extras below must describe
        // that shop.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent shop = nextStarted(a);
        assertEquals(NearStoreActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("id"));
        assertEquals("萌宠生活馆", shop.getStringExtra("name"));
        // No one is logged in, so the shop is reported as not collected.
        assertEquals("未收藏", shop.getStringExtra("iscol"));
    }

    @Test
    public void leavingBeforeTheShopsArriveDropsTheirReply()
    {
        Harness.loggedOut();
        ActivityController<NearbyActivity> c = Robolectric.buildActivity(NearbyActivity.class, new Intent());
        // Holding Harness.state()'s lock keeps the backend from answering, the same behaviour the
        // payment timeout test relies on, so the reply cannot arrive before the destroy below.
        synchronized (Harness.state())
        {
            c.setup();
            waitUntil(() -> c.get().mSubscription != null);
            c.pause().stop().destroy();
            // The subscription must end with the activity, so a reply that comes later is dropped.
            assertTrue(c.get().mSubscription.isUnsubscribed());
        }
    }
}
