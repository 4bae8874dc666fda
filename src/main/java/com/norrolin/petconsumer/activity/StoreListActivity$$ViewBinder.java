/*
 * Binds the five views that StoreListActivity marks with @Bind. bind looks up each id with
 * findRequiredView, which fails if the layout lacks it, and casts the result into the target
 * field. unbind nulls the same five fields so the activity no longer holds its views.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

public class StoreListActivity$$ViewBinder<T extends StoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the field in the error raised when the id is missing or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.tv_sendmoney, "field 'tvSendmoney'");
    target.tvSendmoney = finder.castView(view, R.id.tv_sendmoney, "field 'tvSendmoney'");
    view = finder.findRequiredView(source, R.id.order_list_view, "field 'orderListView'");
    target.orderListView = finder.castView(view, R.id.order_list_view, "field 'orderListView'");
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
  }

  @Override
  public void unbind(T target) {
    target.tvSendmoney = null;
    target.orderListView = null;
    target.headBack = null;
    target.headTitile = null;
    target.tvBalance = null;
  }
}
