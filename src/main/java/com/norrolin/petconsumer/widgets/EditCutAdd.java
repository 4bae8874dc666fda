/*
 * A counter whose only state is the shown text. Three cells are added in order: minus, count,
 * plus. One click handler on the outer two reads the count, steps it and writes it back.
 */
package com.norrolin.petconsumer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count with a minus and a plus button: starts at 1 and does not go below 1.
 */
public class EditCutAdd extends LinearLayout implements View.OnClickListener {

    private final TextView mCut, mCount, mAdd;

    public EditCutAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mCut = cell(context, "-");
        mCount = cell(context, "1");
        mAdd = cell(context, "+");
        mCut.setOnClickListener(this);
        mAdd.setOnClickListener(this);
    }

    private TextView cell(Context context, String text) {
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        addView(tv);
        return tv;
    }

    @Override
    public void onClick(View v) {
        // The count is parsed from the screen on each tap; a tap on minus at 1 gives 0, which the
        // max below lifts back to 1.
        int count = Integer.parseInt(getCount()) + (v == mAdd ? 1 : -1);
        mCount.setText(String.valueOf(Math.max(1, count)));
    }

    /**
     * The count as text, e.g. "2".
     */
    public String getCount() {
        return mCount.getText().toString();
    }
}
