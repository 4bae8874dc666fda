/*
 * Shows one product order taken from the launching Intent's "order" extra and lets the user pay,
 * cancel it or confirm receipt. setDetail copies the entity's fields into the views and uses
 * payState and receiveState to decide which action controls are visible. updateOrderInfo changes
 * the entity locally and runs setDetail again. Paying runs from SelectPayDialog to payOnline to an
 * OrderModel request, whose reply either ends the flow or passes payment info to AlipayManager or
 * WxpayManager. Alipay results come back through this activity's AlipayListener methods, and
 * mOrder is the state that every handler reads.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.JsonInfo;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.PayInfoEntity;
import com.norrolin.petconsumer.entity.ProductOrderEntity;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.listener.AlipayListener;
import com.norrolin.petconsumer.manager.AlipayManager;
import com.norrolin.petconsumer.manager.WxpayManager;
import com.norrolin.petconsumer.models.OrderModel;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.widgets.BtnDialog;
import com.norrolin.petconsumer.widgets.SelectPayDialog;
import com.norrolin.petconsumer.widgets.SelectPayDialog.OnSelectPayListener;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshScrollView;
import com.bumptech.glide.Glide;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

/**
 * 商品订单详情
 */
public class ProductOrderDetailActivity extends ActionBarActivity implements
		OnClickListener, AlipayListener {
	@ViewInject(value = R.id.product_detail_ptr)
	private PullToRefreshScrollView mPtr;
	@ViewInject(R.id.product_order_detail_iv_head)
	private ImageView mIvLogo;// 店铺logo
	@ViewInject(R.id.product_order_detail_tv_storename)
	private TextView mTvStoreName;// 收货店铺
	@ViewInject(R.id.product_order_detail_tv_storephone)
	private TextView mTvStorePhone;// 店铺手机
	@ViewInject(R.id.product_order_detail_tv_storeaddress)
	private TextView mTvStoreAddress;// 店铺地址
	@ViewInject(R.id.product_order_detail_iv_product)
	private ImageView mIvProduct;// 产品图
	@ViewInject(R.id.product_order_detail_tv_productname)
	private TextView mTvProductName;// 产品名称
	@ViewInject(R.id.product_order_detail_tv_productprice)
	private TextView mTvProductPrice;// 产品单价
	@ViewInject(R.id.product_order_detail_tv_productnum)
	private TextView mTvProductNum;// 产品数量
	@ViewInject(R.id.product_order_detail_tv_voucher)
	private TextView mTvVoucher;// 代金券
	@ViewInject(R.id.product_order_detail_tv_redpacket)
	private TextView mTvRedPacket;// 红包
	@ViewInject(R.id.product_order_detail_tv_orderid)
	private TextView mTvOrderId;// 订单编号
	@ViewInject(R.id.product_order_detail_tv_createtime)
	private TextView mTvCreateTime;// 创建时间
	@ViewInject(R.id.product_order_detail_tv_paytime)
	private TextView mTvPayTime;// 支付时间
	@ViewInject(R.id.product_order_detail_tv_receivetime)
	private TextView mTvReceiveTime;// 确认收货时间
	@ViewInject(R.id.product_order_detail_tv_receiveaddress)
	private TextView mTvReceiveAddress;// 收货地址
	@ViewInject(R.id.product_order_detail_tv_package_no)
	private TextView mTvPackageNo;// 快递单号
	@ViewInject(R.id.product_order_detail_tv_package_company)
	private TextView mTvPackageCompany;// 快递公司
	@ViewInject(R.id.product_order_detail_tv_real)
	private TextView mTvRealMoney;// 实付款
	@ViewInject(R.id.product_order_detail_tv_pay_online)
	private TextView mTvPayOnline;// 在线支付
	@ViewInject(R.id.product_order_detail_tv_confirm_receive)
	private TextView mTvConfirmReceive;// 确认收货
	@ViewInject(R.id.product_order_detail_tv_cancel)
	private TextView mTvCancel;// 取消订单

	/**
	 * setDetail shows mLayoutPay only for unpaid orders (payState 0), and shows the voucher and
	 * red packet rows whenever an order is present.
	 */
	@ViewInject(R.id.product_order_detail_layout_redpacket)
	private LinearLayout mLayoutRedpacket;
	@ViewInject(R.id.product_order_detail_layout_voucher)
	private LinearLayout mLayoutVoucher;
	@ViewInject(R.id.product_order_detail_layout_product)
	private LinearLayout mLayoutProduct;
	@ViewInject(R.id.product_order_detail_layout_pay)
	private LinearLayout mLayoutPay;

	/**
	 * Read once in initContent and used by every request for its id; updateOrderInfo changes it in
	 * place and then redraws from it.
	 */
	private ProductOrderEntity mOrder;

	private SelectPayDialog mPayDialog;
	/**
	 * The confirm and cancel dialogs both store themselves here, and their button listeners
	 * dismiss through this field, so it always holds the most recently created dialog.
	 */
	private BtnDialog mBtnDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_order_detail);
	}

	@Override
	public void initView() {
		setTitle("商品订单详情");
	}

	@Override
	public void initContent() {
		// Returns null when the extra is absent, and setDetail then leaves every view as the
		// layout defines it.
		mOrder = (ProductOrderEntity) getIntent().getSerializableExtra("order");
		// This must run after mOrder is assigned, because setDetail reads only that field.
		setDetail();
	}

	@Override
	public void setListener() {
		// The action bar's left button is handled in onClick under actionbar_layout_left, where it
		// closes the screen.
		setOnLeftClickListener(this);
		mLayoutProduct.setOnClickListener(this);
		mTvPayOnline.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		mTvConfirmReceive.setOnClickListener(this);
		mPtr.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_order_detail_layout_product:
			// 商品详情页参数
			StoreEntity store = new StoreEntity();
			// Opens the product page for the ordered commodity id and passes a newly constructed
			// StoreEntity as the "store" extra.
			Intent intent = new Intent(mContext, ProductDetailActivity.class);
			intent.putExtra("productId", mOrder.getCommodityId());
			intent.putExtra("store", store);
			startActivity(intent);
			break;
		case R.id.product_order_detail_tv_pay_online:
			showSelectPayDialog();
			break;
		case R.id.product_order_detail_tv_cancel:
			showCancelDialog();
			break;
		case R.id.product_order_detail_tv_confirm_receive:
			showConfirmDialog();
			break;
		case R.id.actionbar_layout_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void setDetail() {
		if (mOrder != null) {
			// These rows are made visible on every call, even when both amounts are zero.
			mLayoutVoucher.setVisibility(View.VISIBLE);
			mLayoutRedpacket.setVisibility(View.VISIBLE);
			// 店铺信息
			Glide.with(getApplicationContext())
					.load("http://203.0.113.10:8082/pet"
							+ mOrder.getShopLogo()).into(mIvLogo);
			mTvStoreName.setText("收货店铺：" + mOrder.getShopName());
			mTvStorePhone.setText("店铺手机：" + mOrder.getShopPhone());
			// Uses an empty string when StringUtil.isEmpty reports no address, so that only the
			// label prints.
			mTvStoreAddress.setText("店铺地址："
					+ (StringUtil.isEmpty(mOrder.getShopAddress()) ? ""
							: mOrder.getShopAddress()));
			//产品信息
			Glide.with(getApplicationContext()).load(mOrder.getGoodsImg()).into(mIvProduct);
			mTvProductName.setText(mOrder.getGoodsName());
			mTvProductPrice.setText("￥ "+mOrder.getGoodsPrice());
			mTvProductNum.setText("x "+mOrder.getBuyNum());
			// 代金券红包
			mTvRedPacket.setText("- ￥ "+mOrder.getRedPacketMoney());
			// The voucher row reads getRedMoney, while the red packet row above reads the separate
			// getRedPacketMoney.
			mTvVoucher.setText("- ￥ "+mOrder.getRedMoney());
			//订单信息
			mTvOrderId.setText("订单编号："+mOrder.getId());
			mTvCreateTime.setText("创建时间："+mOrder.getBuyTime());
			//支付时间
			if(!StringUtil.isEmpty(mOrder.getPayTime())){
				mTvPayTime.setVisibility(View.VISIBLE);
				mTvPayTime.setText("付款时间："+mOrder.getPayTime());
			}else{
				mTvPayTime.setVisibility(View.GONE);
			}
			//确认收货时间
			if(!StringUtil.isEmpty(mOrder.getReceiveTime())){
				mTvReceiveTime.setVisibility(View.VISIBLE);
				mTvReceiveTime.setText("确认收货时间："+mOrder.getReceiveTime());
			}else{
				mTvReceiveTime.setVisibility(View.GONE);
			}
			//收货地址
			mTvReceiveAddress.setText("收货地址："
					+ (StringUtil.isEmpty(mOrder.getReceiveAddress()) ? ""
							: mOrder.getReceiveAddress()));
			//快递信息
			mTvPackageNo.setText("快递单号："+(StringUtil.isEmpty(mOrder.getAir())?"暂无":mOrder.getAir()));
			mTvPackageCompany.setText("快递公司："+(StringUtil.isEmpty(mOrder.getCompany())?"暂无":mOrder.getCompany()));
			mTvRealMoney.setText("￥ "+mOrder.getPayMoney());
			// Visibility table: payState 0 shows the pay layout and hides confirm. payState 1 with
			// receiveState 0 hides the pay layout and shows confirm. Any other combination, such
			// as payState 2 after a cancel or a paid order already received, hides both.
			if(mOrder.getPayState()==0){
				mLayoutPay.setVisibility(View.VISIBLE);
				mTvConfirmReceive.setVisibility(View.GONE);
			}else{
				mLayoutPay.setVisibility(View.GONE);
				if(mOrder.getPayState()==1&&mOrder.getReceiveState()==0){
					//确认收货
					mTvConfirmReceive.setVisibility(View.VISIBLE);
				}else{
					mTvConfirmReceive.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 弹出支付选择弹窗
	 */
	private void showSelectPayDialog() {
		if (mOrder != null) {
			// The dialog is given the order's payMoney, and its choice comes back as isAlipay plus
			// the amount give, which payOnline then sends.
			mPayDialog = new SelectPayDialog(mContext, mOrder.getPayMoney(),
					false, new OnSelectPayListener() {

						@Override
						public void onSelect(boolean isAlipay, double give) {
							payOnline(isAlipay, give);
						}
					});
			mPayDialog.show();
		}
	}
	
	private void showConfirmDialog(){
		// The confirm button dismisses the dialog before starting the request, so the loading
		// dialog is not shown on top of it.
		mBtnDialog=new BtnDialog(mContext, "", "请确保商品收到后再确认，是否立即确认收货？", "", "", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBtnDialog.dismiss();
				confirmReceive();
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBtnDialog.dismiss();
			}
		});
		
		mBtnDialog.show();
	}

	private void payOnline(final boolean isAlipay, double give) {
		if (mOrder != null) {
			// Each of the three callbacks dismisses the loading dialog, so every reply clears it.
			showLoadingDialog();
			Map<String, Object> map = PreReq.getDefaultMap();
			map.put("orderType", 4);
			map.put("orderId", mOrder.getId());
			// The amount sent is the one the dialog returned, not mOrder.getPayMoney. payType is
			// "2" for Alipay and "1" for the other choice.
			map.put("money", give);
			map.put("payType", isAlipay?"2":"1");
			new OrderModel().payOnline(map,
					new Callback<PayInfoEntity>() {

						@Override
						public void onOtherFlag(int flag, String message,
								PayInfoEntity data) {
							dismissLoadingDialog();
						}

						@Override
						public void onSuccess(PayInfoEntity data,
								Retrofit retrofit) {
							dismissLoadingDialog();
							// The server's result decides the outcome. Status 1 shows its message
							// and stops. Status 2 counts as already paid and closes the screen. A
							// null result or any other status goes on to the third-party payment.
							if (data != null) {
								JsonInfo info = data.getResult();
								if(info!=null){
									if(info.getStatus()==1){
										showToast(info.getMsg());
										return;
									}else if(info.getStatus()==2){
										showToast("支付成功");
										finish();
										return;
									}
								}
								if (isAlipay) {
									// This activity is passed both as the host and as the
									// AlipayListener, so the result arrives in the onAlipay
									// methods below.
									new AlipayManager().pay(
											ProductOrderDetailActivity.this,
											data.getAliInfo(),
											ProductOrderDetailActivity.this,
											mOrder.getCost(),
											mOrder.getId());
								} else {
									// Only the context and the payment info are passed here, so no
									// result for this branch comes back to this activity.
									WxpayManager.pay(mContext,
											data.getWeinxinInfo());
								}
							}
						}

						@Override
						public void onFailed(int apiErrorCode, String message) {
							checkError(apiErrorCode, message);
							dismissLoadingDialog();
						}
					});

		}
	}
	/**
	 * 确认收货
	 */
	private void confirmReceive(){
		showLoadingDialog();
		Map<String, Object> map = PreReq.getDefaultMap();
		// With no order loaded, the request is still sent, with an empty orderId.
		map.put("orderId", mOrder==null?"":mOrder.getId());
		new OrderModel().confirmReceiveProduct(map, new Callback<BaseJsonInfo>() {

			@Override
			public void onOtherFlag(int flag, String message, BaseJsonInfo data) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(BaseJsonInfo data, Retrofit retrofit) {
				dismissLoadingDialog();
				showToast("收货成功");
				// The screen closes after a successful receipt instead of redrawing.
				finish();
			}

			@Override
			public void onFailed(int apiErrorCode, String message) {
				dismissLoadingDialog();
				// Shows a fixed retry message; the server's message and code are not displayed.
				showToast("收货失败，请重试！");
			}
		});
	}
	private void showCancelDialog(){
		mBtnDialog=new BtnDialog(mContext, "", "确定取消？", "立即取消", "放弃", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBtnDialog.dismiss();
				// The cancel request starts only after the dialog has been dismissed, as in
				// showConfirmDialog.
				cancelOrder();
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBtnDialog.dismiss();
			}
		});
		mBtnDialog.show();
	}
	private void cancelOrder(){
		showLoadingDialog();
		Map<String, Object> map = PreReq.getDefaultMap();
		map.put("orderId", mOrder.getId());
		map.put("type","1");
		new OrderModel().cancleProductOrder(map, new Callback<BaseJsonInfo>() {

			@Override
			public void onOtherFlag(int flag, String message, BaseJsonInfo data) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(BaseJsonInfo data, Retrofit retrofit) {
				dismissLoadingDialog();
				showToast("取消成功");
				// Stays on the screen and updates the order locally instead of fetching it again.
				updateOrderInfo();
			}

			@Override
			public void onFailed(int apiErrorCode, String message) {
				dismissLoadingDialog();
				checkError(apiErrorCode, message);
			}
		});
	}
	private void updateOrderInfo(){
		if(mOrder!=null){
			// Setting payState to 2 falls into the last branch of setDetail's table, so the pay
			// layout and the confirm button are both hidden.
			mOrder.setPayState(2);
			setDetail();
		}
	}

	@Override
	public void onAlipaySuccess(double payMoney, String orderId) {
		showToast("支付成功");
		finish();
	}

	@Override
	public void onAlipayCancel() {
		// Cancel, failure and confirming only show a toast and keep the screen open, so the pay
		// button can be pressed again.
		showToast("支付取消");
	}

	@Override
	public void onAlipayFailed(String resultStatus) {
		showToast("支付失败 " + resultStatus);
	}

	@Override
	public void onAlipayConfirming() {
		showToast("结果确认中……");
	}
}
