/*
 * Runs the sign-in screen. onCreate binds the views, sizes the main panel from the screen height
 * and loads the user's sign-in record. The button sends a sign-in request, shows the server's
 * message and then reloads the record, so the count and the three circles always come from the
 * server. getData is the only place that writes the record to the views.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.DoSignEntity;
import com.norrolin.petconsumer.entity.SignEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view fields are filled by ButterKnife.bind in onCreate, and init and setListener both rely
 * on that having run first.
 */
public class SignActivity extends Activity implements View.OnClickListener{

    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.sign_one)
    LinearLayout signOne;
    @Bind(R.id.sign_two)
    LinearLayout signTwo;
    @Bind(R.id.sign_three)
    LinearLayout signThree;
    @Bind(R.id.sign_sumtv)
    TextView signSumtv;
    @Bind(R.id.sign_btn)
    Button signBtn;
    @Bind(R.id.line_sign)
    LinearLayout lineSign;
    /**
     * Overwritten by each request, so it only ever holds the most recent subscription.
     */
    protected Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    private void setListener() {
        headBack.setOnClickListener(this);
        signBtn.setOnClickListener(this);
    }

    private void init() {
        WindowManager wm = this.getWindowManager();

        // Width and height are in pixels; only the height is used below, and the width is only
        // logged.
        int width = wm.getDefaultDisplay().getWidth();

        int height = wm.getDefaultDisplay().getHeight();
        Log.e("1111111111111",width+"init: "+height );
        LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) lineSign.getLayoutParams();
        // The height in pixels picks the panel height in dp: 1280 px gives 265dp, while 1920 px or
        // more gives 300dp. applyDimension turns dp into pixels with the display density, so 300dp
        // at density 3.0 is 900 px.
        if (height<1920)
        param.height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,265,getResources().getDisplayMetrics());
        else
        param.height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,300,getResources().getDisplayMetrics());
        // The changed params only take effect once they are set back on the view.
        lineSign.setLayoutParams(param);
        headTitile.setText("签到");
        // The record is loaded at the end of init, after the panel is sized and the title is set.
        getData();
    }
    /**
     * The server's message is shown whatever the outcome, and the record is always fetched again
     * afterwards.
     */
    private void doSign(){
        mSubscription = ApiImp.get().doSign(SpUtil.getUid(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoSignEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DoSignEntity doSignEntity) {
                        ToastUtil.showShortToast(doSignEntity.getResultUserVN().getResult().getMsg());
                        getData();
                    }
                });
    }

    private void getData() {
        mSubscription = ApiImp.get().getSign(SpUtil.getUid(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SignEntity signEntity) {
                        // Shows the sign-in count taken from getSinTime.
                        signSumtv.setText("已签到" + signEntity.getUserSin().getSinTime() + "次");
                        // Each circle uses yuanquan when its state is exactly 1 and huiyuanquan
                        // for any other value; the three checks are independent of each other.
                        if (signEntity.getUserSin().getFirstState() == 1)
                        signOne.setBackground(getResources().getDrawable(R.drawable.yuanquan));
                        else
                        signOne.setBackground(getResources().getDrawable(R.drawable.huiyuanquan));
                        if (signEntity.getUserSin().getSecState() == 1)
                        signTwo.setBackground(getResources().getDrawable(R.drawable.yuanquan));
                        else{
                            signTwo.setBackground(getResources().getDrawable(R.drawable.huiyuanquan));
                        }
                        if (signEntity.getUserSin().getThirdState() == 1)
                        signThree.setBackground(getResources().getDrawable(R.drawable.yuanquan));
                        else
                        signThree.setBackground(getResources().getDrawable(R.drawable.huiyuanquan));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            // Every tap sends a new request; the button is not disabled while one is in progress.
            case R.id.sign_btn:
                doSign();
                break;
        }
    }
}
