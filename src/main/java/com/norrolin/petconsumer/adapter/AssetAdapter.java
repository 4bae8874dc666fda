/*
 * Binds a list of order-log entries to list rows that show a name, a formatted time and an amount.
 * Each row view is reused through a holder kept in its tag. getView reads the entry at the given
 * position and turns its add time into text through timeStamp2Date.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.AssetEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AssetAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;

    private List<AssetEntity.OrderLogVOListBean> list;

    public AssetAdapter(Context context, List<AssetEntity.OrderLogVOListBean> list) {
        this.context = context;
        this.list = list;
        // from is a static LayoutInflater method, so calling it through the still-null field
        // resolves on the type and just builds an inflater for the given context.
        this.mInflater = this.mInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built with null shows an empty list
        // instead of failing.
        return list != null ? list.size() : 0;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so the findViewById lookups run
        // only for newly inflated rows.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_assest, null);
            holder.name = (TextView) view.findViewById(R.id.assest_name);
            holder.date = (TextView) view.findViewById(R.id.assest_date);
            holder.count = (TextView) view.findViewById(R.id.assest_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(list.get(position).getName());
        // The empty format makes timeStamp2Date use its default pattern. If the getter yields
        // null, the concatenation gives "null", which timeStamp2Date turns into an empty string.
        holder.date.setText(timeStamp2Date("" + list.get(position).getAddTime(), ""));
        holder.count.setText("" + list.get(position).getMoney());
        return view;
    }

    /**
     * The value goes straight into Date, so it is read as epoch milliseconds. For example, "0"
     * gives 1970-01-01 00:00:00 shifted into the device time zone.
     * Empty, null or "null" input returns "", and a null or empty format falls back to the default
     * pattern.
     */
    public static String timeStamp2Date(String millis, String format) {
        if (millis == null || millis.isEmpty() || millis.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Any non-numeric text other than "null" makes Long.valueOf throw NumberFormatException,
        // which reaches getView uncaught.
        return sdf.format(new Date(Long.valueOf(millis + "").longValue()));
    }

    /**
     * Caches a row's text views so each inflated row is searched only once.
     */
    static class ViewHolder {
        private TextView name;
        private TextView date;
        private TextView count;
        private TextView tv_shopstate;
        private TextView tv_shopaddress;
    }
}
