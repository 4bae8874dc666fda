/*
 * Drives the checkout screen for buying one product. It reads the product, store, quantity and
 * home flag from the launching intent, and lets the user pick a delivery address, a quantity, two
 * fixed add-on toggles, a red packet and a voucher. setPrice recomputes the displayed total after
 * each of these changes. Red packets and vouchers are fetched again each time their row is tapped,
 * and the chosen ones stay in fields that both setPrice and create read. The pay button calls
 * create, whose success opens a pay dialog with the server's payable amount; payOnline then either
 * ends on a server status or hands off to Alipay or WeChat Pay, with Alipay outcomes arriving
 * through the AlipayListener callbacks.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.JsonInfo;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.componets.request.Request;
import com.norrolin.petconsumer.entity.DeliveryAddressEntity;
import com.norrolin.petconsumer.entity.OwnedRedpacketEntity;
import com.norrolin.petconsumer.entity.PayInfoEntity;
import com.norrolin.petconsumer.entity.ProductEntity;
import com.norrolin.petconsumer.entity.ProductOrderSuccess;
import com.norrolin.petconsumer.entity.RedPacketEntity;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.listener.AlipayListener;
import com.norrolin.petconsumer.manager.AlipayManager;
import com.norrolin.petconsumer.manager.WxpayManager;
import com.norrolin.petconsumer.models.OrderModel;
import com.norrolin.petconsumer.models.StoreModel;
import com.norrolin.petconsumer.utils.AppUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.widgets.SelectPayDialog;
import com.norrolin.petconsumer.widgets.SelectRedPacketDialog;
import com.norrolin.petconsumer.widgets.SelectVoucherDialog;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

/**
 * Serves as the click listener for every tappable view and the back action, and as the Alipay
 * result listener handed to AlipayManager.
 */
public class ProductOrderActivity extends ActionBarActivity implements View.OnClickListener, AlipayListener {
    /**
     * Lets onActivityResult recognise the result coming back from the address picker started by
     * openAddressList.
     */
    private final static int REQUEST_CODE_ADDRESS = 1001;
    /**
     * The fields below are bound by xUtils ViewInject by id from activity_order_product. The two
     * address layouts swap visibility once an address is chosen.
     */
    @ViewInject(R.id.order_product_layout_address)
    private LinearLayout mLayoutAddress;
    @ViewInject(R.id.order_product_layout_address_empty)
    private LinearLayout mLayoutAddressEmpty;
    @ViewInject(R.id.order_product_tv_buyer)
    private TextView mTvBuyer;
    @ViewInject(R.id.order_product_tv_phone)
    private TextView mTvPhone;
    @ViewInject(R.id.order_product_tv_address)
    private TextView mTvAddress;
    @ViewInject(R.id.order_product_tv_cname)
    private TextView mTvStoreName;
    @ViewInject(R.id.order_product_iv_chead)
    ImageView mIvStoreHead;
    @ViewInject(R.id.order_product_iv_phead)
    ImageView mIvProductHead;
    @ViewInject(R.id.order_product_tv_pname)
    private TextView mTvProductName;
    @ViewInject(R.id.order_product_minus)
    TextView mIvMinus;
    @ViewInject(R.id.order_product_plus)
    TextView mIvPlus;
    @ViewInject(R.id.order_product_num)
    private TextView mTvNum;
    /**
     * When checked, these toggles add a fixed 5 and 10 to the displayed total in setPrice.
     */
    @ViewInject(R.id.order_product_iv_5)
    ToggleButton mTb5;
    @ViewInject(R.id.order_product_iv_10)
    ToggleButton mTb10;
    @ViewInject(R.id.order_product_tv_redpacket)
    private TextView mTvRedPacket;
    @ViewInject(R.id.order_product_tv_voucher)
    private TextView mTvVoucher;
    @ViewInject(R.id.order_product_tv_total)
    private TextView mTvTotal;
    @ViewInject(R.id.order_product_tv_pay_online)
    private TextView mTvPayonline;
    @ViewInject(R.id.order_product_layout_redpacket)
    private LinearLayout mLayoutRedpacket;
    @ViewInject(R.id.order_product_layout_voucher)
    private LinearLayout mLayoutVoucher;


