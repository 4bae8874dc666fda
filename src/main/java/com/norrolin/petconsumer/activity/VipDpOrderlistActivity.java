/*
 * Shows the order log entries for one sid, loaded for the signed-in user. launch packs sid and name
 * into the Intent. onCreate binds the views with ButterKnife and then calls init, which reads
 * those extras, puts name in the header and starts the request. The request runs on an IO thread
 * and delivers its result on the main thread. There, a new Myadapter is built over the entity's
 * order log list and set on the ListView. Tapping the header's back area finishes the activity.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.VipdplistEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipDpOrderlistActivity extends Activity {
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Holds the handle of the request started in getData. It is protected so that subclasses can
     * reach it.
     */
    protected Subscription mSubscription;
    /**
     * The extra keys "sid" and "name" must match the keys init reads back with getStringExtra.
     */
    public static void launch(Context context, String sid,String name) {
        Intent intent = new Intent(context, VipDpOrderlistActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipdporderlist);
        // This must follow setContentView so the ids resolve, and precede init, which writes
        // headTitile and later sets lv's adapter.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent=getIntent();
        String sid=intent.getStringExtra("sid");
        String name=intent.getStringExtra("name");
        Log.e("222222222", "init: "+name );
        headTitile.setText(name);
        getData(sid);
    }

    private void getData(String sid) {
        // The query uses the user id stored by SpUtil plus the sid from the Intent. subscribeOn
        // moves the network work to an IO thread. observeOn is needed because onNext touches the
        // ListView, which must happen on the main thread.
        mSubscription = ApiImp.get().queruVPLIST(SpUtil.getUid(this),sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VipdplistEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VipdplistEntity viPdpList) {
                        // Each emission replaces the whole adapter instead of updating an existing
                        // one, so the list always shows the latest result only.
                        lv.setAdapter(new Myadapter(viPdpList.getOrderLogVOList(), VipDpOrderlistActivity.this));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.head_back)
    public void onClick(View view) {
        // Only head_back is routed here; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
        }
    }

    /**
     * Caches a row's TextViews in the row's tag, so findViewById runs once per inflated row rather
     * than on every getView.
     */
    static class ViewHolder {
        private TextView name;
        private TextView date, count, tvshopname,tv_shopstate;
    }

    /**
     * Reads rows by position straight from the list passed in. getCount calls list.size(), so that
     * list must not be null.
     */
    private class Myadapter extends BaseAdapter {

        private List<VipdplistEntity.OrderLogVOListBean> list;
        private Context mContext;

        public Myadapter(List<VipdplistEntity.OrderLogVOListBean> list, Context mContext) {
            this.list = list;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a fresh row that needs inflating; otherwise the recycled
            // row already carries its holder in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_assest, null);
                holder.name = (TextView) convertView.findViewById(R.id.assest_name);
                holder.date = (TextView) convertView.findViewById(R.id.assest_date);
                holder.count = (TextView) convertView.findViewById(R.id.assest_count);
                holder.tvshopname = (TextView) convertView.findViewById(R.id.assest_name_sopname);
                holder.tv_shopstate = (TextView) convertView.findViewById(R.id.assest_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).getPetName());
            holder.date.setText(list.get(position).getAddTime());
            // Appending "" turns the money value into a String, so the text overload of setText is
            // used whatever type getMoney returns.
            holder.count.setText(list.get(position).getMoney() + "");
            holder.tvshopname.setText(list.get(position).getName());
            return convertView;
        }
    }
}
