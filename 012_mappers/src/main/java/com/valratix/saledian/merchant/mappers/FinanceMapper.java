/*
 * MyBatis mapper for Finance records, offering primary-key CRUD plus report and detail queries
 * whose filters arrive as keys of a HashMap of named parameters. Totals come back as BigDecimal or
 * Long, per-group figures as lists of maps keyed by column label, and detail queries as lists of
 * Finance.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.Finance;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface FinanceMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(Finance record);

    int insertSelective(Finance record);

    Finance selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(Finance record);

    int updateByPrimaryKey(Finance record);

    /**
     * 
     * @Description: 根据uid 时间段 获取进账金额
     * @Title: getMoneyByTimestepAndUid
     * @param map
     * @return
     */
    BigDecimal getMoneyByTimestepAndUid(HashMap<String, Object> map);

    List<HashMap<String, Object>> getTotalMoneyByTimestampGroupDay(
            HashMap<String, Object> map);

    /**
     * A single-value result is null when the statement returns no row or a NULL value, so unboxing
     * it or doing arithmetic on it needs a null check.
     */
    BigDecimal getTotalMoneyByTimestamp(HashMap<String, Object> map);

    List<HashMap<String, Object>> getIncomeCountGroupDayByTimestamp(
            HashMap<String, Object> map);

    BigDecimal getIncomeCountByTimestamp(HashMap<String, Object> map);

    List<Map<String, Object>> getIncomeCountByTokenAndTypesAndTimestamp(
            HashMap<String, Object> map);

    /**
     * 
     * @Description: 根据token 时间段 type status 商户uid或者user_id 获取分页明细 默认 扫码点餐 线上点餐
     *               进账success pay_type 1支付宝 2微信
     * @Title: getOrderByTokenAndTimestampAndUidOrStoreId$Page
     * @param @param  map
     * @param @return
     * @return List<Finance>
     * @throws
     */
    List<Finance> getOrderByTokenAndTimestampAndUidOrStoreId$Page(
            HashMap<String, Object> map);

    List<Finance> getScanCodeList(HashMap<String, Object> map);

    BigDecimal getScanCodeListTotalMoneyByMonth(HashMap<String, Object> map);

    BigDecimal getTotalOrderMoneyByTokenAndTimestampAndUidOrStoreId(
            HashMap<String, Object> map);

    /**
     * Null when no row matches; more than one matching row makes MyBatis throw
     * TooManyResultsException.
     */
    Finance getOrderByTokenAndTradeNo(HashMap<String, Object> map);

    /**
     * Returns the number of rows updated.
     */
    Integer updateRefundStatusByTokenAndOrderNo(HashMap<String, Object> map);

    Long getTrascationTotalBySelectTypeAndTokenAndTime(
            HashMap<String, Object> map);

    /**
     * One HashMap per result row, keyed by column label.
     */
    List<HashMap<String, Object>> getTrascationTotalGroupBySelectTypeAndTokenAndTime(
            HashMap<String, Object> map);
}
