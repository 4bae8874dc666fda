/*
 * Connects OrderFragment's view fields to the views of its inflated layout and releases them
 * again. bind looks up each of thirteen ids in the given source through the Finder, casts the
 * found view to the field's declared type and stores it on the target; unbind sets the same
 * thirteen fields back to null. OrderFragment calls ButterKnife.bind right after getting its root
 * view and ButterKnife.unbind in onDestroyView, so the fields hold views only between those two
 * calls.
 */
package com.norrolin.petconsumer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.FixedListView;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshScrollView;

public class OrderFragment$$ViewBinder<T extends com.norrolin.petconsumer.fragment.OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup: each pair of lines first finds the view by id and then casts it,
    // and the quoted text names the field in the error raised when the view is absent or of the
    // wrong type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.zsyue, "field 'zsyue'");
    target.zsyue = (TextView) finder.castView(view, R.id.zsyue, "field 'zsyue'");
    view = (View) finder.findRequiredView(source, R.id.head_for_near, "field 'headForNear'");
    target.headForNear = (LinearLayout) finder.castView(view, R.id.head_for_near, "field 'headForNear'");
    view = (View) finder.findRequiredView(source, R.id.head_for_title, "field 'headForTitle'");
    target.headForTitle = (TextView) finder.castView(view, R.id.head_for_title, "field 'headForTitle'");
    view = (View) finder.findRequiredView(source, R.id.head_for_sys, "field 'headForSys'");
    target.headForSys = (LinearLayout) finder.castView(view, R.id.head_for_sys, "field 'headForSys'");
    view = (View) finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = (TextView) finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = (View) finder.findRequiredView(source, R.id.store_list_view, "field 'storeListView'");
    target.storeListView = (FixedListView) finder.castView(view, R.id.store_list_view, "field 'storeListView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_message_ptr, "field 'fragmentMessagePtr'");
    target.fragmentMessagePtr = (PullToRefreshScrollView) finder.castView(view, R.id.fragment_message_ptr, "field 'fragmentMessagePtr'");
    // The ids tttv1 and tttv2 fill tvPlatformLabel and tvShopLabel; the description strings carry
    // the field names, not the ids.
    view = (View) finder.findRequiredView(source, R.id.tttv1, "field 'tvPlatformLabel'");
    target.tvPlatformLabel = (TextView) finder.castView(view, R.id.tttv1, "field 'tvPlatformLabel'");
    view = (View) finder.findRequiredView(source, R.id.tttv2, "field 'tvShopLabel'");
    target.tvShopLabel = (TextView) finder.castView(view, R.id.tttv2, "field 'tvShopLabel'");
    view = (View) finder.findRequiredView(source, R.id.tv_dppay, "field 'tvDppay'");
    target.tvDppay = (TextView) finder.castView(view, R.id.tv_dppay, "field 'tvDppay'");
    view = (View) finder.findRequiredView(source, R.id.dpblance, "field 'dpblance'");
    target.dpblance = (LinearLayout) finder.castView(view, R.id.dpblance, "field 'dpblance'");
    view = (View) finder.findRequiredView(source, R.id.ptblance, "field 'ptblance'");
    target.ptblance = (LinearLayout) finder.castView(view, R.id.ptblance, "field 'ptblance'");
    view = (View) finder.findRequiredView(source, R.id.store_list_view2, "field 'storeListView2'");
    target.storeListView2 = (FixedListView) finder.castView(view, R.id.store_list_view2, "field 'storeListView2'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference stops the fragment from holding the views after its view is torn
    // down, so any access after this sees null.
    target.zsyue = null;
    target.headForNear = null;
    target.headForTitle = null;
    target.headForSys = null;
    target.tvBalance = null;
    target.storeListView = null;
    target.fragmentMessagePtr = null;
    target.tvPlatformLabel = null;
    target.tvShopLabel = null;
    target.tvDppay = null;
    target.dpblance = null;
    target.ptblance = null;
    target.storeListView2 = null;
  }
}
