/*
 * Shows the user's asset information. After ButterKnife binds the views, getBalance requests the
 * balance using the stored token and uid. Only when that balance arrives does getSendMoney request
 * the order list shown in the ListView. Both requests run on the IO scheduler and deliver to the
 * main thread, so views are touched only there. mSubscription holds the most recently started
 * request and is unsubscribed in onDestroy.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.SendMoney;
import com.norrolin.petconsumer.entity.Balance;
import com.norrolin.petconsumer.entity.Zichanxinxi;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreListActivity extends Activity implements View.OnClickListener{

    @Bind(R.id.order_list_view)
    ListView orderListView;
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_sendmoney)
    TextView tvSendmoney;
    private SendMoney adapter;
    protected Subscription mSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        // Must follow setContentView, because the generated binder looks the ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        headTitile.setText("资产信息");
        headBack.setOnClickListener(this);
        getBalance();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.head_back:
                finish();
        }
    }

    private void getBalance() {
        mSubscription = ApiImp.get().getBalance(SpUtil.getToken(this),SpUtil.getUid(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( new Subscriber<Balance>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the balance fields keep their layout text and the order
                // request never starts.
                Log.e("222", "onNext: "+e );

            }

            @Override
            public void onNext(Balance balance) {
                tvBalance.setText("￥"+balance.getMoneyVN().getMoney());
                tvSendmoney.setText("￥"+balance.getMoneyVN().getSunMoney());
                // The order request is chained from here, so it starts only after a balance has
                // been shown.
                getSendMoney();

            }
        });
    }

    private void getSendMoney() {
        mSubscription = ApiImp.get().getZichan(SpUtil.getToken(getApplicationContext()),SpUtil.getUid(getApplicationContext())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Zichanxinxi>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Zichanxinxi zichanxinxi) {
                // A new adapter, built on the application context and the response's order list,
                // replaces the previous one on each result.
                adapter = new SendMoney(StoreListActivity.this.getApplicationContext(),zichanxinxi.getOrderVOList());
                orderListView.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a late response from touching views after the activity is destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

}
