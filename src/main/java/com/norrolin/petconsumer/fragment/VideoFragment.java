/*
 * Shows a grid of recharge packages, lets the user pick one and a payment channel, and starts the
 * payment. onResume fetches the packages over the network and installs a fresh Myadapter. A grid
 * tap stores the index in mPosition and redraws, while the two radio buttons and their rows set
 * ispay to 1 or 2. The confirm view calls apay, which sends the package, channel and user
 * credentials to the server and, from the returned Payentity, either runs AliPayThread or hands
 * off to Wxpaymager. AliPayThread posts its result string to mHandler, which turns the status into
 * a toast.
 */
package com.norrolin.petconsumer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.norrolin.petconsumer.activity.CaptureActivity;
import com.norrolin.petconsumer.activity.SignActivity;
import com.norrolin.petconsumer.adapter.VideoAdapter;
import com.norrolin.petconsumer.alipay.AlipayAPI;
import com.norrolin.petconsumer.alipay.PayResult;
import com.norrolin.petconsumer.base.BaseFragment;
import com.norrolin.petconsumer.entity.Payentity;
import com.norrolin.petconsumer.entity.RechargeEntity;
import com.norrolin.petconsumer.listener.FragmentLifeCircle;
import com.norrolin.petconsumer.manager.Wxpaymager;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.widgets.FixedGridView;
import com.norrolin.petconsumer.widgets.LoadingDialog;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_video)
public class VideoFragment extends BaseFragment implements FragmentLifeCircle, View.OnClickListener {
    /**
     * Tags the message AliPayThread sends so handleMessage can pick it out; messages with any
     * other what value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Bind(R.id.video_img1)
    ImageView videoImg1;
    @Bind(R.id.video_check_zfb)
    RadioButton videoCheckZfb;
    @Bind(R.id.video_img2)
    ImageView videoImg2;
    @Bind(R.id.video_check_wx)
    RadioButton videoCheckWx;
    @Bind(R.id.video_ok)
    TextView videoOk;

    @Bind(R.id.head_for_near)
    LinearLayout headForNear;

    @Bind(R.id.head_for_title)
    TextView headForTitle;
    @Bind(R.id.head_for_sys)
    LinearLayout headForSys;
    @Bind(R.id.video_ralzfb)
    RelativeLayout videoRalzfb;
    @Bind(R.id.video_ralwx)
    RelativeLayout videoRalwx;
    @ViewInject(R.id.fragment_video_ptr)
    private FixedGridView mGrid;
    @ViewInject(R.id.layout_empty)
    private List<RechargeEntity.RechargeModelListBean> list;
    private VideoAdapter mAdapter;
    private LoadingDialog dialog;
    private BaseAdapter adapter;
    /**
     * Index into list of the chosen package; -1 means none is chosen, which onClick checks before
     * paying.
     */
    private int mPosition = -1;
    /**
     * Channel code sent to the server as text: 1 after videoCheckWx is checked, 2 after
     * videoCheckZfb is checked, and 2 by default. apay's onNext runs AliPayThread only for 2.
     */
    private int ispay = 2;
    /**
     * Latest order response. apay's onNext stores it here so AliPayThread, on another thread, can
     * read its getAli() value.
     */
    private Payentity payentitys = new Payentity();
    /**
     * Holds whichever request was subscribed last, because getRecharge and apay each overwrite it.
     */
    protected Subscription mSubscription;


    @Override
    public void fragmentPause() {

    }

    @Override
    public void fragmentResume(int index) {

    }

