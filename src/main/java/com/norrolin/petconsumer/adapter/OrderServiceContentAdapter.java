/*
 * Renders the service items of one service order as list rows. Each row shows an image, the item
 * name, the total price and a line about the pet, which comes from the order detail passed in at
 * construction. getView reuses rows through a ViewHolder kept in the row's tag, then fills the
 * views from the item at that position. The detail object is shared by every row, so each row
 * shows the same pet line.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.OrderServiceItemEntity;
import com.norrolin.petconsumer.entity.ServiceOrderDetailEntity;
import com.norrolin.petconsumer.utils.StringUtil;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OrderServiceContentAdapter extends BaseObjectListAdapter<OrderServiceItemEntity> {
    /**
     * Order detail shared by all rows; only its pet name and weight are read, and null skips the
     * pet line.
     */
    private ServiceOrderDetailEntity mDetail;

    public OrderServiceContentAdapter(Context context, List<OrderServiceItemEntity> datas, ServiceOrderDetailEntity detail) {
        super(context, datas);
        mDetail = detail;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only when no recycled row is offered; the holder then caches the child
            // views so later binds skip findViewById.
            convertView = mInflater.inflate(R.layout.item_order_service, null);
            holder.mIvHead = (CircleImageView) convertView.findViewById(R.id.item_order_service_iv);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_order_service_tv_name);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.item_order_service_tv_price);
            holder.mTvShape = (TextView) convertView.findViewById(R.id.item_order_service_tv_shape);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderServiceItemEntity item = get(i);
        // An empty image path shows the bundled fosterage icon instead of loading from the server
        // prefix.
        if (!StringUtil.isEmpty(item.getImg())) {
            Glide.with(mContext).load("http://203.0.113.1:8082/backoffice/" + item.getImg())
                    .into(holder.mIvHead);
        } else {
            holder.mIvHead.setImageResource(R.drawable.icon_fosterage);
        }
        holder.mTvName.setText(item.getItem());
        holder.mTvPrice.setText("￥ " + item.getTotalPrice());
        if (mDetail != null) {
            // For example, a pet name "Bo" and a weight of 4.5 give "Bo, 4.5kg".
            holder.mTvShape.setText(mDetail.getPetName() + ", " + mDetail.getPetWeight() + "kg");
        }

        return convertView;
    }

    class ViewHolder {
        CircleImageView mIvHead;
        TextView mTvName;
        TextView mTvShape;
        TextView mTvPrice;
    }

}
