package com.valratix.saledian.member.service;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Discount limit checks for a store and a user. The three check methods answer with a boolean,
 * while checkManager returns a result map.
 */
public interface IDiscountService {

    /**
     * @param totalDiscount 总折劵(店铺)
     * @param discount      折扣比
     * @return
     */
    boolean checkIsExcessTotalDiscount(Long totalDiscount, Long discount);

    /**
     * 单人专享折劵
     *
     * @param ondayUserDiscount 单人(店铺)
     * @param discount          折扣比
     * @return
     */
    boolean checkIsExcessOndayUserDiscount(Long ondayUserDiscount, Long discount);

    /**
     * @param minMoney     最低限制
     * @param paymentMoney 支付金额
     * @return
     */
    boolean checkIsExcessDiscountMinMoney(BigDecimal minMoney, BigDecimal paymentMoney);

    /**
     * @param storeId  店铺id
     * @param userId   用户id
     * @param discount 折劵
     * @return
     */
    HashMap<String, Object> checkManager(Integer storeId, Integer userId, BigDecimal discount);
}