    @Override
    public void initView() {
        // Dereferences ButterKnife-bound fields, so this only works after onCreateView has bound
        // them.
        headForTitle.setText("充值");
        videoRalwx.setOnClickListener(this);
        videoRalzfb.setOnClickListener(this);
        videoOk.setOnClickListener(this);
        headForNear.setOnClickListener(this);
        headForSys.setOnClickListener(this);
        // Each listener unchecks the other button and records its own code, so the two act as one
        // choice. Unchecking also fires a listener, but the isChecked test makes that call do
        // nothing.
        videoCheckWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    videoCheckZfb.setChecked(false);
                    ispay = 1;
                }
            }
        });
        videoCheckZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    videoCheckWx.setChecked(false);
                    ispay = 2;
                }
            }
        });
    }

    @Override
    public void initContent() {
    }

    @Override
    public void setListener() {
        // Only stores the choice and redraws the grid. getView highlights the item whose index
        // equals mPosition.
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_for_sys:
                startActivity(new Intent(mContext, CaptureActivity.class));
                break;
            case R.id.head_for_near:
                startActivity(new Intent(mContext, SignActivity.class));
                break;
            // Tapping a whole row selects its button. The checked listeners then set ispay and
            // clear the other button, so the explicit setChecked(false) only repeats that.
            case R.id.video_ralwx:
                videoCheckZfb.setChecked(false);
                videoCheckWx.setChecked(true);
                break;
            case R.id.video_ralzfb:
                videoCheckZfb.setChecked(true);
                videoCheckWx.setChecked(false);
                break;
            case R.id.video_ok:
                // Guards against paying with no package chosen. apay indexes list with mPosition.
                if (mPosition == -1) {
                    showToast("请选择一个充值");
                    return;
                }
                Log.e("11111", "onClick: " + ispay);
                // The dialog is created here and dismissed in apay's onNext or onError.
                dialog = new LoadingDialog(getContext());
                dialog.show();
                apay();
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from another activity reloads the packages and
        // replaces the adapter.
        getRecharge();
        super.onResume();
    }

    private void getRecharge() {
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // may touch mGrid. onError does nothing, so on failure the grid keeps its previous
        // adapter, or stays empty on the first load.
        mSubscription = ApiImp.get().recharge(SpUtil.getToken(getContext()), SpUtil.getUid(getContext())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<RechargeEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RechargeEntity rechargeEntity) {
                        list = rechargeEntity.getRechargeModelList();
                        // A new adapter is built for each response instead of refreshing the old
                        // one. setListener's click handler calls notifyDataSetChanged on whatever
                        // this field holds at tap time.
                        adapter = new Myadapter();
                        mGrid.setAdapter(adapter);
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields through VideoFragment$$ViewBinder. super runs first because the
        // binder searches the rootView it returns.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment does not keep the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }

    /**
     * Renders list as grid tiles. It reads list and mPosition from the fragment on each call, so
     * it always shows their current values.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_grid_recharge, null);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.item_grid_tv);
                holder.tvGive = (TextView) convertView.findViewById(R.id.item_grid_tv2);
                holder.tvGiveBack = (TextView) convertView.findViewById(R.id.item_grid_tv3);
                holder.lay = (LinearLayout) convertView.findViewById(R.id.item_grid_lay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvMoney.setText("充" + list.get(position).getMoney() + "元");
            holder.tvGive.setText("（送" + list.get(position).getGive() + "元）");

            if (list.get(position).getByTages() == 0) {
                holder.tvGiveBack.setText("不进行返还");
            } else {
                holder.tvGiveBack.setText("分" + list.get(position).getByTages() + "个月返还");
            }

            // Both branches set a colour, so a recycled tile never keeps the highlight of the item
            // it showed before. Tapping the third tile sets mPosition to 2, and only that tile
            // gets main_text_red.
            if (mPosition == position) {
                holder.lay.setBackgroundColor(getResources().getColor(R.color.main_text_red));
            } else {
                holder.lay.setBackgroundColor(getResources().getColor(R.color.gray_eee));
            }

            return convertView;
        }
    }

    /**
     * Caches a tile's child views so getView skips findViewById when a tile is reused.
     */
    static class ViewHolder {
        private LinearLayout lay;
        private TextView tvMoney;
        private TextView tvGive;
        private TextView tvGiveBack;

    }

    private void apay() {
        // Sends the chosen package's money and id, the user's token and uid, and ispay, all as
        // strings. list.get(mPosition) needs a valid index, which the -1 check in onClick provides
        // for the case where nothing is chosen.
        mSubscription = ApiImp.get().aPay(list.get(mPosition).getMoney() + "", SpUtil.getToken(getContext()), SpUtil.getUid(getContext()), ispay + "", list.get(mPosition).getId() + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Payentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Payentity payentity) {
                        // ispay is read when the response arrives, not when the request is sent,
                        // so switching the channel while the request is in flight changes which
                        // branch runs.
                        dialog.dismiss();
                        payentitys = payentity;
                        if (ispay == 2) {
                            // The channel-2 payment call runs off the main thread and reports back
                            // through mHandler.
                            new AliPayThread().start();
                        } else {
                            Wxpaymager.pay(getContext(), payentity);
                        }

                    }
                });
    }

    /**
     * Depends on payentitys having been set by apay's onNext before start() is called.
     */
    private class AliPayThread extends Thread {
        @Override
        public void run() {
            // Reads list and mPosition from the worker thread. An onResume reload could replace
            // list in the meantime.
            String result = AlipayAPI.pay(getActivity(), payentitys.getAli(), list.get(mPosition).getMoney() + "");
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // sendMessage hands the result to mHandler, so handleMessage runs on the handler's
            // thread rather than this one, where toasts can be shown.
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created with no Looper argument, so it dispatches on the Looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string, and the status alone picks the
                    // toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 8000 shows a pending-confirmation toast. Any other status, including
                        // null, shows the failure toast.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
