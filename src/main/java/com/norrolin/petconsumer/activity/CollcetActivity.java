/*
 * Lists the user's collected shops, with the request tied to the device location. onCreate starts
 * the location client, and its listener stores the longitude and latitude and calls getCollect on
 * each successful fix. onResume and pull-to-refresh also call getCollect using whatever
 * coordinates are held at that moment. getCollect converts them with MapUtils.gcj02tobd09,
 * requests the list through ApiImp, stops location on the first response after a fix and rebuilds
 * the adapter.
 * Tapping an item opens NearStoreActivity with that shop's fields.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.CollectAdapter;
import com.norrolin.petconsumer.entity.CollectEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.MapUtils;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.widgets.FixedListView;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshScrollView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollcetActivity extends Activity implements View.OnClickListener{
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.fragment_message_rcv)
    RecyclerView fragmentMessageRcv;
    @Bind(R.id.fragment_message_flv)
    FixedListView fragmentMessageFlv;
    @Bind(R.id.fragment_message_ptr)
    PullToRefreshScrollView fragmentMessagePtr;
    private CollectAdapter adapter;
    private List<CollectEntity.ShopVOListBean>  list;
    protected Subscription mSubscription;

    /**
     * 定位相关
     */
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Both start at 0.0 and keep that value until the first successful fix, so earlier requests
     * send the converted 0,0 point.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;

    private int mTotalMsg = 0;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {


        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {

                // Error code 0 means a usable fix. Any other code is only logged: the coordinates
                // keep their previous values and no request is made.
                if (aMapLocation.getErrorCode() == 0) {
                    double locationType = aMapLocation.getLocationType();
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();



                    Log.e("Amap==经度：纬度",
                            "locationType:" + longitude + "," + "latitude:"
                                    + latitude);

                    getCollect();//定位成功调用数据
                } else {
                    //显示错误信息，ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);

        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

        mLocationOption.setOnceLocation(true);
        // getCollect only starts an asynchronous request, so completeRefresh runs straight away
        // and the indicator is dismissed before the response arrives.
        fragmentMessagePtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getCollect();
                completeRefresh();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getCollect();
                completeRefresh();

            }
        });
        fragmentMessageFlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(CollcetActivity.this,NearStoreActivity.class);
                // The shop id is sent as a string by concatenating it with "". list here is
                // whatever the last onNext stored.
                intent.putExtra("id",""+list.get(position).getShopkpId());
                Log.e("22222222", "onItemClick: "+list.get(position).getShopkpId());
                intent.putExtra("name",list.get(position).getPetName());
                // "iscol" is always the fixed text "已收藏", since every item on this screen is a
                // collected shop.
                intent.putExtra("iscol","已收藏");
                intent.putExtra("sp_img",list.get(position).getShopLogo());
                intent.putExtra("isshuttle",list.get(position).getShuttleLogId());
                startActivity(intent);

            }
        });
        headTitile.setText("收藏");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, which usually comes before any location
        // fix and so still sends 0.0 coordinates.
        getCollect();


    }

    /**
     * Shows the refresh indicator programmatically and then reloads. The null check guards against
     * the view having been cleared by ButterKnife.unbind.
     */
    public void onRefresh() {
        if (fragmentMessagePtr != null) {
            fragmentMessagePtr.setRefreshing();
            getCollect();
        }
    }
    private void getCollect() {
        // The conversion runs twice, once per component: index 0 is used as longitude and index 1
        // as latitude. Latitude is passed to the API before longitude.
        double lon=MapUtils.gcj02tobd09(longitude, latitude)[0];
        double lat=MapUtils.gcj02tobd09(longitude, latitude)[1];

        // The previous request is dropped, so only the latest query's reply is shown.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = ApiImp.get().getCollect(
                SpUtil.getUid(this),
                SpUtil.getToken(this),
                ""+lat,
                ""+lon
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("111", "onError: 111");

                    }

                    @Override
                    public void onNext(CollectEntity collectEntity) {
                        // Location is stopped on the first response after a fix, so later
                        // refreshes reuse the coordinates of that fix.
                        if (longitude != 0.0 || latitude != 0.0) {
                            mLocationClient.stopLocation();
                        }
                        // Both list and adapter are replaced on every response, so item clicks
                        // always index the newest list.
                        list = collectEntity.getShopVOList();
                        adapter=new CollectAdapter(CollcetActivity.this,list);
                        fragmentMessageFlv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                    }
                });
    }
    /**
     * Broadcasts the given count under the "unread_num" extra with the unread-message action
     * string.
     */
    public void sendUnreadBroadcast(int num) {
        Intent intent = new Intent("com.norrolin.petconsumer.MESSAGE_UNREADNUM_ACTION");
        intent.putExtra("unread_num", num);
        sendBroadcast(intent);
    }

    /**
     * Only ends a refresh that is actually running. The null check covers the case where the view
     * has already been unbound.
     */
    private void completeRefresh() {
        if (fragmentMessagePtr != null) {
            if (fragmentMessagePtr.isRefreshing()) fragmentMessagePtr.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationClient.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Unbinding sets the bound view fields back to null, which is why the methods above check
        // fragmentMessagePtr for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
