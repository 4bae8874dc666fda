/*
 * Fills and clears NearStoreActivity's @Bind view fields for ButterKnife. bind runs when the
 * activity calls ButterKnife.bind, and unbind drops the same eight references.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.widgets.FixedGridView;

public class NearStoreActivity$$ViewBinder<T extends NearStoreActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by its id in source as a required view, then cast to its field's
     * type. The "field '…'" text names the field in the error raised when a view is missing or has
     * the wrong type. Every id must therefore exist in the activity's layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
        target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
        view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
        target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
        view = finder.findRequiredView(source, R.id.fragment_nearstore_fgv, "field 'fragmentNearstoreFgv'");
        target.fragmentNearstoreFgv = finder.castView(view, R.id.fragment_nearstore_fgv, "field 'fragmentNearstoreFgv'");
        view = finder.findRequiredView(source, R.id.nearstore_jie, "field 'nearstoreJie'");
        target.nearstoreJie = finder.castView(view, R.id.nearstore_jie, "field 'nearstoreJie'");
        view = finder.findRequiredView(source, R.id.nearstore_col, "field 'nearstoreCol'");
        target.nearstoreCol = finder.castView(view, R.id.nearstore_col, "field 'nearstoreCol'");
        view = finder.findRequiredView(source, R.id.nearstore_pay, "field 'nearstorePay'");
        target.nearstorePay = finder.castView(view, R.id.nearstore_pay, "field 'nearstorePay'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.souchang, "field 'souchang'");
        target.souchang = finder.castView(view, R.id.souchang, "field 'souchang'");
    }

    /**
     * Clears exactly the fields that bind filled, so the activity stops holding its views.
     */
    @Override public void unbind(T target) {
        target.headBack = null;
        target.headTitile = null;
        target.fragmentNearstoreFgv = null;
        target.nearstoreJie = null;
        target.nearstoreCol = null;
        target.nearstorePay = null;
        target.imageView2 = null;
        target.souchang = null;
    }
}
