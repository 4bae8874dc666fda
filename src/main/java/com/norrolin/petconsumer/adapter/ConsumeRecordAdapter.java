/*
 * Fills consumption-record rows with a time, an item and a cost. It takes the record for each
 * position through the inherited get and inflates rows with the inherited mInflater from
 * BaseObjectListAdapter.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.entity.ConsumeRecordEntity;

import java.util.List;

public class ConsumeRecordAdapter extends BaseObjectListAdapter<ConsumeRecordEntity> {
    public ConsumeRecordAdapter(Context context, List<ConsumeRecordEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag only when no recycled view is
        // passed in; otherwise the cached holder is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_consume_record, null);
            holder.mTvTime = (TextView) view.findViewById(R.id.item_consume_record_tv_time);
            holder.mTvContent = (TextView) view.findViewById(R.id.item_consume_record_tv_content);
            holder.mTvMoney = (TextView) view.findViewById(R.id.item_consume_record_tv_money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 取得当前内容
        ConsumeRecordEntity record = get(position);
        holder.mTvTime.setText(record.getConsumeTime());
        holder.mTvContent.setText(record.getItem());
        holder.mTvMoney.setText(record.getCost());
        return view;
    }

    /**
     * Keeps the three text views of one row so rebinding skips the view lookups.
     */
    class ViewHolder {
        TextView mTvTime;
        TextView mTvContent;
        TextView mTvMoney;
    }
}
