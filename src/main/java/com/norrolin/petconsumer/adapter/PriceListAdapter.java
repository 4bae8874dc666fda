/*
 * Lists price entries, each with a round image and a name; tapping a row opens PriceDetailActivity
 * for that entry. Rows are reused through a ViewHolder in the row tag. Every bind reloads the
 * image and replaces the click listener.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.PriceDetailActivity;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.PriceListEntity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PriceListAdapter extends BaseObjectListAdapter<PriceListEntity> {
    public PriceListAdapter(Context context, List<PriceListEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_price_list, null);
            holder = new ViewHolder();
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.item_price_layout_root);
            holder.mIvHead = (CircleImageView) convertView.findViewById(R.id.item_price_iv_head);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_price_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PriceListEntity price = get(i);
        // The image path is appended to the fixed server prefix as it stands, with no empty check.
        Glide.with(mContext).load("http://203.0.113.2:8082/pet" + price.getImg())
                .into(holder.mIvHead);
        holder.mTvName.setText(price.getName());

        // Set on every bind so a recycled row opens the entry it now shows, not the one it was
        // built for. The entry travels as an intent extra, so PriceListEntity must be Serializable
        // or Parcelable.
        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, PriceDetailActivity.class);
                in.putExtra("price", price);
                mContext.startActivity(in);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private LinearLayout mLayoutRoot;
        private CircleImageView mIvHead;
        private TextView mTvName;
    }
}
