/*
 * Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe.implments): keeps the swipe rows
 * of an adapter in step. At most one row is open; the rows bound so far are the shown layouts.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class SwipeItemMangerImpl {

    protected final Set<SwipeLayout> mShownLayouts = new HashSet<>();
    protected int mOpenPosition = -1;

    /** Called from the adapter's bind for each row, with the row's view and position. */
    public abstract void bindView(View view, int position);

    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    public void closeAllItems() {
        mOpenPosition = -1;
        for (SwipeLayout layout : new ArrayList<>(mShownLayouts)) {
            layout.close();
        }
    }
}
