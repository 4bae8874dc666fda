/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview): picks one entry in each of
 * up to three linked columns (the second column lists the entries belonging to the first column's
 * choice, the third those of the second's), in a dialog with a NumberPicker per column. OK hands
 * the three indexes to the listener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context mContext;
    private final NumberPicker mWheel1, mWheel2, mWheel3;
    private String mTitle;
    private boolean mCyclic = true;
    private ArrayList<String> mItems1;
    private ArrayList<ArrayList<String>> mItems2;
    private ArrayList<ArrayList<ArrayList<String>>> mItems3;
    private OnOptionsSelectListener mListener;
    private AlertDialog mDialog;

    public OptionsPickerView(Context context) {
        mContext = context;
        mWheel1 = new NumberPicker(context);
        mWheel2 = new NumberPicker(context);
        mWheel3 = new NumberPicker(context);
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == mWheel1) {
                    fill(mWheel2, column2(), 0);
                }
                fill(mWheel3, column3(), 0);
            }
        };
        mWheel1.setOnValueChangedListener(relink);
        mWheel2.setOnValueChangedListener(relink);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * The columns are always linked (the app passes linkage true); options2Items or options3Items
     * may be null for fewer columns.
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        mItems1 = options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
        setSelectOptions(0, 0, 0);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        for (NumberPicker wheel : new NumberPicker[]{mWheel1, mWheel2, mWheel3}) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(mWheel1, mItems1, option1);
        fill(mWheel2, column2(), option2);
        fill(mWheel3, column3(), option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        if (mDialog == null) {
            LinearLayout wheels = new LinearLayout(mContext);
            for (NumberPicker wheel : new NumberPicker[]{mWheel1, mWheel2, mWheel3}) {
                wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            mDialog = new AlertDialog.Builder(mContext)
                    .setTitle(mTitle)
                    .setView(wheels)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no listener set, OK throws a NullPointerException in this stub,
                            // unlike the library, which skips the call when the listener is null.
                            mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), mWheel3.getValue());
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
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

    private List<String> column2() {
        return mItems2 == null ? null : mItems2.get(mWheel1.getValue());
    }

    private List<String> column3() {
        return mItems3 == null ? null : mItems3.get(mWheel1.getValue()).get(mWheel2.getValue());
    }

    /** Shows the items on the wheel (hidden when there are none) with the given index chosen. */
    private void fill(NumberPicker wheel, List<String> items, int selected) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items == null ? 0 : items.size() - 1);
        wheel.setDisplayedValues(items == null ? null : items.toArray(new String[0]));
        wheel.setValue(selected);
        wheel.setWrapSelectorWheel(mCyclic);
    }
}
