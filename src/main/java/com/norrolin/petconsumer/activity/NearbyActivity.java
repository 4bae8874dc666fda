/*
 * Shows shops near the device's location in a pull-to-refresh list. onCreate starts an AMap
 * location client. Its listener stores each fix in longitude and latitude, then calls getShop with
 * the saved token and uid when the user is logged in, and with empty strings otherwise. getShop
 * runs the request on an IO thread, then on the main thread replaces list and the adapter and
 * stops location updates. onResume starts location again, pull gestures reload with the last
 * stored coordinates, and tapping a row opens NearStoreActivity with that shop's details.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.NearbyShopAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.entity.CityAndAreaEntity;
import com.norrolin.petconsumer.entity.FlowLayoutItem;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.models.HomeModel;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.network.HttpException;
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

import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NearbyActivity extends ActionBarActivity implements View.OnClickListener {
    @ViewInject(R.id.nearby_flv )
    private FixedListView mFlv;
    private NearbyShopAdapter adapter;
    private List<StoreEntity.ShopkeeperVOListBean> list;
    // 声明AMapLocationClient类对象
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Both stay 0 until the first successful fix, so a pull before then sends whatever getShop
     * derives from 0,0.
     */
    private double longitude = 0;
    private double latitude = 0;
    private HomeModel mHomeModel;
    private int mCurrentPage = 1;
    @ViewInject(R.id.nearby_swipe)
    private PullToRefreshScrollView mPtr;
    /**
     * Set to the subscription of the most recent getShop request; each call overwrites it.
     */
    protected Subscription mSubscription;
    // 声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Only error code 0 is used as a fix; any other code just logs, leaving the old
                // coordinates and list in place.
                if (amapLocation.getErrorCode() == 0) {
                    // 可在其中解析amapLocation获取相应内容。
                    double locationType = amapLocation.getLocationType();
                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();
                    // The login flag from SpUtil decides between the saved credentials and empty
                    // strings, the same rule the pull handlers use.
                    if (SpUtil.getIsLoign(getApplicationContext())){
                        getShop(SpUtil.getToken(getApplicationContext()),SpUtil.getUid(getApplicationContext()));
                    }else {
                getShop("","");
            }
                } else {
                    //定位失败,可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        // The listener is registered and the Battery_Saving option is set before startLocation, so
        // the first fix reaches mLocationListener with that mode in effect.
        mLocationClient=new AMapLocationClient(this);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption=new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        mLocationOption.setOnceLocation(true);
        mFlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(NearbyActivity.this,NearStoreActivity.class);
                // The row position indexes list directly, so list must be the same list the
                // current adapter was built from; onNext replaces both together. The shop id is
                // sent as a string.
                intent.putExtra("id",list.get(position).getShopkpId()+"");
                intent.putExtra("sp_img",list.get(position).getShopLogo());
                Log.e("aaaaaaaa", "onItemClick: "+list.get(position).getShopLogo() );
                // The name extra is added only when a pet name exists, so the receiver gets no
                // such extra otherwise.
                if (list.get(position).getPetName()!=null){
                    intent.putExtra("name",""+list.get(position).getPetName());
                }

                // iscol carries the shop's state value unchanged.
                intent.putExtra("iscol",list.get(position).getState());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        setTitle("附近");
        setBackgroundColor(getResources().getColor(R.color.main_app));
        setTitlecolor(getResources().getColor(R.color.white));
    }

    @Override
    public void initContent() {
    }

    /**
     * Every call fetches the whole nearby list again, so pull-down and pull-up send the same
     * request.
     */
    private void getShop(String token,String uid){
        // The stored fix goes through MapUtils.gcj02tobd09 twice, taking element 0 as longitude
        // and element 1 as latitude. nearStore then receives latitude before longitude, both as
        // decimal strings.
        double lon= MapUtils.gcj02tobd09(longitude,latitude)[0];
        double lat= MapUtils.gcj02tobd09(longitude,latitude)[1];
        mSubscription = ApiImp.get().nearStore(uid, token, lat + "", lon + "")

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StoreEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLocationClient.stopLocation();
                        showToast(HttpException.handleException(e));
                    }

                    @Override
                    public void onNext(StoreEntity store) {
                        // Stopping location on the first response ends tracking until onResume
                        // starts it again.
                        mLocationClient.stopLocation();
                        list = store.getShopkeeperVOList();
                        Log.e("222222222", "onNext: "+list.size() );
                        // A new adapter is built for every response instead of updating the old
                        // one, so the list view shows exactly the latest result.
                        adapter = new NearbyShopAdapter(getApplication(), list);
                        mFlv.setAdapter(adapter);
                    }
                });



    }


    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        // OnRefreshListener2 separates pull-down from pull-up, but both run the same request here.
        mPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (SpUtil.getIsLoign(getApplicationContext())){
                    getShop(SpUtil.getToken(getApplicationContext()),SpUtil.getUid(getApplicationContext()));
                }else {
                    getShop("","");
                }
                // Ends the refresh indicator at once, before the request answers; the list changes
                // later, when onNext runs.
                finishRefresh();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (SpUtil.getIsLoign(getApplicationContext())){
                    getShop(SpUtil.getToken(getApplicationContext()),SpUtil.getUid(getApplicationContext()));
                }else {
                    getShop("","");
                }
                finishRefresh();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts location on each resume; with stopLocation in onNext, each return to the screen
        // gives one new fix and one reload.
        mLocationClient.startLocation();
    }

    /**
     * Builds a FlowLayoutItem from an area. With a null address the item comes back empty, with no
     * position, id or name set.
     */
    private FlowLayoutItem address2Item(int position, CityAndAreaEntity address) {
        FlowLayoutItem item = new FlowLayoutItem();
        if (address != null) {
            item.setPosition(position);
            item.setItemId(address.getId());
            item.setName(address.getAreaname());
        }
        return item;
    }

    @Override
    protected void onDestroy() {
        // A shop request still in flight is dropped first, so its reply never reaches the nulled
        // client.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Destroying the client releases the location service; nulling the fields afterwards makes
        // a second pass skip this block.
        if(null != mLocationClient){
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
        super.onDestroy();
    }
    /**
     * Skips the call when the view is missing or no refresh is running, so onRefreshComplete only
     * ends an active refresh.
     */
    private void finishRefresh() {
        if (mPtr != null) {
            if (mPtr.isRefreshing()) {
                mPtr.onRefreshComplete();
            }
        }
    }
}
