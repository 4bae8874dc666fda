/*
 * Phone-number login screen using a one-time code. Requesting a code RSA-encrypts and
 * Base64-encodes the phone number and sends it through AccountModel; when the server accepts it, a
 * one-minute countdown disables the code button. Logging in sends the phone, code and stored
 * registration id over an Rx call made on the io scheduler and observed on the main thread. A
 * status of 0 stores the user in LoginUtil and SpUtil and closes the screen. The countdown timer
 * and the login subscription are shared fields that onDestroy releases.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.LoginSuccess;
import com.norrolin.petconsumer.entity.UserInfoEntity;
import com.norrolin.petconsumer.models.AccountModel;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.Base64Utils;
import com.norrolin.petconsumer.utils.LoginUtil;
import com.norrolin.petconsumer.utils.RSAUtils;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.StringUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit.Retrofit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are filled by xUtils in onCreate; the two header views further down are bound
     * separately by ButterKnife.
     */
    @ViewInject(R.id.login_tv_getcode)
    private TextView mTvGetcode;
    @ViewInject(R.id.login_tv_login)
    private TextView mTvLogin;
    @ViewInject(R.id.login_tv_name)
    private TextView mTvName;
    @ViewInject(R.id.login_tv_code)
    private EditText mTvCode;

    @ViewInject(R.id.login_layout_getcode)
    private LinearLayout mLayoutGetcode;

    /**
     * Gates the login button in onClick; it is assigned only here, so login always proceeds.
     */
    private boolean mIsLogin = true;


    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;

    private Timer mTimer;
    private MyTimerTask mTask;
    /**
     * Countdown length in seconds; the timer ticks once per second.
     */
    private static int TOTAL_TIME = 60;
    /**
     * Holds the pending login request so onDestroy can unsubscribe it.
     */
    protected Subscription mSubscription;


    private AccountModel mAccountModel;
    /**
     * Seconds left in the running countdown; it is set back to TOTAL_TIME when the countdown ends.
     */
    private int mLeftTime = TOTAL_TIME;
    /**
     * Read from the "islogin" intent extra, default 0; a value of 1 opens MainActivity after a
     * successful login.
     */
    private int islogin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.removeActivity(this);
        setContentView(R.layout.activity_login);
        // Must run before initView, which writes to headTitile.
        ButterKnife.bind(this);

        // Fills the @ViewInject fields, which setListener dereferences, so it has to come first.
        x.view().inject(this);

        islogin = getIntent().getIntExtra("islogin", 0);

        initView();
        initContent();
        setListener();
    }

    private void initView() {
        headTitile.setText("登录");
        setLoginView();
    }


    private void initContent() {
        mAccountModel = new AccountModel();
    }

    private void setListener() {
        headBack.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvGetcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv_getcode:
                getCode();
                break;
            case R.id.login_tv_login:
                if (mIsLogin) {
                    login();
                }
                break;
            case R.id.head_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick updates views after the screen is gone.
        cancelTimer();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Setting mTimer to null turns later calls into no-ops; mTask stays set but is already
     * cancelled.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            if (mTask != null) {
                mTask.cancel();
            }
            mTimer.cancel();
            mTimer = null;
        }
    }


    private void setLoginView() {
    }

    private void setGetCodeView(boolean canClick) {
        mTvGetcode.setClickable(canClick);
        mTvGetcode.setEnabled(canClick);
    }

    /**
     * Any running countdown is cancelled first, so two timers never drive the same button; a delay
     * of 0 makes the first tick immediate.
     */
    private void startTimer() {
        cancelTimer();
        mTimer = new Timer();
        mTask = new MyTimerTask();
        mTimer.schedule(mTask, 0, 1000);
        setGetCodeView(false);
    }


    private void login() {
        String phone = mTvName.getText().toString();//手机号
        String code = mTvCode.getText().toString().trim();

        // The phone is checked untrimmed, but the code is trimmed, so a code of only spaces counts
        // as empty.
        if (StringUtil.isEmpty(phone)) {
            showToast("请输入用户名");
        } else if (StringUtil.isEmpty(code)) {
            showToast("请输入验证码");
        } else {


            showLoadingDialog();
            // The network call runs on an io thread and results arrive on the main thread, so the
            // callbacks may touch views.
            mSubscription = ApiImp.get().doLogin(phone, code, SpUtil.getregistrationId(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LoginSuccess>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error only closes the dialog; no message is shown here.
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(LoginSuccess loginSuccess) {
                            dismissLoadingDialog();
                            dealLoginResult(loginSuccess);
                        }
                    });
        }
    }

    /**
     * A null result is ignored. Status 0 means success; any other status is passed with its
     * message to checkError.
     */
    private void dealLoginResult(LoginSuccess data) {

        if (data != null) {
            if (data.getResult().getStatus() == 0) {
                UserInfoEntity userInfoEntity = new UserInfoEntity();
                userInfoEntity.setUserId(data.getUserId());
                userInfoEntity.setPhone(data.getPhone());//手机号
                userInfoEntity.setNickName(data.getNickName());//昵称
                userInfoEntity.setHeadImg(data.getHeadImg());//头像
                userInfoEntity.setAddress(data.getAddress());
                loginSuccess(userInfoEntity);

                // loginSuccess has already called finish(), but finish only schedules the close,
                // so these saves still run.
                SpUtil.saveToken(this, data.getToken(), data.getUserId(), data.getAddress(),
                        data.getPhone(), data.getNickName(), data.getHeadImg(), data.getPetName());
                // A non-empty pay password stores true; null or "" stores false.
                if (data.getPayPass() != null && !"".equals(data.getPayPass())) {
                    SpUtil.saveIspaypass(this, true);
                } else {
                    SpUtil.saveIspaypass(this, false);
                }
            } else {
                checkError(data.getResult().getStatus(), data.getResult().getMsg());
            }
        }

    }

    private void loginSuccess(UserInfoEntity data) {
        showToast("登录成功");
        LoginUtil.setLoginSuccess(data);
        SpUtil.saveIsLogin(this, true);
        // With islogin 1 the main screen is opened before this one closes; otherwise the user
        // simply returns to the previous screen.
        if (islogin == 1) {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        finish();
    }

    private void getCode() {
        String phone = mTvName.getText().toString();//手机号
        if (StringUtil.isEmpty(phone)) {
            showToast("请输入手机号");
        } else {

            // PreReq's default parameters are sent with an added phoneStr holding the encrypted,
            // Base64-encoded phone number.
            Map<String, Object> map = PreReq.getDefaultMap();
            try {
                //RSA公钥加密
                String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQQcK3a9xxHX0DAbqupGtkm4vWxHckzD0Trx7mjzuIOvfsHpcc" +
                        "13YlpFbstkbIULTWdBe/hyemcm7WFEPYBbD/yS6hSV4I5H6C/Rlhm50HBtx2lg0AIUr5Rw18j0rKo2u+6AibKnCObRt" +
                        "AR8ttpbN6ewLc0KeFpTuTLTxQk+YY7QIDAQAB";
                // The phone is encoded as UTF-8 bytes before encryption; a failure here or in
                // encoding jumps to the catch and no request is sent.
                byte[] encryptByPublicKey = RSAUtils.encryptByPublicKey(phone.getBytes("UTF-8"), publicKey);
                String phoneStr = Base64Utils.encode(encryptByPublicKey);
                map.put("phoneStr", phoneStr);
                Log.e("mmmmmmmmmmmm", "getCode: "+phoneStr );
                mAccountModel.getPhoneCodeLogin(map, new com.norrolin.petconsumer.componets.request.Callback<BaseJsonInfo>() {
                    @Override
                    public void onOtherFlag(int flag, String msg, BaseJsonInfo data) {

                    }

                    @Override
                    public void onSuccess(BaseJsonInfo data, Retrofit retrofit) {
                        // The countdown starts only after the server accepts the code request, so
                        // a failed request leaves the button usable.
                        startTimer();
                    }

                    @Override
                    public void onFailed(int flag, String msg) {
                        checkError(flag, msg);
                    }
                });
            } catch (Exception e) {
                // The exception is only printed; no toast is shown and no countdown starts.
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the Timer's background thread, so each tick posts its work to the UI thread before
     * touching views.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: from 60 the first tick shows "59 S ", the 59th shows "1 S ", and
                    // the 60th sees 1, resets to 60, re-enables the button with "重新获取" and stops
                    // the timer, about 59 seconds after it started.
                    if (mLeftTime > 1) {
                        mLeftTime--;
                        setGetCodeView(false);
                        mTvGetcode.setText(mLeftTime + " S ");
                    } else {
                        mLeftTime = TOTAL_TIME;
                        setGetCodeView(true);
                        mTvGetcode.setText("重新获取");
                        cancelTimer();
                    }
                }
            });
        }
    }
}
