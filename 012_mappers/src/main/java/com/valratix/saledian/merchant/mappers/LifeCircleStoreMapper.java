/*
 * Resolves a merchant token to its stores, as entities, id lists, counts or name and id maps, on
 * top of tk.mybatis CRUD. It also covers discount participation, recommendations and display
 * state. The token is a String in some methods and an int or Integer in others, so callers must
 * convert it to match each signature.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleStore;

import java.util.HashMap;
import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleStoreMapper extends MySqlMapper<LifeCircleStore>, Mapper<LifeCircleStore> {
	// 根据storeId 获取store
	public List<LifeCircleStore> getStoreByStoreId(int storeId);

	//根据storeId 获取门店名称
	public String getStoreNameById(Integer storeId);

	/**
	 * Store ids come back as strings although getStoreByStoreId takes an int, so callers parse
	 * them before reusing them there.
	 */
	public List<String> getStoreIdListByToken(String token);

	//获取所有storeId
	public List<String> getAllStoreIdListByToken(String token);

	/**
	 * Each row is a HashMap keyed by the column labels the statement selects.
	 */
	public List<HashMap<String,Object>> getStoreNameAndStoreIdByToken(String token);

	/**
	 * Boxed Long, so callers must handle null if the statement yields no value.
	 */
	public Long getCountByToken(String token);

	public List<HashMap<String,Object>> getLifeCircleStoreByToken(String token);

	/**
	 * Returns store ids as Integer, unlike the String id lists above.
	 */
	public List<Integer> getLifeCircleDiscountStoreByToken(String token);

	/**
	 * A single unannotated List argument is exposed to the mapped SQL under the name list.
	 */
	public List<HashMap<String,Object>> getLifeCircleStoreByIds(List<Integer> list);

	/**
	 * Returns an empty list, not null, when nothing matches.
	 */
	public List<HashMap<String,Object>> getLifeCircleStoreByUsersId(Integer id);

	/**
	 * 获取门店详情
	 * @param store_id
	 * @return java.util.HashMap<java.lang.String,java.lang.Object>
	 */
	public HashMap<String, Object> getStoreInfoByStoreId(String store_id);

	/**
	 * 获取满减活动参与情况
	 * @param token
	 * @return java.util.List<java.util.HashMap<java.lang.String,java.lang.Object>>
	 */
	public List<HashMap<String,Object>> getCanDiscountStore(String token);

	/**
	 * 获取商铺列表
	 * @param token
	 * @return java.util.List<java.util.HashMap<java.lang.String,java.lang.Object>>
	 */
	public List<HashMap<String,Object>> getLifeCircleStoreList(String token);

	/**
	 * 获取门店详情列表
	 * @param token
	 * @return java.util.List<java.util.HashMap<java.lang.String,java.lang.Object>>
	 */
	public List<HashMap<String,Object>> getLifeCircleStoreDiscountingList(String token);

	// 首页压缩，根据token取所有的store
	public List<LifeCircleStore> getStoreListByToken(int token);

	//群发消息
	public List<LifeCircleStore> getStoreInfoBysid(int sid);

	/**
	 * Takes the token as Integer, unlike the String-token lookups above.
	 */
	public List<HashMap<String,Object>> getRecommendStoreList(Integer token);

	//获取该token下的所有sid
	public List<HashMap<String,Object>> getStoresByToken(int token);

	//根据token获取sid
	public List<LifeCircleStore> selectStoresByToken(String token);

	/**
	 * Returns one row as a map or null; more than one row makes MyBatis throw
	 * TooManyResultsException.
	 */
	HashMap<String, Object> getFirstYesterdayIncomeStore(String token);

	HashMap<String, Object> getMemberRecommendStore(HashMap<String,Object> hashMap);

	/**
	 * Returns the number of rows updated, so 0 means no store matched the map's keys.
	 */
	int updateShow(HashMap<String,Object> hashMap);

}
