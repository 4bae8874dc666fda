/*
 * Copies each @Bind-annotated view of RechargeActivity out of its layout into the matching field,
 * and clears those fields again on unbind. bind looks up each id with findRequiredView, which
 * takes a description string naming the field for its error message. castView then converts the
 * view to the field's declared type. unbind nulls the same ten fields, so the activity no longer
 * holds its views. ButterKnife.bind(this) in RechargeActivity is what ends up using this class.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.FixedGridView;

/**
 * The type parameter is bounded by RechargeActivity, so the binder can also fill these fields on a
 * subclass instance.
 */
public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup; only the cast result is stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.fragment_video_ptr, "field 'fragmentVideoPtr'");
    target.fragmentVideoPtr = finder.castView(view, R.id.fragment_video_ptr, "field 'fragmentVideoPtr'");
    view = finder.findRequiredView(source, R.id.video_img1, "field 'videoImg1'");
    target.videoImg1 = finder.castView(view, R.id.video_img1, "field 'videoImg1'");
    view = finder.findRequiredView(source, R.id.video_check_zfb, "field 'videoCheckZfb'");
    target.videoCheckZfb = finder.castView(view, R.id.video_check_zfb, "field 'videoCheckZfb'");
    view = finder.findRequiredView(source, R.id.video_ralzfb, "field 'videoRalzfb'");
    target.videoRalzfb = finder.castView(view, R.id.video_ralzfb, "field 'videoRalzfb'");
    view = finder.findRequiredView(source, R.id.video_img2, "field 'videoImg2'");
    target.videoImg2 = finder.castView(view, R.id.video_img2, "field 'videoImg2'");
    view = finder.findRequiredView(source, R.id.video_check_wx, "field 'videoCheckWx'");
    target.videoCheckWx = finder.castView(view, R.id.video_check_wx, "field 'videoCheckWx'");
    view = finder.findRequiredView(source, R.id.video_ralwx, "field 'videoRalwx'");
    target.videoRalwx = finder.castView(view, R.id.video_ralwx, "field 'videoRalwx'");
    view = finder.findRequiredView(source, R.id.video_ok, "field 'videoOk'");
    target.videoOk = finder.castView(view, R.id.video_ok, "field 'videoOk'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so after unbind the target keeps no reference to
   * the old view tree.
   */
  @Override public void unbind(T target) {
    target.headBack = null;
    target.headTitile = null;
    target.fragmentVideoPtr = null;
    target.videoImg1 = null;
    target.videoCheckZfb = null;
    target.videoRalzfb = null;
    target.videoImg2 = null;
    target.videoCheckWx = null;
    target.videoRalwx = null;
    target.videoOk = null;
  }
}
