/*
 * Declares money totals for a month, today, all time, a week or an explicit time range, each
 * scoped by token, uid and a list of store ids, plus home-page data for a store.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

@Deprecated
public interface ILifeCircleCommonService {

    BigDecimal getMoneyByMonth(String token, Integer uid, List<Integer> storeId);

    BigDecimal getMoneyByToday(String token, Integer uid, List<Integer> storeId);

    BigDecimal getMoneyByAll(String token, Integer uid, List<Integer> storeId);

    BigDecimal getMoneyByWeek(String token, Integer uid, List<Integer> storeId);

    /**
     * startTime and endTime are Long values marking the explicit range that the other totals fix
     * by period.
     */
    BigDecimal getMoneyByTimestramp(String token, Integer uid, List<Integer> storeId, Long startTime, Long endTime);

    HashMap<String, Object> getLifeCircleCommonHomePage(String token, Integer storeId, String storeImg, String storeName);

}
