/*
 * Connects ProductPayActivity's annotated view fields to the views of its inflated layout and
 * later releases them. ButterKnife.bind on the activity reaches bind, which, for each of nineteen
 * fields, finds the view by resource id in the source, casts it to the field's declared type and
 * assigns it. unbind sets the same nineteen fields back to null. The activity must have set its
 * content view before bind runs, because every lookup here is required.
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

/**
 * T is bounded by ProductPayActivity, so a subclass of the activity reuses the same lookups. The
 * fields are written directly, which needs them to be non-private and in this package.
 */
public class ProductPayActivity$$ViewBinder<T extends ProductPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each pair of lines finds the view and then
        // casts it. Because the first failed lookup stops the method, the order of the pairs
        // decides which missing view is reported.
        View view;
        // findRequiredView throws instead of returning null when the id is absent from source, and
        // the quoted text goes into that error so it names the field. castView uses the same text
        // when the view's class does not fit the field, for example a TextView found where the
        // LinearLayout headBack is expected.
        view = finder.findRequiredView(source, R.id.head_back, "field 'headBack'");
        target.headBack = finder.castView(view, R.id.head_back, "field 'headBack'");
        view = finder.findRequiredView(source, R.id.head_titile, "field 'headTitile'");
        target.headTitile = finder.castView(view, R.id.head_titile, "field 'headTitile'");
        view = finder.findRequiredView(source, R.id.payproduct_img, "field 'payproductImg'");
        target.payproductImg = finder.castView(view, R.id.payproduct_img, "field 'payproductImg'");
        view = finder.findRequiredView(source, R.id.payproduct_tv_name, "field 'payproductTvName'");
        target.payproductTvName = finder.castView(view, R.id.payproduct_tv_name, "field 'payproductTvName'");
        view = finder.findRequiredView(source, R.id.payproduct_tv_content, "field 'payproductTvContent'");
        target.payproductTvContent = finder.castView(view, R.id.payproduct_tv_content, "field 'payproductTvContent'");
        view = finder.findRequiredView(source, R.id.payproduct_tv_je, "field 'payproductTvJe'");
        target.payproductTvJe = finder.castView(view, R.id.payproduct_tv_je, "field 'payproductTvJe'");
        view = finder.findRequiredView(source, R.id.payproduct_tv_money, "field 'payproductTvMoney'");
        target.payproductTvMoney = finder.castView(view, R.id.payproduct_tv_money, "field 'payproductTvMoney'");
        // Here the id and the field name differ, so the description carries the field name tv_pay
        // rather than one built from payproduct_tv_pay.
        view = finder.findRequiredView(source, R.id.payproduct_tv_pay, "field 'tv_pay'");
        target.tv_pay = finder.castView(view, R.id.payproduct_tv_pay, "field 'tv_pay'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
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
        view = finder.findRequiredView(source, R.id.video_img3, "field 'videoImg3'");
        target.videoImg3 = finder.castView(view, R.id.video_img3, "field 'videoImg3'");
        view = finder.findRequiredView(source, R.id.video_check_pt, "field 'videoCheckPt'");
        target.videoCheckPt = finder.castView(view, R.id.video_check_pt, "field 'videoCheckPt'");
        view = finder.findRequiredView(source, R.id.video_ralpt, "field 'videoRalpt'");
        target.videoRalpt = finder.castView(view, R.id.video_ralpt, "field 'videoRalpt'");
    }

    /**
     * Only clears the references so the activity stops holding these views; listeners already set
     * on the views are left in place.
     */
    @Override
    public void unbind(T target) {
        target.headBack = null;
        target.headTitile = null;
        target.payproductImg = null;
        target.payproductTvName = null;
        target.payproductTvContent = null;
        target.payproductTvJe = null;
        target.payproductTvMoney = null;
        target.tv_pay = null;
        target.imageView2 = null;
        target.textView2 = null;
        target.videoImg1 = null;
        target.videoCheckZfb = null;
        target.videoRalzfb = null;
        target.videoImg2 = null;
        target.videoCheckWx = null;
        target.videoRalwx = null;
        target.videoImg3 = null;
        target.videoCheckPt = null;
        target.videoRalpt = null;
    }
}
