/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview): picks a date
 * (YEAR_MONTH_DAY) or a time of day (HOURS_MINS) with the framework's DatePickerDialog or
 * TimePickerDialog, starting at setTime's date, and hands the choice to the listener as a Date.
 * The framework pickers decide for themselves whether their wheels wrap around.
 */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY,
        HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context mContext;
    private final Type mType;
    private final Calendar mTime = Calendar.getInstance();
    private int mStartYear = 0;
    private int mEndYear = 0;
    private boolean mCancelable = true;
    private OnTimeSelectListener mListener;
    private Dialog mDialog;

    public TimePickerView(Context context, Type type) {
        mContext = context;
        mType = type;
    }

    /** Only dates from 1 January of startYear to 31 December of endYear can be picked. */
    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    /** A null date starts the picker at the current time. */
    public void setTime(Date date) {
        mTime.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        if (mType == Type.YEAR_MONTH_DAY) {
            DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    mTime.set(year, month, dayOfMonth);
                    mListener.onTimeSelect(mTime.getTime());
                }
            }, mTime.get(Calendar.YEAR), mTime.get(Calendar.MONTH), mTime.get(Calendar.DAY_OF_MONTH));
            if (mStartYear != 0) {
                dialog.getDatePicker().setMinDate(new GregorianCalendar(mStartYear, Calendar.JANUARY, 1).getTimeInMillis());
                dialog.getDatePicker().setMaxDate(new GregorianCalendar(mEndYear, Calendar.DECEMBER, 31).getTimeInMillis());
            }
            mDialog = dialog;
        } else {
            mDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    mTime.set(Calendar.MINUTE, minute);
                    mTime.set(Calendar.SECOND, 0);
                    mListener.onTimeSelect(mTime.getTime());
                }
            }, mTime.get(Calendar.HOUR_OF_DAY), mTime.get(Calendar.MINUTE), true);
        }
        mDialog.setCancelable(mCancelable);
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
