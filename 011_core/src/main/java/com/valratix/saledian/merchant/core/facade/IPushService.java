package com.valratix.saledian.merchant.core.facade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送相关功能接口
 *
 */
public  interface IPushService {
	/**群发消息推送
	 * @param alias
	 * @return Map<String, Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function pushMessage
	 */
	public Map<String, Object> pushMessage(String alias);
	/**查看群发消息
	 * @param uid
	 * @return List<HashMap<String,Object>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getPushMessageList
	 */
	public List<HashMap<String, Object>> getPushMessageList(String uid, Integer page, Integer pageSize);
	/**获取生活圈的消息列表：type 生活圈的类型 给防止重复 Life和Fan type传来什么样子就是什么样子的
	 * @param alias
	 * @param page
	 * @param pageSize
	 * @param type
	 * @return List<HashMap<String,Object>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getLifeCircleMessageList
	 */
	public List<HashMap<String, Object>> getLifeCircleMessageList(String alias, Integer page, Integer pageSize,String type);
	
	/**生活圈群发消息
	 * @param token
	 * @return Map<String,Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function pushLifeCircleCashMessage
	 */
	public Map<String, Object> pushLifeCircleCashMessage(String token);

	/**
	 * 门店管理群发功能
	 * @param token
	 * @return Map<String,Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function pushMessageCashier
	 */
	public Map<String, Object> pushMessageCashier(String token);

	/**
	 * 系统公告推送
	 * 
	 * @param id
	 *            通知的uid
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function pushSysNotice
	 */
	public boolean pushSysNotice(Integer id);

	/**
	 * 获取推送配置信息
	 * 
	 * @param uid
	 * @param token 用户token
	 * @return Map<String,Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getPushConfig
	 */
	public Map<String, Object> getPushConfig(Integer uid,String token);
	
	/**更新预约(管理员)的推送配置
	 * @param uid
	 * @param state
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function updateYYPushConfig
	 */
	public boolean updateYYPushConfig(Integer uid,Integer state);
	
	
	
	/**更新,预约,收银员的推送配置
	 * @param uid
	 * @param state
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function updateEmsPushConfig
	 */
	public boolean updateEmsPushConfig(Integer uid,Integer state);
	
	/**审核成功签约后---推送保存极光key
	 * @param merId 商户id
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function messagePassPush
	 */
	public boolean messagePassPush(Integer merId);
	
	/**获取所有对应的极光key
	 * @param token
	 * @param platForm 平台
	 * @return HashMap<String,List<Integer>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getRegisterIds
	 */
	public HashMap<String, List<Integer>> getRegisterIds(String token,String platForm);
}
