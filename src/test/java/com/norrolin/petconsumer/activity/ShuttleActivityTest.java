/*
 * Drives the pickup screen in Robolectric against the backend state that Harness shares. Each test
 * logs in, opens ShuttleActivity for a shop id and waits until the shop's fee shows. It then edits
 * the pickup contact on AddAddressActivity, which saves it to the user's shuttleAddress and
 * shuttlePhone. The pickup screen shows the new contact only after a pause and resume, so the
 * tests cycle the controller before checking it. Paying must start ProductPayActivity with paytype
 * "5", and the order it makes is looked up in the shared state by its orderid extra, always under
 * that state's lock.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ShuttleActivityTest
{
    /**
     * Callers pass only ids of TextViews; the text is turned into a String so that it can be
     * compared with equals.
     */
    private static String text(android.app.Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The shop name and sid go in as extras. The method blocks until the total field reads the
     * yuan sign followed by fee, so "10" waits for "￥10". It returns the controller so that tests
     * can pause and resume the screen.
     */
    private static ActivityController<ShuttleActivity> open(String sid, String fee)
    {
        ActivityController<ShuttleActivity> c = Robolectric.buildActivity(ShuttleActivity.class,
                new Intent().putExtra("name", "门店").putExtra("sid", sid)).setup();
        // The fee is filled in asynchronously, so checks made before it shows would race with the
        // load.
        waitUntil(() -> ("￥" + fee).equals(text(c.get(), R.id.shuttle_summoney)));
        return c;
    }

    /** Pays on the pickup screen and returns the payment screen it opens. */
    private static ProductPayActivity pay(ShuttleActivity a)
    {
        a.findViewById(R.id.shuttle_pay).performClick();
        // The click starts the next screen only after an asynchronous step, so the test polls
        // until an intent has been queued.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = nextStarted(a);
        // Pickup payments are told apart from other payments by paytype "5".
        assertEquals("5", next.getStringExtra("paytype"));
        return Harness.follow(next);
    }

    /** Types the contact on AddAddressActivity, picking the default region, and saves. */
    private static void fill(AddAddressActivity b, String name, String tel, String detail)
    {
        ((TextView) b.findViewById(R.id.addaddress_people)).setText(name);
        ((TextView) b.findViewById(R.id.addaddress_tel)).setText(tel);
        ((TextView) b.findViewById(R.id.xxaddress)).setText(detail);
        // The region row opens a picker dialog. Pressing its positive button without choosing
        // keeps the picker's starting region and writes it into the address field.
        b.findViewById(R.id.shuttle_linear).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving before the region text is in would save without a region.
        waitUntil(() -> !text(b, R.id.addaddress_address).isEmpty());
        // Clearing earlier toasts means the toast read after this call comes from this save.
        ShadowToast.reset();
        b.findViewById(R.id.addaddress_btn).performClick();
    }

    @Test
    public void pickupTakesTheContactFromAddAddressAndOrdersAtTheShopsFee()
    {
        // The returned user is the record whose saved pickup fields are checked below.
        State.User u = Harness.login();
        ActivityController<ShuttleActivity> c = open("2", "10");
        ShuttleActivity a = c.get();
        assertTrue(Harness.shows(a, "地址：浙江省杭州市西湖区北山街12号"));
        // With no pickup contact saved yet, the prompt to add an address is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.shuttle_addtv).getVisibility());
        // With no contact, paying is refused with the phone toast before any payment screen
        // starts.
        a.findViewById(R.id.shuttle_pay).performClick();
        assertEquals("请输入正确手机号", Harness.toast());

        a.findViewById(R.id.addaddress).performClick();
        AddAddressActivity b = Harness.follow(nextStarted(a));
        // the user's phone stands there until the saved pickup phone (none yet) arrives
        waitUntil(() -> text(b, R.id.addaddress_tel).isEmpty());
        fill(b, "张三", "13912345678", "北山街1号");
        waitForToast("修改成功");
        // A successful save closes the address screen.
        assertTrue(b.isFinishing());
        synchronized (Harness.state())
        {
            // The stored address joins the region and the typed detail with "@ml". The pickup
            // screen drops that separator when it shows the address.
            assertEquals("浙江省杭州市西湖区@ml北山街1号", u.shuttleAddress);
            assertEquals("13912345678", u.shuttlePhone);
        }

        // The screen reloads the saved contact on resume, which is what picks up the change.
        c.pause().resume();
        waitUntil(() -> "浙江省杭州市西湖区北山街1号".equals(text(a, R.id.shuttle_useraddress)));
        // The name and the phone are shown joined by five spaces.
        assertEquals("张三     13912345678", text(a, R.id.shuttle_username));
        ProductPayActivity p = pay(a);
        assertTrue(Harness.shows(p, "接送费"));
        assertEquals("10", text(p, R.id.payproduct_tv_money));
        synchronized (Harness.state())
        {
            // The order is found by the orderid that the payment screen received. Its amount
            // equals the shop's fee, 10.
            State.Order o = Harness.state().orders.get(p.getIntent().getStringExtra("orderid"));
            assertEquals("shuttle", o.kind);
            assertEquals(10.0, o.amount, 0);
        }
    }

    @Test
    public void aShortAddressOrAnEmptyFieldOrAShortPhoneIsRefused()
    {
        State.User u = Harness.login();
        synchronized (Harness.state())
        {
            // The contact is seeded directly with a bare street and no region, which the pay
            // button refuses.
            u.shuttlePhone = "13912345678";
            u.shuttleAddress = "湖滨路";
        }
        ActivityController<ShuttleActivity> c = open("3", "15");
        waitUntil(() -> "湖滨路".equals(text(c.get(), R.id.shuttle_useraddress)));
        c.get().findViewById(R.id.shuttle_pay).performClick();
        assertEquals("请输入正确地址", Harness.toast());

        synchronized (Harness.state())
        {
            // Clearing the phone lets the wait below see an empty phone field on the new address
            // screen.
            u.shuttlePhone = "";
        }
        AddAddressActivity b = Harness.start(AddAddressActivity.class, new Intent());
        waitUntil(() -> text(b, R.id.addaddress_tel).isEmpty());
        // An empty detail is refused.
        fill(b, "张三", "13912345678", "");
        assertEquals("您输入的有误", Harness.toast());
        // A ten-digit phone is refused, while the eleven-digit one in the next call passes.
        fill(b, "张三", "1391234567", "湖滨路1号");
        assertEquals("请输入正确电话", Harness.toast());
        fill(b, "张三", "13912345678", "湖滨路1号");
        waitForToast("修改成功");

        c.pause().resume();
        // After the reload the region and the detail are joined, and shop "3" charges 15 at
        // payment.
        waitUntil(() -> "浙江省杭州市西湖区湖滨路1号".equals(text(c.get(), R.id.shuttle_useraddress)));
        assertEquals("15", text(pay(c.get()), R.id.payproduct_tv_money));
    }

    @Test
    public void savingWithoutPickingKeepsTheRegionThePickerStartsAt()
    {
        Harness.login();
        // The saved province uses hyphens between its parts, and the saved address uses the "@ml"
        // separator.
        SpUtil.saveProvince(RuntimeEnvironment.getApplication(), "江苏省-南京市-鼓楼区");
        SpUtil.saveAddress(RuntimeEnvironment.getApplication(), "江苏省南京市鼓楼区@ml中山路1号");
        AddAddressActivity b = Harness.start(AddAddressActivity.class, new Intent());
        waitUntil(() -> text(b, R.id.addaddress_tel).isEmpty());
        ((TextView) b.findViewById(R.id.addaddress_people)).setText("张三");
        ((TextView) b.findViewById(R.id.addaddress_tel)).setText("13912345678");
        // The region picker is never touched, and the save still succeeds with the region already
        // saved.
        b.findViewById(R.id.addaddress_btn).performClick();
        waitForToast("修改成功");

        AddAddressActivity again = Harness.start(AddAddressActivity.class, new Intent());
        ((TextView) again.findViewById(R.id.addaddress_address)).setText("");
        again.findViewById(R.id.shuttle_linear).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !text(again, R.id.addaddress_address).isEmpty());
        // The picker starts at the saved province, shown with its hyphens removed.
        assertEquals("江苏省南京市鼓楼区", text(again, R.id.addaddress_address));
    }
}
