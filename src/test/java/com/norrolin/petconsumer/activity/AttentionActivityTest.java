package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.StoreEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest
{
    /** The host starts the screen with the shop as the "store" extra and the user taps OK. */
    private AttentionActivity follow()
    {
        AttentionActivity a = Harness.start(AttentionActivity.class, new Intent().putExtra("store", new StoreEntity()));
        a.findViewById(R.id.attention_tv_ok).performClick();
        return a;
    }

    private void assertOpensTheShop(AttentionActivity a)
    {
        assertEquals(StoreDetailActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void followingTheLastScannedShopOpensItsDetail()
    {
        State.User u = Harness.login();
        synchronized (Harness.state())
        {
            u.lastShopId = "3"; // the shop whose QR code the user scanned last
        }
        AttentionActivity a = follow();
        waitForToast("关注成功");
        assertOpensTheShop(a);
        synchronized (Harness.state())
        {
            assertTrue(u.collects.contains("3"));
        }
    }

    @Test
    public void alreadyFollowedCountsAsFollowedAndOtherRefusalsStay()
    {
        State.User u = Harness.login();
        AttentionActivity none = follow();
        waitForToast("请先选择店铺");
        assertNull(nextStarted(none));
        assertFalse(none.isFinishing());

        synchronized (Harness.state())
        {
            u.lastShopId = "2";
            u.collects.add("2");
        }
        AttentionActivity again = follow();
        waitForToast("您已关注该店铺");
        assertOpensTheShop(again);
    }
}
