/*
 * Shows stores as rows with a checkbox and lets the user check at most one of them, exposing the
 * choice through getCheckedStore. Check state lives in mCheckMap, keyed by row position, and
 * mLastCheck remembers the position last checked so that a new check can clear it. Each tap
 * updates the map and mSelectStore, then redraws every row from the map.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.StoreEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreSelectAdapter extends BaseObjectListAdapter<StoreEntity> {
    /**
     * The chosen store; it starts as the store passed to the constructor and becomes null when the
     * checked row is tapped again.
     */
    private StoreEntity mSelectStore;
    private Map<Integer, Boolean> mCheckMap = new HashMap<>();
    /**
     * Position of the checked row, or -1 when none has been checked; getView also sets it whenever
     * it draws a checked row.
     */
    private int mLastCheck = -1;

    public StoreSelectAdapter(Context context, List<StoreEntity> datas, StoreEntity select) {
        super(context, datas);
        mSelectStore = select;
        initMap(datas);
    }

    private void initMap(List<StoreEntity> datas) {
        // every row starts unchecked so getView always finds an entry
        for (int i = 0; i < datas.size(); i++) {
            mCheckMap.put(i, false);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_store_select, null);
            holder.mIvHead = (ImageView) convertView.findViewById(R.id.item_store_select_iv_head);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_store_select_tv_name);
            holder.mTvAddress = (TextView) convertView.findViewById(R.id.item_store_select_tv_address);
            holder.mLayoutCheck = (LinearLayout) convertView.findViewById(R.id.item_store_select_layout_check);
            holder.mCbx = (CheckBox) convertView.findViewById(R.id.item_store_select_cbx);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StoreEntity store = get(position);
        holder.mTvName.setText(store.getPetName());
        holder.mTvAddress.setText(store.getAddress());
        Glide.with(mContext).load(store.getShopLogo()).into(holder.mIvHead);

        // Example: after row 2 is tapped the map holds 2→true, so redrawing row 2 checks its box
        // and sets mLastCheck to 2.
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
                // A tap on a checked row unchecks it and clears the selection; mLastCheck is left
                // as is, so a later check elsewhere writes false to this position once more.
                if (clickHolder.mCbx.isChecked()) {
                    mCheckMap.put(position, false);
                    mSelectStore = null;
                } else {
                    mCheckMap.put(position, true);
                    mSelectStore = store;
                    // Example: with row 1 checked, tapping row 3 sets 3→true, then 1→false, then
                    // mLastCheck to 3, which leaves a single checked row.
                    if (mLastCheck != -1 && mLastCheck != position) {
                        mCheckMap.put(mLastCheck, false);
                    }
                    mLastCheck = position;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Returns the store from the last checking tap, the constructor's store if no row has been
     * tapped, or null after an uncheck.
     */
    public StoreEntity getCheckedStore() {
        return mSelectStore;
    }

    class ViewHolder {
        ImageView mIvHead;
        TextView mTvName;
        TextView mTvAddress;
        LinearLayout mLayoutCheck;
        CheckBox mCbx;
    }
}
