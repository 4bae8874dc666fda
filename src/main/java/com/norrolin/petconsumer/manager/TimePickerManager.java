/*
 * Static helpers that open the platform DatePickerDialog and TimePickerDialog and keep the last
 * dialog of each kind in a static field. The date dialog starts at the given date, or at now when
 * none is given. Its selectable range is bounded by a minimum or maximum date, depending on
 * startOrEnd and the sign of day.
 */
package com.norrolin.petconsumer.manager;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerManager {
    private static DatePickerDialog mDateDialog;
    private static TimePickerDialog mTimeDialog;

    /**
     * When startOrEnd is true and day is zero or positive, dates after now are blocked. When
     * startOrEnd is false and day is positive, the earliest date is the initial date moved forward
     * by day days: an initial date on the 10th with day 3 gives a minimum on the 13th. Otherwise
     * the minimum is now.
     */
    public static void showDatePicker(Context mContext, DatePickerDialog.OnDateSetListener dateSetListener, Date date, boolean startOrEnd, int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date != null ? date : new Date());
        int cur_year = c.get(Calendar.YEAR);
        int cur_month = c.get(Calendar.MONTH);
        int cur_day = c.get(Calendar.DAY_OF_MONTH);
        int cur_hour = c.get(Calendar.HOUR_OF_DAY);
        int cur_minute = c.get(Calendar.MINUTE);

        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so cur_month
        // is passed unchanged.
        mDateDialog = new DatePickerDialog(mContext, dateSetListener, cur_year, cur_month, cur_day);
        DatePicker datePicker = mDateDialog.getDatePicker();
        if (startOrEnd) {
            if (day < 0) {
                c.add(Calendar.DAY_OF_YEAR, day);
            } else {
                datePicker.setMaxDate(new Date().getTime());
            }
        } else {
            if (day > 0) {
                c.add(Calendar.DAY_OF_YEAR, day);
                datePicker.setMinDate(c.getTimeInMillis());
            } else {
                datePicker.setMinDate(new Date().getTime());
            }
        }

        mDateDialog.show();
    }

    public static void showTimePicker(Context mContext, int hourOfDay, int minute, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        // The final true selects the 24-hour clock view.
        mTimeDialog = new TimePickerDialog(mContext, onTimeSetListener, hourOfDay, minute, true);
        mTimeDialog.show();
    }

}
