/*
 * Lists service orders, showing each order's id, state label, paid amount and formatted add time.
 * The state text comes from ServiceOrderState.setOrderState, which also receives the type string
 * given to the constructor, so one adapter class serves lists of different types. Tapping a row
 * opens the order detail screen for that order's id. Tapping the repeat view starts MainActivity
 * with a target flag and the order id. Row views are reused through a holder stored in each view's
 * tag.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.MainActivity;
import com.norrolin.petconsumer.activity.ServiceOrderDetailActivity;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.constants.ServiceOrderState;
import com.norrolin.petconsumer.entity.ServiceOrderEntity;
import com.norrolin.petconsumer.utils.TimeUtil;

import java.util.List;

/**
 * 服务订单列表适配器
 *
 */

public class ServiceOrderListAdapter extends BaseObjectListAdapter<ServiceOrderEntity> {

    /**
     * List type passed, with each row's state, to setOrderState; fixed for the adapter's lifetime.
     */
    private String mType;

    public ServiceOrderListAdapter(Context context, List<ServiceOrderEntity> datas, String type) {
        super(context, datas);
        mType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated and their views found once; recycled rows take the cached holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_service_order_list, null);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.item_order_list_layout_root);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_order_list_tv_name);
            holder.mTvStatus = (TextView) convertView.findViewById(R.id.item_order_list_tv_status);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.item_order_list_tv_price);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.item_order_list_tv_time);
            holder.mTvRepeat = (TextView) convertView.findViewById(R.id.item_order_list_tv_repeat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ServiceOrderEntity order = get(position);
        holder.mTvName.setText("订单编号：" + order.getId());
        // Label rendering is delegated, with mType, so this adapter holds no state-to-text mapping
        // of its own.
        ServiceOrderState.setOrderState(holder.mTvStatus, order.getState(), mType);
        holder.mTvPrice.setText("￥ " + order.getPayMoney());
        // The add time goes through TimeUtil with a full date-and-time pattern.
        holder.mTvTime.setText(TimeUtil.getFormatTimeFromTimestamp(order.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
        // Listeners are reattached on every bind, so a recycled view acts on the order it now
        // shows, not the one it was created for.
        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ServiceOrderDetailActivity.class);
                // Only the order id is passed, under the key "orderId"; the detail screen gets
                // nothing else from this list.
                intent.putExtra("orderId", order.getId());
                mContext.startActivity(intent);
            }
        });
        holder.mTvRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras are string key and value pairs; the keys must match those the started
                // activity reads.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("flag_target", "target_order");
                intent.putExtra("data_order", order.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout mLayoutRoot;
        TextView mTvName;
        TextView mTvStatus;
        TextView mTvPrice;
        TextView mTvTime;
        TextView mTvRepeat;
    }
}
