/*
 * Queries finance rows in tp_lifecircle_finance, with sums of fees by example, time window or
 * token and lookups between out_trade_no, trade number and token. It also holds the
 * split-settlement pair selectOnLimit and updateIsAlocate, both taking a long startTime/endTime
 * window. The annotated income query rounds poundage to two decimals before subtracting it from
 * each total_fee. For example, total_fee 100.00 with poundage 0.604 contributes 100.00 - 0.60 =
 * 99.40 to the sum.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleFinance;
import com.valratix.saledian.merchant.model.example.LifeCircleFinanceExample;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleFinanceMapper extends MySqlMapper<LifeCircleFinance>, Mapper<LifeCircleFinance> {
	/**
	 * Returns a boxed BigDecimal, so a NULL result, such as an aggregate over no rows, reaches the
	 * caller as null.
	 */
	public BigDecimal getSumByExample(LifeCircleFinanceExample example);
	public BigDecimal getSumToday(@Param("startTime") Integer startTime,@Param("endTime") Integer endTime,@Param("token") String token);
	/**
	 * Each row comes back as a HashMap keyed by column label, filtered by the same example type
	 * that getSumByExample uses.
	 */
	public List<HashMap<String,Object>> getHashMapByCustom(LifeCircleFinanceExample example);
	
	/**
	 * @Description 我的业绩首页-昨日收款排行
	 *
	 * @param begin
	 * @param end
	 *
	 * @return List<Map<String, Object>>
	*/
	List<Map<String, Object>> getYesterdayRanking(@Param("begin") Integer begin, @Param("end") Integer end);
	/**
	 * A single unannotated simple parameter can be referenced in the SQL under any placeholder
	 * name; the result is null when no row matches.
	 */
	public String getTradeNoByOrderNo(String outTradeNo);

	/**
	 * MyBatis returns an empty list rather than null when nothing matches.
	 */
	List<String> selectFinanceByToken(@Param("token")String token);

	//通过out_trade_no获取token
	@Select("SELECT token FROM tp_lifecircle_finance WHERE out_trade_no = #{order}")
	String getTokenByOrder(@Param("order")String order);

	/**
	 * 分账的筛选方法
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	List<HashMap<String,Object>> selectOnLimit(@Param("startTime") long startTime,@Param("endTime") long endTime);

	/**
	 * 更新分账状态
	 * @param token
	 * @param begainTime
	 * @param endTime
	 * @param orderNo
	 * @return
	 */
	int updateIsAlocate(@Param("token")String token,@Param("startTime") long begainTime,@Param("endTime")long endTime,@Param("orderNo")String orderNo);

	/**
	 * 查询当前可提现的余额
	 * @param token
	 * @return
	 */
	BigDecimal getCurrentTimeBalanceByToken(@Param("token")String token);

	/**
	 * @Description 实时的总收入
	 *
	 * @param token
	 *
	 * @return BigDecimal
	*/
	@Select("SELECT SUM(total_fee - ROUND(poundage , 2)) FROM tp_lifecircle_finance WHERE token = #{token}")
	BigDecimal getCurrentTimeMoneyByTokne(@Param("token")String token);
}
