/*
 * Fills a row ViewHolder's seven fields from one inflated item_myvipshop view and runs when the
 * ViewHolder constructor calls ButterKnife.bind. It runs once per inflated row, since recycled
 * rows reuse the holder kept in the view's tag.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;

import com.norrolin.petconsumer.R;

public class MyVipShopActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.norrolin.petconsumer.activity.MyVipShopActivity.MyAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, so item_myvipshop has to contain all seven ids or
    // the first row that gets inflated will crash.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.shopname, "field 'shopname'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.zhekou, "field 'zhekou'");
    target.zhekou = finder.castView(view, R.id.zhekou, "field 'zhekou'");
    view = finder.findRequiredView(source, R.id.yue, "field 'yue'");
    target.yue = finder.castView(view, R.id.yue, "field 'yue'");
    view = finder.findRequiredView(source, R.id.juli, "field 'juli'");
    target.juli = finder.castView(view, R.id.juli, "field 'juli'");
    view = finder.findRequiredView(source, R.id.tuichu, "field 'tuichu'");
    target.tuichu = finder.castView(view, R.id.tuichu, "field 'tuichu'");
  }

  /**
   * Only this holder's references are cleared; the row view itself and its listeners are
   * untouched.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.shopname = null;
    target.tel = null;
    target.zhekou = null;
    target.yue = null;
    target.juli = null;
    target.tuichu = null;
  }
}
