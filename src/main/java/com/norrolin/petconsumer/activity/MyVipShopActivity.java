/*
 * Shows the current user's member shops, ordered around the device's position, in a list. onCreate
 * binds the views and starts an AMap location client in battery-saving mode. On each successful
 * fix the listener stores the longitude and latitude and calls getVipDp. getVipDp sends the user
 * id and coordinates on an io thread and handles the reply on the main thread: it replaces list,
 * sets a new MyAdapter on the ListView and stops location. Each row's tuichu view opens
 * PasswordDialog2 for that row's shop id.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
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
import com.norrolin.petconsumer.entity.VIPdpList;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.widgets.PasswordDialog2;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员店铺
 * **/

public class MyVipShopActivity extends Activity {
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    /**
     * Starts empty, so the ListView shows no rows before the first reply; onNext swaps in the
     * server list, and MyAdapter reads it by position on every getView.
     */
    private List<VIPdpList.ShopVOListBean> list=new ArrayList<>();
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    /**
     * Overwritten by each getVipDp call, so it only ever refers to the most recent shop request.
     */
    protected Subscription mSubscription;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvipshop);
        // Has to run before headTitile or lv are used, since those fields stay null until bound.
        ButterKnife.bind(this);
        headTitile.setText("我的店铺");
        // The listener is attached before startLocation, so no fix can arrive without a callback
        // to receive it.
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationClient.setLocationOption(mLocationOption);
        // From here on, every fix with error code 0 triggers a new shop request; the list depends
        // entirely on a fix arriving.
        mLocationClient.startLocation();
        //设置为单次定位
        mLocationOption.setOnceLocation(true);

    }

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * These stay 0 until the first successful fix, and getVipDp is only called after both are set.
     */
    private double longitude=0;//经度
    private double latitude=0;//纬度
    public AMapLocationListener mLocationListener = new AMapLocationListener(){

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // A non-zero code is only logged, so no request is sent and the list keeps its
                // previous contents.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    //定位类型。初次定位后，如果amapLocation.getErrorCode()=0，则会返回该参数。请注意，仅返回GPS或网络（基站定位）获取的定位类型，其余定位类型暂不返回。
                    double locationType = amapLocation.getLocationType();
                    //获取经纬度。经度
                    longitude = amapLocation.getLongitude();
                    //纬度
                    latitude = amapLocation.getLatitude();
                    Log.e("Amap==经度：纬度", "locationType:"+longitude+","+"latitude:"+latitude);
                    //定位结束，解析数据

                    getVipDp();
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * The coordinates go out as strings through concatenation, latitude before longitude, for
     * example 30.5 becomes "30.5". The reply is observed on the main thread so onNext can touch lv
     * directly.
     */
    private void getVipDp() {
        mSubscription = ApiImp.get().queruVipDplist(
                SpUtil.getUid(this),
                latitude+"", //维度
                longitude+""//经度
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VIPdpList>() {
                               @Override
                               public void onCompleted() {

                               }



                               @Override
                               public void onError(Throwable e) {

                               }

                               @Override
                               public void onNext(VIPdpList viPdpList) {
                                   // The reference is replaced rather than appended to, and a
                                   // fresh adapter makes the ListView redraw from the new data.
                                   list = viPdpList.getShopVOList();
                                    lv.setAdapter(new MyAdapter());
                               //关闭定位
                                   mLocationClient.stopLocation();
                               }
                           }
                );
    }

    @OnClick(R.id.head_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location client and drops a shop request still in flight.
        mLocationClient.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a reply whose shop list is null, which would otherwise throw in
            // size().
            return list!=null?list.size():0;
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder ;
            // Builds a holder only for a newly inflated row and stores it as the tag, so recycled
            // rows skip the view lookups.
            if (view == null) {
                view = LayoutInflater.from(MyVipShopActivity.this).inflate(R.layout.item_myvipshop, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Picasso.with(MyVipShopActivity.this).load(list.get(i).getShopLogo()).into(holder.img);
            holder.juli.setText("约"+list.get(i).getDistance());
            holder.shopname.setText(list.get(i).getPetName());
            holder.tel.setText(list.get(i).getPhone());
            holder.yue.setText(list.get(i).getBalance());
            // Matches the exact text. "0.8" shows "8折". "1.0" and any text not listed, for example
            // "0.85" or "0.80", all show "无折扣".
            if (list.get(i).getDiscount().equals("1.0")){
                holder.zhekou.setText("无折扣");
            }else if(list.get(i).getDiscount().equals("0.9")){
                holder.zhekou.setText("9折");
            }else if(list.get(i).getDiscount().equals("0.8")){
                holder.zhekou.setText("8折");
            }else if(list.get(i).getDiscount().equals("0.7")){
                holder.zhekou.setText("7折");
            }else if(list.get(i).getDiscount().equals("0.6")){
                holder.zhekou.setText("6折");
            }else if(list.get(i).getDiscount().equals("0.5")){
                holder.zhekou.setText("5折");
            }else {
                holder.zhekou.setText("无折扣");
            }
            // The listener is set again on every bind, so a recycled row's button always uses the
            // shop at the current position i.
            holder.tuichu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tcdp(list.get(i).getShopkpId()+"");
                }
            });
            return view;
        }

        public class ViewHolder {
            @Bind(R.id.img)
            ImageView img;
            @Bind(R.id.shopname)
            TextView shopname;
            @Bind(R.id.tel)
            TextView tel;
            @Bind(R.id.zhekou)
            TextView zhekou;
            @Bind(R.id.yue)
            TextView yue;
            @Bind(R.id.juli)
            TextView juli;
            @Bind(R.id.tuichu)
            TextView tuichu;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows PasswordDialog2 at the bottom of the screen, passing the shop id that was converted to
     * a string in the row click handler.
     */
    public void tcdp(String shopid){
        PasswordDialog2 dialog = new PasswordDialog2(this, shopid);
        dialog.setDialogAttribute(this, Gravity.BOTTOM);
        dialog.show();
    }
}
