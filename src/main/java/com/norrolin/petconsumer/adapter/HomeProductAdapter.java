/*
 * Shows home-screen product entries as image rows. Tapping a row with type 0 opens the platform
 * product list if the user is logged in, and the login screen if not. Any other type opens a web
 * page, with the entry's description as its title and the entry's url as the address.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.LoginActivity;
import com.norrolin.petconsumer.activity.PlatformProductListActivity;
import com.norrolin.petconsumer.activity.WebActivity;
import com.norrolin.petconsumer.entity.HomeEntity;
import com.norrolin.petconsumer.utils.SpUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeProductAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<HomeEntity.HomeListBean> list;

    public HomeProductAdapter(Context context, List<HomeEntity.HomeListBean> list) {
        this.context = context;
        this.list = list;
        // from is static, so calling it through the null field just creates an inflater for the
        // context.
        this.mInflater = this.mInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, because size is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_product_home, null);
            holder.mLayoutRoot = (LinearLayout) view.findViewById(R.id.item_product_home_layout_root);
            holder.mIv = (ImageView) view.findViewById(R.id.item_product_home_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Glide.with(context).load(list.get(position).getImg()).into(holder.mIv);
        // The listener is set on every bind so a recycled row opens the entry at its current
        // position.
        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getType() == 0) {
                    //跳转平台链接
                    Intent intent;
                    // The login flag is read at tap time, not bind time, so the same row leads to
                    // the product list once the user has logged in.
                    if (SpUtil.getIsLoign(context)) {
                        intent = new Intent(context, PlatformProductListActivity.class);
                    } else {
                        intent = new Intent(context, LoginActivity.class);
                    }
                    context.startActivity(intent);
                } else {
                    // For a non-zero type, for example 1, the row skips the login check and opens
                    // the web screen directly with the entry's description and url.
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title", list.get(position).getDescription());
                    intent.putExtra("url", list.get(position).getUrl());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView mIv;
        LinearLayout mLayoutRoot;

    }
}
