/*
 * Tests the vaccination screen as it is opened from PetCountActivity. The pet screen starts it;
 * the test follows that Intent, turns on the toggle, picks a date and an option, and saves. It
 * then feeds ImmunityActivity's result back to the pet screen with receiveResult, after which the
 * pet screen's immunity text shows the date. A second round checks that the saved record comes
 * back, and that switching the toggle off clears it.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ImmunityActivityTest
{
    /** Saves the vaccination screen the pet screen opened and hands its result back. */
    private static void saveInto(PetCountActivity pet, Intent sent, ImmunityActivity im)
    {
        // The right action-bar button saves; on success the screen must finish with RESULT_OK.
        im.findViewById(R.id.actionbar_layout_right).performClick();
        assertTrue(im.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(im).getResultCode());
        // The result Intent is delivered to the pet screen by hand, against the same request
        // Intent that the pet screen sent.
        shadowOf(pet).receiveResult(sent, Activity.RESULT_OK, shadowOf(im).getResultIntent());
    }

    @Test
    public void theChosenDateGoesBackToThePetScreenAndSwitchingOffClearsIt()
    {
        Harness.login();
        PetCountActivity pet = Harness.start(PetCountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetCountActivity.class).putExtra("fromList", true));
        TextView immunity = pet.findViewById(R.id.account_pet_tv_immunity);
        immunity.performClick();
        Intent sent = nextStarted(pet);
        ImmunityActivity im = Harness.follow(sent);
        View detail = im.findViewById(R.id.immunity_layout_detail);
        // The detail part holding the date and the options stays hidden until the toggle is
        // switched on.
        assertEquals(View.GONE, detail.getVisibility());
        im.findViewById(R.id.immunity_tgb).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        // Saving with the toggle on but no date chosen is refused.
        im.findViewById(R.id.actionbar_layout_right).performClick();
        assertEquals("请选择上次疫苗时间", Harness.toast());
        assertFalse(im.isFinishing());
        // Month 0 is January in Calendar numbering, so day 2 gives the current year followed by
        // -01-02, zero-padded as in day.
        String day = Calendar.getInstance().get(Calendar.YEAR) + "-01-02";
        PetCountActivityTest.pickDate(im, R.id.immunity_tv_time, Calendar.getInstance().get(Calendar.YEAR), 0, 2);
        // Tapping the qxx row checks its box; the reopened screen must show that box checked and
        // qw unchecked.
        im.findViewById(R.id.immunity_layout_qxx).performClick();
        saveInto(pet, sent, im);
        assertEquals(day, immunity.getText().toString());

        // opened again with that record: the switch is on with the date; switched off, nothing is kept
        immunity.performClick();
        sent = nextStarted(pet);
        im = Harness.follow(sent);
        ToggleButton tgb = im.findViewById(R.id.immunity_tgb);
        assertTrue(tgb.isChecked());
        assertEquals(day, ((TextView) im.findViewById(R.id.immunity_tv_time)).getText().toString());
        assertTrue(((CheckBox) im.findViewById(R.id.immunity_cbx_qxx)).isChecked());
        assertFalse(((CheckBox) im.findViewById(R.id.immunity_cbx_qw)).isChecked());
        tgb.performClick();
        assertEquals(View.GONE, im.findViewById(R.id.immunity_layout_detail).getVisibility());
        saveInto(pet, sent, im);
        // With the toggle off, the pet screen shows 未免疫 instead of a date.
        assertEquals("未免疫", immunity.getText().toString());
    }
}
