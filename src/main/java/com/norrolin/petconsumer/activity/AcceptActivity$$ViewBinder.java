/*
 * Binds AcceptActivity's annotated views and its click handler. bind looks up each view by id in
 * source and casts it into the matching field of target. For head_back, edit_rela and btn, it also
 * installs a listener that forwards the click to target.onClick, where the view id picks the
 * action. unbind clears every field so the activity no longer holds the views. The listeners stay
 * attached to the views.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrolin.petconsumer.R;

public class AcceptActivity$$ViewBinder<T extends AcceptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field in the error.
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onClick'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    // The debouncing listener ignores a repeat click that arrives before the main thread
    // re-enables clicks. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.accept_img, "field 'acceptImg'");
    target.acceptImg = finder.castView(view, R.id.accept_img, "field 'acceptImg'");
    view = finder.findRequiredView(source, R.id.edname, "field 'edname'");
    target.edname = finder.castView(view, R.id.edname, "field 'edname'");
    view = finder.findRequiredView(source, R.id.edphone, "field 'edphone'");
    target.edphone = finder.castView(view, R.id.edphone, "field 'edphone'");
    view = finder.findRequiredView(source, R.id.cityview, "field 'cityview'");
    target.cityview = finder.castView(view, R.id.cityview, "field 'cityview'");
    view = finder.findRequiredView(source, R.id.edit_rela, "field 'editRela' and method 'onClick'");
    target.editRela = finder.castView(view, R.id.edit_rela, "field 'editRela'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.imageView2 = null;
    target.headBack = null;
    target.headTitile = null;
    target.acceptImg = null;
    target.edname = null;
    target.edphone = null;
    target.cityview = null;
    target.editRela = null;
    target.address = null;
    target.btn = null;
  }
}
