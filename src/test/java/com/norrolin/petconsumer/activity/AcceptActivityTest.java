/*
 * Robolectric tests for the prize-claim screen. Each test logs in a fresh user through Harness,
 * starts AcceptActivity, and drives its region picker, its form fields and its claim button. It
 * then checks the toast shown, whether the screen finishes, the address saved in SpUtil and the
 * user's prizeTaken flag in the shared backend State. The helpers are called as pickRegion, then
 * fill, then claim, because claim only taps the button and waits for the toast it is given.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class AcceptActivityTest
{
    /** Opens the region picker and takes the region it starts at. */
    private void pickRegion(AcceptActivity a)
    {
        // The positive button accepts whatever the wheels already show, so the region taken is the
        // one the picker starts at; the first test expects it to be 浙江省杭州市西湖区.
        a.findViewById(R.id.edit_rela).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click run and the city text update before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(AcceptActivity a, String detail, String name, String phone)
    {
        ((EditText) a.findViewById(R.id.address)).setText(detail);
        ((EditText) a.findViewById(R.id.edname)).setText(name);
        ((EditText) a.findViewById(R.id.edphone)).setText(phone);
    }

    private void claim(AcceptActivity a, String toast)
    {
        a.findViewById(R.id.btn).performClick();
        // Waiting for this exact toast means each later assertion runs only after the screen has
        // answered the tap.
        waitForToast(toast);
    }

    @Test
    public void thePrizeGoesToTheAddressEntered()
    {
        State.User u = Harness.login();
        AcceptActivity a = Harness.start(AcceptActivity.class, null);
        ImageView img = a.findViewById(R.id.accept_img);
        // Picasso hands decoded pictures to the screen in batches after a delay: let the clock run
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return img.getDrawable() != null;
        });
        pickRegion(a);
        assertEquals("浙江省杭州市西湖区", ((TextView) a.findViewById(R.id.cityview)).getText().toString());
        fill(a, "文三路100号", "王小明", "13912345678");
        claim(a, "奖品已经领取!");
        assertTrue(a.isFinishing());
        // The saved address is the region and the detail joined by "@ml": 浙江省杭州市西湖区 + @ml +
        // 文三路100号.
        assertEquals("浙江省杭州市西湖区@ml文三路100号", SpUtil.getAddresss(a));
        // The shared State is read under its own monitor, as every access to it in these tests is.
        synchronized (Harness.state())
        {
            assertTrue(u.prizeTaken);
        }

        // A second claim by the same user is refused by the server, so this screen toasts and
        // stays open.
        AcceptActivity again = Harness.start(AcceptActivity.class, null);
        pickRegion(again);
        fill(again, "文三路100号", "王小明", "13912345678");
        claim(again, "您已经领取过奖品了");
        assertFalse(again.isFinishing());
    }

    @Test
    public void theFormIsCheckedFieldByFieldBeforeSending()
    {
        State.User u = Harness.login();
        AcceptActivity a = Harness.start(AcceptActivity.class, null);
        fill(a, "文三路100号", "王小明", "13912345678");
        // With no region chosen, the first check fails even though every text field is filled.
        claim(a, "请选择省市区");
        pickRegion(a);
        fill(a, "", "王小明", "13912345678");
        claim(a, "请输入详细地址");
        fill(a, "文三路100号", "", "13912345678");
        claim(a, "请输入收货人姓名");
        fill(a, "文三路100号", "王小明", "");
        claim(a, "请输入电话");
        // Ten digits instead of eleven fails the phone format check.
        fill(a, "文三路100号", "王小明", "1391234567");
        claim(a, "请输入正确的电话");
        // Settling lets any reply arrive before prizeTaken is read, so false shows that no claim
        // went through.
        Harness.settle();
        assertFalse(a.isFinishing());
        synchronized (Harness.state())
        {
            assertFalse(u.prizeTaken);
        }
    }
}
