/*
 * Helpers for statistics rows and responses, inheriting the money helpers of BigDecimalUtils.
 * getPercent produces ratios, and checkAndUpdatePercent makes a list of them add up to exactly 1.
 * The list and map helpers turn query rows into lookups or into fixed-key series that hold zeros
 * for gaps. The other members map coupon codes to names, sign refund parameters through SignUtils,
 * convert lists, trim money strings and write JSON or JSONP.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.alibaba.fastjson.JSON;

import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务工具；空值安全的金额取值见 BigDecimalUtils
 */
public class FSUtils extends BigDecimalUtils {

    /**
     * The index is the type code minus one, so the order must match the codes.
     */
    private static final String[] COUPON_TYPE_NAMES = {"优惠券", "团购券", "折扣券", "礼品券", "代金券"};

    /**
     * 占比，保留 4 位小数；总数为 0 时为 0
     */
    public static BigDecimal getPercent(BigDecimal part, BigDecimal total) {
        if (total == null || total.signum() == 0 || part == null) {
            return BigDecimal.ZERO;
        }
        // Example: 1 out of 3 gives 0.3333.
        return part.divide(total, 4, RoundingMode.HALF_UP);
    }

    /**
     * 修正四舍五入误差，使各项占比之和为 1（差额计入最大的一项）
     */
    public static List<HashMap<String, Object>> checkAndUpdatePercent(List<HashMap<String, Object>> list, String key) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        BigDecimal sum = BigDecimal.ZERO;
        HashMap<String, Object> max = null;
        for (HashMap<String, Object> m : list) {
            // Every row needs a non-null value under key whose text parses as a number.
            BigDecimal p = new BigDecimal(m.get(key).toString());
            sum = sum.add(p);
            // Strict comparison, so on a tie the first maximal row receives the adjustment.
            if (max == null || p.compareTo(new BigDecimal(max.get(key).toString())) > 0) {
                max = m;
            }
        }
        // Example: three rows of 0.3333 sum to 0.9999, so 0.0001 goes to the first row, which
        // becomes 0.3334. A list that sums to zero is left alone.
        if (sum.signum() != 0 && sum.compareTo(BigDecimal.ONE) != 0) {
            max.put(key, new BigDecimal(max.get(key).toString()).add(BigDecimal.ONE.subtract(sum)));
        }
        return list;
    }

    /**
     * 行列表转成 键列值 → 值列值
     */
    public static HashMap<String, Object> listToHashMap(List<HashMap<String, Object>> list, String keyCol, String valCol) {
        HashMap<String, Object> map = new HashMap<>();
        if (list != null) {
            for (HashMap<String, Object> row : list) {
                // A missing key column becomes the string "null", and a duplicate key keeps the
                // last row.
                map.put(String.valueOf(row.get(keyCol)), row.get(valCol));
            }
        }
        return map;
    }

    /**
     * 行列表转成 键 → 值，缺少的键补 0
     */
    public static HashMap<String, Object> map2ListAndFullZero(List<Map<String, Object>> list, Integer[] keys, String keyCol, String valCol) {
        HashMap<String, Object> map = new HashMap<>();
        for (Integer k : keys) {
            // The default zeros are Long, while filled values keep the row's own type; rows whose
            // key is not in keys are still added.
            map.put(k.toString(), 0L);
        }
        if (list != null) {
            for (Map<String, Object> row : list) {
                map.put(String.valueOf(row.get(keyCol)), row.get(valCol) == null ? 0L : row.get(valCol));
            }
        }
        return map;
    }

    /**
     * 按给定的键顺序输出行，缺少的键补一行 0
     */
    public static List<HashMap<String, Object>> mapListFullZero(List<HashMap<String, Object>> list, String[] keys, String keyCol, String valCol) {
        HashMap<String, Object> map = listToHashMap(list, keyCol, valCol);
        List<HashMap<String, Object>> result = new ArrayList<>();
        for (String k : keys) {
            HashMap<String, Object> row = new HashMap<>();
            row.put(keyCol, k);
            // The zero here is an Integer, and the output follows the order of keys, dropping rows
            // whose key is not listed.
            row.put(valCol, map.get(k) == null ? 0 : map.get(k));
            result.add(row);
        }
        return result;
    }

    /**
     * 券类型编号（1 起）转名称
     */
    public static String getCouponTypeName(String type) {
        if (CommonUtils.isInteger(type)) {
            int i = Integer.parseInt(type);
            // Example: 3 gives the third name, while 0, 6 or a non-number gives the fallback name.
            if (i >= 1 && i <= COUPON_TYPE_NAMES.length) {
                return COUPON_TYPE_NAMES[i - 1];
            }
        }
        return "其它";
    }

    /**
     * 带签名的 PHP 退款地址
     */
    public static String getRetundUrl(HashMap<String, Object> params) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Values become strings, and nulls stay null, before signing.
            map.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
        }
        return SignUtils.getSign(map);
    }

    public static String listToStr(List<String> list) {
        return String.join(",", list);
    }

    public static List<Integer> listTypeConvert(List<String> list) {
        List<Integer> result = new ArrayList<>();
        for (String s : list) {
            // Entries are trimmed first; a non-numeric entry throws NumberFormatException.
            result.add(Integer.valueOf(s.trim()));
        }
        return result;
    }

    /**
     * 金额去掉多余的 0，如 10.50 → 10.5，10.00 → 10
     */
    public static String formatDecimal(String money) {
        // toPlainString avoids exponent form, so 100.00 prints as 100 and not 1E+2.
        return new BigDecimal(money).stripTrailingZeros().toPlainString();
    }

    /**
     * 输出 JSON；有合法的 callback 名称时输出 JSONP
     */
    public static void responJson(PrintWriter writer, String callback, HashMap<String, Object> map) {
        String json = JSON.toJSONString(map);
        // The callback must look like an identifier path such as cb or a.b1; anything else falls
        // back to plain JSON.
        writer.write(CommonUtils.isEmpty(callback) || !callback.matches("[A-Za-z_$][\\w$.]*") ? json : callback + "(" + json + ")");
        writer.flush();
    }
}
