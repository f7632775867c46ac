/*
 * Immutable prize: an id, a win probability and the bounds of the money range. The constructor
 * sets all four fields, and after that they are only read.
 */
package com.valratix.saledian.merchant.commons.random;

import java.math.BigDecimal;

/**
 * 奖项：编号、中奖概率与金额区间
 */
public class Prize {
    private final int prizeId;
    private final BigDecimal probability;
    private final BigDecimal minMoney;
    private final BigDecimal maxMoney;

    public Prize(int prizeId, BigDecimal probability, BigDecimal minMoney, BigDecimal maxMoney) {
        this.prizeId = prizeId;
        this.probability = probability;
        this.minMoney = minMoney;
        this.maxMoney = maxMoney;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public BigDecimal getProbability() {
        return probability;
    }

    public BigDecimal getMinMoney() {
        return minMoney;
    }

    public BigDecimal getMaxMoney() {
        return maxMoney;
    }
}
