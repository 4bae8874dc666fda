/*
 * A multi-select list of a merchant's service items. Each row shows an image, a name, a price and
 * a checkbox, and any number of rows can be ticked. Row flags live in mCheckMap by position and
 * are seeded by matching names against the selection list passed in. A tap flips the flag, calls
 * checkServiceContent to add or remove the item in that list, and redraws. The selection list is
 * the caller's own list object, so the caller sees changes as they happen. getCheckedService
 * returns it, or a list the adapter creates when none was given.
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
import com.norrolin.petconsumer.entity.ServiceContentEntity;
import com.norrolin.petconsumer.utils.StringUtil;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家的服务项目的适配器
 *
 */

public class ServiceContentAdapter extends BaseObjectListAdapter<ServiceContentEntity> {

    /**
     * Flags for every position, set by initMap. getView unboxes them, so each drawn position needs
     * an entry.
     */
    private Map<Integer, Boolean> mCheckMap = new HashMap<>();
    /**
     * Held by reference, not copied: adds and removes change the list the caller passed to the
     * constructor.
     */
    private ArrayList<ServiceContentEntity> mSelectService;

    public ServiceContentAdapter(Context context, List<ServiceContentEntity> datas, ArrayList<ServiceContentEntity> selectContent) {
        super(context, datas);
        mSelectService = selectContent;
        initMap(datas);
    }

    /**
     * Matches by name, not id. Selection entries that are null or have no name are skipped.
     * Example: selected names "Bath" and "Trim" with row names "Trim" and "Walk" give position 0
     * true and position 1 false. A null selection list leaves every row false.
     */
    private void initMap(List<ServiceContentEntity> datas) {
        for (int i = 0; i < datas.size(); i++) {
            if (mSelectService != null) {
                int index = -1;
                for (int j = 0; j < mSelectService.size(); j++) {
                    ServiceContentEntity content = mSelectService.get(j);
                    if (content == null || StringUtil.isEmpty(content.getName())) {
                        continue;
                    }
                    if (content.getName().equals(datas.get(i).getName())) {
                        index = j;
                        break;
                    }
                }
                // The index only serves as a found flag; its value is never used.
                if (index != -1) {
                    mCheckMap.put(i, true);
                } else {
                    mCheckMap.put(i, false);
                }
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
            convertView = mInflater.inflate(R.layout.item_service_content, null);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.item_service_content_layout_root);
            holder.mIvHead = (CircleImageView) convertView.findViewById(R.id.item_service_content_iv_head);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.item_service_content_tv_content);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.item_service_content_tv_price);
            holder.mCbx = (CheckBox) convertView.findViewById(R.id.item_service_content_cbx);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ServiceContentEntity content = get(position);
        // Relative image paths are joined to a fixed server base and loaded by Glide. Rows without
        // a path get the default drawable, which also replaces an image left on a recycled view.
        if (!StringUtil.isEmpty(content.getImgUrl())) {
            Glide.with(mContext).load("http://203.0.113.10:8082/backoffice/" + content.getImgUrl()).into(holder.mIvHead);
        } else {
            holder.mIvHead.setImageResource(R.drawable.icon_fosterage);
        }
        holder.mTvContent.setText(content.getName());
        // The price is prefixed with the yuan sign and shown as its plain value.
        holder.mTvPrice.setText("￥" + content.getPrice());
        if (mCheckMap.get(position)) {
            holder.mCbx.setChecked(true);
        } else {
            holder.mCbx.setChecked(false);
        }
        final ViewHolder clickHolder = holder;
        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox was painted from mCheckMap, so this toggles the row's flag and its
                // membership in the selection list together.
                if (clickHolder.mCbx.isChecked()) {
                    mCheckMap.put(position, false);
                    checkServiceContent(content, false);
                } else {
                    mCheckMap.put(position, true);
                    checkServiceContent(content, true);
                }
                // Redraws so the tapped row shows its new checkbox state.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Null only when no list was passed in and nothing has been tapped since.
     */
    public ArrayList<ServiceContentEntity> getCheckedService() {
        return mSelectService;
    }

    /**
     * 选择服务项目
     *
     * @param content
     */
    public void checkServiceContent(ServiceContentEntity content, boolean isAdd) {
        if (content == null || StringUtil.isEmpty(content.getId())) {
            return;
        }
        if (mSelectService != null) {
            int index = -1;
            for (int i = 0; i < mSelectService.size(); i++) {
                // Calls equals on the passed item's name, so that name must be non-null; only the
                // id was checked above.
                if (content.getName().equals(mSelectService.get(i).getName())) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                if (isAdd) {
                    mSelectService.add(content);
                }
            } else {
                if (!isAdd) {
                    // Removes the first entry with that name, by index.
                    mSelectService.remove(index);
                }
            }
        } else {
            // A missing list is created on the first call, even a removal, so getCheckedService
            // then returns an empty list rather than null.
            mSelectService = new ArrayList<>();
            if (isAdd) {
                mSelectService.add(content);
            }
        }
    }

    class ViewHolder {
        private LinearLayout mLayoutRoot;
        private CircleImageView mIvHead;
        private TextView mTvContent;
        private TextView mTvPrice;
        private CheckBox mCbx;
    }
}
