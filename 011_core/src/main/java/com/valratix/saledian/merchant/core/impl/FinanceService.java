/*
 * Computes merchant income figures: one user's totals for today, the week and the month, plus
 * revenue and transaction-count reports over a number of days. Each report method starts from a
 * TimeUtil range map and adds the token, the uid and the store array under the keys the
 * FinanceMapper queries read. It then returns either one total or a per-day list that has gaps
 * filled and is sorted by day. getIncomeCompass and getTransaction each pair a total with its
 * per-day series under "total" and "data", after clearing the uid for any user who is not a
 * cashier.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.IFinanceService;
import com.valratix.saledian.merchant.core.facade.IUsersRoleService;
import com.valratix.saledian.merchant.mappers.FinanceMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class FinanceService implements IFinanceService {

	@Resource
	private FinanceMapper financeMapper;

	@Resource
	private UsersMapper usersMapper;
	
	/**
	 * Used only by getIncomeCompass and getTransaction, to decide whether the uid stays in the
	 * query parameters.
	 */
	@Resource
	private IUsersRoleService usersRoleService;
	

	/**
	 * 获取某个用户本月收入总计
	 *
	 * @param uid
	 * @return
	 */
	@Override
	public BigDecimal getMonthMoneyByUid(Integer uid) {
		// A uid that fails CommonUtils.isNotEmpty gives null rather than zero, unlike
		// getTotalMoneyByDay below. The three single-user methods differ only in which TimeUtil
		// range map they start from.
		if (CommonUtils.isNotEmpty(uid)) {
			// The range map from TimeUtil gets the uid added before it goes to the shared mapper
			// query.
			HashMap<String, Object> params = TimeUtil.getMonthTimestamp();
			params.put("uid", uid);
			return financeMapper.getMoneyByTimestepAndUid(params);
		}
		return null;
	}

	/**
	 * 获取某个用户 七天的收入总计
	 *
	 * @param uid
	 * @return
	 */
	@Override
	public BigDecimal getWeekMoneyByUid(Integer uid) {
		if (CommonUtils.isNotEmpty(uid)) {
			HashMap<String, Object> params = TimeUtil.getWeekTimestamp();
			params.put("uid", uid);
			return financeMapper.getMoneyByTimestepAndUid(params);
		}
		return null;
	}

	/**
	 * 获取某个用户今天的收入
	 *
	 * @param uid
	 * @return
	 */
	@Override
	public BigDecimal getTodayMoneyByUid(Integer uid) {
		if (CommonUtils.isNotEmpty(uid)) {
			HashMap<String, Object> params = TimeUtil.getTodayTimestamp();
			params.put("uid", uid);
			return financeMapper.getMoneyByTimestepAndUid(params);
		}
		return null;
	}

	/**
	 * 获取 近几天总的收入  按天来区分
	 *
	 * @param token
	 * @param uid
	 * @param day
	 * @return
	 */
	@Override
	public List<HashMap<String, Object>> getTotalMoneyByDayGroup(String token, Integer uid, String[] storeId, int day) {

		// The same day value also drives TimeUtil.getCalender below, which supplies the dates used
		// when filling gaps in the query result.
		HashMap<String, Object> params = TimeUtil.getTimeByFirstLast(day);

		params.put("token", token);
		params.put("uid", uid);
		params.put("array", storeId);

		//存在的数据
		List<HashMap<String, Object>> totalMoneyByTimestamp = financeMapper.getTotalMoneyByTimestampGroupDay(params);

		//把没有的天数 设置为0
		totalMoneyByTimestamp = FSUtils.mapListFullZero(totalMoneyByTimestamp,TimeUtil.getCalender(day),"time","total");

		//按天先后排序
		Collections.sort(totalMoneyByTimestamp, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
				// Compares the time values as strings, so the order is chronological only when
				// every day is written in the same zero-padded form; a day written as 9 rather
				// than 09 would sort after 10. A row with no time entry throws
				// NullPointerException here.
				return o1.get("time").toString().compareTo(o2.get("time").toString());
			}
		});

		return totalMoneyByTimestamp;
	}

	/**
	 * 获取近期总的营收
	 *
	 * @param token
	 * @param uid
	 * @param day
	 * @return
	 */
	@Override
	public BigDecimal getTotalMoneyByDay(String token, Integer uid, String[] storeId, int day) {
		HashMap<String, Object> params = TimeUtil.getTimeByFirstLast(day);

		params.put("token", token);
		params.put("uid", uid);
		params.put("array", storeId);
		BigDecimal totalMoneyByTimestamp = financeMapper.getTotalMoneyByTimestamp(params);

		// Substitutes zero whenever the mapper result fails CommonUtils.isNotEmpty, so the caller
		// gets a number instead of an empty value.
		return CommonUtils.isNotEmpty(totalMoneyByTimestamp) ? totalMoneyByTimestamp : new BigDecimal("0");
	}


	/**
	 * 营收总计接口
	 *
	 * @param token
	 * @param uid
	 * @param day
	 * @return
	 */
	@Override
	public HashMap<String, Object> getIncomeCompass(String token, Integer uid,String storeId, int day) {

		HashMap<String,Object> result = new HashMap<>();

		// For any role other than cashier, uid is set to null, so both queries below run with a
		// null uid and only a cashier's figures are tied to their own uid.
		if (!usersRoleService.isCashier(uid)) {
			uid = null;
		}
		// storeId is split on commas separately for each query; for example, "12,15" becomes
		// ["12","15"]. An empty string becomes a one-element array holding "", and a null storeId
		// throws NullPointerException.
		BigDecimal totalMoney = getTotalMoneyByDay(token, uid, storeId.split(","), day);
		List<HashMap<String, Object>> totalMoneyByDayGroup = getTotalMoneyByDayGroup(token, uid, storeId.split(","), day);

		result.put("total",totalMoney);
		result.put("data",totalMoneyByDayGroup);

		return result;
	}

	/**
	 * 根据token 查询 每天的数量
	 *
	 * @param token
	 * @param uid
	 * @param day
	 * @return
	 */
	@Override
	public List<HashMap<String, Object>> getTotalIncomeCountByDayGroup(String token, Integer uid,String[] storeId, int day) {

		HashMap<String, Object> params = TimeUtil.getTimeByFirstLast(day);

		params.put("token",token);
		params.put("uid",uid);
		params.put("array", storeId);

		// Same flow as getTotalMoneyByDayGroup but with the income-count query; missing days are
		// filled and rows are sorted the same way.
		List<HashMap<String, Object>> totalMoneyByTimestamp = financeMapper.getIncomeCountGroupDayByTimestamp(params);

		//把没有的天数 设置为0
		totalMoneyByTimestamp = FSUtils.mapListFullZero(totalMoneyByTimestamp,TimeUtil.getCalender(day),"time","total");

		//按天先后排序
		Collections.sort(totalMoneyByTimestamp, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
				return o1.get("time").toString().compareTo(o2.get("time").toString());
			}
		});

		return totalMoneyByTimestamp;
	}

	/**
	 * 根据token 查询规定天数的  总数量
	 *
	 * @param token
	 * @param uid
	 * @param day
	 * @return
	 */
	@Override
	public BigDecimal getTotalIncomeCountByDay(String token, Integer uid, String[] storeId, int day) {
		HashMap<String, Object> params = TimeUtil.getTimeByFirstLast(day);

		params.put("token",token);
		params.put("uid",uid);
		params.put("array", storeId);

		// The count comes back as a BigDecimal and, like the money total, falls back to zero.
		BigDecimal totalMoneyByTimestamp = financeMapper.getIncomeCountByTimestamp(params);

		return CommonUtils.isNotEmpty(totalMoneyByTimestamp)? totalMoneyByTimestamp : new BigDecimal("0");
	}


	/**
	 * 交易多少笔
	 *
	 * @param token
	 * @param uid
	 * @param day
	 * @return
	 */
	@Override
	public HashMap<String, Object> getTransaction(String token, Integer uid,String storeIds, int day) {

		HashMap<String,Object> result = new HashMap<>();
 		// Same role rule and comma splitting as getIncomeCompass, applied to the transaction-count
 		// total and series.
 		if (!usersRoleService.isCashier(uid)) {
			uid = null;
		}
		BigDecimal totalMoney = getTotalIncomeCountByDay(token, uid,storeIds.split(","), day);
		List<HashMap<String, Object>> totalMoneyByDayGroup = getTotalIncomeCountByDayGroup(token, uid,storeIds.split(","), day);

		result.put("total",totalMoney);
		result.put("data",totalMoneyByDayGroup);

		return result;
	}
}
