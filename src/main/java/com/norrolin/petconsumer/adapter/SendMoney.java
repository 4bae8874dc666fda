/*
 * List adapter that shows one row per asset entry, with its name, add time and amount. It inflates
 * each row once and caches its views in a holder stored in the row's tag. getItem and getItemId
 * return fixed values (null and 0), so callers reach row data only through the list passed to the
 * constructor. A static helper turns a seconds timestamp string into formatted text. Observer
 * removal is forwarded to the base class only for a non-null observer.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.Zichanxinxi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SendMoney extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Rows to show; a null list gives a count of zero.
     */
    private List<Zichanxinxi.OrderVOListBean> list;
    public SendMoney(Context context, List<Zichanxinxi.OrderVOListBean> list) {
        this.context=context;
        this.list=list;
        this.mInflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list!=null ? list.size():0;
    }
    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * Reuses the passed view when present, so the inflate and view lookups run only for new rows.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null)
        {
            holder=new ViewHolder();
            view=mInflater.inflate(R.layout.item_assest,null);
            holder.name=((TextView)view.findViewById(R.id.assest_name));//绑定页面元素
            holder.date=((TextView)view.findViewById(R.id.assest_date));
            holder.count=((TextView)view.findViewById(R.id.assest_count));
            view.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)view.getTag();
        }
        // Every field is set on each bind, so a recycled row shows no leftover text from its
        // earlier item.
        holder.name.setText(list.get(i).getName());// 绑定items数据
        holder.date.setText(list.get(i).getAddTime());
        // Concatenating with an empty string turns the amount into text for setText.
        holder.count.setText(""+list.get(i).getMoney());
        return view;
    }
    /**
     * Views looked up once per inflated row and kept in its tag for reuse.
     */
    static class ViewHolder
    {
        private TextView name,date,count;
        private TextView tv_shopstate;
        private TextView tv_shopaddress;

    }
    /**
     * 时间戳转换成字符窜
     * @param seconds
     * @param format
     * @return
     */
    public static String timeStamp2Date(String seconds,String format) {
        // Null, empty or the literal text "null" give an empty string rather than a parse error.
        if(seconds == null || seconds.isEmpty() || seconds.equals("null")){
            return "";
        }
        if(format == null || format.isEmpty()){
            // Without a pattern, the output uses year-month-day plus 24-hour time.
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // SimpleDateFormat uses the device's default time zone and locale, so the same timestamp
        // can print differently across devices.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The value is seconds since the epoch, scaled to the milliseconds Date takes; non-numeric
        // text throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds+"") * 1000));
    }

    /**
     * DataSetObservable throws IllegalArgumentException when asked to unregister null, so a null
     * observer is ignored instead.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null){
            super.unregisterDataSetObserver(observer);
        }
    }


}
