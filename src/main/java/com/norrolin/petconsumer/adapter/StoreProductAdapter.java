/*
 * Fills each grid cell with a product's image, name and price, reusing inflated cells through a
 * ViewHolder kept in the view's tag.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.PtProductEntity;

import java.util.List;

/**
 * Grid cells of a shop's products: picture, name and price.
 */
public class StoreProductAdapter extends BaseObjectListAdapter<PtProductEntity.ModelAndViewVNBean.VnBean> {

    public StoreProductAdapter(Context context, List<PtProductEntity.ModelAndViewVNBean.VnBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but without attaching it gives the cell the grid's layout
            // params, and the grid adds the cell itself.
            convertView = mInflater.inflate(R.layout.item_store_product, parent, false);
            // The three child views are looked up once per inflated cell and cached, so a recycled
            // cell skips findViewById.
            holder = new ViewHolder();
            holder.mIv = (ImageView) convertView.findViewById(R.id.item_store_product_iv);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_store_product_tv_name);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.item_store_product_tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PtProductEntity.ModelAndViewVNBean.VnBean product = get(position);
        // Loading into a view through Glide replaces that view's earlier request, so a recycled
        // cell does not end up with the previous product's picture.
        Glide.with(mContext).load(product.getImg()).into(holder.mIv);
        holder.mTvName.setText(product.getName());
        // The price string is shown as sent, after a yuan sign and a space, for example "￥ 12.50".
        holder.mTvPrice.setText("￥ " + product.getPrice());
        return convertView;
    }

    class ViewHolder {
        ImageView mIv;
        TextView mTvName, mTvPrice;
    }
}
