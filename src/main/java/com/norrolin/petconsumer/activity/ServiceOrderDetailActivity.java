/*
 * Shows one service order fetched by the id in the intent and lets the user cancel it, mark it as
 * paid offline, or pay online through Alipay or WeChat. getOrderDetail loads the order into
 * mOrderDetail and mServiceList, and setOrderBaseInfo then fills the labels and picks which action
 * buttons show from the order state, discounts and tip. Pull-down refresh repeats the same load
 * without the loading dialog. mTotalMoney, set by setTotalPrice, feeds both the pay dialog and the
 * Alipay call. A successful cancel, an offline payment or a completed online payment each close
 * the screen with finish instead of reloading it.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.OrderServiceContentAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.JsonInfo;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.OrderServiceItemEntity;
import com.norrolin.petconsumer.entity.PayInfoEntity;
import com.norrolin.petconsumer.entity.ServiceOrderDetailEntity;
import com.norrolin.petconsumer.entity.ServiceOrderEntity;
import com.norrolin.petconsumer.listener.AlipayListener;
import com.norrolin.petconsumer.manager.AlipayManager;
import com.norrolin.petconsumer.manager.WxpayManager;
import com.norrolin.petconsumer.models.OrderModel;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.TimeUtil;
import com.norrolin.petconsumer.widgets.BtnDialog;
import com.norrolin.petconsumer.widgets.FixedListView;
import com.norrolin.petconsumer.widgets.SelectPayDialog;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

/**
 * Implements AlipayListener so that AlipayManager can report the payment outcome back to this
 * screen; the same instance is also the click listener for the action buttons and the action bar.
 */
