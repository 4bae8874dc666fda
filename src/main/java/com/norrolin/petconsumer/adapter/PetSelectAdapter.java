/*
 * Shows pets as rows with a head image, a name and a checkbox, and lets the user pick one pet by
 * tapping. Checked state lives in mCheckMap, keyed by row position rather than held in the
 * checkboxes, so recycled rows rebind from the map. mSelectPet holds the chosen pet, and
 * getCheckedPet returns it. The constructor seeds the map from a preselected pet by id. Each tap
 * on a row's check area updates the map, the selection and mLastCheck, then refreshes the list.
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
import com.norrolin.petconsumer.entity.PetEntity;
import com.norrolin.petconsumer.utils.StringUtil;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetSelectAdapter extends BaseObjectListAdapter<PetEntity> {
    public PetSelectAdapter(Context context, List<PetEntity> datas, PetEntity selectPet) {
        super(context, datas);
        mSelectPet = selectPet;
        // Runs after mSelectPet is set because it reads it. The field initializers for mCheckMap
        // and mLastCheck have already run by then, so its writes are not reset.
        initMap(datas);
    }

    /**
     * Marks each row whose id equals the preselected pet's id; with no preselected pet or an empty
     * id, every row starts unchecked. If two rows share that id, both start checked and mLastCheck
     * ends at the later one.
     */
    private void initMap(List<PetEntity> datas) {
        for (int i = 0; i < datas.size(); i++) {
            if (mSelectPet != null && !StringUtil.isEmpty(mSelectPet.getId())
                    && mSelectPet.getId().equals(datas.get(i).getId())) {
                mCheckMap.put(i, true);
                mLastCheck = i;
            } else {
                mCheckMap.put(i, false);
            }
        }
    }

    private PetEntity mSelectPet;

    private Map<Integer, Boolean> mCheckMap = new HashMap<>();

    /**
     * -1 means no row is checked yet. It starts at the preselected row and is also set while
     * binding, so it tracks the last checked row.
     */
    private int mLastCheck = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pet_select, null);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.item_pet_select_layout_root);
            holder.mIvHead = (CircleImageView) convertView.findViewById(R.id.item_pet_select_iv_head);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_pet_select_tv_name);
            holder.mLayoutCheck = (LinearLayout) convertView.findViewById(R.id.item_pet_select_layout_check);
            holder.mCbx = (CheckBox) convertView.findViewById(R.id.item_pet_select_cbx);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PetEntity pet = get(position);
        if (!StringUtil.isEmpty(pet.getHeadImg())) {
            Glide.with(mContext).load("http://203.0.113.2:8082/pet" + pet.getHeadImg())
                    .into(holder.mIvHead);
        } else {
            holder.mIvHead.setImageResource(R.drawable.head_pet1);
        }
        holder.mTvName.setText(pet.getNickName());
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
                // Tapping a checked row clears its flag and the selection but leaves mLastCheck
                // unchanged. Tapping an unchecked row checks it and unchecks the previous one:
                // with row 2 checked, tapping row 4 gives {2:false, 4:true}, sets mLastCheck to 4
                // and selects row 4's pet.
                if (clickHolder.mCbx.isChecked()) {
                    mCheckMap.put(position, false);
                    mSelectPet = null;
                } else {
                    mCheckMap.put(position, true);
                    mSelectPet = pet;
                    if (mLastCheck != -1 && mLastCheck != position) {
                        mCheckMap.put(mLastCheck, false);
                    }
                    mLastCheck = position;
                }
                // Redraws every row, so the previously checked row also shows as unchecked, since
                // only the map changed.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public PetEntity getCheckedPet() {
        return this.mSelectPet;
    }

    class ViewHolder {
        LinearLayout mLayoutRoot;
        CircleImageView mIvHead;
        TextView mTvName;
        LinearLayout mLayoutCheck;
        CheckBox mCbx;
    }


}
