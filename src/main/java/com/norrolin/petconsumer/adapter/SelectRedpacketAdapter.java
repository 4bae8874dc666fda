/*
 * Lets the user pick one owned red packet from a list, with a checkbox on each row. Checked flags
 * live in mCheckMap by position; the constructor seeds them by comparing each row's id with the
 * preselected packet. A tap flips the tapped row, clears the row recorded in mLastCheck and calls
 * notifyDataSetChanged, so getView repaints every row from the map. getChecked hands back the
 * chosen packet, or null once the user unticks it.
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
import com.norrolin.petconsumer.entity.OwnedRedpacketEntity;
import com.norrolin.petconsumer.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择红包的适配器
 *
 */

public class SelectRedpacketAdapter extends BaseObjectListAdapter<OwnedRedpacketEntity> {

    /**
     * One flag per position, set for every index in initMap. getView reads it with auto-unboxing,
     * so every drawn position needs an entry.
     */
    private Map<Integer, Boolean> mCheckMap = new HashMap<>();
    /**
     * Chosen packet; it begins as the constructor argument and taps change it.
     */
    private OwnedRedpacketEntity mSelected;
    /**
     * Index of the checked row, -1 meaning none, used to untick it when a different row is picked.
     */
    private int mLastCheck = -1;

    public SelectRedpacketAdapter(Context context, List<OwnedRedpacketEntity> datas, OwnedRedpacketEntity select) {
        super(context, datas);
        mSelected = select;
        initMap(datas);
    }

    /**
     * Id comparison: for rows with ids "x", "y" and "z" and a selection with id "z", only position
     * 2 is true and mLastCheck is 2. Without a selection all flags are false.
     */
    private void initMap(List<OwnedRedpacketEntity> datas) {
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
        final OwnedRedpacketEntity red = get(position);
        // A money value of 0 marks the "no red packet" row; any other value is shown with the yuan
        // red-packet suffix.
        holder.mTvMoney.setText(red.getMoney() == 0 ? "不使用红包" : red.getMoney()+ " 元红包" );
        // A row painted as checked is the current choice, so mLastCheck follows it.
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
                // Unticking the checked row leaves no packet chosen, so getChecked returns null.
                if (clickHolder.mCbx.isChecked()) {
                    mCheckMap.put(position, false);
                    mSelected = null;
                } else {
                    mCheckMap.put(position, true);
                    mSelected = red;
                    // Only a different, previously checked row is cleared. Re-ticking the same row
                    // would otherwise overwrite the flag just set to true.
                    if (mLastCheck != -1 && mLastCheck != position) {
                        mCheckMap.put(mLastCheck, false);
                    }
                    mLastCheck = position;
                }
                // Repaints all rows so that both the cleared row and the newly ticked row update.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public OwnedRedpacketEntity getChecked() {
        return mSelected;
    }

    class ViewHolder {
        LinearLayout mLayoutCheck;
        CheckBox mCbx;
        TextView mTvMoney;
        TextView mTvTime;
    }


}
