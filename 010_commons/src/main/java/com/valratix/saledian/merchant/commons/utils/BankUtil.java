/*
 * Supports calls to the bank interface. getSign builds an MD5 signature over the request
 * parameters, and postBankInterce adds a nonce and that signature before posting the form.
 * isBankMaintenance checks the configured daily maintenance window, and isUnionPay checks a bank
 * name against a fixed list. postBankInterce must set apb_nonce before signing so the nonce is
 * covered, and adds sign only afterwards.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.joda.time.DateTime;

public class BankUtil {
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Names are matched in full and exactly; abbreviations or extra spaces are not found.
     */
    private static List<String> bankList = Lists.newArrayList("中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "中信银行", "平安银行", "兴业银行总行", "上海浦东发展银行", "中国光大银行", "中国民生银行", "中国邮政储蓄银行", "北京银行", "上海银行");

    /**
     * 判断银行是否在列表中
     *
     * @param bankName 银行名称
     * @return 在列表中返回true
     */
    public static boolean isUnionPay(String bankName) {
        if (bankList.contains(bankName)) {
            return true;
        }
        return false;
    }

    /**
     * 获取拼接的签名信息源
     *
     * @param params
     * @return
     */
    public static String getSign(HashMap<String, Object> params) {
        // TreeMap sorts the lowercased keys so the signed string has a fixed order whatever the
        // HashMap order; keys that differ only in case end up as one entry.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (CommonUtils.isNotEmpty(value)) {
                treeMap.put(key.toLowerCase(), value);
            }
        }
        String apb_nonce = (String) params.get("apb_nonce");
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, Object>> entry = treeMap.entrySet();
        for (Map.Entry<String, Object> en : entry) {
            Object value = en.getValue();
            if (CommonUtils.isNotEmpty(value)) {
                // Pairs are joined with no separator, e.g. {b=2, A=1} gives "a=1b=2" before the
                // configured key is appended.
                sb.append(en.getKey() + "=" + value);
            }
        }
        return MD5.MD5Encode(sb.append(ResourceUtil.getSystem("apb.sign.key")).toString());
    }

    /**
     * 调用银行接口
     *
     * @param params 接口参数
     * @param url    接口地址
     * @return
     */
    public static HashMap<String, Object> postBankInterce(HashMap<String, Object> params, String url) {
        // When the hot-reload config's close switch is on, a failure result with a user message is
        // returned and nothing is sent.
        if (SaledianConstant.HOT_RELOAD_CONFIG.isPinganClose()) {
            HashMap<String, Object> returnMap = Maps.newHashMap();
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "生活圈绑卡、提现、实名认证等功能由合作银行（平安银行）共同提供，平安银行系统维护期间（每天晚上23:55-次日凌晨1:05）您将无法使用以下功能，余额延迟显示。\n1：生活圈绑卡\n\n2：余额提现");
            return returnMap;
        }
        // Adds entries to the caller's map, so after the call it also holds apb_nonce and sign.
        params.put("apb_nonce", MD5.MD5Encode(NONCE_RANDOM.nextDouble() + ""));
        // 获取签名信息
        String sign = getSign(params);
        params.put("sign", sign);
        List<NameValuePair> parasList = Lists.newArrayList();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            Object value = entry.getValue();
            // Empty values are sent as null-valued pairs; getSign skipped them, so the signature
            // covers only the non-empty values.
            parasList.add(new BasicNameValuePair(entry.getKey(), CommonUtils.isNotEmpty(value) ? value.toString() : null));
        }
        String response = HttpUtils.sendPost(url, parasList);
        HashMap<String, Object> hashMap = JSON.parseObject(response, new TypeReference<HashMap<String, Object>>() {
        });
        return hashMap;
    }

    /**
     * 从配置文件中获取到银行维护时间点 查看当前时间是否属于维护时间点
     *
     * @return
     */
    public static boolean isBankMaintenance() {
        String startTimeStr = SaledianConstant.HOT_RELOAD_CONFIG.bankMaintenanceStartTime();
        String endtTimeStr = SaledianConstant.HOT_RELOAD_CONFIG.bankMaintenanceEndTime();
        String[] startTimeArr = startTimeStr.split(":");
        String[] endTimeArr = endtTimeStr.split(":");
        DateTime now = DateTime.now();
        // Both bounds are today's date at the configured HH:mm. With 23:55 to 01:05, 00:30 is
        // before 01:05 and 23:58 is after 23:55, so both count as maintenance; at 12:00 neither
        // holds.
        DateTime startTime = now.withTime(Integer.valueOf(startTimeArr[0]), Integer.valueOf(startTimeArr[1]), 0, 0);
        DateTime endTime = now.withTime(Integer.valueOf(endTimeArr[0]), Integer.valueOf(endTimeArr[1]), 0, 0);
        long startTimeMillis = startTime.getMillis();
        long endTimeMillis = endTime.getMillis();

        // 维护时段跨越零点：晚于开始时间或早于结束时间即处于维护中
        boolean after = now.isAfter(startTimeMillis);
        boolean before = now.isBefore(endTimeMillis);
        if (after || before) {
            return true;
        }
        return false;
    }
}
