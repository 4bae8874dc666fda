/*
 * Copies the six views that ShopCarActivity marks with @Bind from its layout into its fields, and
 * clears them on unbind. findRequiredView receives each field's name for its error when the id is
 * absent, and castView converts the view to the field's type. bind has to run before the
 * activity's init and listeners use these fields.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

public class ShopCarActivity$$ViewBinder<T extends ShopCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopcar_ck, "field 'shopcarCk'");
    target.shopcarCk = finder.castView(view, R.id.shopcar_ck, "field 'shopcarCk'");
    view = finder.findRequiredView(source, R.id.shopcar_sum, "field 'shopcarSum'");
    target.shopcarSum = finder.castView(view, R.id.shopcar_sum, "field 'shopcarSum'");
    view = finder.findRequiredView(source, R.id.shopcar_btn, "field 'shopcarBtn'");
    target.shopcarBtn = finder.castView(view, R.id.shopcar_btn, "field 'shopcarBtn'");
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.shopcar_lv, "field 'shopcarLv'");
    target.shopcarLv = finder.castView(view, R.id.shopcar_lv, "field 'shopcarLv'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding the views after unbinding; any
   * use of them afterwards would fail.
   */
  @Override public void unbind(T target) {
    target.shopcarCk = null;
    target.shopcarSum = null;
    target.shopcarBtn = null;
    target.headBack = null;
    target.headTitile = null;
    target.shopcarLv = null;
  }
}
