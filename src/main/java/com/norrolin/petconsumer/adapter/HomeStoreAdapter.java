/*
 * Builds store rows from item_home_store and caches the link layout, the name and address text,
 * and the logo and product images in a holder. The holder is kept in each row's tag, so recycled
 * rows skip the view lookups. Rows are inflated with the inherited mInflater, and the store for
 * each position is read through the inherited get.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.StoreEntity;

import java.util.List;

public class HomeStoreAdapter extends BaseObjectListAdapter<StoreEntity> {
    public HomeStoreAdapter(Context context, List<StoreEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated and searched only when no recycled view is passed in.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_home_store, null);
            holder.mLayoutTostore = (LinearLayout) view.findViewById(R.id.item_home_store_layout_tostore);
            holder.mTvName = (TextView) view.findViewById(R.id.item_home_store_tv_name);
            holder.mTvAddress = (TextView) view.findViewById(R.id.item_home_store_tv_address);
            holder.mIvLogo = (ImageView) view.findViewById(R.id.item_home_store_iv_logo);
            holder.mIvProduct = (ImageView) view.findViewById(R.id.item_home_store_iv_product);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 取得当前内容
        StoreEntity s = get(position);

        return view;
    }

    /**
     * Holds one row's five views between binds.
     */
    class ViewHolder {
        LinearLayout mLayoutTostore;
        TextView mTvName;
        TextView mTvAddress;
        ImageView mIvLogo;
        ImageView mIvProduct;

    }
}
