package com.valratix.saledian.merchant.core.facade;

import java.util.HashMap;
import java.util.List;

/**
 * StoreService 接口
 */
public interface IStoreService {
 

	/**
	 * 根据门店id字符串获取门店信息
	 * 
	 * @param storeId
	 *            门店id
	 * @return List<HashMap storeId, storeName>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getStoreMapByStoreIdStr
	 */
	List<HashMap<String, Object>> getStoreMapByStoreIdStr(String storeId);

	
	/**判断管理员表中门店是否有效 在1  不在0 在1 与 在2 都是有效的
	 * @param token
	 * @return String
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getAdminStroes
	 */
	String getAdminStroes(String token);
	
	
	/**判断管理员表中门店是否有效 在1  不在0 在1 与 在2 都是有效的
	 * @param token
	 * @param adminStores
	 * @return List<HashMap<String,Object>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getStoreMap
	 */
	List<HashMap<String, Object>> getStoreMap(String token, String adminStores);
}
