/*
 * Fills a ListView with nearby shops: name, distance, phone, address, a collect-state label and a
 * logo loaded with Glide. Tapping the phone opens the dialer. Tapping the label calls
 * removeCollect when it reads "已收藏" and collectStore otherwise, but only for a logged-in user;
 * anyone else is sent to LoginActivity. Both requests run on the io scheduler and deliver results
 * on the main thread. On success, the row's state string in the shared list is changed and the
 * whole list is redrawn, which swaps both the label text and its click action.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.LoginActivity;
import com.norrolin.petconsumer.entity.CollectionEntity;
import com.norrolin.petconsumer.entity.RemoveCollect;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.BtnDialog;
import com.norrolin.petconsumer.widgets.LoadingDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NearbyShopAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the caller's list in the constructor, so state changes made here are visible to
     * the caller.
     */
    private List<StoreEntity.ShopkeeperVOListBean> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private LoadingDialog dialog;
    private BtnDialog mBtnDialog;
    /**
     * Holds only the most recent request; each new collect or uncollect overwrites it.
     */
    protected Subscription mSubscription;

    public NearbyShopAdapter(Context context, List<StoreEntity.ShopkeeperVOListBean> datas) {
        this.context = context;
        list = datas;
        this.mInflater = LayoutInflater.from(context);
        dialog = new LoadingDialog(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // getView reads rows straight from list by position, so this returns no item.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and view lookups happen only for a fresh view. A recycled convertView reuses
        // the ViewHolder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so no parent is used to build layout params for the row's
            // root view.
            convertView = mInflater.inflate(R.layout.item_nearstore, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_nearby_img);
            holder.tv_shopname = (TextView) convertView.findViewById(R.id.item_near_shopname);
            holder.tv_shopdistance = (TextView) convertView.findViewById(R.id.item_near_shopdistance);
            holder.tv_shoptel = (TextView) convertView.findViewById(R.id.item_near_shoptel);
            holder.tv_shopaddress = (TextView) convertView.findViewById(R.id.item_near_address);
            holder.tv_shopstate = (TextView) convertView.findViewById(R.id.item_near_col);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null pet name shows as empty text. The other fields are joined with an empty string to
        // turn them into text for setText.
        if (list.get(position).getPetName() == null) {
            holder.tv_shopname.setText("");
        } else {
            holder.tv_shopname.setText(list.get(position).getPetName() + "");
        }
        holder.tv_shopdistance.setText(list.get(position).getDistance() + "");
        holder.tv_shoptel.setText(list.get(position).getPhone() + "");
        holder.tv_shopaddress.setText(list.get(position).getAddress() + "");
        holder.tv_shoptel.setOnClickListener(new View.OnClickListener() {//拨号
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call. NEW_TASK lets a context that is not an activity start it, and
                // EXCLUDE_FROM_RECENTS keeps it out of the recents list.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getPhone()));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(dialIntent);
            }
        });
        holder.tv_shopstate.setText(list.get(position).getState());
        // The label text alone chooses the action. For example, a shop labelled "已收藏" gets the
        // uncollect listener, and any other label gets the collect listener.
        if (list.get(position).getState().equals("已收藏")) {
            holder.tv_shopstate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The login flag is read from SpUtil at click time. Without login, a toast is
                    // shown and LoginActivity is started as a new task.
                    if (SpUtil.getIsLoign(context)) {
                        // The shop id is turned into a String by joining it with an empty string.
                        removeCollect(list.get(position).getShopkpId()+"",position);
                    } else {
                        ToastUtil.showShortToast("请登录后操作");
                        Intent i = new Intent(context, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            });
        } else {
            holder.tv_shopstate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SpUtil.getIsLoign(context)) {
                        collectStore(list.get(position).getShopkpId()+"",position);
                    } else {
                        ToastUtil.showShortToast("请登录后操作");
                        Intent i = new Intent(context, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }

                }
            });
        }
        Glide.with(context).load(list.get(position).getShopLogo()).into(holder.iv);
        return convertView;
    }
    //收藏店铺
    private void collectStore(String id,int poistion) {

        // Sends the user's uid and token with the shop id. Work is subscribed on Schedulers.io and
        // observed on the main thread, so onNext can change list state and call
        // notifyDataSetChanged.
        mSubscription = ApiImp.get().collectionStore(SpUtil.getUid(context),SpUtil.getToken(context),id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only dismisses the dialog; the row keeps its state and label.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(CollectionEntity collectionEntity) {
                        dialog.dismiss();
                        // Success is recognised only by an exact match of the server's result
                        // message. Any other message is shown as a toast and the row's state is
                        // left as it was.
                        if("收藏成功!!".equals(collectionEntity.getResultUserVN().getResult().getMsg())){
                            ToastUtil.showShortToast("收藏成功!!");
                            // Setting the state to the collected label and redrawing makes the
                            // next click on this row go to removeCollect.
                            list.get(poistion).setState("已收藏");
                            notifyDataSetChanged();
                        }else{

                            ToastUtil.showShortToast(collectionEntity.getResultUserVN().getResult().getMsg());

                        }

                    }

                });


    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored rather than passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Static holder stored as the row view's tag, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        private ImageView iv;
        private TextView tv_shopname;
        private TextView tv_shopdistance;
        private TextView tv_shoptel;
        private TextView tv_shopaddress;
        private TextView tv_shopstate;
    }
    //取消收藏
    private void removeCollect(String id,int position){
        // This call takes the shop id first, then uid and token, unlike collectionStore. Success
        // is judged by status 0; any other status only dismisses the dialog.
        mSubscription = ApiImp.get().removecollect(id,SpUtil.getUid(context),SpUtil.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RemoveCollect>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(RemoveCollect removeCollect) {
                        dialog.dismiss();

                        if(removeCollect.getResultUserVN().getResult().getStatus() == 0){
                            ToastUtil.showShortToast("取消收藏成功!!");
                            // "未收藏" is not the collected label, so after the redraw this row's
                            // next click goes to collectStore.
                            list.get(position).setState("未收藏");
                            notifyDataSetChanged();
                        }

                    }

                });

    }
}
