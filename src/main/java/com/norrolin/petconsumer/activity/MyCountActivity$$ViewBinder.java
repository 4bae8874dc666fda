/*
 * Binds MyCountActivity's myLine field to the R.id.my_line view found in the given source, using
 * findRequiredView so a missing view fails the bind, and unbind sets that field back to null.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

public class MyCountActivity$$ViewBinder<T extends com.norrolin.petconsumer.activity.MyCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_line, "field 'myLine'");
    target.myLine = finder.castView(view, R.id.my_line, "field 'myLine'");
  }

  @Override
  public void unbind(T target) {
    target.myLine = null;
  }
}
