/*
 * Registers a new account by phone number, SMS verification code and password. Tapping the
 * get-code label sends the phone number to AccountModel, and on success a one-second Timer counts
 * down on that label. The Timer is shared through mTimer and mTask, and every start, natural end
 * and onDestroy goes through cancelTimer. Tapping OK validates the inputs in a fixed order, sends
 * the registration request behind a loading dialog, and closes the screen on success.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseActivity;
import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.UserInfoEntity;
import com.norrolin.petconsumer.models.AccountModel;
import com.norrolin.petconsumer.utils.IntentUtil;
import com.norrolin.petconsumer.utils.LoginUtil;
import com.norrolin.petconsumer.utils.StringUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit.Retrofit;

public class RegisterActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.regist_iv_back)
    private ImageView mIvBack;
    @ViewInject(R.id.regist_tv_phone)
    private EditText mTvPhone;
    @ViewInject(R.id.regist_tv_code)
    private EditText mTvCode;
    @ViewInject(R.id.regist_tv_get_code)
    private TextView mTvGetcode;
    @ViewInject(R.id.regist_tv_pswd)
    private EditText mTvPswd;
    @ViewInject(R.id.regist_tv_hotline)
    private TextView mTvHotline;
    @ViewInject(R.id.regist_tv_rule)
    private TextView mTvRule;
    @ViewInject(R.id.regist_tv_ok)
    private TextView mTvOk;
    @ViewInject(R.id.regist_cbx_rule)
    private CheckBox mCbxRule;

    private AccountModel mAccountModel;

    /**
     * Countdown length in one-second ticks. mLeftTime starts here and is set back to it when a
     * countdown ends.
     */
    private static int TOTAL_TIME = 60;
    private int mLeftTime = TOTAL_TIME;
    /**
     * A null mTimer means no countdown is running. The timer and task are kept so that cancelTimer
     * can stop both.
     */
    private Timer mTimer;
    private MyTimerTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must run after setContentView so the @ViewInject fields can be found, and before
        // setListener, which uses them.
        x.view().inject(this);
        initView();
        initContent();
        setListener();
    }

    public void initView() {

    }

    public void initContent() {
        // One model instance serves both the code request and the registration request.
        mAccountModel=new AccountModel();
    }

    public void setListener() {
        mIvBack.setOnClickListener(this);
        mTvGetcode.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        mTvHotline.setOnClickListener(this);
        mTvRule.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.regist_iv_back:
                finish();
                break;

            case R.id.regist_tv_get_code:
                getCode();
                break;

            case R.id.regist_tv_rule:
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "http://petservice.example/static/user-agree.html");
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;

            case R.id.regist_tv_ok:
                regist();
                break;
            case R.id.regist_tv_hotline:
                IntentUtil.intentToDial(mContext,"400-0000-000");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticking so no more label updates are posted once the screen is gone.
        cancelTimer();
    }

    /**
     * Does nothing when no timer exists. It does not reset mLeftTime; only the task's final tick
     * does that.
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

    private void setGetCodeView(boolean flag) {
        mTvGetcode.setClickable(flag);
        mTvGetcode.setEnabled(flag);
    }

    /**
     * Any earlier timer is cancelled first so that at most one countdown ticks. The zero delay
     * makes the first tick fire at once, so the label shows 59 right away.
     */
    private void startTimer() {
        cancelTimer();
        mTimer = new Timer();
        mTask = new MyTimerTask();
        mTimer.schedule(mTask, 0, 1000);
        setGetCodeView(false);
    }

    /**
     * Only checks that the phone field is non-empty before asking the server to send a code.
     */
    private void getCode() {
        String phone = mTvPhone.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        Map<String,Object> map= PreReq.getDefaultMap();
        map.put("mobile",phone);
        // The countdown starts and the label is disabled only after the server reports success. A
        // failure goes to checkError and leaves the label clickable.
        mAccountModel.getPhoneCode(map, new Callback<BaseJsonInfo>() {
            @Override
            public void onOtherFlag(int otherFlag, String message, BaseJsonInfo baseJsonInfo) {

            }

            @Override
            public void onSuccess(BaseJsonInfo baseJsonInfo, Retrofit retrofit) {
                startTimer();
            }
            @Override
            public void onFailed(int code, String message) {
                checkError(code,message);
            }
        });
    }

    /**
     * Checks run in order: phone, code, password, then the agreement box. The first one that fails
     * shows its toast and returns, so nothing is sent.
     */
    private void regist() {
        String phone = mTvPhone.getText().toString();
        String code = mTvCode.getText().toString();
        String pswd = mTvPswd.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (StringUtil.isEmpty(pswd)) {
            showToast("请输入密码");
            return;
        }
        if (!mCbxRule.isChecked()) {
            showToast("请阅读并同意《用户协议》");
            return;
        }

        Map<String,Object> map= PreReq.getDefaultMap();
        // This request sends the number under "phone", while the code request uses "mobile".
        map.put("phone",phone);
        map.put("userPass",pswd);
        map.put("code",code);
        // Each callback branch that ends the request dismisses the dialog.
        showLoadingDialog();
        mAccountModel.regist(map, new Callback<BaseJsonInfo>() {
            @Override
            public void onOtherFlag(int otherFlag, String message, BaseJsonInfo baseJsonInfo) {
                dismissLoadingDialog();
                checkError(otherFlag,message);
            }

            @Override
            public void onSuccess(BaseJsonInfo baseJsonInfo, Retrofit retrofit) {
                dismissLoadingDialog();
                showToast("注册成功");
                // Registration does not log in here. Finishing returns to the screen that opened
                // this one.
                finish();
            }
            @Override
            public void onFailed(int code, String message) {
                dismissLoadingDialog();
                checkError(code,message);
            }
        });
    }

    /**
     * Stores the entity through LoginUtil, opens MainActivity and closes this screen.
     */
    private void loginSuccess(UserInfoEntity entity) {
        showToast("注册成功");
        LoginUtil.setLoginSuccess(entity);
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    /**
     * run is called on the Timer's background thread. The body is posted to the UI thread because
     * views may only be changed there, which also keeps mLeftTime confined to that thread.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // From 60, each tick lowers the count by one and shows it, giving 59 down to 1
                    // over 59 ticks. On the next tick the count is 1, so the else branch resets it
                    // to 60, shows the retry text, re-enables the label and stops the timer.
                    if (mLeftTime > 1) {
                        mLeftTime = mLeftTime - 1;
                        mTvGetcode.setText(mLeftTime + " S ");
                        setGetCodeView(false);
                    } else {
                        mLeftTime = TOTAL_TIME;
                        mTvGetcode.setText("重新获取");
                        setGetCodeView(true);
                        cancelTimer();
                    }
                }
            });

        }

    }
}
