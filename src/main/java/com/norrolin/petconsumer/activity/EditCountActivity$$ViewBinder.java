/*
 * Attaches the three @Bind views of EditCountActivity and releases them again. bind looks each
 * view up by id in source, casts it to the field's type and stores it, and unbind sets the fields
 * back to null.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

public class EditCountActivity$$ViewBinder<T extends EditCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id.
    view = (View) finder.findRequiredView(source, R.id.account_btnnn, "field 'accountBtn'");
    target.accountBtn = (Button) finder.castView(view, R.id.account_btnnn, "field 'accountBtn'");
    view = (View) finder.findRequiredView(source, R.id.cityview, "field 'editaddress'");
    target.editaddress = (TextView) finder.castView(view, R.id.cityview, "field 'editaddress'");
    view = (View) finder.findRequiredView(source, R.id.edit_rela, "field 'editRela'");
    target.editRela = (RelativeLayout) finder.castView(view, R.id.edit_rela, "field 'editRela'");
  }

  @Override public void unbind(T target) {
    target.accountBtn = null;
    target.editaddress = null;
    target.editRela = null;
  }
}
