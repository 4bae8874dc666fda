/*
 * Wires JoinVIPactivity's annotated fields to views in the given source and attaches click
 * handling for the @OnClick ids. bind looks up each id, casts the view to the field's type and
 * assigns it. The four clickable views also route their clicks into target.onClick. unbind later
 * clears every field it assigned, so bind must come first.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrolin.petconsumer.R;

public class JoinVIPactivity$$ViewBinder<T extends JoinVIPactivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from source, so every
   * listed view must exist in the layout; castView then converts it to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onClick'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    // head_back, video_ralzfb, video_ralwx and video_ok each get a DebouncingOnClickListener that
    // forwards to target.onClick, where the view id selects the action. target is final so these
    // anonymous listeners can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.joinvip_img, "field 'joinvipImg'");
    target.joinvipImg = finder.castView(view, R.id.joinvip_img, "field 'joinvipImg'");
    view = finder.findRequiredView(source, R.id.joinvip_shopname, "field 'joinvipShopname'");
    target.joinvipShopname = finder.castView(view, R.id.joinvip_shopname, "field 'joinvipShopname'");
    view = finder.findRequiredView(source, R.id.joinvip_edit, "field 'joinvipEdit'");
    target.joinvipEdit = finder.castView(view, R.id.joinvip_edit, "field 'joinvipEdit'");
    view = finder.findRequiredView(source, R.id.video_img1, "field 'videoImg1'");
    target.videoImg1 = finder.castView(view, R.id.video_img1, "field 'videoImg1'");
    view = finder.findRequiredView(source, R.id.video_check_zfb, "field 'videoCheckZfb'");
    target.videoCheckZfb = finder.castView(view, R.id.video_check_zfb, "field 'videoCheckZfb'");
    view = finder.findRequiredView(source, R.id.video_ralzfb, "field 'videoRalzfb' and method 'onClick'");
    target.videoRalzfb = finder.castView(view, R.id.video_ralzfb, "field 'videoRalzfb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_img2, "field 'videoImg2'");
    target.videoImg2 = finder.castView(view, R.id.video_img2, "field 'videoImg2'");
    view = finder.findRequiredView(source, R.id.video_check_wx, "field 'videoCheckWx'");
    target.videoCheckWx = finder.castView(view, R.id.video_check_wx, "field 'videoCheckWx'");
    view = finder.findRequiredView(source, R.id.video_ralwx, "field 'videoRalwx' and method 'onClick'");
    target.videoRalwx = finder.castView(view, R.id.video_ralwx, "field 'videoRalwx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_ok, "field 'videoOk' and method 'onClick'");
    target.videoOk = finder.castView(view, R.id.video_ok, "field 'videoOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every bound field back to null so target stops referencing the views; the click listeners
   * set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imageView2 = null;
    target.headBack = null;
    target.headTitile = null;
    target.joinvipImg = null;
    target.joinvipShopname = null;
    target.joinvipEdit = null;
    target.videoImg1 = null;
    target.videoCheckZfb = null;
    target.videoRalzfb = null;
    target.videoImg2 = null;
    target.videoCheckWx = null;
    target.videoRalwx = null;
    target.videoOk = null;
  }
}
