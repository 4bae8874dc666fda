/*
 * Shows a bottom-styled share dialog with WeChat friend, WeChat Moments and copy-to-clipboard
 * options. Both constructors first call init, which inflates the layout, binds the views, gets the
 * Umeng share API and listeners, and wires the clicks. The constructor then stores the title,
 * content and link. One constructor sets up an image-and-link share and an optional preview image.
 * The other builds a video share from a PetVideoEntity and sets isShareVideo. onClick turns those
 * fields into a Umeng ShareAction for the chosen WeChat target, or copies the text to the
 * clipboard.
 */
package com.norrolin.petconsumer.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.PetVideoEntity;
import com.norrolin.petconsumer.listener.UmengAuthListener;
import com.norrolin.petconsumer.listener.UmengShareListener;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

/**
 * 分享内容弹窗
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    /**
     * 显示在对话框中的链接的图片地址
     */
    private String mShowImgUrl;

    /** 分享的图片地址
     */
    private String mShareImgUrl;

    /** 分享的标题
     */
    private String mTitle;

    /** 分享的内容
     */
    private String mContent;

    /**分享的链接
     */
    private String mTargetUrl;

    private RelativeLayout mLayoutImg;
    private LinearLayout mLayoutWeixin, mLayoutWXLine, mLayoutCopy;
    private ImageView mIvImg;

    private UMShareAPI mShareAPI;
    private UmengShareListener umengShareListener;
    private UmengAuthListener umengAuthListener;

    /**
     * Media used for non-video shares; it stays null when no share image URL is given.
     */
    private UMImage mShareImage;

    /**
     * Chosen by the constructor, this picks whether onClick attaches mShareVideo or mShareImage.
     */
    private boolean isShareVideo = false;
    private PetVideoEntity mPetVideo;
    private UMVideo mShareVideo;

    private IWXAPI wxApi;

    /**
     *
     * @param context
     * @param title     标题
     * @param content   内容
     * @param showImg   对话框中显示的图片地址
     * @param imgUrl    分享的图片地址
     * @param targetUrl 内容地址
     */
    public ShareDialog(Context context, String title, String content, String showImg, String imgUrl, String targetUrl) {
        super(context, R.style.dialog_bottom_style);
        // init has to run first, because it binds mLayoutImg and mIvImg, which are used below.
        init(context);
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        isShareVideo = false;
        mTitle = title;
        mContent = content;
        mShowImgUrl = showImg;
        mShareImgUrl = imgUrl;
        mTargetUrl = targetUrl;

        // A share image is created only for a non-empty URL, otherwise the WeChat shares carry
        // null media.
        if (!StringUtil.isEmpty(mShareImgUrl)) {
            mShareImage = new UMImage(mContext, mShareImgUrl);
        }

        // The preview area appears only when a display image URL is given, and Glide loads it into
        // mIvImg; otherwise the area is removed from the layout.
        if (!StringUtil.isEmpty(mShowImgUrl)) {
            mLayoutImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(mShowImgUrl).into(mIvImg);
        } else {
            mLayoutImg.setVisibility(View.GONE);
        }
    }

    /**
     * The video constructor does not touch the preview area's visibility and does not create the
     * WeChat API object.
     */
    public ShareDialog(Context context, String title, String content, PetVideoEntity video, String targetUrl) {
        super(context, R.style.dialog_bottom_style);
        init(context);
        isShareVideo = true;
        mPetVideo = video;
        mTitle = title;
        mContent = content;
        mTargetUrl = targetUrl;
        // With a null video, mShareImage and mShareVideo both stay null.
        if (video != null) {
            // The image, video and thumbnail URLs are the fixed server prefix joined to the
            // entity's relative paths, and the thumbnail uses the same image as the share image.
            mShareImage = new UMImage(mContext, "http://203.0.113.10:8082/pet" + video.getVideoImg());
            mShareVideo = new UMVideo("http://203.0.113.10:8082/pet" + video.getVideoUrl());
            mShareVideo.setTitle(title);//视频的标题
            mShareVideo.setThumb("http://203.0.113.10:8082/pet" + video.getVideoImg());//视频的缩略图
            mShareVideo.setDescription(content);//视频的描述
        }
    }

    private void init(Context context) {
        // A null context skips all setup, leaving every view and the share listeners null.
        if (context == null) {
            return;
        }
        mContext = context;
        setContentView(R.layout.dialog_share);
        setCancelable(true);
        initView();
        initContent();
        setListener();
    }

    private void initView() {
        mLayoutImg = (RelativeLayout) findViewById(R.id.dialog_share_layout_img);
        mLayoutWeixin = (LinearLayout) findViewById(R.id.dialog_share_layout_weixin);
        mLayoutWXLine = (LinearLayout) findViewById(R.id.dialog_share_layout_wxcircle);
        mLayoutCopy = (LinearLayout) findViewById(R.id.dialog_share_layout_copy);
        mIvImg = (ImageView) findViewById(R.id.dialog_share_iv_img);
    }

    private void initContent() {
        mShareAPI = UMShareAPI.get(mContext);
        umengShareListener = new UmengShareListener();
        umengAuthListener = new UmengAuthListener();
    }

    private void setListener() {
        mLayoutWeixin.setOnClickListener(this);
        mLayoutWXLine.setOnClickListener(this);
        mLayoutCopy.setOnClickListener(this);
    }

    /**
     * Widens the window to the full display width and applies the gravity, for example to pin the
     * dialog to the bottom; it does nothing for a null activity.
     */
    public void setDialogAttribute(Activity activity, int gravity) {
        if (activity == null) {
            return;
        }
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        p.width = d.getWidth();

        p.gravity = gravity;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // Guards against clicks on a dialog whose init returned early.
        if (mContext == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.dialog_share_layout_weixin:
                // The cast requires that the dialog was built with an Activity context, otherwise
                // it throws ClassCastException. Null or empty title and text are sent as empty
                // strings.
                ShareAction weixinShare = new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umengShareListener)
                        .withTitle(StringUtil.isEmpty(mTitle) ? "" : mTitle)
                        .withText(StringUtil.isEmpty(mContent) ? "" : mContent);
                weixinShare.withTargetUrl(StringUtil.isEmpty(mTargetUrl) ? "" : mTargetUrl);
                // Video shares attach the UMVideo; all others attach the UMImage, which may be
                // null.
                if (isShareVideo) {
                    weixinShare.withMedia(mShareVideo);
                } else {
                    weixinShare.withMedia(mShareImage);
                }
                weixinShare.share();
                // The dialog closes right after the share is handed to Umeng; the result goes to
                // umengShareListener.
                dismiss();
                break;

            case R.id.dialog_share_layout_wxcircle:
                ShareAction circleShare = new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umengShareListener)
                        .withTitle(StringUtil.isEmpty(mContent) ? "" : mContent)
                        .withText(StringUtil.isEmpty(mContent) ? "" : mContent);
                circleShare.withTargetUrl(StringUtil.isEmpty(mTargetUrl) ? "" : mTargetUrl);
                if (isShareVideo) {
                    circleShare.withMedia(mShareVideo);
                } else {
                    circleShare.withMedia(mShareImage);
                }
                circleShare.share();
                dismiss();
                break;

            case R.id.dialog_share_layout_copy:
                // The title and content are joined with no separator, followed by a newline and
                // the link. For example, title "A", content "B" and link "u" give "AB\nu", and a
                // null title counts as "".
                StringUtil.copyString((StringUtil.isEmpty(mTitle) ? "" : mTitle) + (StringUtil.isEmpty(mContent) ? "" : mContent)
                                + "\n" +
                                (StringUtil.isEmpty(mTargetUrl) ? "" : mTargetUrl)
                );
                // Unlike the share options, copying leaves the dialog open.
                ToastUtil.showShortToast("成功复制到剪贴板");
                break;
        }
    }

    private void sharewx(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "www.baidu.com";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "这里填写标题";
        msg.description = "这里填写内容";
        //这里替换一张自己工程里的图片资源
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.login_bg);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        Log.e("11111", "sharewx: 111111" );

        wxApi.sendReq(req);

    }
}
