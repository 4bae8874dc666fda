/*
 * Lets the user pay an amount to join a shop's VIP programme with one of two payment channels. The
 * shop id, logo and name come from intent extras. The two radio rows set ispay (2 or 1). apay
 * validates the typed amount, sends it to joinVIP, and on success starts either AliPayThread or
 * Wxpaymager.pay, depending on ispay. AliPayThread reads the stored payentitys off the main thread
 * and posts the raw result to mHandler, which maps the status code to a toast.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.alipay.AlipayAPI;
import com.norrolin.petconsumer.alipay.PayResult;
import com.norrolin.petconsumer.entity.Payentity;
import com.norrolin.petconsumer.manager.Wxpaymager;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.LoadingDialog;
import com.squareup.picasso.Picasso;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JoinVIPactivity extends Activity {
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.joinvip_img)
    ImageView joinvipImg;
    @Bind(R.id.joinvip_shopname)
    TextView joinvipShopname;
    @Bind(R.id.joinvip_edit)
    EditText joinvipEdit;
    @Bind(R.id.video_img1)
    ImageView videoImg1;
    @Bind(R.id.video_check_zfb)
    RadioButton videoCheckZfb;
    @Bind(R.id.video_ralzfb)
    RelativeLayout videoRalzfb;
    @Bind(R.id.video_img2)
    ImageView videoImg2;
    @Bind(R.id.video_check_wx)
    RadioButton videoCheckWx;
    @Bind(R.id.video_ralwx)
    RelativeLayout videoRalwx;
    @Bind(R.id.video_ok)
    TextView videoOk;
    private String shopname, shoplogo;
    private String shopId;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static JoinVIPactivity joinVIPactivity;
    /**
     * Channel code sent to joinVIP and checked again in onNext: 2 selects the zfb path, 1 the wx
     * path, and 2 is the starting value.
     */
    private int ispay=2;
    private LoadingDialog dialog;
    protected Subscription mSubscription;
    /**
     * Latest response from joinVIP; AliPayThread reads its getAli value, so this field must be
     * assigned before that thread starts.
     */
    private Payentity payentitys = new Payentity();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joginvip);
        joinVIPactivity=this;
        ButterKnife.bind(this);
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopid");
        shoplogo = intent.getStringExtra("shoplogo");
        shopname = intent.getStringExtra("shopname");
        initview();
    }

    private void initview() {
        Picasso.with(this).load(shoplogo).into(joinvipImg);
        joinvipShopname.setText(shopname);
        // The two listeners keep the radio buttons mutually exclusive even though they sit in
        // separate rows, and they record the channel. Unchecking does nothing, so ispay keeps the
        // last checked choice.
        videoCheckWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    videoCheckZfb.setChecked(false);
                    ispay=1;
                }
            }
        });
        videoCheckZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    videoCheckWx.setChecked(false);
                    ispay=2;
                }
            }
        });
    }

    private void apay() {

        // Checks run in order: empty text, not a whole number that fits an int, a negative value,
        // then not a multiple of 100. For example, "250" is rejected because 250 % 100 = 50,
        // while "300" and "0" pass.
        String s = joinvipEdit.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showShortToast("请输入正确的金额");
            return;
        }
        int i;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            ToastUtil.showShortToast("请输入正确的金额");
            return;
        }
        if (i < 0) {
            ToastUtil.showShortToast("请输入正确的金额");
            return;
        }
        if (i % 100 != 0) {
            ToastUtil.showShortToast("请输入100的倍数");
            return;
        }

        dialog = new LoadingDialog(this);
        dialog.show();
        // The original text s, not the parsed int, is sent as the amount, along with the stored
        // uid, the channel as a string and the shop id. The request runs on the io scheduler and
        // its callbacks arrive on the main thread.
        mSubscription = ApiImp.get().joinVIP(SpUtil.getUid(this) , ispay + "" , shopId , s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Payentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Only the loading dialog is closed here, so no payment is started.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Payentity payentity) {
                        dialog.dismiss();
                        // Stored before AliPayThread starts, because that thread reads the field
                        // rather than receiving the entity.
                        payentitys=payentity;
                        if(ispay==2){
                            new AliPayThread().start();
                        }else {
                            Wxpaymager.pay(JoinVIPactivity.this,payentity);
                        }
                    }
                })
        ;



    }
    @OnClick({R.id.head_back,
            R.id.video_ralzfb, R.id.video_ralwx, R.id.video_ok})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.head_back:


                finish();

                break;



            case R.id.video_ralzfb:
                // Row taps set both buttons explicitly, and the checked listeners then update
                // ispay.
                videoCheckZfb.setChecked(true);
                videoCheckWx.setChecked(false);

                break;
            case R.id.video_ralwx:
                videoCheckZfb.setChecked(false);
                videoCheckWx.setChecked(true);

                break;
            case R.id.video_ok:
                Log.e("11111", "onClick: "+ispay );

                apay();

                break;


        }
    }



/* ===============================Ali pay===================================== */


    private static final int SDK_PAY_FLAG = 1;


    /**
     * Built with the no-argument constructor while the activity is constructed, so it is tied to
     * the main thread's looper and can safely show Toasts from the payment thread's result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by AlipayAPI.pay, and only its
                    // status code chooses which toast is shown.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(JoinVIPactivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(JoinVIPactivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(JoinVIPactivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Runs AlipayAPI.pay away from the main thread and hands its result string back to mHandler
     * tagged with SDK_PAY_FLAG.
     */
    private class AliPayThread extends Thread {
        @Override
        public void run() {

            // 调用支付接口，获取支付结果
            String result = AlipayAPI.pay(JoinVIPactivity.this,payentitys.getAli(), "");

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

}
