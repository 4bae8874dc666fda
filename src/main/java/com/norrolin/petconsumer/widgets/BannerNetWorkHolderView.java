/*
 * Supplies the page view for a ConvenientBanner carousel of ImgEntity images. createView inflates
 * item_img and keeps its ImageView, and UpdateUI then loads a page's image into that view with
 * Glide. UpdateUI relies on the context and ImageView captured in createView, so the banner must
 * call createView on a holder first.
 */
package com.norrolin.petconsumer.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.ImgEntity;
import com.norrolin.petconsumer.utils.DisplayUtil;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BannerNetWorkHolderView implements Holder<ImgEntity> {
    private ImageView picture;
    private Context mContext;
    private ArrayList<ImgEntity> mImgs = new ArrayList<>();
    private boolean mClickable;

    public BannerNetWorkHolderView(ArrayList<ImgEntity> imgs, boolean clickable){
        mImgs = imgs;
        mClickable = clickable;
    }

    /**
     * Holders built with only the list get clickable set to true.
     */
    public BannerNetWorkHolderView(ArrayList<ImgEntity> imgs){
        this(imgs, true);
    }

    @Override
    public View createView(Context context) {
        mContext = context;


        View view = LayoutInflater.from(context).inflate(R.layout.item_img,null,false);
        picture = (ImageView) view.findViewById(R.id.item_picture);
        return view;
    }



    @Override
    public void UpdateUI(Context context, int position, ImgEntity img) {

        DisplayUtil.getScreenWidth(mContext);

        // The load URL is a fixed server prefix followed by the entity's getImgs() path; a null
        // entity skips loading and leaves whatever the view already shows.
        if(img!=null) {
            Glide.with(mContext)
                    .load("http://203.0.113.25:8082/pet" + img.getImgs())
                    .into(picture);
        }

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mClickable){

                }
            }
        });
    }

}