    private SelectRedPacketDialog mRedpacketDialog;
    /**
     * Cleared and refilled on every fetch, with a sentinel entry (id "-1", money 0) appended after
     * the server entries.
     */
    private List<OwnedRedpacketEntity> mRedpacketList = new ArrayList<>();
    /**
     * Null until the first fetch or a dialog selection. The "-1" sentinel means none is used, and
     * create sends it as an empty id.
     */
    private OwnedRedpacketEntity mSelectRedpacket;
    private SelectVoucherDialog mVoucherDialog;
    /**
     * Filled in the same way as mRedpacketList, including the "-1" sentinel.
     */
    private List<RedPacketEntity> mVoucherList = new ArrayList<>();
    private RedPacketEntity mSelectVoucher;

    /**
     * Display total rebuilt from scratch by each setPrice call and never below 0. It is also
     * passed to AlipayManager.
     */
    private double mTotalMoney = 0;
    /**
     * Kept at 1 or more by minus and mirrored in mTvNum, which plus and minus parse back.
     */
    private int mBuyNum = 1;

    /**
     * Set only by onActivityResult. Its is_select flag decides the isDefault field that create
     * sends.
     */
    private DeliveryAddressEntity mSelectAddress;
    private ProductEntity mProduct;
    private StoreEntity mStore;
    private SelectPayDialog mPayDialog;
    /**
     * Set from a successful create response and sent as orderId by payOnline.
     */
    private String mOrderId;
    /*判断是不是家庭商品*/
    private boolean mIsHomeProduct = false;

