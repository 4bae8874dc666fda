/*
 * Wires ten views of the recharge screen's layout into a VideoFragment and clears them again. bind
 * looks up each id in the source with findRequiredView, casts it with castView to the field's
 * declared type and stores it on the target. unbind nulls the same ten fields so the fragment
 * stops holding its views. VideoFragment.onCreateView reaches bind through ButterKnife.bind, and
 * onDestroyView reaches unbind through ButterKnife.unbind.
 */
package com.norrolin.petconsumer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair is a lookup followed by a cast. The quoted description names the field in the error
   * ButterKnife raises when the id is absent from the view tree or the view has another type, so
   * every one of these ids must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_img1, "field 'videoImg1'");
    target.videoImg1 = finder.castView(view, R.id.video_img1, "field 'videoImg1'");
    view = finder.findRequiredView(source, R.id.video_check_zfb, "field 'videoCheckZfb'");
    target.videoCheckZfb = finder.castView(view, R.id.video_check_zfb, "field 'videoCheckZfb'");
    view = finder.findRequiredView(source, R.id.video_img2, "field 'videoImg2'");
    target.videoImg2 = finder.castView(view, R.id.video_img2, "field 'videoImg2'");
    view = finder.findRequiredView(source, R.id.video_check_wx, "field 'videoCheckWx'");
    target.videoCheckWx = finder.castView(view, R.id.video_check_wx, "field 'videoCheckWx'");
    view = finder.findRequiredView(source, R.id.video_ok, "field 'videoOk'");
    target.videoOk = finder.castView(view, R.id.video_ok, "field 'videoOk'");
    view = finder.findRequiredView(source, R.id.head_for_near, "field 'headForNear'");
    target.headForNear = finder.castView(view, R.id.head_for_near, "field 'headForNear'");
    view = finder.findRequiredView(source, R.id.head_for_title, "field 'headForTitle'");
    target.headForTitle = finder.castView(view, R.id.head_for_title, "field 'headForTitle'");
    view = finder.findRequiredView(source, R.id.head_for_sys, "field 'headForSys'");
    target.headForSys = finder.castView(view, R.id.head_for_sys, "field 'headForSys'");
    view = finder.findRequiredView(source, R.id.video_ralzfb, "field 'videoRalzfb'");
    target.videoRalzfb = finder.castView(view, R.id.video_ralzfb, "field 'videoRalzfb'");
    view = finder.findRequiredView(source, R.id.video_ralwx, "field 'videoRalwx'");
    target.videoRalwx = finder.castView(view, R.id.video_ralwx, "field 'videoRalwx'");
  }

  /**
   * Must list the same fields as bind. A field left out here would keep a destroyed view reachable
   * after onDestroyView.
   */
  @Override public void unbind(T target) {
    target.videoImg1 = null;
    target.videoCheckZfb = null;
    target.videoImg2 = null;
    target.videoCheckWx = null;
    target.videoOk = null;
    target.headForNear = null;
    target.headForTitle = null;
    target.headForSys = null;
    target.videoRalzfb = null;
    target.videoRalwx = null;
  }
}
