package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.core.vo.CouponVo;

import java.util.HashMap;
import java.util.List;

/**
 * 卡券记录服务接口
 */
public  interface ICouponRecordService {

	/**
	 * 家家顺卡券记录
	 * 
	 * @param uid
	 *            用户uid
	 * @param page
	 *            页数
	 * @return List<CouponVo>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getThirdCoupon
	 */
	List<CouponVo> getThirdCoupon(String uid, String storeId, List<Integer> storeIds, Integer page, Integer pageSize);

	/**
	 * Map form of the third-party coupon records. Unlike getThirdCoupon, it filters by one storeId
	 * plus a time string rather than a list of store ids. It still pages with page and pageSize.
	 */
	List<HashMap<String, Object>> getThirdCouponMap(String uid, String storeId, String time, Integer page, Integer pageSize);

	/**
	 * 
	 * @param token
	 *            token
	 * @param page
	 *            页数
	 * @return List<CouponVo>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getCoupon
	 */
	List<CouponVo> getCoupon(String token, String storeId, List<Integer> storeIds, Integer page, Integer pageSize);

	/***
	 * 卡券记录(map形式)
	 * @param uid
	 * @param storeId
	 * @param time
	 * @param page
	 * @param pageSize
	 * @return List<HashMap<String,Object>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getCouponMap
	 */
	List<HashMap<String, Object>> getCouponMap(String uid, String storeId, String time, Integer page, Integer pageSize);
}
