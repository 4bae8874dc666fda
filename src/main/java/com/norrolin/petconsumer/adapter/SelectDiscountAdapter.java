/*
 * Shows a list of discounts with one checkbox per row and lets the user choose one of them. The
 * constructor marks the row whose id matches the entity passed in. Each tap on a row updates
 * mCheckMap, unchecks the previously chosen row and redraws the list with notifyDataSetChanged.
 * Because getView paints every checkbox from the map, reused row views never carry a stale state.
 * getChecked returns the entity last chosen, or null after the chosen row is tapped again.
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
import com.norrolin.petconsumer.entity.DiscountEntity;
import com.norrolin.petconsumer.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 折扣适配器
 *
 */

public class SelectDiscountAdapter extends BaseObjectListAdapter<DiscountEntity> {

    /**
     * Checked state keyed by list position, filled for every index by initMap. getView unboxes the
     * value directly, so every position it draws needs an entry here.
     */
    private Map<Integer, Boolean> mCheckMap = new HashMap<>();
    /**
     * Starts as the caller's selection; taps replace or clear it, and getChecked returns it.
     */
    private DiscountEntity mSelected;
    /**
     * Position of the row currently checked, or -1 when none. Used to uncheck that row when
     * another row is chosen.
     */
    private int mLastCheck = -1;

    public SelectDiscountAdapter(Context context, List<DiscountEntity> datas, DiscountEntity select) {
        super(context, datas);
        mSelected = select;
        initMap(datas);
    }

    /**
     * Matches by id. With row ids "a" and "b" and a selection whose id is "b", position 0 gets
     * false, position 1 gets true and mLastCheck becomes 1. With no selection, every row gets
     * false. If several rows share the id, all are marked and mLastCheck ends on the last one.
     */
    private void initMap(List<DiscountEntity> datas) {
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
        final DiscountEntity discount = get(position);
        // A leaguer value of 0 marks the "no discount" row; any other value is shown as a plain
        // number.
        holder.mTvMoney.setText(discount.getLeaguer() == 0 ? "不使用折扣" : "" + discount.getLeaguer());
        // Also resyncs mLastCheck, since a row drawn as checked is the current choice.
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
                // The checkbox here was painted from mCheckMap, so tapping a checked row deselects
                // it and getChecked then returns null.
                if (clickHolder.mCbx.isChecked()) {
                    mCheckMap.put(position, false);
                    mSelected = null;
                } else {
                    mCheckMap.put(position, true);
                    mSelected = discount;
                    // Example: row 1 is checked and mLastCheck is 1. Tapping row 3 sets 3 to true
                    // and 1 to false, and mLastCheck becomes 3.
                    if (mLastCheck != -1 && mLastCheck != position) {
                        mCheckMap.put(mLastCheck, false);
                    }
                    mLastCheck = position;
                }
                // Redraws every row so that the old and new choices both show their new checkbox
                // state.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public DiscountEntity getChecked() {
        return mSelected;
    }

    class ViewHolder {
        LinearLayout mLayoutCheck;
        CheckBox mCbx;
        TextView mTvMoney;
        TextView mTvTime;
    }


}
