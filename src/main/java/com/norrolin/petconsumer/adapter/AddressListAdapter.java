/*
 * Lists delivery addresses, each with a check area for picking one address, an edit link, and a
 * row tap that returns the address to the caller. Selection is kept in two places. Each entity's
 * is_select flag drives what its checkbox shows, while mSelectAddress and mSelectPosition track
 * the single picked item. Picking an item clears the previously tracked item's flag, and every
 * change ends with notifyDataSetChanged so all checkboxes are redrawn from the flags. mContext is
 * cast to Activity for starting and finishing, so the adapter must be created with an Activity.
 */
package com.norrolin.petconsumer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.AddressEditActivity;
import com.norrolin.petconsumer.activity.AddressListActivity;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.DeliveryAddressEntity;
import com.norrolin.petconsumer.utils.StringUtil;

import java.util.List;

/**
 * 地址列表适配器
 */
public class AddressListAdapter extends BaseObjectListAdapter<DeliveryAddressEntity> {

    private int mSelectPosition = -1; // 当前选中地址的position

    private DeliveryAddressEntity mSelectAddress; // 被选中地址

    public AddressListAdapter(Context context, List<DeliveryAddressEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The holder is final because the click listeners below capture it, to read the checkbox
        // state at click time.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_address_list, null);

            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.item_address_layout_root);
            holder.mTvAddress = (TextView) convertView.findViewById(R.id.item_address_tv_content);
            holder.mLayoutCheck = (LinearLayout) convertView.findViewById(R.id.item_address_layout_check);
            holder.mCbx = (CheckBox) convertView.findViewById(R.id.item_address_cbx);
            holder.mLayoutEdit = (LinearLayout) convertView.findViewById(R.id.item_address_layout_edit);
            holder.mTvEdit = (TextView) convertView.findViewById(R.id.item_address_tv_edit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DeliveryAddressEntity address = get(position);
        // The edit link only shows for addresses with an empty shopkeeper id.
        holder.mLayoutEdit.setVisibility(StringUtil.isEmpty(address.getShopkeeperId()) ? View.VISIBLE : View.GONE); // 没有店主的地址可编辑
        holder.mTvAddress.setText(address.getAddress());
        // The checkbox is set from the entity flag on every bind, so a recycled row never keeps
        // another address's tick.
        holder.mCbx.setChecked(address.is_select());

        // Listeners are replaced on every bind, so each captures the position and address this row
        // currently shows.
        holder.mLayoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decides from the ticked state as last bound. Example: position 2 is picked and
                // the user taps position 5. The flag at 2 is cleared, 5 is set, tracking becomes
                // 5, and the redraw unticks 2 and ticks 5.
                if (holder.mCbx.isChecked()) {
                    mSelectAddress = null;
                    mSelectPosition = -1;
                    mDatas.get(position).setIs_select(false);
                } else {
                    // A flag is only cleared when a pick is being tracked; -1 means nothing is
                    // tracked.
                    if (mSelectAddress != null && mSelectPosition >= 0) {
                        mDatas.get(mSelectPosition).setIs_select(false);
                    }

                    mDatas.get(position).setIs_select(true);
                    mSelectAddress = address;
                    mSelectPosition = position;
                }

                // Needed so that both the newly changed row and the previously picked row redraw
                // from their flags.
                notifyDataSetChanged();
            }
        });

        // Opens the editor in edit mode for a result with REQUEST_CODE_EDIT, passing the address
        // and its position in the list.
        holder.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddressEditActivity.class);
                intent.putExtra("edit", true);
                intent.putExtra("address", address);
                intent.putExtra("position", position);
                ((Activity) mContext).startActivityForResult(intent, AddressListActivity.REQUEST_CODE_EDIT);
            }
        });

        // Tapping the row returns this address with RESULT_OK and closes the host activity,
        // whatever the checkbox state.
        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("address", address);
                ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                ((Activity) mContext).finish();
            }
        });

        return convertView;
    }

    /**
     * Returns null until an address is ticked through the check area, and again after it is
     * unticked.
     */
    public DeliveryAddressEntity getSelectAddress() {
        return mSelectAddress;
    }

    class ViewHolder {
        LinearLayout mLayoutRoot;
        TextView mTvAddress;
        LinearLayout mLayoutCheck;
        CheckBox mCbx;
        LinearLayout mLayoutEdit;
        TextView mTvEdit;
    }
}
