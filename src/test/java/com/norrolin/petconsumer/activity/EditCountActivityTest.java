/*
 * Tests the account field editor, where the "type" extra picks the field: 0 nickname, 1 address, 3
 * pet name, 4 phone. save types into the single content box and taps the save button. A successful
 * save is sent to the server, stored in the SpUtil preferences, and finishes the screen. wheels
 * collects the NumberPickers of the region dialog so that a test can move one wheel before
 * confirming.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class EditCountActivityTest
{
    /**
     * This is the application context that the SpUtil preferences are read from.
     */
    private final Context c = RuntimeEnvironment.getApplication();

    /** Opens the editor as MyCountActivity.editInfo does, with only the "type" extra. */
    private static EditCountActivity open(int type)
    {
        return Harness.start(EditCountActivity.class, new Intent().putExtra("type", type));
    }

    private static TextView box(EditCountActivity a)
    {
        return a.findViewById(R.id.edit_account_tv_content);
    }

    private static void save(EditCountActivity a, String text)
    {
        box(a).setText(text);
        a.findViewById(R.id.account_btnnn).performClick();
    }

    private static void wheels(View v, List<NumberPicker> out)
    {
        // The walk is depth-first, so the pickers come out in layout order, which the address test
        // treats as province, city, district.
        if (v instanceof NumberPicker)
        {
            out.add((NumberPicker) v);
        }
        else if (v instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void nicknameAndPetNameAreSavedOnTheServerAndInPrefs()
    {
        State.User u = Harness.login();
        EditCountActivity a = open(0);
        // The nickname editor opens already filled with the current nickname.
        assertEquals(u.nickName, box(a).getText().toString());
        save(a, "小白狗");
        // Finishing marks that the server has answered; the toast is read only after that.
        waitUntil(a::isFinishing);
        assertEquals("修改成功", Harness.toast());
        assertEquals("小白狗", SpUtil.getName(c));

        EditCountActivity pet = open(3);
        save(pet, "豆豆");
        waitUntil(pet::isFinishing);
        assertEquals("豆豆", SpUtil.getPetName(c));
        synchronized (Harness.state())
        {
            assertEquals("小白狗", u.nickName);
            assertEquals("豆豆", u.petName);
        }
    }

    @Test
    public void addressTakesThePickedRegionAndTheDetail()
    {
        State.User u = Harness.login();
        EditCountActivity a = open(1);
        a.findViewById(R.id.edit_rela).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<NumberPicker> w = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), w);
        // Moving the third wheel to index 1 changes the starting 西湖区 to 上城区.
        w.get(2).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
        assertEquals("浙江省杭州市上城区", ((TextView) a.findViewById(R.id.cityview)).getText().toString());
        save(a, "解放路1号");
        waitUntil(a::isFinishing);
        // Region and detail are saved together as one string joined by @ml, the region alone is
        // kept dash-separated, and the server gets only the detail.
        assertEquals("浙江省杭州市上城区@ml解放路1号", SpUtil.getAddresss(c));
        assertEquals("浙江省-杭州市-上城区", SpUtil.getprovince(c));
        synchronized (Harness.state())
        {
            assertEquals("解放路1号", u.address);
        }

        // Reopening the address editor brings back both the detail text and the region.
        EditCountActivity again = open(1);
        assertEquals("解放路1号", box(again).getText().toString());
        assertEquals("浙江省杭州市上城区", ((TextView) again.findViewById(R.id.cityview)).getText().toString());
        save(again, "解放路2号");
        waitUntil(again::isFinishing);
        // Saving again without touching the picker keeps the stored region unchanged.
        assertEquals("浙江省-杭州市-上城区", SpUtil.getprovince(c));
    }

    @Test
    public void emptyContentToastsAndThePhoneCannotBeChanged()
    {
        Harness.login();
        // Each editable type refuses empty content with a toast and stays open.
        for (int type : new int[] {0, 1, 3})
        {
            EditCountActivity a = open(type);
            save(a, "");
            assertEquals("内容不能为空", Harness.toast());
            assertFalse(a.isFinishing());
        }
        EditCountActivity phone = open(4);
        // The phone editor shows the stored phone and refuses any change to it.
        assertEquals(SpUtil.getTel(c), box(phone).getText().toString());
        save(phone, "13900000000");
        assertEquals("手机号不可以修改", Harness.toast());
    }
}
