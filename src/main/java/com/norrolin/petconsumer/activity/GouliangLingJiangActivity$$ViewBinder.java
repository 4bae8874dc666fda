/*
 * Connects GouliangLingJiangActivity to its layout. bind finds the four @Bind views by id, casts
 * and stores them, and routes clicks on head_back and button to the activity's single onClick,
 * which switches on the view id. unbind nulls the fields again.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrolin.petconsumer.R;

public class GouliangLingJiangActivity$$ViewBinder<T extends GouliangLingJiangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = (ImageView) finder.castView(view, R.id.imageView2, "field 'imageView2'");
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = (View) finder.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onClick'");
    target.headBack = (LinearLayout) finder.castView(view, R.id.head_back, "field 'headBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = (TextView) finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = (View) finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = (Button) finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the references so the views are no longer held through the activity after unbind.
   */
  @Override public void unbind(T target) {
    target.imageView2 = null;
    target.headBack = null;
    target.headTitile = null;
    target.button = null;
  }
}
