/*
 * Binds views for CollcetActivity. bind looks up each view the activity declares with @Bind by its
 * id and assigns it to the matching field, and unbind sets those fields back to null. The activity
 * triggers these through ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy. For
 * these direct assignments to compile, the bound fields must not be private.
 */
package com.norrolin.petconsumer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.FixedListView;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshScrollView;

public class CollcetActivity$$ViewBinder<T extends CollcetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout. The field description is only
    // used to make that failure message readable.
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
    // castView converts the found view to the type of the target field before it is assigned.
    target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
    view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
    target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
    view = finder.findRequiredView(source, R.id.fragment_message_rcv, "field 'fragmentMessageRcv'");
    target.fragmentMessageRcv = finder.castView(view, R.id.fragment_message_rcv, "field 'fragmentMessageRcv'");
    view = finder.findRequiredView(source, R.id.fragment_message_flv, "field 'fragmentMessageFlv'");
    target.fragmentMessageFlv = finder.castView(view, R.id.fragment_message_flv, "field 'fragmentMessageFlv'");
    view = finder.findRequiredView(source, R.id.fragment_message_ptr, "field 'fragmentMessagePtr'");
    target.fragmentMessagePtr = finder.castView(view, R.id.fragment_message_ptr, "field 'fragmentMessagePtr'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, so the activity holds no views after destruction.
    target.headBack = null;
    target.headTitile = null;
    target.fragmentMessageRcv = null;
    target.fragmentMessageFlv = null;
    target.fragmentMessagePtr = null;
  }
}
