/*
 * Fills and clears the three header view fields of a MessageFragment. bind looks up each id in the
 * source view, requiring that it exists, and casts it to the field's type. unbind sets the same
 * fields back to null.
 */
package com.norrolin.petconsumer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_for_near, "field 'headForNear'");
    target.headForNear = finder.castView(view, R.id.head_for_near, "field 'headForNear'");
    view = finder.findRequiredView(source, R.id.head_for_title, "field 'headForTitle'");
    target.headForTitle = finder.castView(view, R.id.head_for_title, "field 'headForTitle'");
    view = finder.findRequiredView(source, R.id.head_for_sys, "field 'headForSys'");
    target.headForSys = finder.castView(view, R.id.head_for_sys, "field 'headForSys'");
  }

  /**
   * Must null every field that bind sets, so the fragment holds no views once its view is torn
   * down.
   */
  @Override
  public void unbind(T target) {
    target.headForNear = null;
    target.headForTitle = null;
    target.headForSys = null;
  }
}
