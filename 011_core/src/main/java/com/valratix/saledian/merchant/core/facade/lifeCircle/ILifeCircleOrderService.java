/*
 * Declares order queries and totals for a merchant found by token. Count and money totals take a
 * Long start and end time, store ids and an order type. Paged list queries take page, pageSize and
 * String dates with pay type, order number and store filters. Today's figures take a real uid and
 * a limit date. Money comes back as BigDecimal and counts as Long.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.core.vo.LifeCircleOrderVo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * @description：订单服务接口
 */
public interface ILifeCircleOrderService {

    /**
     * This is the only method here that returns typed LifeCircleOrderVo objects; the others return
     * maps, lists of maps or scalars.
     */
    List<LifeCircleOrderVo> getOrderListByTime(String token, String userName, Integer orderStatus, Integer status, Long startTime, Long endTime, Integer payType, Integer account);

    BigDecimal getIncomeByTime(String token, Long startTime, Long endTime);

    Long getOrderCountByTime(String token, Long startTime, Long endTime, List<Integer> storeIds, Integer orderType);

    BigDecimal getOrderMoneySumByTime(String token, Long startTime, Long endTime, List<Integer> storeIds, Integer orderType);

    BigDecimal getNetIncomeByTime(String token, Long startTime, Long endTime, List<Integer> storeIds, Integer orderType);

    BigDecimal getRealMoneyByTime(String token, Long startTime, Long endTime, List<Integer> storeIds, Integer orderType);

    HashMap<String, Object> getSumOfDate(String token, Long startTime, Long endTime, String addFlag, Integer uid);

    HashMap<String, Object> getOrderListByHasMap(String token, Integer page, Integer pageSize, String startTime, String endTime, Integer payType, String orderNo, Integer storeId, String keywords);

    HashMap<String, Object> getMemberOrderListByHasMap(String token, Integer page, Integer pageSize, String startTime, String endTime, Integer payType, String memberNo, Integer storeId);

    HashMap<String, Object> getOrderDetailsByOrderId(String token, String orderNo);

    /**
     * Takes both String dates and Long timestamps to bound the range.
     */
    HashMap<String, Object> getOrderBillListByHasMap(String token, Integer page, Integer pageSize, String startDate, String endDate, Integer payType, String orderNo, Integer storeId, Long startTime, Long endTime);

    /**
     * realUid is a String here and in getTodayOrderCount, but an Integer in
     * getTodayOrderMemberMoney.
     */
    BigDecimal getTodayOrderMoney(String token, String realUid, String limitDate, Integer orderType);

    Long getTodayOrderCount(String token, String realUid, String limitDate, Integer orderType);

    List<HashMap<String, Object>> getCashiers(String token);

    BigDecimal getTodayOrderMemberMoney(Integer realUid);

    HashMap<String, Object> printOrder(Integer uid, String orderNo);

    /**
     * Takes the same filters as getOrderListByHasMap plus a printNum String.
     */
    HashMap<String, Object> getOrderListByPrintNum(String token, Integer page, Integer pageSize, String startTime, String endTime, Integer payType, String orderNo, Integer storeId, String keywords, String printNum);

}
