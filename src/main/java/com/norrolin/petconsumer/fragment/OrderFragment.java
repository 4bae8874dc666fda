/*
 * Shows the user's balances and two lists, and switches between the lists with two tab-like
 * panels. The balance request fills three amount texts and, on success, triggers the asset
 * request, whose rows fill storeListView; the VIP shop request fills storeListView2 and is started
 * by location fixes and by pull-down refresh. onCreateView binds the views and starts a low-power
 * location client whose listener stores the coordinates and requests the VIP list, and that list's
 * reply stops location again. All requests share mSubscription, which onDestroyView clears before
 * unbinding the views.
 */
package com.norrolin.petconsumer.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.CaptureActivity;
import com.norrolin.petconsumer.activity.SignActivity;
import com.norrolin.petconsumer.activity.VipDpOrderlistActivity;
import com.norrolin.petconsumer.base.BaseFragment;
import com.norrolin.petconsumer.entity.AssetEntity;
import com.norrolin.petconsumer.entity.Balance;
import com.norrolin.petconsumer.entity.VIPdpList;
import com.norrolin.petconsumer.listener.FragmentLifeCircle;
import com.norrolin.petconsumer.network.ApiImp;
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

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@ContentView(R.layout.fragment_order)
public class OrderFragment extends BaseFragment implements FragmentLifeCircle, View.OnClickListener {

