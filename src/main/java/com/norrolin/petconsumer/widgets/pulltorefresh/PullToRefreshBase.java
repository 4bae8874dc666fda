package com.norrolin.petconsumer.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view T. Pulling down while T is at its top, or up while it is at its bottom,
 * starts a refresh: a "刷新中…" line shows above or below T and the listener is told which pull
 * it was, until onRefreshComplete. Children given in XML go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private final T mRefreshableView;
    private final TextView mHeader, mFooter;
    private final int mPullDistance;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPullDistance = (int) (48 * getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context);
        mHeader = indicator(context);
        mFooter = indicator(context);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    private static TextView indicator(Context context) {
        TextView tv = new TextView(context);
        tv.setText("刷新中…");
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        tv.setVisibility(GONE);
        return tv;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /**
     * Shows the refresh line for a refresh the caller starts itself (the listener is not called).
     */
    public void setRefreshing() {
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    /**
     * Watches every touch before the children get it (they stop a parent from intercepting once
     * they scroll). A pull cancels the children's gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pulled(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev) || ev.getAction() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Tracks a gesture from its down event; true once it has become a pull that started a refresh.
     */
    private boolean pulled(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        if (ev.getAction() != MotionEvent.ACTION_MOVE || mRefreshing) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        boolean down = dy > mPullDistance && !mRefreshableView.canScrollVertically(-1);
        boolean up = dy < -mPullDistance && !mRefreshableView.canScrollVertically(1);
        if (!down && !up) {
            return false;
        }
        mRefreshing = true;
        (down ? mHeader : mFooter).setVisibility(VISIBLE);
        if (mListener != null) {
            if (down) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
        return true;
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
