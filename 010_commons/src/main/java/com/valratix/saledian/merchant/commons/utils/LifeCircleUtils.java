package com.valratix.saledian.merchant.commons.utils;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * 生活圈业务工具
 */
public class LifeCircleUtils {

    /**
     * 抹零：1 抹去分，2 抹去角和分，其它不抹
     */
    public static BigDecimal moneyZeroRounding(BigDecimal money, byte autoWipingZero) {
        if (autoWipingZero == 1) {
            return money.setScale(1, RoundingMode.DOWN);
        }
        if (autoWipingZero == 2) {
            return money.setScale(0, RoundingMode.DOWN);
        }
        return money;
    }

    /**
     * 营销消息推送结果：5 成功，0 未通过审核，2 已推送过，3 已被处罚，4 发送条数已达上限，6 没有可以发送的用户
     */
    public static HashMap<String, Object> getPushResultByInt(int result) {
        HashMap<String, Object> map = new HashMap<>();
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
}
