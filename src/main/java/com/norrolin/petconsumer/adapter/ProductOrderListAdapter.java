/*
 * Lists product orders as rows showing the shop name, goods image, name, price, purchase time,
 * quantity and an order state. The state text comes from ProductOrderState, which reads both the
 * payment state and the receipt state. Rows reuse a ViewHolder stored in the row tag. Each bind
 * sets the click listeners again so they refer to the current order. Tapping the product area
 * opens ProductOrderDetailActivity with that order.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.ProductOrderDetailActivity;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.constants.ProductOrderState;
import com.norrolin.petconsumer.entity.ProductOrderEntity;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductOrderListAdapter extends BaseObjectListAdapter<ProductOrderEntity> {
    public ProductOrderListAdapter(Context context, List<ProductOrderEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // A fresh row caches all its child views in the holder, grouped as the store header,
            // the product area and the order details.
            convertView = mInflater.inflate(R.layout.item_product_order_list, null);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.item_product_order_list_layout_root);
            holder.mLayoutStore = (LinearLayout) convertView.findViewById(R.id.item_product_order_list_layout_store);
            holder.mTvStore = (TextView) convertView.findViewById(R.id.item_product_order_list_tv_store);

            holder.mLayoutProduct = (LinearLayout) convertView.findViewById(R.id.item_product_order_list_layout_product);
            holder.mIvProduct = (ImageView) convertView.findViewById(R.id.item_product_order_list_iv_product);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_product_order_list_tv_name);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.item_product_order_list_tv_price);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.item_product_order_list_tv_time);
            holder.mTvNum = (TextView) convertView.findViewById(R.id.item_product_order_list_tv_num);
            holder.mTvState = (TextView) convertView.findViewById(R.id.item_product_order_list_tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProductOrderEntity order = get(i);
        holder.mTvStore.setText(order.getShopName());
        // The goods image value goes to Glide as it is, with no server prefix, so it must already
        // be a complete address.
        Glide.with(mContext).load(order.getGoodsImg()).into(holder.mIvProduct);
        holder.mTvName.setText(order.getGoodsName());
        holder.mTvPrice.setText("￥ " + order.getGoodsPrice());
        holder.mTvTime.setText(order.getBuyTime());
        // For example, a quantity of 2 shows "x 2", and a price of 39.9 shows "￥ 39.9" on the line
        // above.
        holder.mTvNum.setText("x " + order.getBuyNum());
        // Appending "" turns each state into its string form before ProductOrderState picks and
        // sets the text on the state view.
        ProductOrderState.setOrderState(holder.mTvState, order.getPayState() + "", order.getReceiveState() + "");

        holder.mLayoutStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.mLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on every bind, so the extra is the order this row now shows;
                // ProductOrderEntity must be Serializable or Parcelable to travel in the intent.
                Intent in = new Intent(mContext, ProductOrderDetailActivity.class);
                in.putExtra("order", order);
                mContext.startActivity(in);
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout mLayoutRoot, mLayoutStore, mLayoutProduct;
        ImageView mIvProduct;
        TextView mTvStore, mTvName, mTvPrice, mTvTime, mTvNum, mTvState;
    }

}
