/*
 * Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe.adapters): a RecyclerView
 * adapter whose rows hold a SwipeLayout (the id getSwipeLayoutResourceId names), kept in step by
 * the item manager in mItemManger.
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public SwipeItemMangerImpl mItemManger;

    public abstract int getSwipeLayoutResourceId(int position);
}
