/*
 * Turns a list of plain strings into one padded text row per entry, with each row built in code
 * rather than inflated from a layout.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.petconsumer.base.BaseObjectListAdapter;

import java.util.List;

/**
 * One line of text per choice, for a ListDialog.
 */
public class SimpleSelectAdapter extends BaseObjectListAdapter<String> {

    public SimpleSelectAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            // 14 dp converted to pixels through the screen density, so a density of 2.0 gives 28
            // px on every side.
            int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
            tv = new TextView(mContext);
            tv.setTextSize(16);
            tv.setPadding(pad, pad, pad, pad);
        }
        // A recycled row keeps its size and padding, so only the text is set again.
        tv.setText(get(position));
        return tv;
    }
}
