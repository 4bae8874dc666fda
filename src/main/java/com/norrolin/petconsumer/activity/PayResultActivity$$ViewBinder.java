/*
 * Connects PayResultActivity's five annotated fields to their views, and clears them again. bind
 * looks each id up in source through the Finder, which fails with the quoted field name when a
 * view is missing, then casts the view to the field's type. unbind sets every field back to null,
 * so the activity no longer holds the views.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

public class PayResultActivity$$ViewBinder<T extends com.norrolin.petconsumer.activity.PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each lookup and cast pair must use the same id.
    View view;
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.payresult_img, "field 'payresultImg'");
    target.payresultImg = finder.castView(view, R.id.payresult_img, "field 'payresultImg'");
    view = finder.findRequiredView(source, R.id.payresult_tv, "field 'payresultTv'");
    target.payresultTv = finder.castView(view, R.id.payresult_tv, "field 'payresultTv'");
    view = finder.findRequiredView(source, R.id.payresult_money, "field 'payresultMoney'");
    target.payresultMoney = finder.castView(view, R.id.payresult_money, "field 'payresultMoney'");
  }

  @Override 
  public void unbind(T target) {
    target.headBack = null;
    target.headTitile = null;
    target.payresultImg = null;
    target.payresultTv = null;
    target.payresultMoney = null;
  }
}
