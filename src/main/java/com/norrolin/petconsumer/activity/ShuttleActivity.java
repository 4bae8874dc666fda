/*
 * Shows the pickup fee and the shop's address and phone for the shop whose sid arrives in the
 * launching Intent, next to the user's own saved address and phone, and lets the user place the
 * order. Every onResume starts two independent requests: getShuttle fills the fee and shop views,
 * and getData fills the user views and stores address and tel in fields. onClick reads those two
 * fields to check the pay tap, then getPayShuttle submits the order and, on success, opens
 * ProductPayActivity with the returned order. Until getData's response arrives, address and tel
 * are null, so a pay tap only shows the phone toast.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.ShuttleEntity;
import com.norrolin.petconsumer.entity.ShuttleMsgEntity;
import com.norrolin.petconsumer.entity.ShuttlePayEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every view field is bound by ButterKnife in onCreate, so none of them may be touched before
 * ButterKnife.bind(this) has run.
 */
public class ShuttleActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.addaddress)
    RelativeLayout addaddress;
    @Bind(R.id.shoptel)
    TextView shoptel;
    @Bind(R.id.shopaddress)
    TextView shopaddress;
    @Bind(R.id.shuttle_money)
    TextView shuttleMoney;
    @Bind(R.id.shuttle_summoney)
    TextView shuttleSummoney;
    @Bind(R.id.shuttle_qx)
    TextView shuttleQx;
    @Bind(R.id.shuttle_pay)
    TextView shuttlePay;
    @Bind(R.id.shuttle_addtv)
    TextView shuttleAddtv;
    @Bind(R.id.shuttle_useraddress)
    TextView shuttleUseraddress;
    @Bind(R.id.shuttle_username)
    TextView shuttleUsername;
    @Bind(R.id.shuttle_lineok)
    LinearLayout shuttleLineok;
    /**
     * name and sid come from the launching Intent and are forwarded unchanged to
     * ProductPayActivity; sid also picks the shop in both server requests.
     */
    private String name;
    private String sid;
    /**
     * address and tel are written only by getData's onNext and read by the pay check in onClick.
     */
    private String address;
    private String tel;
    private String pay;
    /**
     * Holds every request's subscription; onDestroy unsubscribes them.
     */
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuttle);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout; the listeners below then use the bound fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        sid = intent.getStringExtra("sid");
        name=intent.getStringExtra("name");
        setOnclicklistener();
    }

    private void setOnclicklistener() {
        headBack.setOnClickListener(this);
        shuttlePay.setOnClickListener(this);
        shuttleQx.setOnClickListener(this);
        addaddress.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Both requests run on every resume, not only on create, so returning from
        // AddAddressActivity reloads the user's address.
        getShuttle();
        getData();
        super.onResume();
    }

    private void getShuttle() {
        // The work runs on the io scheduler, but results are delivered on the main thread because
        // onNext writes to views.
        mSubscriptions.add(ApiImp.get().getShuttle(SpUtil.getUid(this), SpUtil.getToken(this), "", "", sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShuttleEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, so the fee and shop views keep their layout
                        // text.
                        Log.e("22222", "onError: " + e);
                    }

                    @Override
                    public void onNext(ShuttleEntity shuttleEntity) {
                        // The same server amount fills both the fee line and the total line.
                        pay = shuttleEntity.getShuttleJuLiVN().getMoney();
                        shuttleMoney.setText("￥"+shuttleEntity.getShuttleJuLiVN().getMoney());
                        shuttleSummoney.setText("￥"+shuttleEntity.getShuttleJuLiVN().getMoney());
                        shopaddress.setText("地址："+shuttleEntity.getShuttleJuLiVN().getAddresss());
                        shoptel.setText("电话："+shuttleEntity.getShuttleJuLiVN().getPhones());
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.addaddress:
                // No result is requested; the refetch in onResume shows any address added there.
                Intent i = new Intent(ShuttleActivity.this, AddAddressActivity.class);
                startActivity(i);
                break;
            case R.id.shuttle_qx:
                finish();
                break;
            case R.id.shuttle_pay:
                // tel must be exactly 11 characters and address at least 5, which already rules
                // out the empty string. For example, tel "1380013800" (10 chars) gives the phone
                // toast; a valid tel with address "abc" gives the address toast; a null tel also
                // gives the phone toast.
                if (tel!=null&&tel.length()==11&&address!=null&&!address.equals("")&&address.length()>=5) {
                    getPayShuttle(tel,address);
                }else if (tel==null||tel.length()!=11)
                    ToastUtil.showShortToast("请输入正确手机号");
                else
                    ToastUtil.showShortToast("请输入正确地址");


                break;
        }
    }


    private void getPayShuttle(String tel, String address) {
        // Sends the checked address and tel along with the pay field.
        mSubscriptions.add(ApiImp.get().getPayShuttle(sid, SpUtil.getUid(this), SpUtil.getToken(this),address, tel, pay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShuttlePayEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("2222", "onError: "+e );
                    }

                    @Override
                    public void onNext(ShuttlePayEntity shuttlePayEntity) {
                        // Status 0 is treated as success; any other status shows the server's
                        // message and stays on this screen.
                        if (shuttlePayEntity.getResultUserVN().getResult().getStatus()==0){
                            Intent i = new Intent(ShuttleActivity.this, ProductPayActivity.class);
                            Log.e("222", "onNext: " );
                            i.putExtra("name", name);
                            // The order id and money are turned into Strings by appending "", so
                            // they are passed as String extras; paytype is always "5" from this
                            // screen.
                            i.putExtra("orderid", shuttlePayEntity.getOrder().getId() + "");
                            i.putExtra("paytype", "5");
                            i.putExtra("sid", sid);
                            i.putExtra("price", shuttlePayEntity.getOrder().getMoney() + "");
                            i.putExtra("tel", shuttlePayEntity.getOrder().getPhone());
                            i.putExtra("address", shuttlePayEntity.getOrder().getAddress());
                            startActivity(i);
                        }else{
                            ToastUtil.showShortToast(shuttlePayEntity.getResultUserVN().getResult().getMsg());
                        }
                    }
                }));
    }
    static class ViewHolder{
        private TextView tv;


    }

    @Override
    protected void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Loads the user's saved pickup details, which also supply the values checked before paying.
     */
    private void getData() {
        mSubscriptions.add(ApiImp.get().getShuttleMsg(SpUtil.getUid(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShuttleMsgEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShuttleMsgEntity shuttleMsgEntity) {
                        String addr;
                        // A two-part split is joined with the separator removed, e.g. "Road
                        // 1@mlRoom 2" shows "Road 1Room 2". Any other count shows the raw text:
                        // "A@mlB@mlC" splits into 3 parts, and "A@ml" gives 1 part because split
                        // drops trailing empty strings, so "A@ml" is shown as is.
                        String[] s = shuttleMsgEntity.getShuttleInfoVN().getAddress().split("@ml");
                        if (s.length==2){
                            addr=s[0]+s[1];
                        }else{
                            addr=shuttleMsgEntity.getShuttleInfoVN().getAddress();
                        }
                        shuttleUseraddress.setText(addr);
                        shuttleUsername.setText(shuttleMsgEntity.getShuttleInfoVN().getNickName()+ "     "+ shuttleMsgEntity.getShuttleInfoVN().getShuttlePhone());
                        // A non-empty address shows the filled row and hides the add prompt; an
                        // empty one does the reverse.
                        if (!TextUtils.isEmpty(shuttleMsgEntity.getShuttleInfoVN().getAddress())){
                            shuttleAddtv.setVisibility(View.GONE);
                            shuttleLineok.setVisibility(View.VISIBLE);
                        }else{
                            shuttleAddtv.setVisibility(View.VISIBLE);
                            shuttleLineok.setVisibility(View.GONE);
                        }
                        // address is read back from the view, so it is the joined form without the
                        // separator, and that form is what the pay check measures and sends.
                        address=shuttleUseraddress.getText().toString();
                        tel=shuttleMsgEntity.getShuttleInfoVN().getShuttlePhone();
                    }
                }));
    }
}
