/*
 * MyBatis mapper for CashierLogin rows, offering example-driven and primary-key CRUD. It looks up
 * a single login by access token, by token with uid, or by username. Other queries return lists of
 * registration id strings, with their filters passed as a HashMap of named parameters. Each method
 * runs the mapped statement whose id is its own name.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.example.CashierLoginExample;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CashierLoginMapper {
    int countByExample(CashierLoginExample example);

    int deleteByExample(CashierLoginExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(CashierLogin record);

    int insertSelective(CashierLogin record);

    List<CashierLogin> selectByExample(CashierLoginExample example);

    CashierLogin selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") CashierLogin record, @Param("example") CashierLoginExample example);

    int updateByExample(@Param("record") CashierLogin record, @Param("example") CashierLoginExample example);

    int updateByPrimaryKeySelective(CashierLogin record);

    int updateByPrimaryKey(CashierLogin record);

	/**
	 * MyBatis gives null when no row matches and throws TooManyResultsException if more than one
	 * does.
	 */
	CashierLogin getCashierLoginByAccessToken(String accessToken);

	List<String> getRegistrationIdList (HashMap<String, Object> map);
	
	List<String> getRegistrationIdListByPlatformAndSotreId (HashMap<String, Object> map);
	
	List<String> getRegistrationIdListByYYTC (HashMap<String, Object> map);
	
	CashierLogin getCashierLoginByTokenAndUid (HashMap<String, Object> map);

	/**
	 * The Integer is the number of rows the statement changed.
	 */
	Integer updateRegistrationIdIsNull(String accessToken);

	/**
	 * 
	 * @Description: 根据status区分员工和服务大厅 获取registrationid list 
	 * @Title: getRegistrationIdBySoundPush 
	 * @param @param map
	 * @param @return
	 * @return List<String>
	 * @throws
	 */
	List<String> getRegistrationIdBySoundPush(HashMap<String, Object> map);

	
	/**
	 * 
	 * @Description: 注册了极光的用户 获取registration_id list 
	 * 				  按照 关联了当前门店 & registration_id非空
	 * @Title: getRregistrationIdGroupByOSAndStoreToOrderPush
	 * @param @param map
	 * @param @return
	 * @return List<String>
	 * @throws
	 */
	List<String> getRregistrationIdGroupByOSAndStoreToOrderPush(
			HashMap<String, Object> map);

	/**
	 * 
	 * @Description: 获取每天注册极光的用户
	 * @Title: getRegisterByLifeCircle 
	 * @param @return
	 * @return List<CashierLogin>
	 * @throws
	 */
	List<CashierLogin> getRegisterByLifeCircle();

	/**
	 * Same single-row rule: null on no match, an exception on several.
	 */
	CashierLogin getCashierLoginByUsername(String username);
}
