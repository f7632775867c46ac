/*
 * Money and message helpers: wiping small change off an amount, computing a consume reward by one
 * of three modes, and turning a push result code into a result/msg map.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * 生活圈业务工具：抹零、返赠、推送结果
 */
public class LifeCircleUtils {

    /**
     * 抹零：1 抹去分，2 抹去角和分，其它不抹
     */
    public static BigDecimal moneyZeroRounding(BigDecimal money, Byte autoWipingZero) {
        if (autoWipingZero != null && autoWipingZero == 1) {
            // Truncates toward zero and then restores two decimals: 12.37 becomes 12.30 in mode 1
            // and 12.00 in mode 2.
            return money.setScale(1, RoundingMode.DOWN).setScale(2);
        }
        if (autoWipingZero != null && autoWipingZero == 2) {
            return money.setScale(0, RoundingMode.DOWN).setScale(2);
        }
        // Any other value, including null, returns money unchanged at its own scale.
        return money;
    }

    /**
     * 营销消息推送结果：5 成功，0 未通过审核，2 已推送过，3 已被处罚，4 发送条数已达上限，6 没有可以发送的用户
     */
    public static HashMap<String, Object> getPushResultByInt(int result) {
        HashMap<String, Object> map = new HashMap<>();
        // Only code 5 counts as success; unknown codes get a generic failure text.
        map.put("result", result == 5 ? SaledianConstant.RESPONSE_SUCCESS_CODE : SaledianConstant.RESPONSE_FAIL_CODE);
        switch (result) {
            case 5: map.put("msg", "发送成功"); break;
            case 2: map.put("msg", "已经发送过了"); break;
            case 3: map.put("msg", "您已被处罚，暂时不能发送"); break;
            case 0: map.put("msg", "消息未通过审核"); break;
            case 4: map.put("msg", "该时间段内的发送条数已达到上限!"); break;
            case 6: map.put("msg", "没有可以发送的用户"); break;
            default: map.put("msg", "发送失败");
        }
        return map;
    }

    /**
     * 返赠金额。mode 1 阶梯：达到的最高一档 amounts[i] 返 returns[i]；mode 2 每满 amounts[0] 返 returns[0]；
     * mode 3 按 amounts[0] 百分比返。未达门槛为 0
     */
    public static BigDecimal getConsumeReturn(BigDecimal money, byte mode, String[] amounts, String[] returns) {
        BigDecimal result = BigDecimal.ZERO;
        if (mode == 1) {
            // The loop stops at the first threshold that is not met, so tiers must be ascending.
            // Example: with amounts 100,200 and returns 5,15, money 250 gives 15 and money 50
            // gives 0.
            for (int i = 0; i < amounts.length && money.compareTo(new BigDecimal(amounts[i])) >= 0; i++) {
                result = new BigDecimal(returns[i]);
            }
        } else if (mode == 2) {
            BigDecimal step = new BigDecimal(amounts[0]);
            if (step.signum() > 0) {
                // Counts whole steps only: money 250 with step 100 and return 5 gives 2 × 5 = 10.
                // A step of zero or less gives 0.
                result = money.divide(step, 0, RoundingMode.DOWN).multiply(new BigDecimal(returns[0]));
            }
        } else if (mode == 3) {
            // Example: 80 at 5 percent gives 4.00.
            result = money.multiply(new BigDecimal(amounts[0])).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        }
        return result;
    }
}
