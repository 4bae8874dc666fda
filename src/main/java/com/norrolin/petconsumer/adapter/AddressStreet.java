/*
 * Displays region names in a RecyclerView, one TextView per row taken from getAreaname. During
 * binding, each row's position is stored in its item view's tag. The adapter itself is the one
 * click listener for all rows: it reads that tag back and hands the view and position to the
 * registered OnItemClickListener. The constructor calls list.size(), so the list must not be null
 * there, even though getItemCount treats null as zero rows.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.AddressEntity;

import java.util.List;

public class AddressStreet extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater mInflater;
    private List<AddressEntity.RegionListBean> list;
    private OnItemClickListener mOnItemClickListener=null;

    //构造方法
    public AddressStreet (Context context,List<AddressEntity.RegionListBean> list){
        this.context=context;
        this.list=list;
        mInflater= LayoutInflater.from(context);
        Log.e("111111", "AddressAdapter: "+list.size() );

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView itself does the attaching.
        View view = mInflater.inflate(R.layout.item_address,parent,false);//自己定义个item布局
        AddressViewholder myAddressViewHolder=new AddressViewholder(view);
        // The listener is set once when the view holder is created, not on each bind. The position
        // therefore comes from the tag, not from a captured variable.
        view.setOnClickListener(this);
        return myAddressViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AddressViewholder myAddressViewHolder=(AddressViewholder)holder;
        myAddressViewHolder.mTextView.setText(list.get(position).getAreaname());
        // Rows are reused for different positions, so the tag is rewritten on every bind to match
        // what the row now shows.
        myAddressViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list!=null?list.size():0;
    }
    public static class AddressViewholder extends RecyclerView.ViewHolder{

        private TextView mTextView;

        public AddressViewholder (View itemView){
            super(itemView);
            mTextView=(TextView) itemView.findViewById(R.id.item_address_textview);
        }
    }
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            // The tag is always set in onBindViewHolder before a row can be clicked, so the cast
            // unboxes the Integer stored there.
            int tag= (int) v.getTag();
            Log.i("TAG", "onClick: tag   "+ tag );
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());

        }
    }
    //声明接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //提供方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener=onItemClickListener;
    }
}
