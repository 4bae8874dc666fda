/*
 * Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe): a row whose last child (the
 * surface) slides left over its first child (the bottom view, e.g. a delete button), which stays
 * in place (LayDown). Dragging the surface more than half the bottom view's width opens the row,
 * less closes it again. While closed the bottom view is hidden.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /** How the bottom view shows; LayDown keeps it in place under the sliding surface. */
    public enum ShowMode {
        LayDown
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private boolean mSwipeEnabled = true;
    private boolean mOpen = false;
    private float mDownX;
    private float mDownTranslation;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** LayDown is the only mode, and the way this layout always shows the bottom view. */
    public void setShowMode(ShowMode mode) {
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void open() {
        slide(-getBottomView().getWidth());
        if (!mOpen) {
            mOpen = true;
            for (SwipeListener l : new ArrayList<>(mListeners)) {
                l.onOpen(this);
            }
        }
    }

    public void close() {
        slide(0);
        if (mOpen) {
            mOpen = false;
            for (SwipeListener l : new ArrayList<>(mListeners)) {
                l.onClose(this);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        slide(0);
    }

    /** An open row bound before it was laid out (its bottom view had no width yet) opens now. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mOpen) {
            slide(-getBottomView().getWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownTranslation = getSurfaceView().getTranslationX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(ev);
        }
        int width = getBottomView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownTranslation = getSurfaceView().getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                slide(Math.max(-width, Math.min(0, mDownTranslation + ev.getX() - mDownX)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getSurfaceView().getTranslationX() < -width / 2f) {
                    open();
                } else {
                    close();
                }
                break;
        }
        return true;
    }

    private void slide(float translationX) {
        getSurfaceView().setTranslationX(translationX);
        getBottomView().setVisibility(translationX == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildAt(0);
    }
}
