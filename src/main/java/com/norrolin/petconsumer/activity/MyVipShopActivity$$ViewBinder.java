/*
 * Links MyVipShopActivity's annotated fields to views in its content layout and sends head_back
 * clicks to the activity's onClick. bind runs when ButterKnife.bind(this) is called in onCreate,
 * and unbind clears the same four fields.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;

import com.norrolin.petconsumer.R;

public class MyVipShopActivity$$ViewBinder<T extends com.norrolin.petconsumer.activity.MyVipShopActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    // The same view both fills headBack and gets the click listener. The debouncing listener drops
    // repeated clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onClick'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  /**
   * Clearing the fields stops the activity from holding on to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.imageView2 = null;
    target.headBack = null;
    target.headTitile = null;
    target.lv = null;
  }
}
