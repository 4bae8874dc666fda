/*
 * Tests the follow-shop screen. It receives a StoreEntity as the "store" extra and shows the shop.
 * On OK it asks the backend to add the shop to the user's collects, then opens StoreDetailActivity
 * with the shop's id and finishes with RESULT_OK. store builds that extra from the backend's own
 * shop record, follow starts the screen and taps OK, and assertOpensTheShop checks the hand-off. A
 * missing store and an already-followed shop are each tested separately.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.shows;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.StoreEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest
{
    /** The shop as a row of user/getShops.json, the "store" extra the host hands over. */
    static StoreEntity store(String id)
    {
        synchronized (Harness.state())
        {
            State.Shop s = Harness.state().shops.get(id);
            // The shop is turned into JSON under the server's field names and parsed back, so the
            // StoreEntity is filled by the same Gson mapping a real reply would use; the logo
            // field holds State.url of the stored path.
            return new Gson().fromJson(new Gson().toJson(BackendServer.obj("shopkpId", s.id, "petName", s.name,
                    "shopLogo", State.url(s.logo), "phone", s.phone, "address", s.address)), StoreEntity.class);
        }
    }

    /** The host starts the screen with the shop as the "store" extra and the user taps OK. */
    private AttentionActivity follow(StoreEntity store)
    {
        AttentionActivity a = Harness.start(AttentionActivity.class, new Intent().putExtra("store", store));
        a.findViewById(R.id.attention_tv_ok).performClick();
        return a;
    }

    private Intent assertOpensTheShop(AttentionActivity a, String id)
    {
        // The next activity the screen started must be the shop detail, carrying the same id as
        // its storeId extra.
        Intent detail = nextStarted(a);
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("storeId"));
        // Besides opening the detail, the screen reports RESULT_OK to its host and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        return detail;
    }

    @Test
    public void showsTheShopFollowsItAndOpensItsDetail()
    {
        State.User u = Harness.login();
        State.Shop shop = Harness.state().shops.get("3");
        AttentionActivity a = Harness.start(AttentionActivity.class, new Intent().putExtra("store", store("3")));
        assertTrue(shows(a, shop.name) && shows(a, shop.phone) && shows(a, shop.address));
        ImageView logo = a.findViewById(R.id.attention_iv_logo);
        // The logo loads asynchronously, so the test waits until the ImageView has a drawable.
        waitUntil(() -> logo.getDrawable() != null);

        a.findViewById(R.id.attention_tv_ok).performClick();
        waitForToast("关注成功");
        synchronized (Harness.state())
        {
            assertTrue(u.collects.contains("3"));
        }
        // Harness.follow starts the activity that the Intent names; the detail screen must then
        // load the same shop and show its name and phone.
        StoreDetailActivity detail = Harness.follow(assertOpensTheShop(a, "3"));
        waitUntil(() -> shows(detail, shop.name) && shows(detail, shop.phone));
    }

    @Test
    public void alreadyFollowedCountsAsFollowedAndNoShopStays()
    {
        State.User u = Harness.login();
        // With no store extra, the screen toasts, starts nothing and does not finish.
        AttentionActivity none = follow(null);
        waitForToast("请先选择店铺");
        assertNull(nextStarted(none));
        assertFalse(none.isFinishing());

        synchronized (Harness.state())
        {
            // Adding shop 2 to collects beforehand makes the server report it as already followed;
            // the screen toasts that but still opens the shop, as it does on success.
            u.collects.add("2");
        }
        AttentionActivity again = follow(store("2"));
        waitForToast("您已关注该店铺");
        assertOpensTheShop(again, "2");
    }
}
