/*
 * Fills each annotated field of AddAddressActivity from the view with the matching id.
 * findRequiredView fails if any of them is missing. No click listeners are set here, because the
 * activity registers itself as the listener in init. unbind clears all eight fields so the
 * activity stops referencing the views.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.addaddress_people, "field 'addaddressPeople'");
    target.addaddressPeople = finder.castView(view, R.id.addaddress_people, "field 'addaddressPeople'");
    view = finder.findRequiredView(source, R.id.addaddress_btn, "field 'addaddressBtn'");
    target.addaddressBtn = finder.castView(view, R.id.addaddress_btn, "field 'addaddressBtn'");
    view = finder.findRequiredView(source, R.id.addaddress_tel, "field 'addaddressTel'");
    target.addaddressTel = finder.castView(view, R.id.addaddress_tel, "field 'addaddressTel'");
    view = finder.findRequiredView(source, R.id.addaddress_address, "field 'addaddressAddress'");
    target.addaddressAddress = finder.castView(view, R.id.addaddress_address, "field 'addaddressAddress'");
    view = finder.findRequiredView(source, R.id.shuttle_linear, "field 'shuttleLinear'");
    target.shuttleLinear = finder.castView(view, R.id.shuttle_linear, "field 'shuttleLinear'");
    view = finder.findRequiredView(source, R.id.xxaddress, "field 'xxaddress'");
    target.xxaddress = finder.castView(view, R.id.xxaddress, "field 'xxaddress'");
  }

  /**
   * Only fields are cleared; the listeners that init set remain on the views.
   */
  @Override public void unbind(T target) {
    target.headBack = null;
    target.headTitile = null;
    target.addaddressPeople = null;
    target.addaddressBtn = null;
    target.addaddressTel = null;
    target.addaddressAddress = null;
    target.shuttleLinear = null;
    target.xxaddress = null;
  }
}
