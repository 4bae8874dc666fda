/*
 * Lists pet videos, one row per PetVideoEntity with a thumbnail, title, owner, pet name, pet
 * number and upload time, on alternating background colours. Rows are recycled through a
 * ViewHolder kept in the view's tag. Tapping a row opens VideoPlayActivity with the whole entity
 * passed as the "video" extra.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.VideoPlayActivity;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.PetVideoEntity;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.TimeUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class VideoAdapter extends BaseObjectListAdapter<PetVideoEntity> {

    public VideoAdapter(Context context, List<PetVideoEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pet_video, null);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.item_pet_video_layout_root);
            holder.mIvHead = (ImageView) convertView.findViewById(R.id.item_pet_video_iv_head);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.item_pet_video_tv_title);
            holder.mTvOwner = (TextView) convertView.findViewById(R.id.item_pet_video_tv_owner);
            holder.mTvPetName = (TextView) convertView.findViewById(R.id.item_pet_video_tv_petname);
            holder.mTvNum = (TextView) convertView.findViewById(R.id.item_pet_video_tv_num);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.item_pet_video_tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PetVideoEntity video = get(position);
        // The thumbnail path is relative and is appended to a fixed server base; when the path is
        // empty, no load is started for this row.
        if (!StringUtil.isEmpty(video.getVideoImg())) {
            Glide.with(mContext).load("http://203.0.113.10:8082/pet" + video.getVideoImg()).into(holder.mIvHead);
        }
        holder.mTvTitle.setText(video.getTitle());
        holder.mTvOwner.setText(video.getOwnerName());
        holder.mTvPetName.setText(video.getPetName());
        // An empty pet number leaves only the label.
        holder.mTvNum.setText("宠物编号：" + (StringUtil.isEmpty(video.getPetNo()) ? "" : video.getPetNo()));
        // The upload timestamp is rendered by TimeUtil as year-month-day hour:minute:second.
        holder.mTvTime.setText(TimeUtil.getFormatTimeFromTimestamp(video.getUploadTime(),"yyyy-MM-dd HH:mm:ss"));

        // Even positions get the blue background and odd ones the red, e.g. rows 0, 2 and 4 blue
        // and rows 1 and 3 red; both branches set a colour, so a recycled row never keeps the
        // colour of the row it last showed.
        if (position % 2 == 0) {
            holder.mLayoutRoot.setBackgroundColor(mContext.getResources().getColor(R.color.video_bg_blue));
        } else {
            holder.mLayoutRoot.setBackgroundColor(mContext.getResources().getColor(R.color.video_bg_red));
        }

        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,VideoPlayActivity.class);
                // The entity is put into the intent, so it is carried as a Serializable or
                // Parcelable extra under the key video.
                intent.putExtra("video",video);
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }

    class ViewHolder {
        LinearLayout mLayoutRoot;
        ImageView mIvHead;
        TextView mTvTitle;
        TextView mTvOwner;
        TextView mTvPetName;
        TextView mTvNum;
        TextView mTvTime;
    }
}
