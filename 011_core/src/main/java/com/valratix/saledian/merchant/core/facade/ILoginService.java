package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.commons.enums.OSType;

import java.util.HashMap;
import java.util.List;

/**
 * 登陆相关服务接口
 */
public interface ILoginService {
	/**退出登陆的信息
	 * @param token
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function loginOut
	 */
	public boolean loginOut(String token);

	/**根据商户+门店信息返回设备id信息
	 * @param token
	 * @param storeId
	 * @return HashMap<OSType, List<String>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getRregistrationIdGroupByOSAndStore
	 */
	public HashMap<OSType, List<String>> getRregistrationIdGroupByOSAndStore(String token,
			Integer storeId);
	
	/**
	 * 判断该用户是否需要进行订单推送
	 * @param token
	 * @return
	 */
	public HashMap<OSType, List<String>> getRregistrationIdGroupByOSAndStoreToOrderPush(String token,Integer storeId,Integer uid);
	
	/**
	 * 获取收款音推送人
	 * @param token
	 * @return
	 */
	public HashMap<OSType, List<String>> getRregistrationIdGroupByOSAndStoreBySoundPush(String token,Integer storeId,Integer uid);
}
