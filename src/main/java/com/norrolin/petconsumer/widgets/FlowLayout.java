package com.norrolin.petconsumer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.FlowLayoutItem;
import com.norrolin.petconsumer.listener.FlowLayoutClickListener;

import java.util.List;

/**
 * Lays out text labels in rows, wrapping to the next row when one is full. The label at a
 * position can be shown checked (its selected colour and background).
 */
public class FlowLayout extends ViewGroup {

    private int mTextColorRes, mSelTextColorRes, mBgRes, mSelBgRes;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Labels in the same colours and backgrounds as the pet labels.
     */
    public void geneateLable(Context context, List<FlowLayoutItem> items, FlowLayoutClickListener listener) {
        geneateLable(context, items, R.color.black, R.color.app_red,
                R.drawable.bg_flowlayout_normal, R.drawable.bg_flowlayout_selected, listener);
    }

    /**
     * Replaces the labels with one per item, all unchecked. A tap on a label hands its item to the
     * listener (if any); the colour and background arguments are resource ids.
     */
    public void geneateLable(Context context, List<FlowLayoutItem> items, int textColorRes, int selTextColorRes,
                             int bgRes, int selBgRes, final FlowLayoutClickListener listener) {
        mTextColorRes = textColorRes;
        mSelTextColorRes = selTextColorRes;
        mBgRes = bgRes;
        mSelBgRes = selBgRes;
        removeAllViews();
        int pad = dp(6);
        for (final FlowLayoutItem item : items) {
            TextView tv = new TextView(context);
            tv.setText(item.getName());
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            if (listener != null) {
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.ClickItem(item);
                    }
                });
            }
            addView(tv);
            checkItem(getChildCount() - 1, false);
        }
    }

    /**
     * Shows the label at position checked or not; a position without a label is ignored.
     */
    public void checkItem(int position, boolean checked) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        TextView tv = (TextView) getChildAt(position);
        tv.setTextColor(getResources().getColor(checked ? mSelTextColorRes : mTextColorRes));
        tv.setBackgroundResource(checked ? mSelBgRes : mBgRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Integer.MAX_VALUE >> 2;
        }
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = place(width, false);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the labels row by row within width; returns the height used and, if layout is set,
     * puts each label in place.
     */
    private int place(int width, boolean layout) {
        int gap = dp(8);
        int right = width - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
