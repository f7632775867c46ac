package com.valratix.saledian.merchant.core.facade;

import java.util.HashMap;

/**
 * 微信商户订单接口
 * 
 */
public interface IWxMerchantOrderService {
	/**
	 * 获取订单信息
	 * 
	 * @param uid
	 *            用户id
	 * @param page
	 *            页数
	 * @param time
	 *            时间戳标志
	 * @return
	 */
	public HashMap<String, Object> getOrders(Integer uid, Integer page,
			String time);
}
