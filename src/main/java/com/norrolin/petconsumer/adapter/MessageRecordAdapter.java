/*
 * Lists message records in a RecyclerView built on the swipe adapter base, each row showing a send
 * time and the content text. Clicking a record opens ServiceOrderDetailActivity only when the
 * record is type 4 and has a non-empty order id; every other click does nothing.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.ServiceOrderDetailActivity;
import com.norrolin.petconsumer.entity.MessageEntity;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.TimeUtil;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

import java.util.ArrayList;
import java.util.List;

public class MessageRecordAdapter extends RecyclerSwipeAdapter<MessageRecordAdapter.MyViewHolder> {

    private Context mContext;
    private List<MessageEntity> mDatas = new ArrayList<>();

    /**
     * Keeps the caller's list object and assigns the item manager field that the swipe base class
     * declares.
     */
    public MessageRecordAdapter(Context context, List<MessageEntity> datas) {
        mContext = context;
        mDatas = datas;
        mItemManger = new SwipeItemRecyclerMangerImpl(this);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MessageEntity message = mDatas.get(position);

        // sendTime is turned into display text by TimeUtil.formateMessageRecordTime.
        holder.mTvTime.setText(TimeUtil.formateMessageRecordTime(message.getSendTime()));
        holder.mTvContent.setText(message.getContent());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs at click time against the captured message. For example, a type 4
                // record with an empty orderId is ignored just like any other type.
                if (message.getMessageType() == 4 && !StringUtil.isEmpty(message.getOrderId())) {
                    Intent intent = new Intent(mContext, ServiceOrderDetailActivity.class);
                    intent.putExtra("orderId", message.getOrderId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // One id is returned for every position and names the swipe view the base class looks for
        // in each item.
        return R.id.item_message_swipe;
    }

    /**
     * Holds only the time and content text views of the record row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime, mTvContent;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTvTime = (TextView) itemView.findViewById(R.id.item_message_record_tv_time);
            mTvContent = (TextView) itemView.findViewById(R.id.item_message_record_tv_content);
        }
    }

    /**
     * Shows a short toast on mContext unless the text is empty.
     */
    private void showToast(String msg) {
        if (!StringUtil.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
