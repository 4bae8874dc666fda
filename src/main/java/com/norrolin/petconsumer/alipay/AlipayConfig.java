/*
 * Holds two static payment constants, partner and seller, which share one value.
 */
package com.norrolin.petconsumer.alipay;

public class AlipayConfig {

  	public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	public static final String SELLER = "YOUR_ALIPAY_PARTNER_ID";
}
