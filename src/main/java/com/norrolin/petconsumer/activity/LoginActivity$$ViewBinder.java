/*
 * Binds the two shared header views into a LoginActivity for ButterKnife: bind looks each id up in
 * the source, fails if it is absent, and casts it into the field; unbind clears both fields.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
  }

  /**
   * Dropping both references lets the views be collected once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.headBack = null;
    target.headTitile = null;
  }
}
