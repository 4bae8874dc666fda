/*
 * Shows stores near the device's position in a pull-to-refresh list and opens a store's screen
 * when a row is tapped. onCreateView binds the header views and starts an AMap location request. A
 * successful fix stores longitude and latitude, calls getNear, and destroys the location client.
 * getNear converts the stored coordinates with MapUtils, asks ApiImp for nearby stores, and on
 * reply replaces list and the adapter; the item click handler then reads list by position.
 * onResume, both pull directions and onRefresh also call getNear with whatever coordinates are
 * stored at that moment.
 */
package com.norrolin.petconsumer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.CaptureActivity;
import com.norrolin.petconsumer.activity.LoginActivity;
import com.norrolin.petconsumer.activity.NearStoreActivity;
import com.norrolin.petconsumer.activity.SignActivity;
import com.norrolin.petconsumer.adapter.NearbyShopAdapter;
import com.norrolin.petconsumer.base.BaseFragment;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.listener.FragmentLifeCircle;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_message)
public class MessageFragment extends BaseFragment implements FragmentLifeCircle ,View.OnClickListener {

    //定位服务类。此类提供单次定位、持续定位、地理围栏、最后location等功能。

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * ButterKnife.bind in onCreateView sets these header fields and ButterKnife.unbind in
     * onDestroyView clears them, so they are only usable between those two calls.
     */
    @Bind(R.id.head_for_near)
    LinearLayout headForNear;
    @Bind(R.id.head_for_title)
    TextView headForTitle;
    @Bind(R.id.head_for_sys)
    LinearLayout headForSys;

    /**
     * Replaced as a whole on each store reply. Item clicks index into it by position, so it must
     * stay the same list the current adapter shows.
     */
    private List<StoreEntity.ShopkeeperVOListBean> list;
    private NearbyShopAdapter adapter;
    @ViewInject(R.id.fragment_message_ptr)
    private PullToRefreshScrollView mPtr;
    @ViewInject(R.id.fragment_message_flv)
    private FixedListView mFlv;
    @ViewInject(R.id.fragment_message_rcv)
    private RecyclerView mRcv;
    /**
     * Holds the latest nearby-store request so that getNear and onDestroyView can cancel it.
     */
    protected Subscription mSubscription;
    /**
     * Both stay 0.0 until the first successful fix, so a getNear from onResume before then queries
     * with the converted zero pair.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private int mTotalMsg = 0;


    @Override
    public void initView() {
        headForTitle.setText("附近");
    }

    @Override
    public void initContent() {

    }

    @Override
    public void setListener() {
        headForNear.setOnClickListener(this);
        headForSys.setOnClickListener(this);
        // Both pull directions reload the same whole list rather than fetching another page.
        mPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getNear();
                completeRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getNear();
                completeRefresh();
            }
        });
        mFlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the clicked row's store to NearStoreActivity. "id" becomes a string by
                // concatenation. "sp_img" and "name" are only added when getPetName is non-null,
                // so the receiver must cope when they are absent.
                Intent intent = new Intent(getActivity(), NearStoreActivity.class);
                intent.putExtra("id",""+list.get(position).getShopkpId());
                if (list.get(position).getPetName()!=null){
                    intent.putExtra("sp_img",list.get(position).getShopLogo());
                    intent.putExtra("name",""+list.get(position).getPetName());
                }
                // "iscol" carries the row's getState value unchanged.
                intent.putExtra("iscol",list.get(position).getState());
                startActivity(intent);
            }
        });
    }

    @Override
    public void fragmentPause() {

    }

    @Override
    public void fragmentResume(int index) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stores each time the fragment returns to the foreground, using the last
        // stored position.
        getNear();

    }

    /**
     * Shows the refresh indicator and reloads, but only once mPtr has been injected; before that,
     * the call does nothing.
     */
    public void onRefresh(){
        if (mPtr!=null) {
            mPtr.setRefreshing();
            getNear();
        }
    }

    private void getNear() {
        // Index 0 of the converted pair is taken as longitude and index 1 as latitude; the
        // conversion runs twice on the same input to get each half.
        double lon = MapUtils.gcj02tobd09(longitude, latitude)[0];
        double lat = MapUtils.gcj02tobd09(longitude, latitude)[1];
        // The previous request is dropped, so only the latest query's reply is shown.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The request runs on the io scheduler and delivers on the main thread, so onNext can
        // touch views. Coordinates are sent as strings with latitude before longitude; for
        // example, 31.2 becomes "31.2".
        mSubscription =  ApiImp.get()
                .nearStore(SpUtil.getUid(getActivity()), SpUtil.getToken(getActivity()),lat+"",lon+"")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StoreEntity>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(StoreEntity store) {
                        // A reply also stops location updates. The adapter is rebuilt around the
                        // new list rather than updated in place.
                        mLocationClient.stopLocation();
                        list = store.getShopkeeperVOList();
                        adapter = new NearbyShopAdapter(getActivity(),list);
                        mFlv.setAdapter(adapter);
                    }
                });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,v);
        // A new client is made for each created view, and its listener is set before startLocation
        // so the first fix reaches mLocationListener.
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();

        //设置定位模式为Hight_Accuracy(高精度模式)，Battery_Saving(低功耗模式)，Device_Sensors(仅设备模式)
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();
        mLocationOption.setOnceLocation(true);
        return v;
    }
    public void sendUnreadBroadcast(int totalmsg) {

        // Receivers get the count in the "unread_num" int extra of this action.
        Intent intent = new Intent("com.norrolin.petconsumer.MESSAGE_UNREADNUM_ACTION");
        intent.putExtra("unread_num", totalmsg);
        mContext.sendBroadcast(intent);
    }
    /**
     * Ends the pull indicator only if one is showing, and does nothing while mPtr is null.
     */
    private void completeRefresh () {
        if (mPtr != null && mPtr.isRefreshing()) {
            mPtr.onRefreshComplete();
        }
    }

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result or a nonzero error code leaves the stored position unchanged, so later
            // loads keep the previous values, or 0.0 if no fix has arrived yet.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    double locationType = aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    longitude = aMapLocation.getLongitude();//获取经度
                    latitude = aMapLocation.getLatitude();//获取纬度
                    Log.e("Amap==经度：纬度","locationType:"+longitude+",latitude:"+latitude);
                    // The store list is loaded as soon as the position is stored, and then the
                    // client is destroyed; a new client only comes from the next onCreateView.
                    getNear();
                    mLocationClient.onDestroy();
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError","location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The store request still running and the location client go with the view, so no late
        // reply or fix reaches it; onCreateView and onResume start both again.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mLocationClient.onDestroy();
        ButterKnife.unbind(this);
    }
    @Override
    public void onClick(View v) {
        // head_for_near opens SignActivity. head_for_sys opens CaptureActivity when SpUtil reports
        // a logged-in user, and LoginActivity otherwise.
        switch (v.getId()){
            case R.id.head_for_near:
                startActivity(new Intent(mContext,SignActivity.class));
                break;
            case R.id.head_for_sys:
                if (SpUtil.getIsLoign(getActivity())) {
                    startActivity(new Intent(mContext,CaptureActivity.class));
                }else {
                    startActivity(new Intent(mContext,LoginActivity.class));
                }
                break;
        }
    }
}