    /**
     * Payable amount returned by the server for the created order, which the pay dialog shows.
     */
    private double mPayMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_product);

    }

    @Override
    public void initView() {
        setTitle("商品购买");
    }

    @Override
    public void initContent() {
        // Count, store, product and the home flag come from the launching intent. The product must
        // be present, because setPrice dereferences it.
        mBuyNum = getIntent().getIntExtra("num", 1);
        // The count is shown as text because plus and minus read it back from mTvNum rather than
        // from mBuyNum.
        mTvNum.setText(mBuyNum + "");
        mStore = (StoreEntity) getIntent().getSerializableExtra("store");
        mProduct = (ProductEntity) getIntent().getSerializableExtra("product");
        mIsHomeProduct = getIntent().getBooleanExtra("isHome", false);
        BaseApplication.getInstance().getUserInfo().getAddress();
        // The product must be present: both this line and setPrice dereference it.
        mTvProductName.setText(mProduct.getName());
        // Only the first image is loaded, with its path appended to a fixed server base URL.
        if (mProduct.getImgs() != null && mProduct.getImgs().size() > 0) {
            Glide.with(mContext).load("http://203.0.113.10:8082/pet" + mProduct.getImgs().get(0).getImgs()).into(mIvProductHead);
        }
        // The store is optional; without it the store name stays blank.
        if (mStore != null) {
            mTvStoreName.setText(mStore.getPetName());
        }
        // Shows the initial total for the intent's quantity with no add-ons or discounts.
        setPrice();
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        mLayoutAddressEmpty.setOnClickListener(this);
        mLayoutAddress.setOnClickListener(this);
        mIvMinus.setOnClickListener(this);
        mIvPlus.setOnClickListener(this);
        mTvRedPacket.setOnClickListener(this);
        mTvVoucher.setOnClickListener(this);
        mTvPayonline.setOnClickListener(this);

        // Either toggle, checked or unchecked, triggers a full recompute.
        mTb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPrice();
            }
        });
        mTb10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPrice();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the empty placeholder row and the filled address row open the same picker.
            case R.id.order_product_layout_address_empty:
                openAddressList();
                break;
            case R.id.order_product_layout_address:
                openAddressList();
                break;
            case R.id.order_product_minus:
                minus();
                break;
            case R.id.order_product_plus:
                plus();
                break;
            case R.id.order_product_tv_redpacket:
                getRedpackets();
                break;
            case R.id.order_product_tv_voucher:
                getVouchers();
                break;
            // The pay button first creates the order; payment only starts after create succeeds.
            case R.id.order_product_tv_pay_online:
                create();
                break;
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    private void openAddressList() {
        Intent intent = new Intent(mContext, AddressListActivity.class);
        // The chosen address returns through onActivityResult under REQUEST_CODE_ADDRESS.
        startActivityForResult(intent, REQUEST_CODE_ADDRESS);
    }

    private void plus() {
        // Reads the count back from the label. There is no upper bound, so repeated taps keep
        // increasing it.
        String num = mTvNum.getText().toString();
        mBuyNum = Integer.parseInt(num);
        mBuyNum++;
        mTvNum.setText(mBuyNum + "");
        setPrice();
    }

    private void minus() {
        mBuyNum = Integer.parseInt(mTvNum.getText().toString());
        // At 1 nothing happens, not even a recompute, so the count never drops below 1.
        if (mBuyNum > 1) {
            mBuyNum--;
            mTvNum.setText(mBuyNum + "");
            setPrice();
        }
    }

    /**
     * 计算并设置总额
     */
    private void setPrice() {
        // Example: price "12.5", count 2, only mTb5 checked gives 5 + 25 = 30. A 3 red packet
        // brings it to 27, and a further 30 voucher gives -3, which is clamped to 0.
        mTotalMoney = 0;
        if (mTb5.isChecked()) {
            mTotalMoney += 5;
        }
        if (mTb10.isChecked()) {
            mTotalMoney += 10;
        }
        // An empty price adds nothing. A non-numeric price would make parseDouble throw
        // NumberFormatException.
        if (!StringUtil.isEmpty(mProduct.getPrice())) {
            mTotalMoney += mBuyNum * Double.parseDouble(mProduct.getPrice());
        }
        if (mSelectRedpacket != null) {
            mTotalMoney -= mSelectRedpacket.getMoney();
        }
        if (mSelectVoucher != null) {
            mTotalMoney -= mSelectVoucher.getMoney();
        }
        // The money is formatted before the clamp, so the label never shows a negative amount.
        mTotalMoney = StringUtil.formatMoney(mTotalMoney);
        mTotalMoney = mTotalMoney < 0 ? 0 : mTotalMoney;
        mTvTotal.setText("￥ " + mTotalMoney);
    }

    private void showSelectRedpacket() {
        // The list is empty only when the last fetch returned null data, because the sentinel is
        // added whenever data is non-null.
        if (mRedpacketList == null || mRedpacketList.size() == 0) {
            showToast("无可用红包");
            return;
        }
        // The current selection is passed in so the dialog can mark it; the callback replaces it.
        mRedpacketDialog = new SelectRedPacketDialog(ProductOrderActivity.this, mContext, mRedpacketList, mSelectRedpacket, new SelectRedPacketDialog.OnSelectCallback() {
            @Override
            public void onSelect(OwnedRedpacketEntity packet) {
                mSelectRedpacket = packet;
                // The sentinel has money 0 and shows the no-packet label while subtracting
                // nothing. A null pick only clears the label and does not recompute the total.
                if (mSelectRedpacket != null) {
                    double money = mSelectRedpacket.getMoney();
                    mTvRedPacket.setText((money == 0 ? "不使用红包" : (money + "元红包")));
                    setPrice();
                } else {
                    mTvRedPacket.setText("");
                }
            }
        });
        mRedpacketDialog.show();
        // Attributes are applied after show, anchoring the dialog at the bottom of the screen.
        mRedpacketDialog.setDialogAttribute(this, Gravity.BOTTOM);
    }


    private void showSelectVoucher() {
        if (mVoucherList == null || mVoucherList.size() == 0) {
            showToast("无可用代金券");
            return;
        }
        // Same flow as showSelectRedpacket, but for vouchers and their own dialog.
        mVoucherDialog = new SelectVoucherDialog(this, mContext, mVoucherList, mSelectVoucher, new SelectVoucherDialog.OnSelectCallback() {
            @Override
            public void onSelect(RedPacketEntity packet) {
                mSelectVoucher = packet;
                if (mSelectVoucher != null) {
                    double money = mSelectVoucher.getMoney();
                    mTvVoucher.setText((money == 0 ? "不使用代金券" : (money + "元代金券")));
                    setPrice();
                } else {
                    mTvVoucher.setText("");
                }
            }
        });
        mVoucherDialog.show();
        mVoucherDialog.setDialogAttribute(this, Gravity.BOTTOM);
    }

    //-------------------------------------------------------------网络请求

    private void getRedpackets() {
        showLoadingDialog();
        // Starts from PreReq's default map. The red packet query sends the user under tUserId,
        // while the voucher query uses userId.
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("tUserId", BaseApplication.getInstance().getUserInfo().getUserId());
        new StoreModel().getRedPacketGeted(map, new Callback<List<OwnedRedpacketEntity>>() {
            @Override
            public void onOtherFlag(int otherFlag, String message, List<OwnedRedpacketEntity> data) {
                dismissLoadingDialog();
                checkError(otherFlag, message);
            }

            @Override
            public void onSuccess(List<OwnedRedpacketEntity> data, Retrofit retrofit) {
                dismissLoadingDialog();
                // Rebuilt on every tap, so the list always matches the latest server response.
                mRedpacketList.clear();
                if (data != null) {
                    mRedpacketList.addAll(data);
                    // The sentinel goes last so the user can pick no red packet.
                    OwnedRedpacketEntity none = new OwnedRedpacketEntity();
                    none.setId("-1");
                    none.setMoney(0);
                    mRedpacketList.add(none);
                    // On the first fetch the first entry becomes the selection: the first server
                    // packet, or the sentinel if the server list was empty. The total only
                    // reflects it after a dialog selection calls setPrice.
                    if (mSelectRedpacket == null) {//默认第一个
                        mSelectRedpacket = mRedpacketList.get(0);
                    }
                }
                showSelectRedpacket();
            }

            @Override
            public void onFailed(int apiErrorCode, String failMsg) {
                dismissLoadingDialog();
                checkError(apiErrorCode, failMsg);
            }
        });
    }

    private void getVouchers() {
        showLoadingDialog();
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
        // Home products query type 0 and other products type 1.
        map.put("type", mIsHomeProduct ? 0 : 1);
        new StoreModel().getVoucherList(map, new Callback<List<RedPacketEntity>>() {
            @Override
            public void onOtherFlag(int otherFlag, String message, List<RedPacketEntity> data) {
                dismissLoadingDialog();
                checkError(otherFlag, message);
            }

            @Override
            public void onSuccess(List<RedPacketEntity> data, Retrofit retrofit) {
                dismissLoadingDialog();
                mVoucherList.clear();
                if (data != null) {
                    mVoucherList.addAll(data);
                    RedPacketEntity none = new RedPacketEntity();
                    none.setId("-1");
                    none.setMoney(0);
                    mVoucherList.add(none);
                    // Same default rule as red packets: first entry, or the sentinel when no
                    // vouchers came back.
                    if (mSelectVoucher == null) {
                        mSelectVoucher = mVoucherList.get(0);
                    }
                }
                showSelectVoucher();
            }

            @Override
            public void onFailed(int apiErrorCode, String failMsg) {
                dismissLoadingDialog();
                checkError(apiErrorCode, failMsg);
            }
        });
    }

    private void create() {
        if (mProduct != null) {
            // The address check uses the displayed address text, which only onActivityResult
            // fills.
            if (StringUtil.isEmpty(mTvAddress.getText().toString())) {
                showToast("请选择收货地址");
            } else {
                showLoadingDialog();

                String userId = BaseApplication.getInstance().getUserInfo().getUserId();
                // commodityMoney is just price times count: "12.5" by 2 sends 25.0. Add-ons are
                // not included, and the discounts go only as ids.
                double money = 0;
                if (!StringUtil.isEmpty(mProduct.getPrice())) {
                    money = Double.parseDouble(mProduct.getPrice()) * mBuyNum;
                }
                money = StringUtil.formatMoney(money);
                // Each field is wrapped as an okhttp RequestBody by Request.toRequestBody.
                Map<String, RequestBody> map = new HashMap<>();
                map.put("phone_imei", Request.toRequestBody(BaseApplication.getIMEI()));
                map.put("phone_model", Request.toRequestBody(AppUtil.getSystemModel()));
                map.put("phone_version", Request.toRequestBody(AppUtil.getSystemVersion()));
                map.put("commodityId", Request.toRequestBody(mProduct.getId()));
                map.put("num", Request.toRequestBody(mBuyNum + ""));
                map.put("userId", Request.toRequestBody(userId));
                // The voucher id goes under redId and the red packet id under redPacketId. A null
                // selection or the "-1" sentinel sends an empty string.
                map.put("redId", Request.toRequestBody((mSelectVoucher == null || "-1".equals(mSelectVoucher.getId())) ? "" : mSelectVoucher.getId()));
                map.put("redPacketId", Request.toRequestBody((mSelectRedpacket == null || "-1".equals(mSelectRedpacket.getId())) ? "" : mSelectRedpacket.getId()));
                map.put("commodityMoney", Request.toRequestBody(money + ""));
                map.put("receiveAddress", Request.toRequestBody(mTvAddress.getText().toString()));
                // Sends "2" when a picked address has is_select true, and "3" otherwise, including
                // when no address object exists.
                map.put("isDefault", Request.toRequestBody((mSelectAddress != null && mSelectAddress.is_select()) ? "2" : "3"));

                new OrderModel().createProductOrder(map, new Callback<ProductOrderSuccess>() {
                    @Override
                    public void onOtherFlag(int otherFlag, String message, ProductOrderSuccess data) {
                        // Other flags only close the loading dialog; no message is shown.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ProductOrderSuccess data, Retrofit retrofit) {
                        dismissLoadingDialog();
                        if (data != null) {
                            // The order id and pay money are stored before the status check, so
                            // they are kept even when the status is non-zero.
                            mOrderId = data.getOrderId();
                            mPayMoney = data.getPayMoney();
                            if (data.getResult() != null) {
                                // Status 0 proceeds to payment. Any other status shows the
                                // server's message, and a null result does nothing.
                                if (data.getResult().getStatus() == 0) {
                                    showSelectPayDialog();
                                } else {
                                    showToast(data.getResult().getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int apiErrorCode, String failMsg) {
                        dismissLoadingDialog();
                        checkError(apiErrorCode, failMsg);
                    }
                });
            }
        }
    }

    private void showSelectPayDialog() {
        // The dialog shows the server's pay money. Its callback reports the chosen method and
        // amount, which payOnline forwards.
        mPayDialog = new SelectPayDialog(mContext, mPayMoney, false, new SelectPayDialog.OnSelectPayListener() {
            @Override
            public void onSelect(boolean isAliPay, double payMoney) {
                payOnline(isAliPay, payMoney);
            }
        });
        mPayDialog.show();
    }


    private void payOnline(final boolean isAliPay, double money) {
        showLoadingDialog();
        Map<String, Object> map = PreReq.getDefaultMap();
        // orderType is fixed at 4. payType is "2" for Alipay and "1" otherwise.
        map.put("orderType", 4);
        map.put("orderId", mOrderId);
        map.put("money", money);
        map.put("payType", isAliPay ? "2" : "1");

        new OrderModel().payOnline(map, new Callback<PayInfoEntity>() {
            @Override
            public void onOtherFlag(int otherFlag, String message, PayInfoEntity data) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(PayInfoEntity data, Retrofit retrofit) {
                dismissLoadingDialog();
                if (data != null) {
                    JsonInfo result = data.getResult();
                    if (result != null) {
                        // Status 1 shows the server message and stops. Status 2 is handled as
                        // already paid: a toast, the order list, then finish. Any other status or
                        // a null result goes on to the payment SDK.
                        if (result.getStatus() == 1) {
                            showToast(result.getMsg());
                            return;
                        } else if (result.getStatus() == 2) {
                            showToast("支付成功");
                            startActivity(new Intent(mContext, ProductOrderListActivity.class));
                            finish();
                            return;
                        }
                    }
                    if (isAliPay) {
                        // Alipay's outcome comes back through this activity's AlipayListener
                        // methods. The call passes mTotalMoney and the stored order id.
                        new AlipayManager().pay(ProductOrderActivity.this, data.getAliInfo(), ProductOrderActivity.this, mTotalMoney, mOrderId);
                    } else {
                        // WeChat Pay is started here, and no result handling for it appears in
                        // this class.
                        WxpayManager.pay(mContext, data.getWeinxinInfo());
                    }
                }
            }

            @Override
            public void onFailed(int apiErrorCode, String failMsg) {
                // The error is reported before the loading dialog is dismissed.
                checkError(apiErrorCode, failMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 阿里支付成功回调
     *
     * @param aliPayMoney
     */
    @Override
    public void onAlipaySuccess(double aliPayMoney, String orderNo) {
        // On success the order list opens and finish removes this checkout from the back stack.
        showToast("支付成功");
        startActivity(new Intent(mContext, ProductOrderListActivity.class));
        finish();
    }

    /**
     * 阿里支付取消回调
     */
    @Override
    public void onAlipayCancel() {
        // Cancel only shows a toast, so the screen stays open with mOrderId still set.
        showToast("支付取消");
    }

    /**
     * 阿里支付失败回调
     */
    @Override
    public void onAlipayFailed(String resultStatus) {
        // The Alipay result status string is appended to the failure toast.
        showToast("支付失败 " + resultStatus);
    }

    @Override
    public void onAlipayConfirming() {
        // Only a toast is shown; the screen stays open while the result is unconfirmed.
        showToast("结果确认中……");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, so any earlier address stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADDRESS:
                    if (data != null) {
                        // The address arrives as the "address" serializable extra. A missing one
                        // leaves both layouts unchanged.
                        mSelectAddress = (DeliveryAddressEntity) data.getSerializableExtra("address");
                        if (mSelectAddress != null) {
                            mLayoutAddressEmpty.setVisibility(View.GONE);
                            mLayoutAddress.setVisibility(View.VISIBLE);
                            // Filling this text is what lets create pass its address check.
                            mTvAddress.setText(mSelectAddress.getAddress());
                        }
                    }
                    break;
            }
        }
    }
}
