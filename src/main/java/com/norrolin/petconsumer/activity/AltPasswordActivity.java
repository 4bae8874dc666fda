/*
 * Changes the password by checking three entries locally and then sending the new and old values
 * through ApiImp's altPassword. The request runs on RxJava's io scheduler and is observed on the
 * main thread. A result status of 0 shows the server message, calls SpUtil.saveIspaypass with true
 * and closes the screen. Any other status only shows the message.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.entity.EditUserMessage;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.network.HttpException;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.ToastUtil;

import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AltPasswordActivity extends ActionBarActivity implements View.OnClickListener {
    @ViewInject(R.id.alt_pswd_tv_old)
    private EditText mTvOld;
    @ViewInject(R.id.alt_pswd_tv_new)
    private EditText mTvNew;
    @ViewInject(R.id.alt_pswd_tv_confirm)
    private EditText mTvConfirm;
    @ViewInject(R.id.alt_pswd_tv_ok)
    private TextView mTvOk;
    /**
     * Holds the subscription of the most recent submit; each tap on OK replaces it.
     */
    protected Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alt_password);
    }

    @Override
    public void initView() {
        setTitle("修改密码");
        setBackgroundColor(getResources().getColor(R.color.main_app));
        setTitlecolor(getResources().getColor(R.color.white));

    }

    @Override
    public void initContent() {

    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.alt_pswd_tv_ok:
                alt();
                break;
        }
    }

    private void alt() {
        String oldPswd = mTvOld.getText().toString();
        String newPswd = mTvNew.getText().toString();
        String confirm = mTvConfirm.getText().toString();

        // All three entries must be non-empty before any other check runs.
        if (StringUtil.isEmpty(oldPswd) || StringUtil.isEmpty(newPswd) || StringUtil.isEmpty(confirm)) {
            showToast("信息不能为空");
            return;
        }
        // The match is compared after trimming, so "123456 " and "123456" count as equal.
        if (!newPswd.trim().equals(confirm.trim())) {
            showToast("两次输入的密码不一样");
            return;
        }
        // The length check uses the untrimmed new value, which must be exactly 6 characters.
        // "12345" fails, and so does "123456 ", which is 7 characters.
        if (newPswd.length() != 6) {
            ToastUtil.showShortToast("请设置6位支付密码");
            return;
        }


        // Arguments go in the order token, uid, new value, old value. Token and uid are read from
        // SpUtil.
        mSubscription = ApiImp.get().altPassword(SpUtil.getToken(this),
                SpUtil.getUid(this), newPswd, oldPswd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EditUserMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(HttpException.handleException(e));
                    }

                    @Override
                    public void onNext(EditUserMessage editUserMessage) {
                        // The outcome is read from the nested result status, and the server's
                        // message is shown in both branches.
                        if (editUserMessage.getUserLoginVO().getResult().getStatus() == 0) {
                            showToast(editUserMessage.getUserLoginVO().getResult().getMsg());
                            SpUtil.saveIspaypass(getApplication(), true);
                            finish();
                        } else {
                            showToast(editUserMessage.getUserLoginVO().getResult().getMsg());

                        }
                    }
                });
    }

    /**
     * Writes the new value under ACCOUNT_USER_PSWD only when a stored value already exists;
     * otherwise it opens LoginActivity. Either way the screen then closes.
     */
    private void updatePswd(String pswd) {
        String old = SpUtil.getString(mContext, SpUtil.ACCOUNT_USER_PSWD);

        if (!StringUtil.isEmpty(old)) {
            SpUtil.putString(mContext, SpUtil.ACCOUNT_USER_PSWD, pswd);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
        finish();
    }
}
