/*
 * Shows the user's collected shops as rows with a logo, name, distance, phone and address. Tapping
 * the phone starts a dial, and tapping the state label sends a remove-collect request for that
 * shop. The request runs on the io scheduler and delivers on the main thread. There, a status of 0
 * removes the shop from the shared list and redraws the rows. The loading dialog built in the
 * constructor is shown on each tap and dismissed on either a result or an error.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.CollectEntity;
import com.norrolin.petconsumer.entity.RemoveCollect;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.IntentUtil;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.LoadingDialog;
import com.bumptech.glide.Glide;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;
    private List<CollectEntity.ShopVOListBean> list;
    CollectAdapter adapter;
    /**
     * Holds the latest remove request only; each tap replaces it with the new subscription.
     */
    protected Subscription mSubscription;
    private LoadingDialog dialog;

    public CollectAdapter(Context context, List<CollectEntity.ShopVOListBean> list) {
        this.context = context;
        this.list = list;
        this.mInflater = this.mInflater.from(context);
        dialog = new LoadingDialog(context);

    }


    @Override
    public int getCount() {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_nearstore, null);
            holder.iv = (ImageView) view.findViewById(R.id.item_nearby_img);
            holder.tv_shopname = (TextView) view.findViewById(R.id.item_near_shopname);
            holder.tv_shopdistance = (TextView) view.findViewById(R.id.item_near_shopdistance);
            holder.tv_shoptel = (TextView) view.findViewById(R.id.item_near_shoptel);
            holder.tv_shopaddress = (TextView) view.findViewById(R.id.item_near_address);
            holder.tv_shopstate = (TextView) view.findViewById(R.id.item_near_col);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Listeners are set again on every bind so that a recycled row acts on its current
        // position, not the one it was first built for.
        holder.tv_shopstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCollect(list.get(position).getShopkpId()+"",position,view);
                // Showing the dialog after starting the request still works, because
                // observeOn(mainThread) posts the result to the main thread. So onNext or onError
                // can only run after this click handler returns.
                dialog.show();
            }
        });
        holder.tv_shopdistance.setText(list.get(position).getDistance());
        holder.tv_shopname.setText(list.get(position).getPetName());
        holder.tv_shoptel.setText(list.get(position).getPhone());
        holder.tv_shoptel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.intentToDial(context, list.get(position).getPhone());
            }
        });
        holder.tv_shopaddress.setText(list.get(position).getAddress());
        // Every row here is a collected shop, so the state label always offers the un-collect
        // action.
        holder.tv_shopstate.setText("取消收藏");
        // Glide replaces any earlier load aimed at the same ImageView, so a recycled row does not
        // end up showing the previous shop's logo.
        Glide.with(context).load(list.get(position).getShopLogo()).into(holder.iv);
        return view;
    }

    private void removeCollect(String id,final int position,View v) {
        final CollectEntity.ShopVOListBean shop = list.get(position);
        mSubscription = ApiImp.get().removecollect(id, SpUtil.getUid(context), SpUtil.getToken(context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RemoveCollect>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog closes; the list stays unchanged and no message is
                // shown.
                dialog.dismiss();
            }

            @Override
            public void onNext(RemoveCollect removeCollect) {
                dialog.dismiss();
                // Only status 0 counts as success. Any other status leaves the row in place, with
                // the dialog already dismissed.
                if (removeCollect.getResultUserVN().getResult().getStatus() == 0) {
                    ToastUtil.showShortToast("取消收藏成功!!");
                    // This removes from the same list object passed to the constructor, so the
                    // caller's list shrinks too. It removes the shop itself, wherever an earlier
                    // removal has moved it.
                    list.remove(shop);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Caches the row's image and text views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        private ImageView iv;
        private TextView tv_shopname;
        private TextView tv_shopdistance;
        private TextView tv_shoptel;
        private TextView tv_shopaddress;
        private TextView tv_shopstate;
    }
}
