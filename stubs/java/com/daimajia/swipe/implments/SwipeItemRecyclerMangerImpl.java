/*
 * Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe.implments): the item manager of
 * a RecyclerSwipeAdapter. A bound row is opened only if it is the open position, so a recycled
 * row does not show another row's open state; opening a row closes the others.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SwipeItemRecyclerMangerImpl extends SwipeItemMangerImpl {

    private final RecyclerSwipeAdapter mAdapter;
    private final Map<SwipeLayout, Integer> mPositions = new HashMap<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void bindView(View view, int position) {
        SwipeLayout layout = (SwipeLayout) view.findViewById(mAdapter.getSwipeLayoutResourceId(position));
        if (!mPositions.containsKey(layout)) {
            layout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout opened) {
                    mOpenPosition = mPositions.get(opened);
                    for (SwipeLayout other : new ArrayList<>(mShownLayouts)) {
                        if (other != opened) {
                            other.close();
                        }
                    }
                }

                @Override
                public void onClose(SwipeLayout closed) {
                    if (mPositions.get(closed) == mOpenPosition) {
                        mOpenPosition = -1;
                    }
                }
            });
        }
        mPositions.put(layout, position);
        mShownLayouts.add(layout);
        if (position == mOpenPosition) {
            layout.open();
        } else {
            layout.close();
        }
    }
}
