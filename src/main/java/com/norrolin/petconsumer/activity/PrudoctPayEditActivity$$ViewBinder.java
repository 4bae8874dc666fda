/*
 * Connects each of the activity's annotated view fields to the view with the matching id and
 * clears those fields again. bind runs during ButterKnife.bind(this) in onCreate, after
 * setContentView has inflated the layout, so every view exists by the time initView and
 * setonclicklistener run. unbind resets every field to null.
 */
package com.norrolin.petconsumer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;

/**
 * The generic bound lets this binder serve the activity or a subclass; it assigns the fields
 * directly, so they must stay non-private and the class must stay in this package.
 */
public class PrudoctPayEditActivity$$ViewBinder<T extends PrudoctPayEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One temporary is reused for every lookup.
        View view;
        // findRequiredView throws an exception naming the field when the id is absent from the
        // inflated layout, so every id here must exist in that layout. castView then casts to the
        // field's declared type and fails the same way on a mismatch.
        view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
        target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
        view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
        target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
        // payPruductEdit must be bound before setonclicklistener attaches the price filter and
        // text watcher; bind sets every field before returning.
        view = finder.findRequiredView(source, R.id.pay_pruduct_edit, "field 'payPruductEdit'");
        target.payPruductEdit = finder.castView(view, R.id.pay_pruduct_edit, "field 'payPruductEdit'");
        view = finder.findRequiredView(source, R.id.pay_pruduct_pay, "field 'payPruductPay'");
        target.payPruductPay = finder.castView(view, R.id.pay_pruduct_pay, "field 'payPruductPay'");
        view = finder.findRequiredView(source, R.id.pay_pruduct_img, "field 'payPruductImg'");
        target.payPruductImg = finder.castView(view, R.id.pay_pruduct_img, "field 'payPruductImg'");
        view = finder.findRequiredView(source, R.id.pay_pruduct_name, "field 'payPruductName'");
        target.payPruductName = finder.castView(view, R.id.pay_pruduct_name, "field 'payPruductName'");
        view = finder.findRequiredView(source, R.id.pay_pruduct_address, "field 'payPruductAddress'");
        target.payPruductAddress = finder.castView(view, R.id.pay_pruduct_address, "field 'payPruductAddress'");
        view = finder.findRequiredView(source, R.id.pay_pruduct_phone, "field 'payPruductPhone'");
        target.payPruductPhone = finder.castView(view, R.id.pay_pruduct_phone, "field 'payPruductPhone'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
        target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
        // A new @Bind field in the activity needs a matching findRequiredView and castView pair
        // here and a null assignment in unbind.
        view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
        view = finder.findRequiredView(source, R.id.dpline, "field 'dpline'");
        target.dpline = finder.castView(view, R.id.dpline, "field 'dpline'");
        view = finder.findRequiredView(source, R.id.shijizhifu, "field 'shijizhifu'");
        target.shijizhifu = finder.castView(view, R.id.shijizhifu, "field 'shijizhifu'");
        view = finder.findRequiredView(source, R.id.ptzf, "field 'ptzf'");
        target.ptzf = finder.castView(view, R.id.ptzf, "field 'ptzf'");
        view = finder.findRequiredView(source, R.id.vipzf, "field 'vipzf'");
        target.vipzf = finder.castView(view, R.id.vipzf, "field 'vipzf'");
    }

    /**
     * Sets the same sixteen fields to null in the same order as bind; the views themselves are
     * left untouched and only the references are dropped.
     */
    @Override
    public void unbind(T target) {
        target.headBack = null;
        target.headTitile = null;
        target.textView2 = null;
        target.payPruductEdit = null;
        target.payPruductPay = null;
        target.payPruductImg = null;
        target.payPruductName = null;
        target.payPruductAddress = null;
        target.payPruductPhone = null;
        target.imageView2 = null;
        target.textView3 = null;
        target.spinner = null;
        target.dpline = null;
        target.shijizhifu = null;
        target.ptzf = null;
        target.vipzf = null;
    }
}
