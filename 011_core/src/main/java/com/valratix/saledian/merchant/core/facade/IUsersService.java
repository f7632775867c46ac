package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.Users;

import java.util.HashMap;
import java.util.List;

/**
 * 用户服务接口
 */
public interface IUsersService {

    /**
     * 获取门店下面的收银 员
     * 
     * @param id 门店id
     * @return List<Users>
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function getCashierByStoreId
     */
    List<Users> getCashierByStoreId(Integer id);

    /**
     * 获取门店下面所有的门店管理员
     * 
     * @param id 门店id
     * @return List<Users>
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function getManagerByStoreId
     */
    List<Users> getManagerByStoreId(Integer id);

    /**
     * 更新用户信息
     * 
     * @param user 用户对象
     * @return int
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function updateUsers
     */
    int updateUsers(Users user);

    /**
     * 判断用户名是否已经存在
     * 
     * @param userName 用户名
     * @return boolean
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function isUniqueByUserName
     */
    boolean isUniqueByUserName(String userName);

    /**
     * 根据用户id更新用户密码
     * 
     * @param pwd 密码
     * @param uid 用户id
     * @return boolean
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function updatePasswordById
     */
    boolean updatePasswordById(String pwd, Integer uid);

    /**
     * 根据用户id更新极光ID
     * 
     * @param id 用户id
     * @param jpushId 极光id
     * @param type Android,IOS
     * @return boolean
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function updateJpushRegisterId
     */
    boolean updateJpushRegisterId(Integer id, String jpushId, Integer type);

    /**
     * 根据用户名返回用户对象
     * 
     * @param userName 用户名
     * @return Users
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function getUserByUserName
     */
    Users getUserByUserName(String userName);

    /**
     * 根据用户id返回用户对象
     * 
     * @param uid 用户id
     * @return Users
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function getUserByUid
     */
    Users getUserByUid(Integer uid);

    /**
     * 获取这个收银员此时开通的平台
     * 
     * @param uid 用户id
     * @return boolean
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function isLoveLifePlatform
     */
    boolean isLoveLifePlatform(Integer uid);

    /**
     * Platform check for the user with this uid, paired with isLoveLifePlatform above. Each
     * returns its own boolean, and nothing in this interface makes the two exclusive. A caller
     * that needs to know which platforms a user has open must ask both. The uid is the same
     * Integer user id that getUserByUid takes.
     */
    boolean isLifeCirclePlatform(Integer uid);

	/**更新协议状态
	 * @param params 参数
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function updateProtocolState
	 */
	boolean updateProtocolState(HashMap<String, Object> params);
	
	
	/**获取用户数量
	 * @return Integer
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getUserCount
	 */
	Integer getUserCount();
	
	/** 更新用户登陆的上一次的时间
	 * @param uid 用户uid
	 * @param time 时间戳
	 * @return Integer
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function updateLastTime
	 */
	Integer updateLastTime(Integer uid,Integer time);
	
	/**插入登陆流水
	 * @param cashierLogin 登陆信息
	 * @param uid 用户uid
	 * @return Integer
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function saveLogin
	 */
	Integer saveLogin(CashierLogin cashierLogin,Integer uid);
	
	/**
	 * @param state
	 * @return Integer
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function deleteLogin
	 */
	Integer deleteLogin(Integer state );
	
	/**判断当前登录的uid是否已经开通支付宝
	 * @param token 用户token
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function isOpenAlipay
	 */
	public boolean isOpenAlipay(String token);
	
	
	/**获取商户名称
	 * @param uid
	 * @return String
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getCompanyName
	 */
	public String getCompanyName(Integer uid);
}
