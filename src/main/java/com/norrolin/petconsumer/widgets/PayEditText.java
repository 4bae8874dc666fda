package com.norrolin.petconsumer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes for a numeric pay password, filled from a Keyboard; each entered digit shows as a dot.
 * The listener gets the password when the sixth digit comes in.
 */
public class PayEditText extends LinearLayout {

    private static final int LENGTH = 6;

    private final StringBuilder mText = new StringBuilder();
    private OnInputFinishedListener mListener;

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setBackgroundResource(android.R.drawable.edit_text);
            addView(box, new LayoutParams(0, size, 1));
        }
    }

    /**
     * Appends one digit; ignored once six are in.
     */
    public void add(String value) {
        if (mText.length() < LENGTH) {
            mText.append(value);
            ((TextView) getChildAt(mText.length() - 1)).setText("●");
            if (mText.length() == LENGTH && mListener != null) {
                mListener.onInputFinished(getText());
            }
        }
    }

    /**
     * Removes the last digit, if any.
     */
    public void remove() {
        if (mText.length() > 0) {
            ((TextView) getChildAt(mText.length() - 1)).setText("");
            mText.deleteCharAt(mText.length() - 1);
        }
    }

    public String getText() {
        return mText.toString();
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        mListener = listener;
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String pwd);
    }
}
