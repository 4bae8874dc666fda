/*
 * Shows a payment screen for paytype 1, 5 or 7, lets the user pick one of three payment methods
 * and starts the payment. onCreate reads the order details from the launching Intent, and init
 * fills the views and sets total according to paytype. setClickListener wires the rows and radio
 * buttons so at most one method stays checked, recorded in ispay. Pressing pay either opens a
 * PasswordDialog when ispay is 0 or calls paydanOrder, which requests the payment from the server
 * and hands the reply to Wxpaymager or to AliPayThread. AliPayThread posts the Alipay result back
 * through mHandler, which toasts the outcome and closes the screen on success.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.alipay.AlipayAPI;
import com.norrolin.petconsumer.alipay.PayResult;
import com.norrolin.petconsumer.entity.DoPayGoodsvxzfb;
import com.norrolin.petconsumer.manager.Wxpaymager;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.network.HttpException;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.PasswordDialog;
import com.squareup.picasso.Picasso;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener itself so a single onClick switch serves the back button, the pay
 * button and the three method rows.
 */
public class ProductPayActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.payproduct_img)
    ImageView payproductImg;
    @Bind(R.id.payproduct_tv_name)
    TextView payproductTvName;
    @Bind(R.id.payproduct_tv_content)
    TextView payproductTvContent;
    @Bind(R.id.payproduct_tv_je)
    TextView payproductTvJe;
    @Bind(R.id.payproduct_tv_money)
    TextView payproductTvMoney;
    @Bind(R.id.payproduct_tv_pay)
    TextView tv_pay;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.textView2)
    TextView textView2;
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
    @Bind(R.id.video_img3)
    ImageView videoImg3;
    @Bind(R.id.video_check_pt)
    RadioButton videoCheckPt;
    @Bind(R.id.video_ralpt)
    RelativeLayout videoRalpt;
    /**
     * Starts at 2, so if no button is touched, pressing pay goes through paydanOrder to
     * AliPayThread.
     */
    private int ispay = 2;   // 0 平台币   1微信  2支付宝
    private String paytype;
    private String name;
    private String content;
    private String price;
    private PasswordDialog Passworddialog;
    private String num;
    private String img;
    private String orderid;
    private String sid;
    private String address;
    private String tel;
    private String total;
    private String sum;
    /**
     * Passed only to PasswordDialog; init sets it to 0 for paytype 5 and leaves it at 1 otherwise.
     */
    private int payRequest = 1;
    private String petname;
    private String moneys;
    private String orderStateId;
    /**
     * Overwritten by each onCreate, so it refers to the most recently created screen.
     */
    public static ProductPayActivity productPayActivity;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Holds the latest server reply from onNext so AliPayThread, which takes no arguments, can
     * read the Alipay order string from it.
     */
    private DoPayGoodsvxzfb payentitys = new DoPayGoodsvxzfb();
   protected Subscription mSubscription;
    @SuppressWarnings("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string AliPayThread got from AlipayAPI.pay, and only the
                    // status read from it decides the branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ProductPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only this status closes the screen; the other branches just show a toast
                        // and leave it open.
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ProductPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(ProductPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since every binding is required and
        // fails if its view is absent.
        setContentView(R.layout.activity_payproduct);
        ButterKnife.bind(this);
        productPayActivity = this;
        // Every extra is read as a string, and a missing one comes back null. Which extras matter
        // depends on paytype: count and img are used only for 1, sum only for 7.
        Intent i = getIntent();
        paytype = i.getStringExtra("paytype");
        name = i.getStringExtra("name");
        content = i.getStringExtra("content");
        price = i.getStringExtra("price");
        num = i.getStringExtra("count");
        img = i.getStringExtra("img");
        orderid = i.getStringExtra("orderid");
        sid = i.getStringExtra("sid");
        address = i.getStringExtra("address");
        tel = i.getStringExtra("tel");
        sum = i.getStringExtra("sum");
        petname = i.getStringExtra("petname");
        moneys = i.getStringExtra("moneys");
        init();
        setClickListener();
    }

    private void setClickListener() {
        headBack.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        videoRalzfb.setOnClickListener(this);
        videoRalwx.setOnClickListener(this);
        videoRalpt.setOnClickListener(this);
        // Each check listener acts only on becoming checked: it unchecks the other two and sets
        // ispay. Those unchecks fire the other listeners with isChecked false, which do nothing,
        // so the calls do not bounce back and forth.
        videoCheckWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    videoCheckZfb.setChecked(false);
                    videoCheckPt.setChecked(false);
                    ispay = 1;
                }
            }
        });
        videoCheckZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    videoCheckWx.setChecked(false);
                    videoCheckPt.setChecked(false);
                    ispay = 2;
                }
            }
        });
        videoCheckPt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    videoCheckWx.setChecked(false);
                    videoCheckZfb.setChecked(false);
                    ispay = 0;
                }
            }
        });
    }

    private void init() {
        // paytype decides both the display and total. Any value other than 1, 5 or 7 leaves total
        // null and the views as the layout defines them.
        if (paytype.equals("1")) {
            // The text comes from a double product, so price "12.5" and count "2" give "25.0", and
            // whole results keep a trailing ".0".
            total = "" + Double.parseDouble(price) * Double.parseDouble(num);
            headTitile.setText("" + petname);
            payproductTvName.setText("" + name);
            payproductTvContent.setText("" + content);
            payproductTvMoney.setText("" + total);
            Picasso.with(this).load(img)
                    .into(payproductImg);
        } else if (paytype.equals("5")) {
            Picasso.with(this).load(R.drawable.shopcarlogo)
                    .into(payproductImg);
            payRequest = 0;
            payproductTvName.setText("接送费");
            payproductTvContent.setText("");
            payproductTvMoney.setText(price);
            total = price;
        } else if (paytype.equals("7")) {
            Picasso.with(this).load(R.drawable.shopcarlogo)
                    .into(payproductImg);
            total = sum;
            // The incoming orderid is kept as orderStateId because paydanOrder clears orderid
            // before sending when paytype is 7.
            orderStateId = orderid;
            payproductTvName.setText("购物车付款");
            payproductTvContent.setText("");
            payproductTvMoney.setText("" + sum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.payproduct_tv_pay:
                // A payment password must exist before either payment path. Without one the user
                // is sent to SetPasswordActivity and no payment starts.
                if (!SpUtil.getIspaypass(this)) {
                    ToastUtil.showShortToast("请先设置支付密码");
                    Intent intent = new Intent(this, SetPasswordActivity.class);
                    startActivity(intent);
                } else {
                    // ispay 0 is handled entirely by PasswordDialog, which gets total, sid,
                    // orderid and paytype parsed to an int (for example "7" becomes 7). ispay 1
                    // and 2 go to the server through paydanOrder.
                    if (ispay == 0) {
                        Passworddialog = new PasswordDialog(this, total, sid, orderid, "", Integer.parseInt(paytype), ispay, "1", payRequest);
                        Passworddialog.setDialogAttribute(this, Gravity.BOTTOM);
                        Passworddialog.show();
                    } else {
                        paydanOrder();
                    }
                }
                break;
            case R.id.video_ralzfb:
                // Each row sets all three buttons explicitly; ispay itself changes only through
                // the check listeners.
                videoCheckZfb.setChecked(true);
                videoCheckWx.setChecked(false);
                videoCheckPt.setChecked(false);
                break;
            case R.id.video_ralwx:
                videoCheckZfb.setChecked(false);
                videoCheckWx.setChecked(true);
                videoCheckPt.setChecked(false);
                break;
            case R.id.video_ralpt:
                videoCheckZfb.setChecked(false);
                videoCheckWx.setChecked(false);
                videoCheckPt.setChecked(true);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void paydanOrder() {
        // For cart payment the server receives an empty orderid, and the original id travels as
        // orderStateId; the field stays empty for later taps.
        if (paytype.equals("7")) {
            orderid = "";
        }
        // The request runs on Schedulers.io and its callbacks on the main thread, so onNext and
        // onError can show toasts and start the payment UI. ispay is sent as text, "1" or "2" on
        // this path.
        mSubscription = ApiImp.get().payWXZFB(total, SpUtil.getUid(this), sid, "", SpUtil.getToken(this), orderid, paytype,orderStateId, ispay + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DoPayGoodsvxzfb>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HttpException.handleException turns the error into the text that is
                        // shown.
                        ToastUtil.showShortToast(HttpException.handleException(e));
                    }

                    @Override
                    public void onNext(DoPayGoodsvxzfb payEntity) {
                        // A refused request carries no payment to start.
                        if (payEntity.getPayResult() == null) {
                            ToastUtil.showShortToast("支付失败");
                            return;
                        }
                        // Stored before the thread starts so that AliPayThread reads this reply.
                        payentitys = payEntity;
                        // Only 2 leads to Alipay; any other value, which on this path is 1, passes
                        // the whole reply to Wxpaymager.pay2.
                        if (ispay == 2) {
                            new AliPayThread().start();
                        } else {
                            Wxpaymager.pay2(ProductPayActivity.this, payEntity);
                        }
                    }
                });
    }

    private class AliPayThread extends Thread {
        @Override
        public void run() {
            // Runs off the main thread and takes the Alipay order string from the stored reply's
            // getAli. The result is not acted on here but forwarded to mHandler.
            String result = AlipayAPI.pay(ProductPayActivity.this, payentitys.getPayResult().getAli(), "");
            Log.e("222222", "run: " + result);
            // The result reaches handleMessage on the main thread under SDK_PAY_FLAG; any other
            // what value is ignored there.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }
}
