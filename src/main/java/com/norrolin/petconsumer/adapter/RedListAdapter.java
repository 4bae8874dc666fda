/*
 * Lists OwnedRedEntity entries, each row showing a head image, a pet name, an amount and an expiry
 * line. Rows reuse a ViewHolder kept in the row tag, and every field is set again on each bind.
 * The expiry line shows either a fixed permanent label or a formatted end time, depending on the
 * end time value.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.OwnedRedEntity;
import com.norrolin.petconsumer.utils.TimeUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class RedListAdapter extends BaseObjectListAdapter<OwnedRedEntity> {
    public RedListAdapter(Context context, List<OwnedRedEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_red_list, null);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.item_red_layout_root);
            holder.mIvHead = (ImageView) convertView.findViewById(R.id.item_red_iv_head);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_red_tv_name);
            holder.mTvMoney = (TextView) convertView.findViewById(R.id.item_red_tv_money);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.item_red_tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OwnedRedEntity red = get(i);
        // The head image path is appended to the fixed server prefix before Glide loads it into
        // the row.
        Glide.with(mContext).load("http://203.0.113.2:8082/pet" + red.getHead_img()).into(holder.mIvHead);
        holder.mTvName.setText(red.getPet_name());
        // The amount is followed by the yuan sign, so 5 shows "5元".
        holder.mTvMoney.setText(red.getMoney() + "元");
        // An end time of zero or below counts as no expiry and shows the fixed permanent label. A
        // positive value gets a fixed prefix and is formatted by TimeUtil with the pattern
        // yyyy-MM-dd HH:mm:ss.
        if (red.getEnd_time() <= 0) {
            holder.mTvTime.setText("永久有效");
        } else {
            holder.mTvTime.setText("到期时间：" + TimeUtil.getFormatTimeFromTimestamp(red.getEnd_time(), "yyyy-MM-dd HH:mm:ss"));
        }

        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout mLayoutRoot;
        ImageView mIvHead;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvMoney;
    }

}
