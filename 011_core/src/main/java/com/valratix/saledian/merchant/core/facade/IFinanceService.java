package com.valratix.saledian.merchant.core.facade;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Turnover queries. The month, week and today totals are keyed by uid. The day and grouped queries
 * are keyed by token, a type, store ids and a platform type.
 */
public interface IFinanceService {

	/**
	 * 获取当前月份的营业额
	 * 
	 * @param uid
	 * @return
	 */
	public BigDecimal getMonthMoneyByUid(Integer uid);

	/**
	 * 获取本周的营业额
	 * 
	 * @param uid
	 * @return
	 */
	public BigDecimal getWeekMoneyByUid(Integer uid);

	/**
	 * 获取今日的营业额
	 * 
	 * @param uid
	 * @return
	 */
	public BigDecimal getTodayMoneyByUid(Integer uid);

	/**
	 * @param token
	 * @param type
	 * @param storesIds
	 * @param sysType
	 * @return
	 */
	public List<HashMap<String, Object>> getTotalMoneyByDayGroup(String token,Integer type, String[] storesIds,
			 int sysType);

	/**
	 * @param token
	 * @param type
	 * @param storeIds
	 * @param SysType
	 * @return
	 */
	public BigDecimal getTotalMoneyByDay(String token,Integer type,String[] storeIds,int SysType);

	/**
	 * Takes the same arguments as getTransaction: token, type, date and platform type.
	 */
	public HashMap<String,Object> getIncomeCompass(String token, Integer type, String date, int SysType);

	
	/**获取交易罗盘数据
	 * @param token 用户token
	 * @param type 类型： 0：昨天 1：最近7天 2： 30天
	 * @param date 时间
	 * @return HashMap<String,Object> map
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getTransaction
	 */
	public  HashMap<String,Object> getTransaction(String token,Integer type, String date, int SysType);
	
	/**
	 * Grouped counterpart of getTotalIncomeCountByDay, laid out like getTotalMoneyByDayGroup with
	 * a String[] of store ids.
	 */
	public List<HashMap<String, Object>> getTotalIncomeCountByDayGroup(String token,Integer type, String[] storesIds,
			int SysType);

	/**
	 * 
	 * @param token 用户token
	 * @param type 0 昨天 1 本周 2本月
	 * @param SysType 哪个平台的 0： G1 1：lOVELIFE
	 * @return
	 */
	public BigDecimal getTotalIncomeCountByDay(String token, Integer type, String[] storeIds,int SysType);
	
}
