/*
 * Connects the views in the inflated layout to ShuttleActivity's @Bind fields when ShuttleActivity
 * calls ButterKnife.bind(this), and clears those fields again in unbind. Each field is filled in
 * two steps: look up the view by its id, then cast it to the field's declared type. The quoted
 * "field 'x'" strings are used only in the error message when a view is missing or has the wrong
 * type.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

/**
 * ButterKnife finds this class by the activity's name plus "$$ViewBinder", and the bound type must
 * be ShuttleActivity or a subclass of it.
 */
public class ShuttleActivity$$ViewBinder<T extends ShuttleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields are assigned directly, so they must stay non-private. Renaming a field or an id in
   * ShuttleActivity means changing the matching pair of lines here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout has no view with that
    // id, so every bound id must exist in activity_shuttle.
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    // castView converts the found View to the field's type, for example LinearLayout for headBack,
    // and reports the field name if the cast fails.
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.addaddress, "field 'addaddress'");
    target.addaddress = finder.castView(view, R.id.addaddress, "field 'addaddress'");
    view = finder.findRequiredView(source, R.id.shoptel, "field 'shoptel'");
    target.shoptel = finder.castView(view, R.id.shoptel, "field 'shoptel'");
    view = finder.findRequiredView(source, R.id.shopaddress, "field 'shopaddress'");
    target.shopaddress = finder.castView(view, R.id.shopaddress, "field 'shopaddress'");
    view = finder.findRequiredView(source, R.id.shuttle_money, "field 'shuttleMoney'");
    target.shuttleMoney = finder.castView(view, R.id.shuttle_money, "field 'shuttleMoney'");
    view = finder.findRequiredView(source, R.id.shuttle_summoney, "field 'shuttleSummoney'");
    target.shuttleSummoney = finder.castView(view, R.id.shuttle_summoney, "field 'shuttleSummoney'");
    view = finder.findRequiredView(source, R.id.shuttle_qx, "field 'shuttleQx'");
    target.shuttleQx = finder.castView(view, R.id.shuttle_qx, "field 'shuttleQx'");
    view = finder.findRequiredView(source, R.id.shuttle_pay, "field 'shuttlePay'");
    target.shuttlePay = finder.castView(view, R.id.shuttle_pay, "field 'shuttlePay'");
    view = finder.findRequiredView(source, R.id.shuttle_addtv, "field 'shuttleAddtv'");
    target.shuttleAddtv = finder.castView(view, R.id.shuttle_addtv, "field 'shuttleAddtv'");
    view = finder.findRequiredView(source, R.id.shuttle_useraddress, "field 'shuttleUseraddress'");
    target.shuttleUseraddress = finder.castView(view, R.id.shuttle_useraddress, "field 'shuttleUseraddress'");
    view = finder.findRequiredView(source, R.id.shuttle_username, "field 'shuttleUsername'");
    target.shuttleUsername = finder.castView(view, R.id.shuttle_username, "field 'shuttleUsername'");
    view = finder.findRequiredView(source, R.id.shuttle_lineok, "field 'shuttleLineok'");
    // This must remain the last assignment, and every other field above it must be filled, before
    // onCreate attaches the click listeners.
    target.shuttleLineok = finder.castView(view, R.id.shuttle_lineok, "field 'shuttleLineok'");
  }

  /**
   * Sets every field back to null, so after unbind any code that reads a view field gets a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.headBack = null;
    target.headTitile = null;
    target.addaddress = null;
    target.shoptel = null;
    target.shopaddress = null;
    target.shuttleMoney = null;
    target.shuttleSummoney = null;
    target.shuttleQx = null;
    target.shuttlePay = null;
    target.shuttleAddtv = null;
    target.shuttleUseraddress = null;
    target.shuttleUsername = null;
    target.shuttleLineok = null;
  }
}
