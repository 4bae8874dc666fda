/*
 * Presents vouchers as a single-choice list. Each row has a checkbox whose state comes from
 * mCheckMap. The constructor ticks the row whose id equals the preselected voucher. Tapping a row
 * toggles it, unticks the previously ticked row tracked by mLastCheck, and triggers a full redraw.
 * getChecked exposes the voucher now chosen, or null after the chosen row is tapped again.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.RedPacketEntity;
import com.norrolin.petconsumer.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择代金券的适配器
 *
 */

public class SelectVoucherAdapter extends BaseObjectListAdapter<RedPacketEntity> {

    /**
     * Position-to-checked flags, with an entry for every row from initMap. getView unboxes them,
     * so each position it draws must be present.
     */
    private Map<Integer, Boolean> mCheckMap = new HashMap<>();
    /**
     * Voucher returned by getChecked; set from the constructor and then by taps.
     */
    private RedPacketEntity mSelected;
    /**
     * Row currently ticked, or -1 when none. Lets a new tap untick the old row without scanning
     * the map.
     */
    private int mLastCheck = -1;

    public SelectVoucherAdapter(Context context, List<RedPacketEntity> datas, RedPacketEntity select) {
        super(context, datas);
        mSelected = select;
        initMap(datas);
    }

    /**
     * Marks the row whose id equals the selection's id. For example, ids "v1" and "v2" with
     * selection "v1" give position 0 true, position 1 false and mLastCheck 0.
     */
    private void initMap(List<RedPacketEntity> datas) {
        for (int i = 0; i < datas.size(); i++) {
            if (mSelected != null && !StringUtil.isEmpty(mSelected.getId())
                    && mSelected.getId().equals(datas.get(i).getId())) {
                mCheckMap.put(i, true);
                mLastCheck = i;
            } else {
                mCheckMap.put(i, false);
            }
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_select_redpacket, null);
            holder.mLayoutCheck = (LinearLayout) convertView.findViewById(R.id.item_select_redpacket_layout_check);
            holder.mCbx = (CheckBox) convertView.findViewById(R.id.item_select_redpacket_cbx);
            holder.mTvMoney = (TextView) convertView.findViewById(R.id.item_select_redpacket_tv_money);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.item_select_redpacket_tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RedPacketEntity red = get(position);
        // A money value of 0 marks the "no voucher" row; any other value is shown with the yuan
        // voucher suffix.
        holder.mTvMoney.setText(red.getMoney() == 0 ? "不使用代金券" : red.getMoney()+ " 元代金券" );
        // Drawing a ticked row also records it as the last checked one.
        if (mCheckMap.get(position)) {
            holder.mCbx.setChecked(true);
            mLastCheck = position;
        } else {
            holder.mCbx.setChecked(false);
        }
        final ViewHolder clickHolder = holder;
        holder.mLayoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox reflects the map as of the last redraw, so a second tap on a ticked
                // row clears the choice.
                if (clickHolder.mCbx.isChecked()) {
                    mCheckMap.put(position, false);
                    mSelected = null;
                } else {
                    mCheckMap.put(position, true);
                    mSelected = red;
                    // Example: with row 0 ticked, a tap on row 2 sets 2 to true and 0 to false,
                    // and mLastCheck becomes 2.
                    if (mLastCheck != -1 && mLastCheck != position) {
                        mCheckMap.put(mLastCheck, false);
                    }
                    mLastCheck = position;
                }
                // All rows must repaint, because the tap changed two positions.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public RedPacketEntity getChecked() {
        return mSelected;
    }

    class ViewHolder {
        LinearLayout mLayoutCheck;
        CheckBox mCbx;
        TextView mTvMoney;
        TextView mTvTime;
    }


}
