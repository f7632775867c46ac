package com.valratix.saledian.merchant.core.facade;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 折扣相关功能接口
 * 
 */
public  interface IDiscountService {
	/**
	 * @param activityId
	 * @param total
	 * @return
	 */
	boolean checkIsExcessTotalDiscount(Long activityId, Long total);
	/**
	 * @param activityId
	 * @param total
	 * @return
	 */
	boolean checkIsExcessOndayUserDiscount(Long activityId, Long total);
	/**
	 * @param activityId
	 * @param total
	 * @return
	 */
	boolean checkIsExcessUserTotalDiscount(Long activityId, Long total);
	/**
	 * @param discountMoney
	 * @param minMoney
	 * @return
	 */
	boolean checkIsExcessDiscountMinMoney(BigDecimal discountMoney, BigDecimal minMoney);
	/**
	 * @param uid
	 * @param storeId
	 * @return
	 */
	public HashMap<String,Object> checkManager(Integer uid,Integer storeId,BigDecimal amoutPay);
}
