/*
 * Copies the five views that SetPasswordActivity marks with @Bind from its layout into its fields,
 * and clears them again on unbind. findRequiredView is given each field's name for its error text
 * when an id is absent, and castView converts the view to the field's type.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

/**
 * Typed on T extending the activity, so the same binder also fills these inherited fields in a
 * subclass.
 */
public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.set_password, "field 'setPassword'");
    target.setPassword = finder.castView(view, R.id.set_password, "field 'setPassword'");
    view = finder.findRequiredView(source, R.id.set_password_again, "field 'setPasswordAgain'");
    target.setPasswordAgain = finder.castView(view, R.id.set_password_again, "field 'setPasswordAgain'");
    view = finder.findRequiredView(source, R.id.setpswd_tv_ok, "field 'setpswdTvOk'");
    target.setpswdTvOk = finder.castView(view, R.id.setpswd_tv_ok, "field 'setpswdTvOk'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.headBack = null;
    target.headTitile = null;
    target.setPassword = null;
    target.setPasswordAgain = null;
    target.setpswdTvOk = null;
  }
}
