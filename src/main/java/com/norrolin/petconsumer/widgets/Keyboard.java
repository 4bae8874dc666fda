/*
 * Builds the key grid in code. setKeyboardKeys clears the pad, starts a new row at every third
 * index and adds an equal-width, fixed-height key per text. Each key's click handler captures its
 * index and text and forwards them to the listener set at tap time, so the listener may be set
 * before or after the keys.
 */
package com.norrolin.petconsumer.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A key pad of three keys a row. setKeyboardKeys makes one key per text; a tap reports the key's
 * position and text.
 */
public class Keyboard extends LinearLayout {

    private OnClickKeyboardListener mListener;

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setKeyboardKeys(String[] keys) {
        removeAllViews();
        // 52dp converted to pixels; every key has this height.
        int height = (int) (52 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // Indexes 0, 3, 6 and so on open rows, so ten keys give rows of 3, 3, 3 and 1; a lone
            // key with weight 1 fills its row.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final int position = i;
            final String value = keys[i];
            TextView key = new TextView(getContext());
            key.setText(value);
            key.setTextSize(20);
            key.setTextColor(Color.BLACK);
            key.setGravity(Gravity.CENTER);
            key.setBackgroundColor(Color.WHITE);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so taps before a listener is set do nothing.
                    if (mListener != null) {
                        mListener.onKeyClick(position, value);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(0, height, 1);
            // Leaves 1 px gaps around each white key, through which whatever lies behind the pad
            // shows.
            lp.setMargins(1, 1, 1, 1);
            row.addView(key, lp);
        }
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        mListener = listener;
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }
}
