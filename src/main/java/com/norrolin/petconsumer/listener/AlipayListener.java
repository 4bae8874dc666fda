package com.norrolin.petconsumer.listener;

public interface AlipayListener {
	/**
	 * 支付成功
	 * @param out_trade_no 订单ID
	 */
	void onAlipaySuccess(double totalFee, String out_trade_no);
	
	/**
	 * 支付手动取消
	 */
	void onAlipayCancel();
	
	/**
	 * 正在支付确认订单支付结果
	 */
	void onAlipayConfirming();
	
	/**
	 * 支付遭拒
	 */
	void onAlipayFailed(String msg);
}
