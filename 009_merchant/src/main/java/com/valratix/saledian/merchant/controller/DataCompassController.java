/*
 * Backs the "data compass" dashboards: income, transaction count, coupon redemptions and income
 * source for one store over a day range, plus the list of stores bound to the logged-in account.
 * Each handler resolves the CashierLogin from Redis by access token and rejects a store id that is
 * "-1" or empty. It then delegates to a facade service and returns that service's map with result
 * and msg added. The coupon handler instead builds a zero-filled structure when the service
 * returns nothing, and the income-source handler also requires roleId 0 and picks a service method
 * by the app version header.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.ICardCouponService;
import com.valratix.saledian.merchant.core.facade.IDataCompassService;
import com.valratix.saledian.merchant.core.facade.IFinanceService;
import com.valratix.saledian.merchant.core.facade.IStoreService;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/dataCompass")
public class DataCompassController extends BaseController {
    @Resource
    private IFinanceService financeService;

    @Resource
    private IStoreService storeService;

    @Resource
    private ICardCouponService cardCouponService;

    @Resource
    private IDataCompassService dataCompassService;

    /**
     * Maps an access token to the CashierLogin saved at login; the token, uid, store id and roleId
     * read from it drive every call below.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    /**
     * 获取收入数据罗盘
     *
     * @param storeId     商铺
     * @param day         日期
     */
    @RequestMapping("/getIncome")
    @ResponseBody
    public Map<String, Object> getIncome(
            @RequestParam("access_token") String accessToken,
            @RequestParam String storeId,
            @RequestParam int day
    ) {
        // The token must resolve to a login, because later lines call its getters directly.
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        returnMap.put("msg", "获取收入数据罗盘失败！");
        // "-1" is checked before emptiness, so clients that send "-1" as the store id get a
        // message without the trailing exclamation mark, while null or empty gets the other
        // message.
        if ("-1".equals(storeId)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "商铺不能为空");
            return returnMap;
        }
        if (CommonUtils.isEmpty(storeId)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "商铺不能为空！");
            return returnMap;
        }
        // On success the service's own map is returned with result and msg added, so its keys
        // reach the client unchanged; an empty or null map falls back to the failure map built
        // above.
        HashMap<String, Object> incomeCompass = financeService.getIncomeCompass(cashierLogin.getToken().toString(), cashierLogin.getUid(), storeId, day);
        if (CommonUtils.isNotEmpty(incomeCompass)) {
            incomeCompass.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            incomeCompass.put("msg", "获取收入数据罗盘成功！");
            return incomeCompass;
        }
        return returnMap;
    }

    /**
     * 获取收款账号绑定店铺列表
     */
    @RequestMapping("/getStores")
    @ResponseBody
    public Map<String, Object> getStores(
            @RequestParam("access_token") String accessToken
    ) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        returnMap.put("msg", "获取绑定的商铺失败！");
        String store = cashierLogin.getStoreId();
        // The store id string is the one held in the login session, not a request parameter, so
        // the list is limited to what the session records.
        List<HashMap<String, Object>> storeMapByStoreIdStr = storeService.getStoreMap(store, cashierLogin.getToken().toString());
        if (CommonUtils.isNotEmpty(storeMapByStoreIdStr)) {
            returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            returnMap.put("data", storeMapByStoreIdStr);
            returnMap.put("msg", "获取绑定的商铺成功！");
            return returnMap;
        }
        // Only msg changes here; result keeps the failure code set at the top.
        returnMap.put("msg", "该帐号没有绑定店铺！");
        return returnMap;

    }

    /**
     * 获取交易笔数数据罗盘
     *
     * @param storeId     商铺
     * @param day         日期
     */
    @RequestMapping("/getTransaction")
    @ResponseBody
    public Map<String, Object> getTransaction(
            @RequestParam("access_token") String accessToken,
            @RequestParam String storeId,
            @RequestParam int day
    ) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        returnMap.put("msg", "获取交易笔数数据罗盘失败！");
        if ("-1".equals(storeId)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "商铺不能为空");
            return returnMap;
        }
        if (CommonUtils.isEmpty(storeId)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "商铺不能为空！");
            return returnMap;
        }
        // Same validation and response merging as getIncome, but backed by getTransaction.
        HashMap<String, Object> transaction = financeService.getTransaction(cashierLogin.getToken().toString(), cashierLogin.getUid(), storeId, day);
        if (CommonUtils.isNotEmpty(transaction)) {
            transaction.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            transaction.put("msg", "数据罗盘请求成功！");
            return transaction;
        }
        return returnMap;
    }

    /**
     * 获取卡券核销数据罗盘
     *
     * @param storeId     商铺
     * @param day         日期
     */
    @RequestMapping("/getCoupon")
    @ResponseBody
    public Map<String, Object> getCoupon(
            @RequestParam("access_token") String accessToken,
            @RequestParam String storeId,
            @RequestParam int day
    ) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        returnMap.put("msg", "获取卡券核销数据罗盘失败！");
        if ("-1".equals(storeId)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "商铺不能为空");
            return returnMap;
        }
        if (CommonUtils.isEmpty(storeId)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "商铺不能为空！");
            return returnMap;
        }
        // When this map is non-empty it is returned as is; otherwise the code below builds an
        // all-zero response of the same shape so the chart still renders.
        HashMap<String, Object> couponCompass = cardCouponService.getCouponCompass(cashierLogin.getToken().toString(), cashierLogin.getUid(), storeId, day);
        if (CommonUtils.isNotEmpty(couponCompass)) {
            couponCompass.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            couponCompass.put("msg", "获取卡券核销数据罗盘成功！");
            return couponCompass;
        }

        // A fresh map is used instead of returnMap, so none of the failure defaults leak into this
        // success response.
        HashMap<String, Object> r = new HashMap<>();

        r.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        r.put("msg", "获取卡券核销数据罗盘成功！");
        //初始化 result 返回数据
        //获取days 日历
        String[] calender = TimeUtil.getCalender(day);

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (String c : calender) {
            HashMap<String, Object> temp = new HashMap<>();
            temp.put("time", c);
            temp.put("total", new BigDecimal("0"));
            list.add(temp);
        }
        //总计
        r.put("total", 0);
        r.put("data", list);

        List<HashMap<String, Object>> list2 = new ArrayList<HashMap<String, Object>>();
        //初始化各类型数字
        String[] keyArr = {"优惠券", "团购券", "折扣券", "礼品券", "代金券", "其它"};
        for (String k : keyArr) {
            HashMap<String, Object> temp = new HashMap<>();
            temp.put("type", k);
            temp.put("total", 0);
            list2.add(temp);
        }
        r.put("typeData", list2);
        return r;
    }

    /**
     * 获取交易来源数据
     */
    @RequestMapping("/getIncomeSource")
    @ResponseBody
    public Map<String, Object> getIncomeSource(
            @RequestParam("access_token") String accessToken,
            @RequestParam String storeId,
            @RequestParam int day,
            @RequestHeader String version
    ) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        returnMap.put("msg", "获取交易来源数据罗盘失败！");
        if ("-1".equals(storeId)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "商铺不能为空");
            return returnMap;
        }
        if (CommonUtils.isEmpty(storeId)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "商铺不能为空！");
            return returnMap;
        }
        //仅 roleId 为 0 的账号有权限
        Integer roleId = cashierLogin.getRoleId();
        // Comparing against the int 0 unboxes roleId, and any other role gets the permission-error
        // code rather than the generic failure code.
        if (0 != roleId) {
            returnMap.put("result", SaledianConstant.RESPONSE_PERMISSION_ERROR_CODE);
            returnMap.put("msg", "权限不足");
            return returnMap;
        }
        // The empty map set here is replaced in both branches; it only gives the variable a value
        // before the version check.
        HashMap<String, Object> incomeSourceDataCompass = new HashMap<>();
        // Version is a required header, so Spring rejects a request without it before this runs.
        // Clients at version 1.8 or later, by CommonUtils.compareVersion, use the refactored
        // service, which takes token, day and store id but no uid.
        if(CommonUtils.compareVersion(version, "1.8") >= 0){
            incomeSourceDataCompass = dataCompassService.getIncomeSourceDataCompass_Refact(cashierLogin.getToken().toString(), day,storeId);
        } else{
            // Older clients use the legacy method, which takes the uid first and gets a trimmed
            // store id.
            incomeSourceDataCompass = dataCompassService.getIncomeSourceDataCompass(cashierLogin.getUid(), cashierLogin.getToken().toString(), storeId.trim(), day);
        }
        if (CommonUtils.isNotEmpty(incomeSourceDataCompass)) {
            incomeSourceDataCompass.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            incomeSourceDataCompass.put("msg", "请求成功");
            return incomeSourceDataCompass;
        }
        return returnMap;
    }
}
