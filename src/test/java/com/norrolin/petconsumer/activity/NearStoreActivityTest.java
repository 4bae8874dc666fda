/*
 * Tests the shop page opened from a nearby row: its product grid, collecting and uncollecting the
 * shop, and the membership, pickup and pay buttons. Logged out, each of the three buttons shows a
 * login toast and opens LoginActivity. Logged in, membership opens at once, pickup first asks the
 * backend and then either opens ShuttleActivity or toasts that pickup is closed, and a pay request
 * answered after the screen is destroyed opens nothing. Collect state changes are checked in the
 * backend's user record under the state's monitor.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class NearStoreActivityTest
{
    /** Opened as a nearby row opens it. */
    public static NearStoreActivity open(String id, String name, String iscol)
    {
        // sp_img is built from the shop id, so open("2", ...) gives HOST + "/images/shop2.png".
        return Harness.start(NearStoreActivity.class, new Intent().putExtra("id", id).putExtra("name", name)
                .putExtra("iscol", iscol).putExtra("sp_img", State.HOST + "/images/shop" + id + ".png"));
    }

    @Test
    public void shopPageListsItsProductsAndCollectsAndUncollectsTheShop()
    {
        State.User u = Harness.login();
        NearStoreActivity a = open("2", "爱宠之家(西湖店)", "未收藏");
        assertTrue(Harness.shows(a, "爱宠之家(西湖店)"));
        GridView grid = a.findViewById(R.id.fragment_nearstore_fgv);
        // Shop "2" has two products in the backend, and the grid shows them once loaded.
        waitUntil(() -> grid.getChildCount() == 2);
        assertTrue(Harness.shows(a, "磨牙骨(5支装)"));
        // Clicking position 0 opens DetailActivity with that product's id as a string extra, here
        // "201".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = nextStarted(a);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("id"));

        TextView souchang = a.findViewById(R.id.souchang);
        // The "iscol" extra "未收藏" starts the button on the collect label, and a successful collect
        // switches it to the uncollect label.
        assertEquals("收藏本店", souchang.getText().toString());
        souchang.performClick();
        waitForToast("收藏成功!!");
        assertEquals("取消收藏", souchang.getText().toString());
        synchronized (Harness.state())
        {
            assertTrue(u.collects.contains("2"));
        }
        souchang.performClick();
        // Uncollecting first asks for confirmation, and only the positive button sends the
        // request.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认取消收藏么", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("取消收藏成功!!");
        assertEquals("收藏本店", souchang.getText().toString());
        synchronized (Harness.state())
        {
            assertFalse(u.collects.contains("2"));
        }
    }

    @Test
    public void membershipPickupAndPayAskForALoginThenOpenTheirScreensOrSayPickupIsClosed()
    {
        Harness.loggedOut();
        NearStoreActivity a = open("2", "爱宠之家(西湖店)", "已收藏");
        assertEquals("取消收藏", ((TextView) a.findViewById(R.id.souchang)).getText().toString());
        for (int id : new int[]{R.id.nearstore_jie, R.id.nearstore_col, R.id.nearstore_pay})
        {
            // Resetting the toasts before each click means each iteration checks the toast shown
            // for that button.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("请登录后操作", Harness.toast());
            assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        }

        Harness.login();
        // Membership needs no request: JoinVIPactivity opens at once with the shop id and name
        // from the launch intent.
        a.findViewById(R.id.nearstore_jie).performClick();
        Intent vip = nextStarted(a);
        assertEquals(JoinVIPactivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("2", vip.getStringExtra("shopid"));
        assertEquals("爱宠之家(西湖店)", vip.getStringExtra("shopname"));
        a.findViewById(R.id.nearstore_col).performClick();
        // Pickup first asks the backend, so the started intent only appears after the reply.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pickup = nextStarted(a);
        assertEquals(ShuttleActivity.class.getName(), pickup.getComponent().getClassName());
        assertEquals("2", pickup.getStringExtra("sid"));

        // Shop "4" has pickup turned off, so the click shows a toast and starts nothing.
        NearStoreActivity noPickup = open("4", "宠物乐园", "未收藏");
        noPickup.findViewById(R.id.nearstore_col).performClick();
        waitForToast("商户关闭了接送");
        assertNull(nextStarted(noPickup));
    }

    @Test
    public void leavingWhileThePaymentIsRequestedOpensNoPaymentScreen()
    {
        Harness.login();
        // Only id and name are passed; the pay flow does not need sp_img or iscol.
        ActivityController<NearStoreActivity> c = Robolectric.buildActivity(NearStoreActivity.class,
                new Intent().putExtra("id", "2").putExtra("name", "爱宠之家(西湖店)")).setup();
        // the stand-in answers once the user has left
        synchronized (Harness.state())
        {
            // The pay click and the destroy both happen before the state's monitor is released.
            c.get().findViewById(R.id.nearstore_pay).performClick();
            c.pause().stop().destroy();
        }
        Harness.settle();
        // No payment screen is started once the activity has been destroyed.
        assertNull(nextStarted(c.get()));
    }
}
