/*
 * Butter Knife binder for DetailActivity. bind looks up each of the eleven views by id in the
 * given source, casts it to the type of its target field and stores it there. unbind nulls the
 * same eleven fields. bind must run after the layout holding these ids is in place.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.EditCutAdd;
import com.youth.banner.Banner;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field if an id is absent from the source,
   * so every listed view must exist in the layout. castView then casts to the field's declared
   * type, such as TextView or Banner, and the quoted description appears in the error message if
   * the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.detail_name, "field 'detailName'");
    target.detailName = finder.castView(view, R.id.detail_name, "field 'detailName'");
    view = finder.findRequiredView(source, R.id.detail_price, "field 'detailPrice'");
    target.detailPrice = finder.castView(view, R.id.detail_price, "field 'detailPrice'");
    view = finder.findRequiredView(source, R.id.detaile_add, "field 'detaileAdd'");
    target.detaileAdd = finder.castView(view, R.id.detaile_add, "field 'detaileAdd'");
    view = finder.findRequiredView(source, R.id.detail_addcar, "field 'detailAddcar'");
    target.detailAddcar = finder.castView(view, R.id.detail_addcar, "field 'detailAddcar'");
    view = finder.findRequiredView(source, R.id.detail_pay, "field 'detailPay'");
    target.detailPay = finder.castView(view, R.id.detail_pay, "field 'detailPay'");
    view = finder.findRequiredView(source, R.id.detail_content, "field 'detailContent'");
    target.detailContent = finder.castView(view, R.id.detail_content, "field 'detailContent'");
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.detail_banner, "field 'detailBanner'");
    target.detailBanner = finder.castView(view, R.id.detail_banner, "field 'detailBanner'");
    view = finder.findRequiredView(source, R.id.detail_kucun, "field 'detailKucun'");
    target.detailKucun = finder.castView(view, R.id.detail_kucun, "field 'detailKucun'");
    view = finder.findRequiredView(source, R.id.detail_xiaoliang, "field 'detailXiaoliang'");
    target.detailXiaoliang = finder.castView(view, R.id.detail_xiaoliang, "field 'detailXiaoliang'");
  }

  /**
   * Every field bind sets is reset here, so after unbind none of them still refers to a view and
   * the views can be released.
   */
  @Override public void unbind(T target) {
    target.headTitile = null;
    target.detailName = null;
    target.detailPrice = null;
    target.detaileAdd = null;
    target.detailAddcar = null;
    target.detailPay = null;
    target.detailContent = null;
    target.headBack = null;
    target.detailBanner = null;
    target.detailKucun = null;
    target.detailXiaoliang = null;
  }
}
