package com.valratix.saledian.merchant.commons.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 生活圈金额规则：抹零、返赠
 */
public class LifeCircleUtils {

    /**
     * 抹零：autoWipingZero 为 1 时抹去分，如 88.36 变为 88.30；否则金额不变
     */
    public static BigDecimal moneyZeroRounding(BigDecimal price, Byte autoWipingZero) {
        if (autoWipingZero != null && autoWipingZero.byteValue() == 1) {
            return price.setScale(1, RoundingMode.DOWN).setScale(2);
        }
        return price;
    }

    /**
     * 返赠金额。mode 1 阶梯：达到的最高一档 amounts[i] 返 returns[i]；mode 2 每满 amounts[0] 返 returns[0]；
     * mode 3 按 amounts[0] 百分比返。未达门槛为 0
     */
    public static BigDecimal getConsumeReturn(BigDecimal money, byte mode, String[] amounts, String[] returns) {
        BigDecimal result = BigDecimal.ZERO;
        if (mode == 1) {
            for (int i = 0; i < amounts.length && money.compareTo(new BigDecimal(amounts[i])) >= 0; i++) {
                result = new BigDecimal(returns[i]);
            }
        } else if (mode == 2) {
            BigDecimal step = new BigDecimal(amounts[0]);
            if (step.signum() > 0) {
                result = money.divide(step, 0, RoundingMode.DOWN).multiply(new BigDecimal(returns[0]));
            }
        } else if (mode == 3) {
            result = money.multiply(new BigDecimal(amounts[0])).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        }
        return result;
    }
}
