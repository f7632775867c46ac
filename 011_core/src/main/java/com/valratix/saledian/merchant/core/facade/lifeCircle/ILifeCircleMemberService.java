/*
 * Declares member and member-card statistics and lists, scoped by token. It covers recharge and
 * spend totals, member counts, paged recharge, shop and search lists, balances, and per-member
 * order and recharge views looked up by member number.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;
import java.util.List;

public interface ILifeCircleMemberService {

	HashMap<String, Object> getRechargeTotalAndRealTotal(String token, String location);

	HashMap<String, Object> getMemberCountInfo(String token);

	/**
	 * type is a Boolean, and startTime and endTime are Integers here, unlike the Long timestamps
	 * in the order service.
	 */
	Long getMemberTotal(String token, Boolean type, Integer startTime, Integer endTime);

	HashMap<String, Object> getShopTotal(String token, String month);

	/**
	 * month is a String, and page is an Integer here but an int in getOrderListByMemberNo.
	 */
	HashMap<String, Object> getRechargeList(String token, Integer isUse, Integer page, String month);

	HashMap<String, Object> getShopList(String token, Integer cardId, Integer page, String month);

	List<HashMap<String, Object>> getSerachMemberList(String token, Integer cardId, Integer page, String cardNo);

	HashMap<String, Object> getTotalIncomeAndBalance(String token);

	HashMap<String, Object> getRechargeTotalAndPayTotalByMemberNo(String memberNo, String token);

	HashMap<String, Object> getOrderListByMemberNo(String memberNo, int page, int count, String month_day, String token);

	HashMap<String, Object> getMemberRechargeListByHasMap(String token, Integer cardId, Integer page, int isUse, String memberNo, String month_day);

	HashMap<String, Object> getMemberRechargeAmount(String memberNo, int activeStatus, String location);

	/**
	 * orderBy is a String, and activeStatus is a primitive int, so it cannot be null.
	 */
	HashMap<String, Object> getMemberListByHasMap(String token, Integer group, Integer page, int activeStatus, String orderBy);

	Long getMemberConsumeCountByCard(String memberNo, String location);

	HashMap<String, Object> getMemberCount(String token);
}
