/*
 * Shows a grid of recharge options loaded from the server, lets the user pick one option and one
 * of two payment channels, then requests a payment order and hands it to the matching payment SDK.
 * onCreate binds the views, initview wires the listeners, and getRecharge fills list and creates
 * the adapter once the response arrives. The chosen grid index is kept in mPosition and the channel
 * in ispay. apay reads both, stores the returned Payentity in payentitys, and then either starts
 * AliPayThread or calls Wxpaymager.pay. AliPayThread posts the SDK result to mHandler, which shows
 * it on the main thread.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.norrolin.petconsumer.entity.Payentity;
import com.norrolin.petconsumer.entity.RechargeEntity;
import com.norrolin.petconsumer.manager.Wxpaymager;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.FixedGridView;
import com.norrolin.petconsumer.widgets.LoadingDialog;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RechargeActivity extends Activity implements View.OnClickListener{
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.fragment_video_ptr)
    FixedGridView fragmentVideoPtr;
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
    private BaseAdapter adapter;
    private List<RechargeEntity.RechargeModelListBean> list;
    /**
     * Index into list of the highlighted option; -1 means nothing is chosen yet, and the confirm
     * button refuses to pay in that state.
     */
    private int mPosition=-1;
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Channel code sent to the server: 2 after videoCheckZfb is checked, 1 after videoCheckWx is
     * checked. onNext also reads it to choose which SDK handles the order.
     */
    private int ispay=2;
    /**
     * Message.what value that links AliPayThread's result message to the matching case in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Last order response; AliPayThread reads it from its own thread after onNext assigns it.
     */
    private Payentity payentitys=new Payentity();
    private LoadingDialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Must run before initview, because it fills the @Bind fields that initview dereferences.
        ButterKnife.bind(this);
        initview();
        getRecharge();
    }

    private void initview() {
        headTitile.setText("充值");
        videoOk.setOnClickListener(this);
        headBack.setOnClickListener(this);
        videoRalzfb.setOnClickListener(this);
        videoRalwx.setOnClickListener(this);
        // The two radio buttons are kept mutually exclusive here by hand. Checking one unchecks
        // the other and records its channel code. Unchecking alone leaves ispay unchanged.
        videoCheckWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
               if (isChecked){
                   videoCheckZfb.setChecked(false);
                   ispay=1;
               }
            }
        });
        videoCheckZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    videoCheckWx.setChecked(false);
                    ispay=2;
                }
            }
        });
        // Storing the index and calling notifyDataSetChanged makes getView repaint every cell, so
        // only the tapped cell keeps the highlight colour.
        fragmentVideoPtr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mPosition=i;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
         switch (view.getId()){
             case R.id.head_back:
                 finish();
                 break;
             case R.id.video_ralzfb:
                 // Setting the radio to true fires its change listener, which also updates ispay.
                 videoCheckZfb.setChecked(true);
                 videoCheckWx.setChecked(false);
                 break;
             case R.id.video_ralwx:
                 videoCheckZfb.setChecked(false);
                 videoCheckWx.setChecked(true);
                 break;
             case R.id.video_ok:
                 if (mPosition==-1){
                     ToastUtil.showShortToast("请选择一个充值");
                 }else {
                     // A new dialog is created on every confirm, and it is dismissed in onNext or
                     // onError of apay.
                     dialog=new LoadingDialog(this);
                     dialog.show();
                     apay();
                 }
                 break;
         }
    }
    private void apay(){
        // Sends the selected entry's money and id, the stored token and uid, and ispay, each
        // turned into a String by concatenating with "". The call runs on the io scheduler and is
        // observed on the main thread, so the callbacks can touch the dialog and the views.
        mSubscriptions.add(ApiImp.get().aPay(""+list.get(mPosition).getMoney(),
                SpUtil.getToken(this),
                SpUtil.getUid(this),""+ispay,""+list.get(mPosition).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Payentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Payentity payentity) {
                        dialog.dismiss();
                        payentitys=payentity;

                             // ispay is read when the response arrives, so if the channel was
                             // switched while waiting, the newer choice decides the SDK.
                             if (ispay==2){
                                 new AliPayThread().start();
                             }else {
                                 Wxpaymager.pay(RechargeActivity.this,payentity);
                             }

                    }
                }));

    }
    /**
     * Runs AlipayAPI.pay off the main thread and sends its result string to mHandler. mHandler was
     * created on the main thread, so the Toasts it shows run there.
     */
    private class AliPayThread extends Thread {
        @Override
        public void run() {
            String result = AlipayAPI.pay(RechargeActivity.this, payentitys.getAli(),"0.01");
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }
    private void getRecharge(){
        // Each successful response replaces list and installs a fresh Myadapter on the grid,
        // rather than notifying an existing one.
        mSubscriptions.add(ApiImp.get().recharge(
                SpUtil.getToken(ContextUtil.getContext()),
                SpUtil.getUid(ContextUtil.getContext() ) )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RechargeEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RechargeEntity rechargeEntity) {
                        list=rechargeEntity.getRechargeModelList();
                        adapter=new Myadapter();
                        fragmentVideoPtr.setAdapter(adapter);

                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscriptions.unsubscribe();
    }

    /**
     * Reads list and mPosition from the activity directly, so any change to either must be followed
     * by notifyDataSetChanged.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycles cell views: a new view is inflated only when none is passed in, and the
            // looked-up children are cached in a ViewHolder stored as the view's tag.
            if (view==null){
                holder=new ViewHolder();
                view=LayoutInflater.from(RechargeActivity.this).inflate(R.layout.item_grid_recharge,null);
                holder.tv=view.findViewById(R.id.item_grid_tv);
                holder.tv2=view.findViewById(R.id.item_grid_tv2);
                holder.tv3=view.findViewById(R.id.item_grid_tv3);
                holder.lay=view.findViewById(R.id.item_grid_lay);
                view.setTag(holder);
            }else {
                holder= (ViewHolder) view.getTag();
            }
            // For example, money 100, give 20 and byTages 12 render as "充100元", "（送20元）" and
            // "分12个月返还".
            holder.tv.setText("充"+list.get(i).getMoney()+"元");
            holder.tv2.setText("（送"+list.get(i).getGive()+"元）");
            holder.tv3.setText("分"+list.get(i).getByTages()+"个月返还");
            // Colours are reset on every call, because a recycled view may still carry the
            // previous cell's highlight.
            if (mPosition==i){
                holder.lay.setBackgroundColor(getResources().getColor(R.color.main_text_red));
            }else {
                holder.lay.setBackgroundColor(getResources().getColor(R.color.gray_eee));
            }
            return view;
        }
    }
    static class ViewHolder{
       private TextView tv;
        private TextView tv2;
        private TextView tv3;
        private LinearLayout lay;
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw SDK string, and the status it extracts chooses the
                    // toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Status "8000" shows the result-pending toast; any other status that is
                        // not the success code shows the failure toast.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
}
