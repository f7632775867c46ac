/*
 * Rounds half up to two places and never uses exponent form, so 12.345 gives 12.35 and 1E+3 gives
 * 1000.00. A null amount throws.
 */
package com.valratix.saledian.member.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额显示：保留两位小数，如 125 显示为 125.00
 */
public class MoneyUtil {

    public static String getMoney(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
