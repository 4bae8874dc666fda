/*
 * Lets the user set a six-digit payment password. On a confirm click it reads the two fields and
 * checks, in order, the stored already-set flag, that the two entries match and that the length is
 * six. Only then does it send the request through ApiImp on an io thread. The reply is handled on
 * the main thread, where SpUtil's flag is saved as true and the screen closes, unless the reply
 * string is the other-device message. ButterKnife binds the views in onCreate before any listener
 * is attached.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.UserPassword;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置支付密码
 */
public class SetPasswordActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.set_password)
    EditText setPassword;
    @Bind(R.id.set_password_again)
    EditText setPasswordAgain;
    @Bind(R.id.setpswd_tv_ok)
    TextView setpswdTvOk;
    /**
     * Holds the subscription of the latest request; each call to setpassword overwrites it.
     */
    protected Subscription mSubscription;
    /**
     * Trimmed text of the two fields, captured on every confirm click and read afterwards by
     * setpassword.
     */
    private String password1;
    private String password2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);
        // Must run before initview and setClickListener, because both use fields that stay null
        // until binding.
        ButterKnife.bind(this);
        initview();
        setClickListener();
    }

    /**
     * 初始化数据
     */
    private void initview() {
        headTitile.setText("设置支付密码");
    }


    /**
     * 点击监听
     */
    private void setClickListener() {
        setpswdTvOk.setOnClickListener(this);
        headBack.setOnClickListener(this);
        setpswdTvOk.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.head_back:
                finish();
                break;
            case R.id.setpswd_tv_ok:
                password1 = setPassword.getText().toString().trim();
                password2 = setPasswordAgain.getText().toString().trim();
                // The stored flag is checked first, so it blocks the request even when both
                // entries are valid.
                if (SpUtil. getIspaypass(SetPasswordActivity.this)){
                    ToastUtil.showShortToast("您已经设置过密码了");
                    return;
                }
                // The comparison is made after trimming, so "123456 " and "123456" count as equal.
                if (!password1.equals(password2)){
                    ToastUtil.showShortToast("两次密码输入不一致");
                    return;
                }
                // Counts characters after trimming: five or seven characters fail, and nothing
                // here limits the input to digits.
                if (password1.length()!=6){
                    ToastUtil.showShortToast("请设置6位支付密码");
                    return;
                }
                setpassword();
                break;
        }
    }


    /**
     * 设置支付密码
     */
    private void setpassword() {
        // Uid and token come from SpUtil. The call runs on the io scheduler and its result arrives
        // on the main thread, so onNext may show toasts and call finish.
        mSubscription = ApiImp.get().setPassword(SpUtil. getUid(SetPasswordActivity.this),
                SpUtil. getToken(SetPasswordActivity.this),
                password1,
                password1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserPassword>() {
                    // Completion and errors do nothing, so a failed request leaves the screen open
                    // with no message shown.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // A null reply string also counts as success; only that exact other-device
                    // text suppresses saving, the toast and closing.
                    @Override
                    public void onNext(UserPassword userPassword) {
                        Log.e("aaaa", "onNext: "+userPassword.getString() );
                        // 账号已在其他设备登录时不保存
                        if (userPassword.getString()==null
                                ||!userPassword.getString().equals("您的账号在另外一个设备登陆成功!!")){
                            // Saved against the application context. The confirm check above and
                            // ShopCarActivity's order step both read this same flag, so a later
                            // attempt here is refused locally.
                            SpUtil. saveIspaypass(SetPasswordActivity.this.getApplication(),true);
                            ToastUtil.showShortToast("设置成功");
                            finish();
                        }
                    }
                });
    }
}
