/*
 * Keeps one shared instance that builds and shows wheel-style date/time pickers and pickers with
 * up to three linked option columns, from the pickerview library. It stores the last picker of
 * each kind so a later cancel call can close it. Each show call replaces the stored picker, so a
 * cancel method only acts on the most recent one of its kind.
 */
package com.norrolin.petconsumer.manager;

import android.content.Context;

import com.norrolin.petconsumer.utils.StringUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeAndOptionsPickerManager {
    /**
     * Volatile is what makes the double-checked locking in getInstance work: a thread that sees a
     * non-null value also sees a fully constructed object.
     */
    private static volatile TimeAndOptionsPickerManager mInstance = null;

    private OptionsPickerView mOptionsPicker;
    private TimePickerView mTimePicker;
    private Context mContext;
    private ArrayList<String> mOptionItems1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> mOptionItems2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mOptionItems3 = new ArrayList<>();

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both passed the first check from each creating an instance.
     */
    public static TimeAndOptionsPickerManager getInstance() {
        if (mInstance == null) {
            synchronized (TimeAndOptionsPickerManager.class) {
                if (mInstance == null)
                    mInstance = new TimeAndOptionsPickerManager();
            }
        }
        return mInstance;
    }

    /**
     * Builds a fresh time picker on every call and overwrites mTimePicker. The years offered run
     * from the current year to ten years later, so if the current year is Y the year wheel holds Y
     * to Y+10. The wheels start at date and wrap around because they are cyclic.
     */
    public void showTimerPicker(Context context, TimePickerView.Type type, Date date,
                                TimePickerView.OnTimeSelectListener listener) {
        mTimePicker = new TimePickerView(context, type);
        Calendar ca = Calendar.getInstance();
        mTimePicker.setRange(ca.get(Calendar.YEAR), ca.get(Calendar.YEAR) + 10);
        mTimePicker.setTime(date);
        mTimePicker.setCyclic(true);
        mTimePicker.setCancelable(true);
        mTimePicker.setOnTimeSelectListener(listener);
        mTimePicker.show();
    }

    /**
     * Returns true only when a stored time picker was visible and has now been dismissed. It
     * returns false if no picker was ever shown or the last one is already closed.
     */
    public boolean cancelTimerPicker() {
        boolean value = false;
        if (mTimePicker != null) {
            if (mTimePicker.isShowing()) {
                mTimePicker.dismiss();
                value = true;
            }
        }
        return value;
    }

    /**
     * The three lists are nested so that each inner list belongs to an entry of the level above,
     * for example optionItems2.get(i) for the i-th first-column entry. A new picker replaces
     * mOptionsPicker on every call.
     */
    public void showOptionsPicker(Context context, String title, ArrayList<String> optionItems1, ArrayList<ArrayList<String>> optionItems2, ArrayList<ArrayList<ArrayList<String>>> optionItems3,
                                  OptionsPickerView.OnOptionsSelectListener listener) {
        mOptionsPicker = new OptionsPickerView(context);
        // A title that StringUtil.isEmpty treats as empty falls back to a fixed default prompt.
        mOptionsPicker.setTitle(StringUtil.isEmpty(title) ? "请选择城市" : title);
        mOptionsPicker.setPicker(optionItems1, optionItems2, optionItems3, true);
        // Option columns do not wrap, unlike the time picker's wheels.
        mOptionsPicker.setCyclic(false);
        // Preselects the first entry in every column.
        mOptionsPicker.setSelectOptions(0, 0, 0);
        mOptionsPicker.setOnoptionsSelectListener(listener);
        mOptionsPicker.show();
    }

    /**
     * Same contract as cancelTimerPicker: true only if a visible options picker was dismissed by
     * this call.
     */
    public boolean cancelOptionsPicker() {
        boolean value = false;
        if (mOptionsPicker != null) {
            if (mOptionsPicker.isShowing()) {
                mOptionsPicker.dismiss();
                value = true;
            }
        }
        return value;
    }
}
