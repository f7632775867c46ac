/*
 * Declares two BigDecimal balance lookups, each keyed by an app id.
 */
package com.valratix.saledian.merchant.core.lifeCircle;

import java.math.BigDecimal;

public interface ILifeCircleMoneyService {

    BigDecimal getCurrentBalance(String appId);

    BigDecimal getRealMoney(String appId);
}