    @Bind(R.id.store_list_view2)
    FixedListView storeListView2;
    /**
     * Asset log rows from the latest getAssest reply; Myadapter reads this field directly, so it
     * is replaced together with a new adapter.
     */
    private List<AssetEntity.OrderLogVOListBean> list;
    @Bind(R.id.zsyue)
    TextView zsyue;
    @Bind(R.id.head_for_near)
    LinearLayout headForNear;
    @Bind(R.id.head_for_title)
    TextView headForTitle;
    @Bind(R.id.head_for_sys)
    LinearLayout headForSys;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.store_list_view)
    FixedListView storeListView;
    @Bind(R.id.fragment_message_ptr)
    PullToRefreshScrollView fragmentMessagePtr;
    @Bind(R.id.tttv1)
    TextView tvPlatformLabel;
    @Bind(R.id.tttv2)
    TextView tvShopLabel;
    @Bind(R.id.tv_dppay)
    TextView tvDppay;
    @Bind(R.id.dpblance)
    LinearLayout dpblance;
    @Bind(R.id.ptblance)
    LinearLayout ptblance;
    /**
     * Holds the requests of getBalance, getAssest and getVipDp; onDestroyView drops those still
     * running, so no late reply reaches the unbound views.
     */
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Last location fix; both stay 0 until the listener gets a fix without error, and getVipDp
     * sends them as text, so a request made before then sends "0.0".
     */
    private double longitude = 0, latitude = 0;
    /**
     * Same list that is handed to Vipadapter, kept so the item click listener can look up the
     * tapped shop by position, since Vipadapter.getItem returns null.
     */
    private List<VIPdpList.ShopVOListBean> data;

    @Override
    public void initView() {
        headForTitle.setText("余额");
    }

    @Override
    public void initContent() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setListener() {
        ptblance.setOnClickListener(this);
        dpblance.setOnClickListener(this);
        headForNear.setOnClickListener(this);
        headForSys.setOnClickListener(this);
        // Pull-down queues the balance and VIP requests and then closes the indicator at once,
        // before either reply arrives; pull-up does nothing.
        fragmentMessagePtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onRefresh();
                completeRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
        storeListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shop id becomes a string by concatenation; data must already hold the VIP
                // list, which happens only after a getVipDp reply.
                VipDpOrderlistActivity.launch(getActivity(), "" + data.get(position).getShopkpId(), data.get(position).getPetName());
            }
        });
    }

    /**
     * Does nothing once the views are unbound, because fragmentMessagePtr is null after
     * onDestroyView; otherwise marks the view refreshing and queues the balance and VIP requests,
     * and the balance reply then also loads the assets.
     */
    public void onRefresh() {
        if (fragmentMessagePtr != null) {
            fragmentMessagePtr.setRefreshing();
            getBalance();
            getVipDp();
        }
    }

    /**
     * Closes the indicator only while it is refreshing, so calling it twice, or without a refresh
     * in progress, has no effect.
     */
    private void completeRefresh() {
        if (fragmentMessagePtr != null && fragmentMessagePtr.isRefreshing()) {
            fragmentMessagePtr.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        getBalance();
        super.onResume();
    }

    @Override
    public void fragmentPause() {

    }

    @Override
    public void fragmentResume(int position) {

    }

    @Override
    public void onClick(View v) {
        // The two panels act as tabs: the chosen one gets a white background with
        // main_app-coloured texts and the other gets the reverse, and only the matching list is
        // visible (ptblance shows the asset list, dpblance the VIP shop list). The header items
        // open SignActivity and CaptureActivity.
        switch (v.getId()) {
            case R.id.ptblance:
                tvPlatformLabel.setTextColor(getResources().getColor(R.color.main_app));
                tvBalance.setTextColor(getResources().getColor(R.color.main_app));
                ptblance.setBackgroundColor(getResources().getColor(R.color.white));
                dpblance.setBackgroundColor(getResources().getColor(R.color.main_app));
                tvShopLabel.setTextColor(getResources().getColor(R.color.white));
                tvDppay.setTextColor(getResources().getColor(R.color.white));
                storeListView.setVisibility(View.VISIBLE);
                storeListView2.setVisibility(View.GONE);
                break;
            case R.id.dpblance:
                tvShopLabel.setTextColor(getResources().getColor(R.color.main_app));
                tvDppay.setTextColor(getResources().getColor(R.color.main_app));
                ptblance.setBackgroundColor(getResources().getColor(R.color.main_app));
                dpblance.setBackgroundColor(getResources().getColor(R.color.white));
                tvPlatformLabel.setTextColor(getResources().getColor(R.color.white));
                tvBalance.setTextColor(getResources().getColor(R.color.white));
                storeListView.setVisibility(View.GONE);
                storeListView2.setVisibility(View.VISIBLE);
                break;
            case R.id.head_for_near:
                startActivity(new Intent(mContext, SignActivity.class));
                break;
            case R.id.head_for_sys:
                startActivity(new Intent(mContext, CaptureActivity.class));
                break;
        }
    }

    /**
     * Requests the balance with token first, then uid. The reply sets three amounts prefixed with
     * ￥, so a money value of 12.5 shows as ￥12.5, and only then requests the asset list, so a
     * failed balance call leaves the asset list as it was. Errors are only logged.
     */
    private void getBalance() {
        mSubscription.add(ApiImp.get()
                .getBalance(SpUtil.getToken(getActivity()), SpUtil.getUid(getActivity()))
                // 在IO线程进行网络请求
                .subscribeOn(Schedulers.io())
                // 回到主线程去处理请求结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Balance>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("222", "onNext: " + e);
                    }

                    @Override
                    public void onNext(Balance balance) {
                        tvBalance.setText("￥" + balance.getMoneyVN().getMoney());
                        tvDppay.setText("￥" + balance.getMoneyVN().getAllBanlance());
                        zsyue.setText("￥" + balance.getMoneyVN().getSunMoney());
                        getAssest();
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view, and the ButterKnife fields must be bound to
        // it before anything else touches them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // 绑定ButterKnife
        ButterKnife.bind(OrderFragment.this, rootView);
        // The location client lives with this view: it is created here, its listener calls
        // getVipDp on each good fix, and onDestroyView destroys it.
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        mLocationOption.setOnceLocation(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // clear, not unsubscribe, is used so that the same composite, created once per fragment
        // instance, still accepts requests if the view is created again.
        super.onDestroyView();
        mSubscription.clear();
        // The client is destroyed with the view because onCreateView creates a new one each time.
        mLocationClient.onDestroy();
        // 解除ButterKnife
        ButterKnife.unbind(OrderFragment.this);
    }

    /**
     * Sends uid and the stored latitude and longitude as strings. Each reply stops location
     * updates, so afterwards a pull-down reloads the list with the last stored coordinates; errors
     * are ignored and leave the list as it was.
     */
    private void getVipDp() {
        mSubscription.add(ApiImp.get().queruVipDplist(
                SpUtil.getUid(getContext()), "" + latitude, "" + longitude
        )
                // 在IO线程进行网络请求
                .subscribeOn(Schedulers.io())
                // 回到主线程去处理请求结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VIPdpList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VIPdpList viPdpList) {
                        mLocationClient.stopLocation();
                        data = viPdpList.getShopVOList();
                        storeListView2.setAdapter(new Vipadapter(viPdpList.getShopVOList()));
                    }
                }));
    }

    /**
     * Lists VIP shops from its own list reference; getCount treats a null list as empty.
     */
    class Vipadapter extends BaseAdapter{
        private List<VIPdpList.ShopVOListBean> list;
        public Vipadapter(List<VIPdpList.ShopVOListBean> list){
            this.list=list;
        }
        @Override
        public int getCount() {
            return list!=null?list.size():0;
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
            // Rows are recycled through ViewHolder tags; this adapter fills only name, date and
            // count, and date shows the discount.
            ViewHolder holder=null;
            if (convertView==null){
                holder=new ViewHolder();
                convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_myvipdp,null);
                holder.name=(TextView)convertView.findViewById(R.id.spname);
                holder.date=(TextView)convertView.findViewById(R.id.spzk);
                holder.count=(TextView)convertView.findViewById(R.id.spye);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }
            holder.name.setText(list.get(position).getPetName());
            // The discount is parsed as a number and multiplied by 10: "0.8" becomes 8.0 and shows
            // as 折扣：8.0折. A null or non-numeric discount makes parseDouble throw.
            holder.date.setText("折扣："+ Double.parseDouble(list.get(position).getDiscount())*10+"折");
            holder.count.setText(list.get(position).getBalance());
            return convertView;
        }


    }
    /**
     * Shared by both adapters: Vipadapter fills name, date and count, and Myadapter fills all six.
     */
    static class ViewHolder{
        private TextView name;
        private TextView payment;
        private TextView date;
        private TextView count;
        private TextView tvshopname,tv_shopstate;
    }

    /**
     * Ignores null locations and logs failures with the error code and info; a fix with code 0
     * updates both coordinates and requests the VIP list again.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    double locationType = amapLocation.getLocationType();
                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();
                    Log.e("Amap==经度：纬度", "locationType:"
                            + longitude + "," + "latitude:" + latitude);
                    getVipDp();
                } else {
                    //显示错误信息，ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }

    };

    /**
     * Requests the asset log with uid first, then token, which is the reverse of getBalance's
     * order, and replaces list and the adapter with the reply; errors are ignored. It is called
     * only from a successful balance reply.
     */
    private void getAssest() {
        mSubscription.add(ApiImp.get().getAsset(SpUtil.getUid(getContext()),SpUtil.getToken(getContext()))
                // 在IO线程进行网络请求
                .subscribeOn(Schedulers.io())
                // 回到主线程去处理请求结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AssetEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AssetEntity assetEntity) {
                        list = assetEntity.getOrderLogVOList();
                        storeListView.setAdapter(new Myadapter());
                    }
                }));
    }

    /**
     * Reads the outer list field on every call, so it reflects the latest assignment; getItem
     * returns null and getItemId returns 0.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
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
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_assest, null);
                holder.name = (TextView) convertView.findViewById(R.id.assest_name);
                holder.payment = (TextView) convertView.findViewById(R.id.assest_payment);
                holder.date = (TextView) convertView.findViewById(R.id.assest_date);
                holder.count = (TextView) convertView.findViewById(R.id.assest_count);
                holder.tvshopname = (TextView) convertView.findViewById(R.id.assest_name_sopname);
                holder.tv_shopstate = (TextView) convertView.findViewById(R.id.assest_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).getPetName());
            holder.payment.setText(list.get(position).getPayment());
            holder.date.setText(list.get(position).getAddTime());
            holder.count.setText(list.get(position).getMoney() + "");
            // Shop names longer than six characters are cut to six characters plus "...", so
            // "abcdefgh" becomes "abcdef..."; names of six characters or fewer show whole.
            if (list.get(position).getName().length() > 6) {
                holder.tvshopname.setText(list.get(position).getName().substring(0, 6) + "...");
            } else {
                holder.tvshopname.setText(list.get(position).getName());
            }

            // getReceiveState is cast to Double, so a non-null value must be a Double. 3.0 shows
            // the cancelled text, 4.0 shows the timed-out text, and null clears the field.
            if (list.get(position).getReceiveState() != null) {
                if (((Double) list.get(position).getReceiveState()).doubleValue() == 3.0) {
                    holder.tv_shopstate.setText("已取消");
                }
                if (((Double) list.get(position).getReceiveState()).doubleValue() == 4.0) {

                    holder.tv_shopstate.setText("已超时");
                }
            } else {
                holder.tv_shopstate.setText("");
            }


            return convertView;
        }

        /**
         * Skips null observers, which the base class's observable would reject with an exception;
         * non-null ones are removed as usual.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }


}
