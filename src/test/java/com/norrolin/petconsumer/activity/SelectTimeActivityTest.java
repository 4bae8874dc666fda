/*
 * Robolectric tests of the date-and-time picking screen. Clicking the date or time field opens a
 * platform picker dialog, fetched as the latest dialog. The test sets its value and confirms or
 * cancels it with a dialog button, then settles before reading the field texts. OK finishes the
 * screen with RESULT_OK and returns the shown date and time as string extras. The second test
 * checks the date picker's range, that cancel keeps the field, and that a reopened picker starts
 * at today.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Picking a date and a time of day and handing them back. */
@RunWith(RobolectricTestRunner.class)
public class SelectTimeActivityTest
{
    /**
     * Opens the date dialog and sets a value without confirming it, so each caller chooses which
     * button to press.
     */
    private static DatePickerDialog pickDate(SelectTimeActivity a, int year, int month, int day)
    {
        a.findViewById(R.id.select_time_tv_date).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so Calendar.MAY (4) appears as 05 in the field.
        d.updateDate(year, month, day);
        return d;
    }

    private static String text(SelectTimeActivity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedDateAndTimeAreShownEachInItsField()
    {
        SelectTimeActivity a = start(SelectTimeActivity.class, new Intent());
        // The initial time text is kept to show that confirming a date leaves the time field
        // unchanged.
        String time = text(a, R.id.select_time_tv_time);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Next year is used so the date falls inside the picker's range, which runs from January 1
        // of this year to December 31 ten years on, whatever today is.
        pickDate(a, year + 1, Calendar.MAY, 20).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
        assertEquals((year + 1) + "-05-20", text(a, R.id.select_time_tv_date));
        assertEquals(time, text(a, R.id.select_time_tv_time));

        a.findViewById(R.id.select_time_tv_time).performClick();
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 9 and minute 5 are shown zero-padded, as 09:05.
        t.updateTime(9, 5);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
        assertEquals("09:05", text(a, R.id.select_time_tv_time));
        assertEquals((year + 1) + "-05-20", text(a, R.id.select_time_tv_date));

        // OK hands the shown date and time back
        a.findViewById(R.id.select_time_tv_ok).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals((year + 1) + "-05-20", shadowOf(a).getResultIntent().getStringExtra("date"));
        assertEquals("09:05", shadowOf(a).getResultIntent().getStringExtra("time"));
    }

    @Test
    public void thePickerOpensTodayWithinTenYearsAndCancelKeepsTheField()
    {
        SelectTimeActivity a = start(SelectTimeActivity.class, new Intent());
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // A date of year + 2, March 3 is confirmed first. It is the value a later cancel must
        // leave in place.
        pickDate(a, year + 2, Calendar.MARCH, 3).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle();
        // the next pick starts at today again, and only this year to ten years ahead can be picked
        DatePicker picker = pickDate(a, year + 5, Calendar.JUNE, 1).getDatePicker();
        // Both bounds are midnight in the default time zone, as GregorianCalendar builds them:
        // January 1 of this year, and December 31 of year + 10.
        assertEquals(new GregorianCalendar(year, Calendar.JANUARY, 1).getTimeInMillis(), picker.getMinDate());
        assertEquals(new GregorianCalendar(year + 10, Calendar.DECEMBER, 31).getTimeInMillis(), picker.getMaxDate());
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Harness.settle();
        // After the cancel, the field still shows the earlier confirmed date, for example
        // 2027-03-03 if this year is 2025.
        assertEquals((year + 2) + "-03-03", text(a, R.id.select_time_tv_date));
        a.findViewById(R.id.select_time_tv_date).performClick();
        picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // Only the day of the year is compared. The reopened picker maps to today's day of the
        // year, not to March 3 from the last confirmed pick.
        assertEquals(now.get(Calendar.DAY_OF_YEAR), new GregorianCalendar(picker.getYear(), picker.getMonth(),
                picker.getDayOfMonth()).get(Calendar.DAY_OF_YEAR));
    }
}
