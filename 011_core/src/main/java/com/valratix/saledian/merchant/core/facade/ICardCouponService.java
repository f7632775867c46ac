package com.valratix.saledian.merchant.core.facade;

import java.util.HashMap;
import java.util.List;

/**
 * 卡券服务接口
 */
public  interface ICardCouponService {

	
	/**卡券罗盘
	 * @param token 用户token
	 * @param storeId 门店id
	 * @param date 时间
	 * @return HashMap<String,Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getCouponCompass
	 */
	HashMap<String, Object> getCouponCompass(String token,Integer storeId, String date,int type);
	
	/**用户今日领卡券总量
	 * @param token 用户token
	 * @param type 卡券类型: 0: 第三方的 1: 累享吧的
	 * @return Long
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getCouponTotal
	 */
	Long getCouponTotal(String token,List<Integer> storeIds, int type);

	/**获取这段时间各个时间的卡券逻辑
	 * @param token 用户token
	 * @param type 卡券类型: 0: 第三方的 1: 累享吧的
	 * @return List<HashMap<String,Object>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getCouponByDay
	 */
	List<HashMap<String, Object>> getCouponByDay(String token,List<Integer> storeIds, int type);

	/**获取各个卡券占比的逻辑
	 * @param token 用户token
	 * @return List<HashMap<String,Object>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getCouponByType
	 */
	List<HashMap<String, Object>> getCouponByType(String token,List<Integer> storeIds, int type);
}