public class ServiceOrderDetailActivity extends ActionBarActivity implements
        View.OnClickListener, AlipayListener {

    @ViewInject(R.id.order_detail_layout_root)
    private RelativeLayout mLayoutRoot;
    @ViewInject(R.id.order_detail_layout_ptr)
    private PullToRefreshScrollView mPtr;
    @ViewInject(R.id.order_detail_tv_orderno)
    private TextView mTvOrderNo;
    @ViewInject(R.id.order_detail_tv_createtime)
    private TextView mTvCreateTime;
    @ViewInject(R.id.order_detail_tv_paytime)
    private TextView mTvPayTime;
    @ViewInject(R.id.order_detail_tv_storename)
    private TextView mTvStoreName;
    @ViewInject(R.id.order_detail_tv_storeaddress)
    private TextView mTvStoreAddress;
    @ViewInject(R.id.order_detail_tv_ordertime)
    private TextView mTvOrderTime;
    @ViewInject(R.id.order_detail_tv_sendtime)
    private TextView mTvSendTime;
    @ViewInject(R.id.order_detail_tv_backtime)
    private TextView mTvBackTime;
    @ViewInject(R.id.order_detail_tv_backaddress)
    private TextView mTvBackAddress;
    @ViewInject(R.id.order_detail_tv_phone)
    private TextView mTvPhone;

    @ViewInject(R.id.order_detail_layout_favourable)
    private LinearLayout mLayoutFavourable;
    @ViewInject(R.id.order_detail_tv_discount)
    private TextView mTvDiscount;
    @ViewInject(R.id.order_detail_tv_redpacket)
    private TextView mTvRedpacket;
    @ViewInject(R.id.order_detail_tv_voucher)
    private TextView mTvVoucher;

    @ViewInject(R.id.order_detail_iv_5)
    private ToggleButton mTgb5;
    @ViewInject(R.id.order_detail_iv_10)
    private ToggleButton mTgb10;
    @ViewInject(R.id.order_detail_tv_give)
    private TextView mTvGive;
    @ViewInject(R.id.order_detail_layout_give)
    private LinearLayout mLayoutGive;
    @ViewInject(R.id.order_detail_tv_total)
    private TextView mTvTotal;

    @ViewInject(R.id.order_detail_flv)
    private FixedListView mFlv;
    @ViewInject(R.id.order_detail_tv_cancel)
    private TextView mTvCancelOrder;
    @ViewInject(R.id.order_detail_tv_pay_offline)
    private TextView mTvPayOffline;
    @ViewInject(R.id.order_detail_tv_pay_online)
    private TextView mTvPayOnline;


    /**
     * Rebuilt on each successful load instead of being updated in place.
     */
    private OrderServiceContentAdapter mAdapter;
    /**
     * The same list instance is handed to each new adapter, and it is cleared and refilled on
     * every successful load.
     */
    private List<OrderServiceItemEntity> mServiceList = new ArrayList<>();
    /**
     * Null until the first successful load, so every reader checks it for null before using it.
     */
    private ServiceOrderDetailEntity mOrderDetail;
    /**
     * Used by the detail, online-pay and cancel requests; payOffline sends the loaded order's own
     * id instead.
     */
    private String mOrderId;
    /**
     * Written only by setTotalPrice. It stays zero until an order has loaded, so a pay dialog
     * opened before that receives 0.
     */
    private double mTotalMoney = 0;
    private SelectPayDialog mPayDialog;
    /**
     * Kept in a field so that the dialog's own button listeners can dismiss it.
     */
    private BtnDialog mBtnDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_detail);
    }

    @Override
    public void initView() {
        setTitle("服务订单详情");
        // Kept hidden until a load succeeds, so empty labels and buttons never show; onSuccess and
        // setOrderBaseInfo make it visible.
        mLayoutRoot.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        // If the extra is missing, mOrderId is null and is still put into the request map under
        // "id".
        mOrderId = getIntent().getStringExtra("orderId");
        // true shows the blocking loading dialog for the first load; pull-down refresh calls the
        // same method with false.
        getOrderDetail(true);
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        mTvPayOffline.setOnClickListener(this);
        mTvPayOnline.setOnClickListener(this);
        mTvCancelOrder.setOnClickListener(this);
        // Either toggle recomputes the total, but setTotalPrice reads only the order's pay money
        // and not the toggle states.
        mTgb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTotalPrice();
            }
        });
        mTgb10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTotalPrice();
            }
        });

        // Only the pull-down direction reloads the order.
        mPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getOrderDetail(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // actionbar_layout_left arrives here because setListener registered this activity through
        // setOnLeftClickListener.
        switch (v.getId()) {
            case R.id.order_detail_tv_cancel:
                showCancelDialog();
                break;
            case R.id.order_detail_tv_pay_offline:
                payOffline();
                break;
            case R.id.order_detail_tv_pay_online:
                showPayDialog();
                break;
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    private void setOrderBaseInfo() {
        // Returns early and leaves the root hidden when the response carried no order.
        if (null == mOrderDetail || null == mOrderDetail.getOrder()) return;
        final ServiceOrderEntity order = mOrderDetail.getOrder();
        mLayoutRoot.setVisibility(View.VISIBLE);
        mTvOrderNo.setText("订单编号：" + order.getId());
        // The add time is formatted down to seconds, while the appointment, visit and back times
        // show only minutes.
        mTvCreateTime.setText("下单时间：" + TimeUtil.getFormatTimeFromTimestamp(order.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
        // The pay-time line is hidden again when the value is empty, so a reload that no longer
        // has a pay time does not leave the old text showing.
        if (!StringUtil.isEmpty(mOrderDetail.getPayTime())) {
            mTvPayTime.setVisibility(View.VISIBLE);
            mTvPayTime.setText("付款时间：" + mOrderDetail.getPayTime());
        } else {
            mTvPayTime.setVisibility(View.GONE);
        }
        mTvStoreName.setText("商家名称：" + mOrderDetail.getShopName());
        // An empty shop address falls back to a placeholder text.
        mTvStoreAddress.setText("商家地址：" + (StringUtil.isEmpty(mOrderDetail.getShopAddress()) ? "暂无" : mOrderDetail.getShopAddress()));
        mTvOrderTime.setText("预约时间：" + TimeUtil.getFormatTimeFromTimestamp(order.getOrderTime(), "yyyy-MM-dd HH:mm"));
        // A visit time of zero or less means no pickup service, so the send, back and address
        // lines are hidden; otherwise they are shown again.
        if (!hasVisitContent()) {
            mTvSendTime.setVisibility(View.GONE);
            mTvBackTime.setVisibility(View.GONE);
            mTvBackAddress.setVisibility(View.GONE);
        } else {
            mTvSendTime.setVisibility(View.VISIBLE);
            mTvBackTime.setVisibility(View.VISIBLE);
            mTvBackAddress.setVisibility(View.VISIBLE);
            mTvSendTime.setText("上门时间：" + TimeUtil.getFormatTimeFromTimestamp(order.getVisitTime(), "yyyy-MM-dd HH:mm"));
            mTvBackTime.setText("送回时间：" + TimeUtil.getFormatTimeFromTimestamp(order.getBackTime(), "yyyy-MM-dd HH:mm"));
            mTvBackAddress.setText("送回地址：" + order.getVisitAddress());
        }
        mTvPhone.setText("联系电话：" + mOrderDetail.getShopPhone());

        // The favourable block shows when any of the shop red packet, platform voucher or leaguer
        // value is positive. Inside it, each line shows only for its own positive value: for
        // example, red packet 5, voucher 0 and leaguer 0 show only the red-packet line.
        if (mOrderDetail.getRedPacketMoney() > 0 || mOrderDetail.getRedMoney() > 0 || order.getLeaguer() > 0) {
            mLayoutFavourable.setVisibility(View.VISIBLE);
            if (order.getLeaguer() > 0) {
                mTvDiscount.setVisibility(View.VISIBLE);
                mTvDiscount.setText("服务折扣 " + order.getLeaguer() + " 折");
            } else {
                mTvDiscount.setVisibility(View.GONE);
            }
            if (mOrderDetail.getRedPacketMoney() > 0) {
                mTvRedpacket.setVisibility(View.VISIBLE);
                mTvRedpacket.setText("使用店铺红包 " + mOrderDetail.getRedPacketMoney() + " 元");
            } else {
                mTvRedpacket.setVisibility(View.GONE);
            }
            if (mOrderDetail.getRedMoney() > 0) {
                mTvVoucher.setVisibility(View.VISIBLE);
                mTvVoucher.setText("使用平台代金券 " + mOrderDetail.getRedMoney() + " 元");
            } else {
                mTvVoucher.setVisibility(View.GONE);
            }
        } else {
            mLayoutFavourable.setVisibility(View.GONE);
        }

        // Pay buttons appear only in state "1". Offline payment is hidden there whenever a
        // platform voucher (red money) was used, so such an order can only be paid online.
        if ("1".equals(order.getState())) {
            if (mOrderDetail.getRedMoney() > 0) {
                mTvPayOffline.setVisibility(View.GONE);
            } else {
                mTvPayOffline.setVisibility(View.VISIBLE);
            }
            mTvPayOnline.setVisibility(View.VISIBLE);
        } else {
            mTvPayOffline.setVisibility(View.GONE);
            mTvPayOnline.setVisibility(View.GONE);
        }

        // Cancel is offered in states "0", "1" and "2", with state "1" getting a different
        // background color; every other state hides it.
        if ("1".equals(order.getState())
                || "0".equals(order.getState())
                || "2".equals(order.getState())) {
            mTvCancelOrder.setVisibility(View.VISIBLE);
            if ("1".equals(order.getState())) {
                mTvCancelOrder.setBackgroundResource(R.color.video_bg_blue);
            } else {
                mTvCancelOrder.setBackgroundResource(R.color.app_blue);
            }
        } else {
            mTvCancelOrder.setVisibility(View.GONE);
        }

        // The tip line shows only when the tip money is positive.
        if (mOrderDetail.getTipMoney() > 0) {
            mLayoutGive.setVisibility(View.VISIBLE);
            mTvGive.setText("打赏 " + mOrderDetail.getTipMoney() + " 元");

        } else {
            mLayoutGive.setVisibility(View.GONE);
        }

        // The total is recomputed last so that it reflects the order that was just loaded.
        setTotalPrice();
    }

    private boolean hasVisitContent() {
        // Returns false when no order has loaded yet, so callers need no separate null check.
        return null != mOrderDetail && null != mOrderDetail.getOrder()
                && mOrderDetail.getOrder().getVisitTime() > 0;
    }

    private void setTotalPrice() {
        // Reset first so a missing order shows "￥ 0.0". With a pay money of 88.5 the label reads
        // "￥ 88.5", following Java's double-to-string rules.
        mTotalMoney = 0;
        if (null != mOrderDetail && null != mOrderDetail.getOrder()) {
            mTotalMoney = mOrderDetail.getOrder().getPayMoney();
        }
        mTvTotal.setText("￥ " + mTotalMoney);
    }

    /**
     * Each of the three callbacks ends a running pull refresh and dismisses the loading dialog.
     * Neither indicator stays on screen whatever the outcome, and the dismiss runs even when
     * showDialog was false.
     */
    private void getOrderDetail(boolean showDialog) {
        if (showDialog) {
            showLoadingDialog();
        }
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("id", mOrderId);
        new OrderModel().getServiceOrderDetail(map, new Callback<ServiceOrderDetailEntity>() {
            @Override
            public void onOtherFlag(int flag, String msg, ServiceOrderDetailEntity o) {
                if (null != mPtr && mPtr.isRefreshing()) {
                    mPtr.onRefreshComplete();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ServiceOrderDetailEntity o, Retrofit retrofit) {
                if (null != mPtr && mPtr.isRefreshing()) {
                    mPtr.onRefreshComplete();
                }
                dismissLoadingDialog();
                mLayoutRoot.setVisibility(View.VISIBLE);
                // The list is cleared before the new detail is stored, so a response with null
                // items leaves an empty list rather than the previous items.
                mServiceList.clear();
                mOrderDetail = o;
                if (null != o.getOrderItems()) {
                    mServiceList.addAll(o.getOrderItems());
                }
                // The adapter also receives the whole detail, not just the item list.
                mAdapter = new OrderServiceContentAdapter(mContext, mServiceList, mOrderDetail);
                mFlv.setAdapter(mAdapter);
                setOrderBaseInfo();
            }

            @Override
            public void onFailed(int apiErrorCode, String errMsg) {
                if (null != mPtr && mPtr.isRefreshing()) {
                    mPtr.onRefreshComplete();
                }
                dismissLoadingDialog();
                // A failure goes both to checkError and to a toast with the server message.
                checkError(apiErrorCode, errMsg);
                showToast(errMsg);
            }
        });
    }

    private void payOffline() {
        // Does nothing until an order has loaded, because the request id is taken from the loaded
        // order.
        if (null == mOrderDetail || null == mOrderDetail.getOrder()) return;
        showLoadingDialog();
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("id", mOrderDetail.getOrder().getId());
        new OrderModel().payOffline(map, new Callback<BaseJsonInfo>() {
            @Override
            public void onOtherFlag(int flag, String msg, BaseJsonInfo o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BaseJsonInfo o, Retrofit retrofit) {
                dismissLoadingDialog();
                showToast("操作成功");
                // Closes the screen on success instead of refreshing the order.
                finish();
            }

            @Override
            public void onFailed(int apiErrorCode, String errMsg) {
                dismissLoadingDialog();
                checkError(apiErrorCode, errMsg);
            }
        });
    }

    private void showCancelDialog() {
        // The confirm button dismisses the dialog and then sends the cancel request; the other
        // button only dismisses it.
        mBtnDialog = new BtnDialog(mContext, "", "确定取消该订单？", "确定", "放弃",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBtnDialog.dismiss();
                        cancelOrder();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnDialog.dismiss();
            }
        });
        mBtnDialog.show();
    }

    private void showPayDialog() {
        // Receives the current mTotalMoney; the listener returns the chosen method and a give
        // amount.
        mPayDialog = new SelectPayDialog(mContext, mTotalMoney, true,
                new SelectPayDialog.OnSelectPayListener() {
                    @Override
                    public void onSelect(boolean isAlipay, double give) {
                        payOnline(isAlipay, give);
                    }
                });
        mPayDialog.show();
    }

    private void payOnline(boolean isAlipay, double give) {
        showLoadingDialog();
        Map<String, Object> map = PreReq.getDefaultMap();
        // orderType is fixed at 5 here. payType is "2" for Alipay and "1" otherwise. The money
        // sent is the give amount chosen in the dialog, not mTotalMoney.
        map.put("orderType", 5);
        map.put("orderId", mOrderId);
        map.put("money", give);
        map.put("payType", isAlipay ? "2" : "1");
        new OrderModel().payOnline(map, new Callback<PayInfoEntity>() {
            @Override
            public void onOtherFlag(int flag, String msg, PayInfoEntity o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(PayInfoEntity o, Retrofit retrofit) {
                dismissLoadingDialog();
                // Result status 1 shows the server message and stops, and status 2 counts as
                // already paid and closes the screen. Any other status, or a null result, falls
                // through to the third-party payment.
                if (null != o) {
                    JsonInfo result = o.getResult();
                    if (null != result) {
                        if (result.getStatus() == 1) {
                            showToast(result.getMsg());
                            return;
                        } else if (result.getStatus() == 2) {
                            showToast("支付成功");
                            finish();
                            return;
                        }
                    }
                    if (isAlipay) {
                        // The Alipay outcome comes back through this activity's AlipayListener
                        // methods; mTotalMoney and mOrderId are passed along with the payment
                        // info.
                        new AlipayManager().pay(
                                ServiceOrderDetailActivity.this,
                                o.getAliInfo(),
                                ServiceOrderDetailActivity.this,
                                mTotalMoney,
                                mOrderId);
                    } else {
                        // The WeChat path reports nothing back to this activity, so the screen
                        // stays open.
                        WxpayManager.pay(mContext, o.getWeinxinInfo());
                    }
                }
            }

            @Override
            public void onFailed(int apiErrorCode, String errMsg) {
                // Unlike the detail load, a failure here shows no toast of its own.
                checkError(apiErrorCode, errMsg);
                dismissLoadingDialog();
            }
        });
    }

    private void cancelOrder() {
        showLoadingDialog();
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("id", mOrderId);
        new OrderModel().cancelServiceOrder(map, new Callback<BaseJsonInfo>() {
            @Override
            public void onOtherFlag(int flag, String msg, BaseJsonInfo o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BaseJsonInfo o, Retrofit retrofit) {
                dismissLoadingDialog();
                showToast("取消成功");
                finish();
            }

            @Override
            public void onFailed(int apiErrorCode, String errMsg) {
                dismissLoadingDialog();
                checkError(apiErrorCode, errMsg);
            }
        });
    }

    @Override
    public void onAlipaySuccess(double payMoney, String orderNo) {
        showToast("支付成功");
        finish();
    }

    @Override
    public void onAlipayCancel() {
        showToast("支付取消");
    }

    @Override
    public void onAlipayConfirming() {

    }

    @Override
    public void onAlipayFailed(String resultStatus) {
        // The raw Alipay result status is appended to the failure message.
        showToast("支付失败 " + resultStatus);
    }


}
