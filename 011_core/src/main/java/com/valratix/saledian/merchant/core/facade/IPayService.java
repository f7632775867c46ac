package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.model.LifeCircleConsume;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付服务接口
 * 
 */
@Deprecated
public  interface IPayService {
	/**微信支付宝 付款和退款的统一接口
	 * @param token
	 * @param uid
	 * @param storeId
	 * @param type
	 * @param authCode
	 * @param amounts
	 * @param payType
	 * @param userId
	 * @return
	 */
	public HashMap<String, Object> payManager(String token, String uid, String storeId,
			Integer type, String authCode, String amounts, Integer payType,
			String userId);
	
	/**创建订单
	 * @param token
	 * @param uid
	 * @param storeId
	 * @param type
	 * @param orderid
	 * @param amount
	 * @param authCode
	 * @param payType
	 * @return
	 */
	public HashMap<String, Object> createOrder(String token, String uid,
			String storeId, Integer type,String orderid, Integer amount,
			String authCode,  Integer payType);
	

	/**
	 * 扫码支付,收款
	 * 
	 * @return
	 */
	public HashMap<String, Object> scanPay(LifeCircleConsume lcc,Integer userId,String authCode,String id,String storeName);

	/**
	 * 查看支付结果
	 * 
	 * @return
	 */
	public HashMap<String, Object> queryOrder(String orderId,Integer payType);

	/**
	 * 通用的异步回调方法
	 * 
	 * @param params
	 * @return
	 */
	public boolean saveFinance(Map<String, String> params);

	/**
	 * Takes the same arguments as scanPay: the consume record, the paying user id, the auth code,
	 * an id and the store name. It returns its result as a map in the same way. The whole
	 * interface is marked deprecated.
	 */
	public HashMap<String, Object> unifiedOrder(LifeCircleConsume lcc,
			Integer userId, String authCode,String id,String storeName);

	/**
	 * 获取支付宝的支付返回状态
	 * 
	 * @param  orderNo 订单号
	 * @param  lcc 消费记录
	 * @return HashMap<String, Object> map
	 */
	public  HashMap<String, Object> getReturnData(String orderNo, LifeCircleConsume lcc);

	/**
	 * 获取状态
	 * 
	 * @param orderId
	 * @param payType
	 * @return
	 */
	public HashMap<String, Object> wxOrderQuery(String orderId,String payType);
	
	/**使用开放平台
	 * @param orderId
	 * @param payType
	 * @return
	 */
	
	public HashMap<String, Object> wxOrderQueryByOrderNo(String orderId,String payType);
	
	
	/**判断收款账号类型:type 1直接监控流水 2走线下系统预授权 3固定二维码
	 * @param token 用户token
	 * @param uid 用户uid
	 * @return HashMap<String,Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function checkReceivablesRole
	 */
	public HashMap<String, Object> checkReceivablesRole(String token, Integer uid);

}
