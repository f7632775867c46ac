/*
 * Serves the cashier app's paged lists of third-party group-buy redemption records and card-coupon
 * redemption records. Both endpoints follow one path. They look up the CashierLogin stored in
 * Redis under the access token, turn page and pageSize into a row offset, and pass the login's
 * token, store id and uid to ICouponRecordService. The result is wrapped in a result/msg/data map,
 * and an empty result still comes back as a success with an empty list.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.ICouponRecordService;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/coupon")
public class CouponController extends BaseController {
    /**
     * Redis store keyed by access token; each value is the CashierLogin written at sign-in, which
     * supplies the token, store id and uid for every downstream query here.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Resource
    private ICouponRecordService couponRecordService;

    /**
     * 获取外团核销记录
     */
    @RequestMapping("/getThirdCouponRecord")
    @ResponseBody
    public Map<String, Object> getThirdCouponRecord(
            @RequestParam("access_token") String accessToken,
            @RequestParam(required = false, defaultValue = "1") Integer page, //页数
            @RequestParam(required = false, defaultValue = "15") Integer pageSize
    ) {
        // Requires the token to be present in Redis, because the login is dereferenced below
        // without a check.
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> returnMap = new HashMap<>();
        // These failure defaults are replaced on both return paths below, so a normal return
        // always carries the success code.
        returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        returnMap.put("msg", "获取外团核销记录失败！");
        //组装page
        Integer firstResult = (page - 1) * pageSize;
        // The offset is zero-based: page 1 with pageSize 15 gives 0, and page 3 gives (3 - 1) * 15
        // = 30, so rows 30 to 44 are requested.
        List<HashMap<String, Object>> maps = couponRecordService.getThirdCouponMap(cashierLogin.getToken().toString(), cashierLogin.getStoreId(), cashierLogin.getUid().toString(), firstResult, pageSize);
        if (CommonUtils.isNotEmpty(maps)) {
            returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            returnMap.put("msg", "获取外团核销记录成功！");
            returnMap.put("data", maps);
            return returnMap;
        }
        // An empty or null result is reported as success with an empty list rather than a missing
        // data key, so clients can always iterate data.
        returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        returnMap.put("msg", "获取外团核销记录成功！");
        returnMap.put("data", new ArrayList<HashMap<String, Object>>());
        return returnMap;
    }

    /**
     * 获取卡券核销记录
     */
    @RequestMapping("/getCouponRecord")
    @ResponseBody
    public Map<String, Object> getCouponRecord(
            @RequestParam("access_token") String accessToken,
            @RequestParam(required = false, defaultValue = "1") Integer page, //页数
            @RequestParam(required = false, defaultValue = "15") Integer pageSize
    ) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        returnMap.put("msg", "获取卡券核销记录失败！");
        //组装page
        Integer firstResult = (page - 1) * pageSize;
        // Same flow and offset rule as getThirdCouponRecord, but the rows come from getCouponMap.
        List<HashMap<String, Object>> maps = couponRecordService.getCouponMap(cashierLogin.getToken().toString(), cashierLogin.getStoreId(), cashierLogin.getUid().toString(), firstResult, pageSize);
        if (CommonUtils.isNotEmpty(maps)) {
            returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            returnMap.put("msg", "获取卡券核销记录成功！");
            returnMap.put("data", maps);
            return returnMap;
        }
        returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        returnMap.put("msg", "获取卡券核销记录成功！");
        returnMap.put("data", new ArrayList<HashMap<String, Object>>());
        return returnMap;
    }
}
