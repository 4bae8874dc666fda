/*
 * Shows a single commodity's detail page for the id passed in the launching intent, and starts a
 * cart add or a direct purchase from it. getDetail fetches the commodity on an IO thread, renders
 * it on the main thread and keeps it in detailEntitys, which both purchase handlers read.
 * Add-to-cart requires login, stock, and a quantity within stock and above zero before calling
 * addShopCar. Pay requires login and sufficient stock, then addOrder also requires a payment
 * password and an address. After that it creates the order and opens ProductPayActivity with the
 * order data. Each request stores its subscription in mSubscription and shows a LoadingDialog that
 * its callbacks dismiss.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.AddShopCarEntity;
import com.norrolin.petconsumer.entity.DetailEntity;
import com.norrolin.petconsumer.entity.PayDanPruduct;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.network.HttpException;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.SystemUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.EditCutAdd;
import com.norrolin.petconsumer.widgets.LoadingDialog;
import com.norrolin.petconsumer.widgets.PicassoImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailActivity extends Activity implements View.OnClickListener{

    /**
     * These fields are assigned by the generated binder when ButterKnife.bind runs, which is why
     * none of them is private.
     */
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.detail_name)
    TextView detailName;
    @Bind(R.id.detail_price)
    TextView detailPrice;
    @Bind(R.id.detaile_add)
    EditCutAdd detaileAdd;
    @Bind(R.id.detail_addcar)
    TextView detailAddcar;
    @Bind(R.id.detail_pay)
    TextView detailPay;
    @Bind(R.id.detail_content)
    TextView detailContent;
    @Bind(R.id.detail_banner)
    Banner detailBanner;
    @Bind(R.id.detail_kucun)
    TextView detailKucun;
    @Bind(R.id.detail_xiaoliang)
    TextView detailXiaoliang;
    /**
     * Null until getDetail delivers onNext; the add-to-cart and pay handlers read it, so they do
     * nothing until the load has finished.
     */
    private DetailEntity detailEntitys;
    /**
     * Commodity id from the intent extra "id"; it is sent both to fetch the detail and when adding
     * to the cart.
     */
    private String id;
    /**
     * Replaced by a new dialog for every cart or order request, so each callback dismisses the one
     * created for its own request.
     */
    private LoadingDialog dialog;

    /**
     * Holds only the most recent request; getDetail, addCar and addOrder each overwrite it.
     */
    protected Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding must follow setContentView, because the binder looks up views in the layout that
        // call installs.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // The load starts before listeners are attached; a tap that arrives before it finishes
        // hits the null check on detailEntitys and does nothing.
        getDetail();
        clickListener();
    }

    private void getDetail() {
        mSubscription = ApiImp.get().getDetail(id)
                .subscribeOn(Schedulers.io())//在IO 线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程 处理请求结果
                .subscribe(new Subscriber<DetailEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; detailEntitys stays null, so the cart
                        // and pay buttons stay inert.
                        ToastUtil.showShortToast(HttpException.handleException(e));
                    }

                    @Override
                    public void onNext(DetailEntity detailEntity) {
                        detailEntitys = detailEntity;
                        detailKucun.setText("库存:" + detailEntity.getCommodity().getAllowance());
                        detailName.setText("" + detailEntity.getCommodity().getName());
                        headTitile.setText("" + detailEntity.getCommodity().getName());
                        detailPrice.setText("￥" + detailEntity.getCommodity().getPrice());
                        detailXiaoliang.setText("销量：" + detailEntity.getCommodity().getSales());
                        // A null or empty description is set as "" explicitly, because string
                        // concatenation would otherwise display the text "null".
                        if (TextUtils.isEmpty(detailEntity.getCommodity().getDescription())) {
                            detailContent.setText("");
                        } else {
                            detailContent.setText("" + detailEntity.getCommodity().getDescription());
                        }
                        List<String> images = new ArrayList<String>();
                        // A null image list falls back to the single main image. Otherwise each
                        // entry contributes its image string in order, so three entries give a
                        // three-page banner and an empty list gives none.
                        if (detailEntity.getCommodity().getImgs() == null) {
                            images.add(detailEntity.getCommodity().getImg());
                        } else {
                            for (int i = 0; i < detailEntity.getCommodity().getImgs().size(); i++) {
                                images.add(detailEntity.getCommodity().getImgs().get(i).getImgs());
                            }
                        }

                        detailBanner.setImages(images).setImageLoader(new PicassoImageLoader()).start();
                    }
                });
    }

    private void clickListener() {
        headBack.setOnClickListener(this);
        detailAddcar.setOnClickListener(this);
        detailPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.detail_addcar:

                // A user who is not logged in gets a toast and is sent to LoginActivity; neither
                // request is made.
                if (SpUtil.getIsLoign(this)) {
                    if (detailEntitys == null || detailEntitys.getCommodity() == null) {
                        break;
                    }
                    // Checks run in order: no stock at all, then a requested count above stock,
                    // then a zero count. For example, with stock 5, a count of "7" shows the "not
                    // that many" toast, while "3" goes on to the request.
                    if (detailEntitys.getCommodity().getAllowance() == 0) {
                        ToastUtil.showShortToast("该商品没有库存了");
                    } else {
                        if (detailEntitys.getCommodity().getAllowance() < Integer.parseInt(detaileAdd.getCount())) {
                            ToastUtil.showShortToast("亲，没有那么多了");
                        } else {
                            // A count of "0" stops here with the "choose a quantity" toast, before
                            // any dialog or request.
                            if (detaileAdd.getCount() == null || detaileAdd.getCount().equals("0")) {
                                ToastUtil.showShortToast("您还没有选择数量");
                            } else {


                                // A fresh dialog is created per request; the request's onNext or
                                // onError dismisses it.
                                dialog = new LoadingDialog(this);
                                dialog.show();

                                // The count is passed as the string the widget returns.
                                addCar(detaileAdd.getCount());
                            }
                        }

                    }
                } else {
                    ToastUtil.showShortToast("请登录后操作");
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                }


                break;
            case R.id.detail_pay:
                if (SpUtil.getIsLoign(this)) {
                    if (detailEntitys == null || detailEntitys.getCommodity() == null) {
                        break;
                    }
                    // Same stock checks as the cart path; when they pass, addOrder applies its own
                    // password and address checks.
                    if (detailEntitys.getCommodity().getAllowance() == 0) {
                        ToastUtil.showShortToast("该商品没有库存了");
                    } else {
                        if (detailEntitys.getCommodity().getAllowance() < Integer.parseInt(detaileAdd.getCount())) {
                            ToastUtil.showShortToast("亲，没有那么多了");
                        } else {
                            addOrder();
                        }

                    }
                } else {
                    ToastUtil.showShortToast("请登录后操作");
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                }


                break;
        }

    }


    private void addCar(String num) {
        // The cart request carries the login token, commodity id, quantity and user id from
        // SpUtil, plus the device IMEI, model and system version.
        mSubscription = ApiImp.get().addShopCar(SpUtil.getToken(this),
                id, num, SpUtil.getUid(this),
                SystemUtil.getIMEI(this),
                SystemUtil.getSystemModel(),
                SystemUtil.getSystemVersion())

                .subscribeOn(Schedulers.io())//在IO 线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程 处理请求结果
                .subscribe(new Subscriber<AddShopCarEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed on both error and success, so it never stays up
                        // after the request ends.
                        dialog.dismiss();
                        ToastUtil.showShortToast(HttpException.handleException(e));
                    }

                    @Override
                    public void onNext(AddShopCarEntity addShopCarEntity) {
                        dialog.dismiss();
                        // Both status branches show the server's message, so the user sees the
                        // same kind of feedback either way.
                        if (addShopCarEntity.getResultUserVN().getResult().getStatus() == 0) {

                            ToastUtil.showShortToast(addShopCarEntity.getResultUserVN().getResult().getMsg());
                        } else {
                            ToastUtil.showShortToast(addShopCarEntity.getResultUserVN().getResult().getMsg());

                        }
                    }
                });
    }

    private void addOrder() {


        // Without a payment password set, the user is sent to SetPasswordActivity and no order is
        // created.
        if (!SpUtil.getIspaypass(this)) {
            ToastUtil.showShortToast("请先设置支付密码");
            Intent intent = new Intent(this, SetPasswordActivity.class);
            startActivity(intent);
        } else {

            // A null or empty saved address stops the purchase with a toast.
            if (SpUtil.getAddresss(this) == null || SpUtil.getAddresss(this).equals("")) {
                ToastUtil.showShortToast("请设置地址");
            } else {
                dialog = new LoadingDialog(this);
                dialog.show();
                // Price, commodity id and shopkeeper id are turned into strings by concatenation,
                // and the count is sent as the widget's string.
                mSubscription = ApiImp.get().addDanOrder(SpUtil.getToken(this),
                        SpUtil.getUid(this),
                        detailEntitys.getCommodity().getName(),
                        detaileAdd.getCount(),
                        detailEntitys.getCommodity().getPrice() + "",
                        detailEntitys.getCommodity().getId() + "",
                        detailEntitys.getCommodity().getShopkeeperId() + "")
                        .subscribeOn(Schedulers.io())//在IO 线程进行网络请求
                        .observeOn(AndroidSchedulers.mainThread())//回到主线程 处理请求结果
                        .subscribe(new Subscriber<PayDanPruduct>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("2222222", "onNext:2222222222 " + e);
                                dialog.dismiss();
                                ToastUtil.showShortToast(HttpException.handleException(e));

                            }

                            @Override
                            public void onNext(PayDanPruduct payDanPruduct) {

                                dialog.dismiss();
                                Log.e("2222222", "onNext:1111111 ");

                                // The pay screen gets paytype "1". It gets a mix of values from
                                // the order reply (pet name, amount, order id, shop logo) and from
                                // the locally loaded commodity (name, description, price,
                                // shopkeeper id). The count is read from the widget again at the
                                // time the reply arrives.
                                Intent intent = new Intent(DetailActivity.this, ProductPayActivity.class);
                                intent.putExtra("paytype", "1");
                                intent.putExtra("petname", payDanPruduct.getOrderPayViewVO().getPetName());
                                intent.putExtra("name", detailEntitys.getCommodity().getName());
                                intent.putExtra("content", detailEntitys.getCommodity().getDescription());
                                intent.putExtra("count", detaileAdd.getCount());
                                intent.putExtra("moneys", payDanPruduct.getOrderPayViewVO().getMoney() + "");
                                intent.putExtra("price", detailEntitys.getCommodity().getPrice() + "");
                                intent.putExtra("orderid", payDanPruduct.getOrderPayViewVO().getOrderId() + "");
                                intent.putExtra("img", payDanPruduct.getOrderPayViewVO().getShopLogo());
                                intent.putExtra("sid", detailEntitys.getCommodity().getShopkeeperId() + "");
                                Log.e("333333333", "onNext: " + payDanPruduct.getOrderPayViewVO().getMoney());
                                startActivity(intent);

                            }
                        });
            }
        }


    }


}
