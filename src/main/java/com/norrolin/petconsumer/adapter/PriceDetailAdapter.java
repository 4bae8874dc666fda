/*
 * Lists price lines, each showing a description and a price. getView reuses rows through a
 * ViewHolder stored in the row tag and sets both texts from the entry at that position.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.PriceItemEntity;

import java.util.List;

public class PriceDetailAdapter extends BaseObjectListAdapter<PriceItemEntity> {
    public PriceDetailAdapter(Context context, List<PriceItemEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_price_detail, null);
            holder = new ViewHolder();
            holder.mTvWeight = (TextView) convertView.findViewById(R.id.item_price_detail_tv_weight);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.item_price_detail_tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PriceItemEntity detail = get(i);
        holder.mTvWeight.setText(detail.getDes());
        // The price is prefixed with the currency sign and a space, so a price of 25 shows "¥ 25".
        holder.mTvPrice.setText("¥ " + detail.getPrice());

        return convertView;
    }

    class ViewHolder {
        private TextView mTvWeight;
        private TextView mTvPrice;
    }

}
