package com.valratix.saledian.merchant.core.facade;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: IAccountInfoService 
 * @Description:封装账户信息（今日收益，会员金，昨日收益，排名）
 */
public interface IAccountInfoService {


	/**获取今日收益接口
	 * @param uid
	 * @return double
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getTodayMoney
	 */
	public double getTodayMoney(Integer uid);


	/**获取会员金接口
	 * @param uid
	 * @return double
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getMemberMoney
	 */
	public double getMemberMoney(Integer uid);

	/**获取昨日收益接口
	 * @param uid
	 * @return double
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getYesterdayMoney
	 */
	public double getYesterdayMoney(Integer uid);

	/**获昨日消费金额的接口
	 * @param uid 用户id
	 * @return BigDecimal 金额
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getYesterdayIncome
	 */
	public BigDecimal getYesterdayIncome(Integer uid);

	/**获取昨日排行榜接口(前5)
	 * @param uid
	 * @return List<Map<String,Object>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getYesterdayRanking
	 */
	public List<Map<String,Object>> getYesterdayRanking( Integer uid);
}
