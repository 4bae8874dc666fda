/*
 * Wires a MineFragment's views to its fields: each required view is looked up in the source by
 * resource id, cast, and stored in the matching package-visible field, and unbind clears the same
 * eleven fields again.
 */
package com.norrolin.petconsumer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

public class MineFragment$$ViewBinder<T extends com.norrolin.petconsumer.fragment.MineFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one view, then casts it to the field's declared type. The quoted
   * field description is what ButterKnife puts in its error message when a required id is absent
   * or has the wrong type. Binding stops at the first such error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The temporary view variable is reused for every lookup, so the order of the pairs does not
    // matter.
    view = finder.findRequiredView(source, R.id.mine_layout_shopcar, "field 'mineLayoutShopcar'");
    target.mineLayoutShopcar = finder.castView(view, R.id.mine_layout_shopcar, "field 'mineLayoutShopcar'");
    view = finder.findRequiredView(source, R.id.head_for_near, "field 'headForNear'");
    target.headForNear = finder.castView(view, R.id.head_for_near, "field 'headForNear'");
    view = finder.findRequiredView(source, R.id.head_for_title, "field 'headForTitle'");
    target.headForTitle = finder.castView(view, R.id.head_for_title, "field 'headForTitle'");
    view = finder.findRequiredView(source, R.id.head_for_sys, "field 'headForSys'");
    target.headForSys = finder.castView(view, R.id.head_for_sys, "field 'headForSys'");
    view = finder.findRequiredView(source, R.id.mine_name_head, "field 'mineNameHead'");
    target.mineNameHead = finder.castView(view, R.id.mine_name_head, "field 'mineNameHead'");
    view = finder.findRequiredView(source, R.id.mine_shopcarsum, "field 'mineShopcarsum'");
    target.mineShopcarsum = finder.castView(view, R.id.mine_shopcarsum, "field 'mineShopcarsum'");
    view = finder.findRequiredView(source, R.id.mine_layout_collcet, "field 'mineLayoutCollcet'");
    target.mineLayoutCollcet = finder.castView(view, R.id.mine_layout_collcet, "field 'mineLayoutCollcet'");
    view = finder.findRequiredView(source, R.id.mine_tel, "field 'mineTel'");
    target.mineTel = finder.castView(view, R.id.mine_tel, "field 'mineTel'");
    view = finder.findRequiredView(source, R.id.mine_layout_verson, "field 'mineLayoutVerson'");
    target.mineLayoutVerson = finder.castView(view, R.id.mine_layout_verson, "field 'mineLayoutVerson'");
    view = finder.findRequiredView(source, R.id.mine_layout_myshop, "field 'mineLayoutMyshop'");
    target.mineLayoutMyshop = finder.castView(view, R.id.mine_layout_myshop, "field 'mineLayoutMyshop'");
    view = finder.findRequiredView(source, R.id.mine_verson, "field 'mineVerson'");
    target.mineVerson = finder.castView(view, R.id.mine_verson, "field 'mineVerson'");
  }

  /**
   * Clears exactly the fields set in bind, so the fragment keeps no references to views after its
   * view hierarchy is gone.
   */
  @Override public void unbind(T target) {
    target.mineLayoutShopcar = null;
    target.headForNear = null;
    target.headForTitle = null;
    target.headForSys = null;
    target.mineNameHead = null;
    target.mineShopcarsum = null;
    target.mineLayoutCollcet = null;
    target.mineTel = null;
    target.mineLayoutVerson = null;
    target.mineLayoutMyshop = null;
    target.mineVerson = null;
  }
}
