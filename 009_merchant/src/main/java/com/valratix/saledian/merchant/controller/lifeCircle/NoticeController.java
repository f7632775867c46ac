/*
 * Exposes POST endpoints under /notice for store notices, promotional activities and the system
 * notice list. Notices and activities share the LifeCircleNotice model and are distinguished by
 * type: 1 for notices, 2 for activities. Most handlers resolve the CashierLogin session from Redis
 * by access_token, build or query records scoped by its token, and pass the raw stores string and
 * the uid to ILifeCircleNoticeService. addActivity validates the time window and the recharge and
 * consumption amount pairs before building display text from them. The system notice list reads
 * from a separate service and ignores the caller's session.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleNoticeService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleSysnoticeService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleNotice;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Deprecated
@Controller
@RequestMapping("/notice")
public class NoticeController extends BaseController {


    /**
     * Serves both type-1 notices and type-2 activities, including listing, creation and switching
     * activities off.
     */
    @Autowired
    private ILifeCircleNoticeService noticeService;

    /**
     * Used only by the system notice list, which is not scoped to any merchant.
     */
    @Autowired
    private ILifeCircleSysnoticeService lifeCircleSysnoticeService;

    /**
     * Read-only source of cashier sessions keyed by access token.
     */
    @Autowired
    private RedisTemplate<String, CashierLogin> redisTemplate;

    /**
     * Pages the caller's notices; page and pageSize default to 1 and 15 and are passed to the
     * service unchanged.
     */
    @RequestMapping(method = RequestMethod.POST, value = "/list")
    @ResponseBody
    public Object getNotice(@RequestParam(value = "access_token") String accessToken,
                            @RequestParam(required = false, defaultValue = "1") Integer page,
                            @RequestParam(required = false, defaultValue = "15") Integer pageSize) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        // The session token must be numeric, since Integer.valueOf throws NumberFormatException
        // otherwise.
        List<HashMap<String, Object>> lifeCircleNotices = noticeService.getListByToken(Integer.valueOf(cashierLogin.getToken()), page, pageSize);
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");

        // Success is reported even with no rows; an empty list keeps the data key present in both
        // cases.
        if(lifeCircleNotices.size()!=0){
            resultMap.put("data", lifeCircleNotices);
        }else {
            resultMap.put("data", new ArrayList<>());
        }
        return resultMap;
    }

    /**
     * Creates a type-1 notice; stores is forwarded as the raw request string for the service to
     * interpret.
     */
    @RequestMapping(method = RequestMethod.POST, value = "/add")
    @ResponseBody
    public Object addNotice(@RequestParam(value = "access_token") String accessToken,
                            @RequestParam(value = "content", required = true) String content,
                            @RequestParam(value = "stores", required = true) String stores) {
        LifeCircleNotice lifeCircleNotice = new LifeCircleNotice();
        /**
         * 构造通告的对象，传递到service层
         */
        lifeCircleNotice.setContent(content);
        // Creation time goes through a string to become an Integer, throwing NumberFormatException
        // if the value exceeds Integer range.
        lifeCircleNotice.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));
        lifeCircleNotice.setType(new Byte("1"));
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        // Adding "" converts the token to the string form the model stores.
        lifeCircleNotice.setToken(cashierLogin.getToken() + "");
        // The caller's uid travels separately from the notice object, together with the stores
        // string.
        boolean result = noticeService.addNotice(lifeCircleNotice, stores, cashierLogin.getUid());
        HashMap<String, Object> resultMap = Maps.newHashMap();

        if (result) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
            return resultMap;
        }
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "请求失败");
        return resultMap;
    }

    /**
     * access_token is required by the mapping but never read, so every caller sees the same system
     * notice pages.
     */
    @RequestMapping(method = RequestMethod.POST, value = "/sysnotice/list")
    @ResponseBody
    public Object getSysnotice(@RequestParam(value = "access_token") String accessToken,
                               @RequestParam(required = false, defaultValue = "1") Integer page,
                               @RequestParam(required = false, defaultValue = "15") Integer pageSize) {
        HashMap<String, Object> resultMap = Maps.newHashMap();

        List<HashMap<String, Object>> sysNotic = lifeCircleSysnoticeService.getSysNotic(page, pageSize);
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        // The unbraced else pairs with this if, so data is set to either the list or an empty
        // list.
        if(!CommonUtils.isEmpty(sysNotic))
        resultMap.put("data", sysNotic);
        else resultMap.put("data",new ArrayList<>());

        return resultMap;
    }

    /**
     * 功能描述:添加活动
     */
    @RequestMapping(method = RequestMethod.POST, value = "/addActivity")
    @ResponseBody
    public Object addActivity(@RequestParam(value = "access_token") String accessToken,
                              @RequestParam(value = "stores", required = true) String stores,
                              @RequestParam(value = "title", required = true) String title,
                              @RequestParam(value = "recharge_amount", required = false) String recharge_amount,
                              @RequestParam(value = "recharge_return", required = false) String recharge_return,
                              @RequestParam(value = "consum_amount", required = false) String consum_amount,
                              @RequestParam(value = "consum_return", required = false) String consum_return,
                              @RequestParam(value = "start_time", required = false) String start_time,
                              @RequestParam(value = "end_time", required = false) String end_time,
                              @RequestParam(value = "time_limit", required = true) Integer time_limit,
                              @RequestParam(value = "consumption_return_num", required = true) Long consumption_return_num,
                              @RequestParam(value = "is_push", required = true) Integer is_push,
                              @RequestParam(value = "is_limit", required = true) Integer is_limit,
                              @RequestParam Integer return_cash
    ) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        /**
         * 构造活动对象，传递到service层
         */
        LifeCircleNotice lifeCircleNotice = new LifeCircleNotice();
        // time_limit 0 means a bounded window and needs both times; any other value stores start
        // and end as 0 with timeLimit 1.
        if (time_limit == 0) {
            if (start_time == null || end_time == null) {
                resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
                resultMap.put("msg", "参数错误");
                return resultMap;
            }
            // The pattern has no zone, so Joda interprets the text in the JVM default zone; text
            // that does not match throws IllegalArgumentException.
            DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime startTime = DateTime.parse(start_time, format);
            DateTime endTime = DateTime.parse(end_time, format);
            // Milliseconds divided by 1000 give epoch seconds, with the remainder truncated: 1500
            // ms becomes 1.
            lifeCircleNotice.setStartTime(new Integer(startTime.getMillis() / 1000 + ""));
            lifeCircleNotice.setEndTime(new Integer(endTime.getMillis() / 1000 + ""));
            lifeCircleNotice.setTimeLimit(new Byte("0"));
        } else {
            lifeCircleNotice.setStartTime(0);
            lifeCircleNotice.setEndTime(0);
            lifeCircleNotice.setTimeLimit(new Byte("1"));
        }
        // A complete recharge pair sets the content, e.g. amount "100" and return "20" give
        // "每充值100元，送20".
        if (recharge_amount != null && recharge_return != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("每充值").append(recharge_amount).append("元，送").append(recharge_return);
            lifeCircleNotice.setContent(buffer.toString());
            lifeCircleNotice.setRechargeAmount(recharge_amount);
            lifeCircleNotice.setRechargeReturn(recharge_return);
        }
        // A complete consumption pair overwrites any recharge text set just above; the combined
        // text is rebuilt further down.
        if (consum_return != null && consum_amount != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("每消费").append(consum_amount).append("元，返").append(consum_return);
            lifeCircleNotice.setContent(buffer.toString());
            lifeCircleNotice.setConsumAmount(consum_amount);
            lifeCircleNotice.setConsumReturn(consum_return);
        }
        // A pair with only one half is rejected. Content was already built above, but returning
        // here discards the object, so that earlier step has no effect.
        if ((recharge_amount != null && recharge_return == null) || (recharge_amount == null && recharge_return != null)) {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "参数错误");
            return resultMap;
        }
        if ((consum_return != null && consum_amount == null) || (consum_return == null && consum_amount != null)) {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "参数错误");
            return resultMap;
        }
        // With both pairs present the content joins them, e.g. "每充值100元，送20；每消费50元，返5".
        if ((consum_return != null && consum_amount != null)
                && (recharge_amount != null && recharge_return != null)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("每充值").append(recharge_amount).append("元，送").append(recharge_return);
            buffer.append("；每消费").append(consum_amount).append("元，返").append(consum_return);
            lifeCircleNotice.setContent(buffer.toString());
        }
        /**
         * 充值订单和消费订单全为空的情况下，参数错误
         */
        if (consum_return == null && consum_amount == null && recharge_amount == null && recharge_return == null) {
            // After the half-pair checks, each pair is either complete or absent, so this
            // remaining check leaves only requests with at least one complete pair.
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "参数错误");
            return resultMap;
        }
        lifeCircleNotice.setTitle(title);
        lifeCircleNotice.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));
        // byteValue keeps only the low 8 bits (300 becomes 44), whereas the Byte string
        // constructors used for return_cash and is_push throw NumberFormatException outside
        // -128..127.
        lifeCircleNotice.setIsLimit(is_limit.byteValue());
        lifeCircleNotice.setReturnCash(new Byte(return_cash.toString()));
        lifeCircleNotice.setConsumptionReturnNum(consumption_return_num);
        // Type 2 marks an activity; it is created with status 1, unlike messages, which start at
        // 0.
        lifeCircleNotice.setType(new Byte("2"));
        lifeCircleNotice.setStatus(new Byte("1"));
        lifeCircleNotice.setIsPush(new Byte(is_push + ""));
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        lifeCircleNotice.setToken(cashierLogin.getToken() + "");
        // is_push is stored on the object and also passed separately to the service alongside
        // stores and uid.
        boolean result = noticeService.addActivity(lifeCircleNotice, stores, cashierLogin.getUid(), is_push);

        if (result) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
            return resultMap;
        }
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "请求失败");
        return resultMap;
    }

    /**
     * 功能描述:活动列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/activity/list")
    @ResponseBody
    public Object getActivity(@RequestParam(value = "access_token") String accessToken,
                              @RequestParam(required = false, defaultValue = "1") Integer page,
                              @RequestParam(required = false, defaultValue = "15") Integer pageSize) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        // Same paging and empty-list handling as the notice list, but over the caller's
        // activities.
        List<HashMap<String, Object>> lifeCircleNotices = noticeService.getActivityListByToken(Integer.valueOf(cashierLogin.getToken()), page, pageSize);
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        if(lifeCircleNotices.size()!=0){
            resultMap.put("data", lifeCircleNotices);
        }else {
            resultMap.put("data", new ArrayList<>());
        }
        return resultMap;
    }

    /**
     * Switches an activity off by id; the caller's token string is passed with the id, and the
     * response reflects only the service's boolean.
     */
    @RequestMapping(method = RequestMethod.POST, value = "/activity/off")
    @ResponseBody
    public Object changeActivityStatus(@RequestParam(value = "access_token") String accessToken,
                                       @RequestParam(required = true) Integer activityId) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        boolean result = noticeService.changeActivityStatus(activityId, cashierLogin.getToken() + "");
        if (result) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
            return resultMap;
        }
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "请求失败");
        return resultMap;
    }
}
