package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.core.vo.CashiersVo;

import java.util.HashMap;
import java.util.List;

/** 
 * 通过storeid划分出一个家的接口
 **/
public  interface IStoreManagerService {



	/**
	 * 根据门店EmsFtmShopStore的Id，返回收银员集合,由于一个门店管理员对应多个收银员，根据前端要求
	 * , 套两层数组
	 * 
	 * @param storeId
	 *            门店id
	 * @return List<CashiersVo>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getCashierGroupByStore
	 */
	List<CashiersVo> getCashierGroupByStore(Integer storeId);

	/**
	 * 根据门店管理员获取一家商铺所对应的一团收银员
	 * 
	 * @param token
	 *            用户token
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getCashierByStroeGroup
	 */

	List<HashMap<String, Object>> getCashierByStroeGroup(String token);

	/**
	 * 获取门店管理员
	 * 
	 * @param token
	 *            用户token
	 * @return List<HashMap storeId,> storeName>>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getStoreIdAndStoreName
	 */
	List<HashMap<String, Object>> getStoreIdAndStoreName(String token);

}
