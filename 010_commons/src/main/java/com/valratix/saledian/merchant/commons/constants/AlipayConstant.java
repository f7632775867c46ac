/*
 * Holds Alipay settings that are read from system resources once, when the interface's constants
 * are first initialized.
 */
package com.valratix.saledian.merchant.commons.constants;

import com.valratix.saledian.merchant.commons.utils.EnvironmentUtil;
import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

public interface AlipayConstant {
	/**
	 * EnvironmentUtil.IS_TEST picks the test or product resource key at initialization, and the
	 * chosen value then stays fixed.
	 */
	String APPID = EnvironmentUtil.IS_TEST ? ResourceUtil.getSystem("alipay.appid.test") : ResourceUtil.getSystem("alipay.appid.product");
	String PRIVATE_KEY = EnvironmentUtil.IS_TEST ? ResourceUtil.getSystem("alipay.prikey.test") : ResourceUtil.getSystem("alipay.prikey.product");
	// 支付宝网关地址
	String GATEWAY_URL = ResourceUtil.getSystem("alipay.gateway.url");
	// 支付宝公钥，验应答的签名
	String ALIPAY_PUBLIC_KEY = ResourceUtil.getSystem("alipay.public.key");
	// 特殊渠道商PID
	String SOURCE_PID = "YOUR_ALIPAY_SOURCE_PID";
}
