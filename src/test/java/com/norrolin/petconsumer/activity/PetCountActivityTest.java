/*
 * Robolectric tests of the pet editor PetCountActivity. Helpers type into fields, pick rows of the
 * list dialogs the sex and birth control fields open, set dates through the date picker, and save
 * with the bar's right button. pets reads the user's pets back from the backend State under its
 * lock. One test adds a pet with a picked head image, reopens it from PetListActivity's edit
 * button and changes it. The other walks the validation toasts in order.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class PetCountActivityTest
{
    /**
     * The current year, so the birthdays picked are relative to when the tests run.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** Opened as PetListActivity's bar button opens it. */
    private static PetCountActivity openFromList()
    {
        // fromList is the extra PetListActivity's bar button sets, as PetListActivityTest checks.
        return Harness.start(PetCountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetCountActivity.class).putExtra("fromList", true));
    }

    private static void type(Activity a, int id, String text)
    {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the field and then a row of the ListDialog it opens. */
    private static void choose(Activity a, int field, int row)
    {
        a.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The list is taken as the last child of the dialog's content root; a view added after it
        // would break this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ListView lv = (ListView) root.getChildAt(root.getChildCount() - 1);
        // The row is passed as both position and id, with no view.
        lv.performItemClick(null, row, row);
    }

    /** Taps the field and sets a date (month 0-based) in the date picker it opens. */
    static void pickDate(Activity a, int field, int year, int month, int day)
    {
        a.findViewById(field).performClick();
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        p.updateDate(year, month, day);
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback so the field text is set before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity a)
    {
        a.findViewById(R.id.actionbar_layout_right).performClick();
    }

    private static List<State.Pet> pets(State.User u)
    {
        synchronized (Harness.state())
        {
            List<State.Pet> out = new ArrayList<>();
            for (State.Pet p : Harness.state().pets.values())
            {
                // Pets of other users in the shared state are skipped by userId.
                if (p.userId.equals(u.id))
                {
                    out.add(p);
                }
            }
            return out;
        }
    }

    @Test
    public void addAPetThenEditItFromTheListAndTheCodesComeBack() throws IOException
    {
        State.User u = Harness.login();
        PetCountActivity add = openFromList();
        type(add, R.id.account_pet_tv_nick, "球球");
        // Row 1 of the sex dialog shows "MM" and is saved as "2"; row 1 of birth control shows "否"
        // and is saved as "2".
        choose(add, R.id.account_pet_tv_sex, 1);
        choose(add, R.id.account_pet_tv_birth_control, 1);
        // Month is 0-based, so 4 is May and the field reads the year then "-05-10".
        pickDate(add, R.id.account_pet_tv_birth_day, YEAR - 3, 4, 10);
        type(add, R.id.account_pet_tv_weight, "12.5");
        type(add, R.id.account_pet_tv_breed, "柯基");
        add.findViewById(R.id.account_pet_layout_head).performClick();
        // Item 1 of the head dialog starts a picker; its result is delivered by hand below with a
        // real 8×8 PNG from the cache dir.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File png = new File(add.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(View.VISIBLE, add.findViewById(R.id.account_pet_iv_head).getVisibility());
        assertEquals(Arrays.asList("MM", "否", (YEAR - 3) + "-05-10"), Arrays.asList(text(add, R.id.account_pet_tv_sex),
                text(add, R.id.account_pet_tv_birth_control), text(add, R.id.account_pet_tv_birth_day)));
        save(add);
        Harness.waitForToast("添加成功");
        assertTrue(add.isFinishing());
        assertNull(nextStarted(add));
        State.Pet p = pets(u).get(0);
        assertEquals(Arrays.asList("球球", "2", "2", "12.5", "柯基"),
                Arrays.asList(p.nickName, p.sex, p.birthControl, p.weight, p.breed));
        // The upload is stored under "/pet" plus the pet's headImg and must not be empty.
        assertTrue(Harness.state().uploads.get("/pet" + p.headImg).length > 0);

        // back on the list, the row's edit button opens the editor with the pet as saved
        PetListActivity list = Harness.start(PetListActivity.class, new Intent());
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pet_list_plv)).getRefreshableView();
        waitUntil(() -> lv.getCount() == 1);
        // getView builds a fresh row, so its edit button can be clicked without a layout pass.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_pet_iv_edit).performClick();
        PetCountActivity edit = Harness.follow(nextStarted(list));
        // Immunity was never set, so the editor shows "未免疫".
        assertEquals(Arrays.asList("球球", "MM", "否", (YEAR - 3) + "-05-10", "12.5", "柯基", "未免疫"),
                Arrays.asList(text(edit, R.id.account_pet_tv_nick), text(edit, R.id.account_pet_tv_sex),
                        text(edit, R.id.account_pet_tv_birth_control), text(edit, R.id.account_pet_tv_birth_day),
                        text(edit, R.id.account_pet_tv_weight), text(edit, R.id.account_pet_tv_breed),
                        text(edit, R.id.account_pet_tv_immunity)));

        // Row 0 of birth control is saved as "1".
        choose(edit, R.id.account_pet_tv_birth_control, 0);
        type(edit, R.id.account_pet_tv_weight, "30");
        save(edit);
        Harness.waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals(1, pets(u).size());
        // The edit updates the stored pet instead of adding one, so p shows the new values while
        // the untouched birthday keeps its value.
        assertEquals(Arrays.asList("1", "30", (YEAR - 3) + "-05-10"), Arrays.asList(p.birthControl, p.weight, p.birthday));
    }

    @Test
    public void saveChecksTheFieldsInOrderAndSendsNothingUntilAllPass()
    {
        State.User u = Harness.login();
        PetCountActivity a = openFromList();
        // Each toast is paired with the fix run after it, so the next save reaches the next check:
        // today's date is refused as not earlier than today, empty and "." weights get the same
        // toast, "0" gets its own, and "6" passes.
        String[] toasts = {"请输入昵称", "请选择性别", "请选择是否节育", "请选择出生日期", "请选择今天之前的日期",
                "请输入具体体重", "请输入具体体重", "体重应大于0", "请输入宠物品种"};
        Runnable[] fixes = {
                () -> type(a, R.id.account_pet_tv_nick, "球球"),
                () -> choose(a, R.id.account_pet_tv_sex, 0),
                () -> choose(a, R.id.account_pet_tv_birth_control, 0),
                () -> pickDate(a, R.id.account_pet_tv_birth_day, YEAR, Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH)),
                () -> pickDate(a, R.id.account_pet_tv_birth_day, YEAR - 1, 0, 1),
                () -> type(a, R.id.account_pet_tv_weight, "."),
                () -> type(a, R.id.account_pet_tv_weight, "0"),
                () -> type(a, R.id.account_pet_tv_weight, "6"),
                () -> type(a, R.id.account_pet_tv_breed, "泰迪")};
        // Save comes before each fix, so after the last fix every field is valid but nothing has
        // been sent.
        for (int i = 0; i < toasts.length; i++)
        {
            save(a);
            assertEquals(toasts[i], Harness.toast());
            fixes[i].run();
        }
        assertTrue(pets(u).isEmpty());
        assertFalse(a.isFinishing());
    }
}
