/*
 * A screen opened with a QR code string that lets the user claim a red-packet reward when the
 * server reports it as available. onCreate keeps the code as sid and asks the server for its
 * state; the reply sets state and picks the button image. A tap on the button claims only while
 * state is 0. After a claim the screen shows the amount and asks for the state again, so the
 * button reflects whatever the server now reports.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.GouliangEntity;
import com.norrolin.petconsumer.entity.RedStateEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.network.HttpException;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GouliangLingJiangActivity extends Activity {
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.button)
    Button button;

    protected Subscription mSubscription;
    String sid;
    /**
     * Starts at 1, so the button does nothing until the first state reply arrives.
     */
    private int state=1;//0为可以领取，1为不可以领取

    /**
     * Static entry point: the code string travels as the "qrcode" extra, which onCreate reads back
     * into sid.
     */
    public static void launch(Context context, String qrcode){
        Intent intent=new Intent(context,GouliangLingJiangActivity.class);
        intent.putExtra("qrcode",qrcode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goulianglingjiang);
        ButterKnife.bind(this);
        sid = getIntent().getStringExtra("qrcode");
        getRedState();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.button, R.id.head_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.button:
                // Taps while the state is non-zero are ignored without a message.
                if (state==0){
                    getFreeMoney();
                }
                break;
        }
    }

    private void getRedState() {
        // Asks for this user's status for the code sid. The reply is handled on the main thread
        // because it changes the button.
        mSubscription=ApiImp.get().getRedState(SpUtil.getUid(this),sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RedStateEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request leaves state and the button as they were, so the button
                    // stays inactive if no reply ever arrives.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RedStateEntity redStateEntity) {
                        // Any value other than 0 is treated as not claimable and shows the grey
                        // image.
                        state = redStateEntity.getActivityQrcode().getState();
                        if (state==0){
                            button.setBackground(getResources().getDrawable(R.drawable.button_iimg));
                        }else{
                            button.setBackground(getResources().getDrawable(R.drawable.img_buttongrey));
                        }
                    }
                });
    }

    private void getFreeMoney() {
        mSubscription=ApiImp.get().getFreeMoney(SpUtil.getUid(this),sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GouliangEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(HttpException.handleException(e));
                        getRedState();
                    }

                    @Override
                    public void onNext(GouliangEntity gouliangEntity) {
                        // Shows the amount returned by the server, then refreshes the state from
                        // the server instead of setting it locally.
                        ToastUtil.showShortToast("恭喜你获得了"+gouliangEntity.getRedMoney()+"元红包");
                        getRedState();
                    }
                });
    }
}
