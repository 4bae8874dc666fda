/*
 * Looks up each bound view in source by id and casts it into the matching field of the activity.
 * It also attaches a click listener on head_back that forwards to the activity's onClick. unbind
 * clears the same four fields.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrolin.petconsumer.R;

public class VipDpOrderlistActivity$$ViewBinder<T extends com.norrolin.petconsumer.activity.VipDpOrderlistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    // findRequiredView takes the id plus a description naming both the field and the click method
    // tied to this view. It is the lookup used for every view here.
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onClick'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    // DebouncingOnClickListener filters out rapid repeat taps before doClick forwards the view to
    // the activity's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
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
   * Nulls the view fields so the activity no longer holds the views once unbound.
   */
  @Override public void unbind(T target) {
    target.imageView2 = null;
    target.headBack = null;
    target.headTitile = null;
    target.lv = null;
  }
}
