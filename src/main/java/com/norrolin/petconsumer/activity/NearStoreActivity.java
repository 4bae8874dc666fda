/*
 * Shows one shop's product grid and lets the user collect or uncollect the shop, open its
 * membership screen, request pickup, or start a payment. onCreate reads the shop's details from
 * the launching Intent, starts an AMap location client, sets the collect button from the passed
 * state, wires the clicks and loads the products. Every server call goes through ApiImp on the io
 * scheduler and delivers on the main thread, where the loading dialog is dismissed and the view is
 * updated. The location listener fills longitude and latitude, which getShuttle later reads. The
 * collect flag and the button's text and icon are always switched together.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.StoreProductAdapter;
import com.norrolin.petconsumer.entity.CollectionEntity;
import com.norrolin.petconsumer.entity.PtProductEntity;
import com.norrolin.petconsumer.entity.QrCodeEntity;
import com.norrolin.petconsumer.entity.RemoveCollect;
import com.norrolin.petconsumer.entity.ShuttleEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.MapUtils;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.FixedGridView;
import com.norrolin.petconsumer.widgets.LoadingDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NearStoreActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.fragment_nearstore_fgv)
    FixedGridView fragmentNearstoreFgv;
    @Bind(R.id.nearstore_jie)
    TextView nearstoreJie;
    @Bind(R.id.nearstore_col)
    TextView nearstoreCol;
    @Bind(R.id.nearstore_pay)
    TextView nearstorePay;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.souchang)
    TextView souchang;
    /**
     * Shop id taken from the "id" extra. It is sent with every shop request and passed on to the
     * membership and pickup screens.
     */
    private String shopid;
    private String name;
    private String iscol;
    /**
     * Filled only in getProducts's onNext, in the same step that sets the grid adapter, so the grid
     * has no items to click until this list exists.
     */
    private List<PtProductEntity.ModelAndViewVNBean.VnBean> list;
    private StoreProductAdapter mProductAdapter;
    /**
     * Holds every request's subscription; onDestroy unsubscribes them, so no reply reaches the
     * closed screen.
     */
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();
    private int isShuttle;
    private String shoplogo;
    // 1: 未收藏, 2: 已收藏
    private int collect;
    /**
     * Loading dialog shown before the collect, remove-collect and payment requests; their onNext
     * and onError both dismiss it.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearstore);
        // Location starts as soon as the screen opens, so a fix may already exist when the user
        // asks for pickup. Until the listener receives one, longitude and latitude stay 0.0.
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        // Binding must come before the first use of souchang and headTitile below, because the
        // @Bind fields are null until then.
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this);
        Intent intent = getIntent();
        shopid = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        iscol = intent.getStringExtra("iscol");
        // Defaults to 1 when the caller passes no "isshuttle" extra.
        isShuttle = intent.getIntExtra("isshuttle", 1);
        shoplogo = intent.getStringExtra("sp_img");
        Log.e("11111111", "onCreate: " + shopid);
        // Only the exact text "已收藏" starts the screen in the collected state (collect = 2). Any
        // other value, including a missing extra (null), starts it as not collected (collect = 1).
        if ("已收藏".equals(iscol)) {
            Drawable drawable = getResources().getDrawable(R.drawable.img_sc);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            souchang.setCompoundDrawables(drawable, null, null, null);
            souchang.setText("取消收藏");
            collect = 2;
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.img_msc);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            souchang.setCompoundDrawables(drawable, null, null, null);
            souchang.setText("收藏本店");
            collect = 1;
        }
        headTitile.setText(name);
        setclickListener();
        getProducts();
    }

    private void setclickListener() {
        headBack.setOnClickListener(this);
        nearstoreJie.setOnClickListener(this);
        nearstoreCol.setOnClickListener(this);
        nearstorePay.setOnClickListener(this);
        souchang.setOnClickListener(this);

        // The position i indexes list directly, so the adapter must keep the same order as list.
        fragmentNearstoreFgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NearStoreActivity.this, DetailActivity.class);
                // Prefixing "" turns the id into a String, because DetailActivity reads this extra
                // as text.
                intent.putExtra("id", "" + list.get(i).getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.souchang:
                // Collecting starts at once. Removing a collection first asks for confirmation
                // through showRemoveDialog. Any other value of collect does nothing.
                switch (collect) {
                    case 1:
                        dialog.show();
                        collectStore(shopid);
                        break;
                    case 2:
                        showRemoveDialog(shopid);
                        break;
                }
                break;
            case R.id.nearstore_jie:
                // Membership, pickup and payment all need a login; without one the user is sent to
                // LoginActivity and the action is not done.
                if (!SpUtil.getIsLoign(this)) {
                    ToastUtil.showShortToast("请登录后操作");
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, JoinVIPactivity.class);
                    i.putExtra("shopid", shopid);
                    i.putExtra("shoplogo", shoplogo);
                    i.putExtra("shopname", name);
                    startActivity(i);
                }
                break;
            case R.id.nearstore_col:
                if (!SpUtil.getIsLoign(this)) {
                    ToastUtil.showShortToast("请登录后操作");
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    getShuttle();
                }
                break;
            case R.id.nearstore_pay:
                if (!SpUtil.getIsLoign(this)) {
                    ToastUtil.showShortToast("请登录后操作");
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    dialog.show();
                    getStoreQrInfo(shopid);
                }
                break;
        }
    }

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Zero until the first successful fix, so a pickup request made before that sends the
     * converted value of 0.0, 0.0.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // The AMap SDK reports error code 0 for a successful fix. Only then are the stored
                // coordinates replaced; a failed fix keeps the previous ones.
                if (amapLocation.getErrorCode() == 0) {
                    double locationType = amapLocation.getLocationType();
                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();
                    Log.e("Amap==经度：纬度", "locationType:" + longitude + ",latitude:" + latitude);
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }

    };


    private void getProducts() {

        mSubscriptions.add(ApiImp.get().getPtProduct(shopid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PtProductEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PtProductEntity ptProductEntity) {
                        // The shop's products are read from getModelAndViewVN().getVn(). A new
                        // adapter is built on each response instead of updating an existing one.
                        list = ptProductEntity.getModelAndViewVN().getVn();
                        mProductAdapter = new StoreProductAdapter(getApplication(), list);
                        fragmentNearstoreFgv.setAdapter(mProductAdapter);
                    }
                }));
    }

    /**
     * Uses the stored uid and token to add shopId to the user's collection.
     */
    private void collectStore(String shopId) {
        mSubscriptions.add(ApiImp.get().collectionStore(SpUtil.getUid(this), SpUtil.getToken(this), shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(CollectionEntity collectionEntity) {
                        dialog.dismiss();
                        // Success is recognised by matching the server's message text "收藏成功!!"
                        // exactly. Any other message leaves collect at 1 and the button unchanged.
                        if ("收藏成功!!".equals(collectionEntity.getResultUserVN().getResult().getMsg())) {
                            ToastUtil.showShortToast("收藏成功!!");
                            collect = 2;
                            souchang.setText("取消收藏");
                            Drawable drawable = getResources().getDrawable(R.drawable.img_sc);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            souchang.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                }));
    }


    /**
     * Asks the server for an order for shop sid; the response supplies the shop details that the
     * payment screen needs.
     */
    private void getStoreQrInfo(String sid) {
        mSubscriptions.add(ApiImp.get().getOrderId(SpUtil.getToken(this), SpUtil.getUid(this), sid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QrCodeEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(QrCodeEntity qrCodeEntity) {
                        dialog.dismiss();
                        Intent i = new Intent(NearStoreActivity.this, PrudoctPayEditActivity.class);
                        // Each value is concatenated with "", so every extra is a String, and a
                        // null field arrives as the text "null". The "type" extra is fixed at "6".
                        i.putExtra("sid", "" + qrCodeEntity.getShopVO().getId());
                        i.putExtra("orderid", "" + qrCodeEntity.getShopVO().getOrderId());
                        i.putExtra("name", "" + qrCodeEntity.getShopVO().getPetName());
                        i.putExtra("address", "" + qrCodeEntity.getShopVO().getAddress());
                        i.putExtra("img", "" + qrCodeEntity.getShopVO().getShopLogo());
                        i.putExtra("phone", "" + qrCodeEntity.getShopVO().getPhone());
                        i.putExtra("zhekou", "" + qrCodeEntity.getShopVO().getDiscount());
                        i.putExtra("type", "6");
                        startActivity(i);
                        // This screen finishes after opening the payment screen, so going back
                        // from payment skips it.
                        finish();
                    }
                }));
    }

    /**
     * 取消收藏
     */
    private void removeCollect(String id) {
        // Unlike collectStore, success here is judged by result status 0, not by the message text.
        mSubscriptions.add(ApiImp.get().removecollect(id, SpUtil.getUid(this), SpUtil.getToken(this))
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
                        if (removeCollect.getResultUserVN().getResult().getStatus() == 0) {
                            ToastUtil.showShortToast("取消收藏成功!!");
                            souchang.setText("收藏本店");
                            collect = 1;
                            Drawable drawable = getResources().getDrawable(R.drawable.img_msc);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            souchang.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscriptions.unsubscribe();
        // The null check covers the case where getShuttle has already released the client after a
        // pickup response.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * 获取接送
     */
    private void getShuttle() {
        // The current coordinates go through MapUtils.gcj02tobd09. Index 0 of the result is used
        // as longitude and index 1 as latitude.
        double lon = MapUtils.gcj02tobd09(longitude, latitude)[0];
        double lat = MapUtils.gcj02tobd09(longitude, latitude)[1];
        // The request lists latitude before longitude, each sent as a String.
        mSubscriptions.add(ApiImp.get().getShuttle(SpUtil.getUid(this), SpUtil.getToken(this), lat + "", lon + "", shopid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShuttleEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(ShuttleEntity shuttleEntity) {
                        dialog.dismiss();
                        // Pickup is available only when getShuttleLogId() is the string "0"; any
                        // other value shows the pickup-closed toast.
                        if ("0".equals(shuttleEntity.getShuttleJuLiVN().getShuttleLogId())) {
                            Intent i = new Intent(NearStoreActivity.this, ShuttleActivity.class);
                            i.putExtra("name", name);
                            i.putExtra("sid", shopid);
                            startActivity(i);
                        } else {
                            ToastUtil.showShortToast("商户关闭了接送");
                        }
                        // After any pickup response the location client is released, so no later
                        // fix updates the coordinates.
                        if (mLocationClient != null) {
                            mLocationClient.onDestroy();
                            mLocationClient = null;
                            mLocationOption = null;
                        }
                    }
                }));

    }

    /**
     * 取消收藏弹窗
     */

    private void showRemoveDialog( String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认取消收藏么");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog only asks for confirmation; the request itself runs through
                // removeCollect, which dismisses the loading dialog when the response arrives.
                removeCollect( shopid);
                dialog.show();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
}
