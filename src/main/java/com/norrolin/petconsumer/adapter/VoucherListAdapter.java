/*
 * Lists the red-packet vouchers the user owns, each row showing an image, a pet name, the amount
 * and an expiry line built from the end time. Rows are recycled through a ViewHolder kept in the
 * view's tag.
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

public class VoucherListAdapter extends BaseObjectListAdapter<OwnedRedEntity> {
    public VoucherListAdapter(Context context, List<OwnedRedEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_voucher_list, null);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.item_voucher_layout_root);
            holder.mIvHead = (ImageView) convertView.findViewById(R.id.item_voucher_iv_head);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_voucher_tv_name);
            holder.mTvMoney = (TextView) convertView.findViewById(R.id.item_voucher_tv_money);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.item_voucher_tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OwnedRedEntity red = get(position);

        // The image path is appended to a fixed server base with no empty check, unlike the video
        // list.
        Glide.with(mContext).load("http://203.0.113.10:8082/pet" + red.getHead_img()).into(holder.mIvHead);
        holder.mTvName.setText(red.getPet_name());
        // The amount is shown with a yuan suffix.
        holder.mTvMoney.setText(red.getMoney() + "元");
        // An end time of zero or less means no expiry and shows the permanent-validity text; any
        // positive value is formatted as a date and time after the expiry label.
        if (red.getEnd_time() <= 0) {
            holder.mTvTime.setText("永久有效");
        } else {
            String timeStr = TimeUtil.getFormatTimeFromTimestamp(red.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
            holder.mTvTime.setText("到期时间：" + timeStr);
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
        TextView mTvMoney;
        TextView mTvTime;
    }
}
