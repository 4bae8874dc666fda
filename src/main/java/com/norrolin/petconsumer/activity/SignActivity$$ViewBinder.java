/*
 * Connects SignActivity's @Bind fields to the views in its layout: each id is looked up and then
 * cast to the field's type, and the quoted field name appears in the error if either step fails.
 * unbind sets all eight fields back to null.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

/**
 * The field names and ids here must match SignActivity one for one, because the fields are
 * assigned directly.
 */
public class SignActivity$$ViewBinder<T extends SignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the field, so activity_sign
    // must contain all eight ids.
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.sign_one, "field 'signOne'");
    target.signOne = finder.castView(view, R.id.sign_one, "field 'signOne'");
    view = finder.findRequiredView(source, R.id.sign_two, "field 'signTwo'");
    target.signTwo = finder.castView(view, R.id.sign_two, "field 'signTwo'");
    view = finder.findRequiredView(source, R.id.sign_three, "field 'signThree'");
    target.signThree = finder.castView(view, R.id.sign_three, "field 'signThree'");
    view = finder.findRequiredView(source, R.id.sign_sumtv, "field 'signSumtv'");
    target.signSumtv = finder.castView(view, R.id.sign_sumtv, "field 'signSumtv'");
    view = finder.findRequiredView(source, R.id.sign_btn, "field 'signBtn'");
    target.signBtn = finder.castView(view, R.id.sign_btn, "field 'signBtn'");
    view = finder.findRequiredView(source, R.id.line_sign, "field 'lineSign'");
    // lineSign is bound last, and init reads it right after binding to resize it.
    target.lineSign = finder.castView(view, R.id.line_sign, "field 'lineSign'");
  }

  /**
   * After this runs, any view field that is read is null.
   */
  @Override public void unbind(T target) {
    target.headBack = null;
    target.headTitile = null;
    target.signOne = null;
    target.signTwo = null;
    target.signThree = null;
    target.signSumtv = null;
    target.signBtn = null;
    target.lineSign = null;
  }
}
