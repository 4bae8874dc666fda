/*
 * Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe): a SwipeListener that ignores
 * everything, to override only what is wanted.
 */
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
