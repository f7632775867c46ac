/*
 * Serves the cashier app's life-circle endpoints under /LifeCircle/Order: order and bill lists,
 * income totals, member consumption and recharge lists, order detail and printing, and the
 * home-page yesterday summary with its ranking. Most handlers first look up the access_token in
 * Redis to get a CashierLogin session. They pass its token, role, store and user ids to
 * ILifeCircleOrderService or a related service, then return that service's map or a map built
 * here. Date-range handlers turn dateType and date into start and end bounds through TimeUtil, and
 * answer with the fail code when no range comes back. Most paged handlers turn the 1-based page
 * into a row offset before querying.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.IAccountInfoService;
import com.valratix.saledian.merchant.core.facade.IMCardTmlService;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMemberService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleOrderService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleStoreService;
import com.valratix.saledian.merchant.core.vo.LifeCircleOrderVo;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.http.util.TextUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description:生活圈订单控制层
 */
@Controller
@RequestMapping("/LifeCircle/Order")
public class LifeCircleOrderController extends BaseController {

    @Resource
    private ILifeCircleOrderService lifeCircleOrderService;

    @Resource
    private ILifeCircleMemberService lifeCircleMemberService;

    @Resource
    private IAccountInfoService accountInfoService;

    /**
     * Session store keyed by access token; every handler except getCashier reads the CashierLogin
     * whose token, role, store and user ids scope its queries.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Autowired
    private IUsersService usersService;

    /**
     * Used only by getLifeCircleTodayMoney, where a positive count of records before the start of
     * today picks which yesterday-summary variant is returned.
     */
    @Resource
    private IMCardTmlService mCardTmlService;

    @Resource
    private ILifeCircleStoreService lifeCircleStoreService;



    /**
     * 生活圈账单列表收银员端接口
     * @param accessToken
     * @param page
     * @param pageSize
     * @param dateType
     * @param date
     * @return
     */
    @RequestMapping("/ListByTime")
    @ResponseBody
    public Map<String, Object> getLifeCircleOrderList(@RequestParam("access_token") String accessToken,
            @RequestParam(required = false, defaultValue = "1") Integer page,
            @RequestParam(required = false, defaultValue = "15") Integer pageSize,
            @RequestParam Integer dateType, @RequestParam(required = false) String date) {
        // This map is returned only when the date range cannot be resolved; a successful call
        // returns resultMap below.
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);

        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        // TimeUtil yields entries keyed "starTime" and "endTime", whose string forms are parsed to
        // Long for the query; an empty map means the dateType and date pair was rejected.
        HashMap<String, Object> timeByDateTypeAndDate = TimeUtil.getTimeByDateTypeAndDate(dateType, date);
        if(CommonUtils.isEmpty(timeByDateTypeAndDate)){
            map.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
            map.put("msg","日期不正确！");
            return map;
        }
        // dateType 5 replaces any requested pageSize, so page=2&pageSize=15&dateType=5 asks the
        // service for page 2 of 5 rows.
        if (5 == dateType) {
            pageSize = 5;
        }
        Map<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "OK");

        // Unlike the other list handlers, page and pageSize go to the service as given rather than
        // as a row offset.
        List<LifeCircleOrderVo> orderList = lifeCircleOrderService.getOrderListByTime(cashierLogin.getToken().toString(), cashierLogin.getStoreId(), cashierLogin.getUid(), cashierLogin.getRoleId(),new Long(timeByDateTypeAndDate.get("starTime").toString()), new Long(timeByDateTypeAndDate.get("endTime").toString()), page, pageSize);
        resultMap.put("data", orderList);
        return resultMap;
    }

    /**
     * 生活圈收银员端获取收银总金额
     * @param accessToken
     * @param dateType
     * @param date
     * @return
     */
    @RequestMapping("/IncomeByTime")
    @ResponseBody
    public Map<String, Object> getIncomeByTime(@RequestParam("access_token") String accessToken,
            @RequestParam Integer dateType, @RequestParam(required = false) String date) {

        // Used only for the bad-date response; the success response is the member service's map.
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> timeByDateTypeAndDate = TimeUtil.getTimeByDateTypeAndDate(dateType, date);
        if(CommonUtils.isEmpty(timeByDateTypeAndDate)){
            map.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
            map.put("msg","日期不正确！");
            return map;
        }
        // Income in the resolved range is scoped by the merchant token alone; the session's store,
        // role and user ids are not passed.
        BigDecimal incomeByTime = lifeCircleOrderService.getIncomeByTime(cashierLogin.getToken().toString(),
                new Long(timeByDateTypeAndDate.get("starTime").toString()),
                new Long(timeByDateTypeAndDate.get("endTime").toString()));

        // The response is built on the map returned here, so whatever totals and balance keys it
        // holds are sent along with result, msg and money.
        HashMap<String, Object> totalIncomeAndBalance = lifeCircleMemberService.getTotalIncomeAndBalance(cashierLogin.getToken().toString());

        totalIncomeAndBalance.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        totalIncomeAndBalance.put("msg","OK");
        // Rounded half-up to two decimals: 12.345 becomes 12.35 and 12.344 becomes 12.34.
        totalIncomeAndBalance.put("money",incomeByTime.setScale(2, RoundingMode.HALF_UP));

        return totalIncomeAndBalance;
    }

    /**
     * 首页模拟测试接口
     * @param accessToken
     * @param startTime
     * @param endTime
     * @return
     */
    @RequestMapping("/SumOfData")
    @ResponseBody
    public Map<String, Object> getSumOfData(@RequestParam("access_token") String accessToken, @RequestParam String stores,@RequestParam(required = false) String startTime, @RequestParam(required = false) String endTime, @RequestParam(required = false)Integer cashierId){
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        CashierLogin cashierLogin = (CashierLogin)redisTemplate.opsForValue().get(accessToken);
        // Stays empty when startTime is blank, so both bounds passed to getSumOfDate are null;
        // when startTime is given, TimeUtil's map is read with the keys "startTime" and "endTime",
        // not the "starTime" key used by the date-type handlers.
        Map<String , Long> time = Maps.newHashMap();
        if(!CommonUtils.isEmpty(startTime)){
            time = TimeUtil.getTimeByStartStrAndEndStr(startTime,endTime);
        }
        // stores and the optional cashierId go to the service unchanged, and its whole result
        // becomes "data".
        HashMap<String, Object> sumOfDate = lifeCircleOrderService.getSumOfDate(cashierLogin.getToken().toString(), time.get("startTime"), time.get("endTime"),stores,cashierId);
        map.put("msg","ok!");
        map.put("data",sumOfDate);
        return map;
    }

    /**
     * 生活圈账单列表接口(带头像、昵称)
     * @param accessToken
     * @param keys  订单号，支付宝/微信订单号，用户昵称，手机号码      可不传
     * @param page
     * @param pageSize
     * @return
     */
    @RequestMapping("/ListWithHeadImg")
    @ResponseBody
    public Map<String, Object> getOrderListByHasMap(@RequestParam("access_token") String accessToken, @RequestParam(required = false, defaultValue = "") String keys, @RequestParam(required = false, defaultValue = "1") Integer page, @RequestParam(required = false, defaultValue = "15") Integer pageSize, @RequestParam(required = false, defaultValue = "") String stores){

        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        // Turns the 1-based page into a row offset: page 3 with pageSize 15 gives 30, and page 1
        // gives 0.
        Integer firstResult = (page - 1 ) * pageSize;
       // Type 1 is the list variant used here and by the bill and print-number lists; the member
       // consumption and recharge handlers call the same method with 2 and 3.
       return  lifeCircleOrderService.getOrderListByHasMap(cashierLogin.getToken().toString(), firstResult, pageSize, cashierLogin.getRoleId().toString(), cashierLogin.getStoreId(), cashierLogin.getUid(), keys, 1, stores);

    }

    /**
     * 会员消费列表
     * @param accessToken
     * @param keys
     * @param page
     * @param pageSize
     * @param stores      可选      店铺id，以逗号分隔
     * @return
     */
    @RequestMapping("/MemberConsumeList")
    @ResponseBody
    public  Map<String, Object> getMemberConsumeList(@RequestParam("access_token") String accessToken, @RequestParam(required = false, defaultValue = "") String keys, @RequestParam(required = false, defaultValue = "1") Integer page, @RequestParam(required = false, defaultValue = "15") Integer pageSize, @RequestParam(required = false, defaultValue = "")String stores){
        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        Integer firstResult = (page - 1 ) * pageSize;
        HashMap<String, Object> hashMap ;
        // Empty keys use the store-filtered list; any non-empty keys, even a single space, use
        // getMemberOrderListByHasMap, which takes no stores argument, so the stores filter only
        // applies without keys.
        if(keys.equals("")){
            hashMap = lifeCircleOrderService.getOrderListByHasMap(cashierLogin.getToken().toString(), firstResult, pageSize, cashierLogin.getRoleId().toString(), cashierLogin.getStoreId(), cashierLogin.getUid(), "", 2, stores);

        }else{
            hashMap = lifeCircleOrderService.getMemberOrderListByHasMap(cashierLogin.getToken().toString(), firstResult, pageSize, cashierLogin.getRoleId().toString(), cashierLogin.getStoreId(), cashierLogin.getUid(), keys, 2);

        }

            return  hashMap;
    }

    /**
     * 会员储值列表(带头像、昵称)
     * @param accessToken
     * @param keys        可选     订单id、支付宝/微信订单号、用户昵称、手机号码。
     * @param page
     * @param pageSize
     * @param stores     可选
     * @return
     */
    @RequestMapping("/MemberRechargeList")
    @ResponseBody
    public  Map<String, Object> getMemberRechargeList(@RequestParam("access_token") String accessToken, @RequestParam(required = false, defaultValue = "") String keys, @RequestParam(required = false, defaultValue = "1") Integer page, @RequestParam(required = false, defaultValue = "15") Integer pageSize, @RequestParam(required = false, defaultValue = "")String stores){
        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        Integer firstResult = (page - 1 ) * pageSize;
        HashMap<String, Object> hashMap ;
        // Same branching as getMemberConsumeList, with type 3 instead of 2 in both calls.
        if(keys.equals("")){
            hashMap = lifeCircleOrderService.getOrderListByHasMap(cashierLogin.getToken().toString(), firstResult, pageSize, cashierLogin.getRoleId().toString(), cashierLogin.getStoreId(), cashierLogin.getUid(), "", 3, stores);

        }else{
            hashMap = lifeCircleOrderService.getMemberOrderListByHasMap(cashierLogin.getToken().toString(), firstResult, pageSize, cashierLogin.getRoleId().toString(), cashierLogin.getStoreId(), cashierLogin.getUid(), keys, 3);

        }

        return  hashMap;
    }

    /**
     * 订单详情
     * @param accessToken
     * @return
     */
    @RequestMapping(value = "/orderDetails", method = RequestMethod.POST)
    @ResponseBody
    public  HashMap<String, Object> orderDetails(@RequestParam("access_token") String accessToken,@RequestParam String orderNo){
        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
       // The detail lookup is scoped only by the merchant token and the order number; the
       // cashier's store, role and user ids are not passed.
       return  lifeCircleOrderService.getOrderDetailsByOrderId(cashierLogin.getToken().toString(), orderNo);
    }

    /**
     * Returns the service's print result for one order of the merchant behind the access token.
     */
    @RequestMapping(value = "/printOrder", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> printOrder(@RequestParam("access_token") String accessToken,@RequestParam String orderNo){
        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        // The session token must be a decimal integer string here, because Integer.parseInt throws
        // NumberFormatException otherwise.
        return lifeCircleOrderService.printOrder(Integer.parseInt(cashierLogin.getToken()), orderNo);
    }

    /**
     * 账单列表
     * @param accessToken
     * @param page
     * @param pageSize
     * @param dateType
     * @param date
     * @return
     */

    @RequestMapping("/BillList")
    @ResponseBody
    public Map<String, Object> getLifeCircleBillList(@RequestParam("access_token") String accessToken,
             @RequestParam(required = false, defaultValue = "1") Integer page,
        @RequestParam(required = false, defaultValue = "15") Integer pageSize,
        @RequestParam Integer dateType, @RequestParam(required = false) String date) {

        // The date range is checked before the Redis lookup, so a bad date fails without reading
        // the session.
        HashMap<String, Object> timeByDateTypeAndDate = TimeUtil.getTimeByDateTypeAndDate(dateType, date);
        if(CommonUtils.isEmpty(timeByDateTypeAndDate)){
            HashMap<String, Object> map = Maps.newHashMap();
            map.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
            map.put("msg","日期不正确！");
            return map;
        }
        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);

        // Same offset rule as the other lists, e.g. page 2 with pageSize 15 starts at row 15.
        Integer firstResult = (page - 1 ) * pageSize;

        // Reuses the list query with empty keys and type 1, adding the resolved start and end
        // bounds.
        return  lifeCircleOrderService.getOrderBillListByHasMap(cashierLogin.getToken().toString(), firstResult, pageSize, cashierLogin.getRoleId().toString(), cashierLogin.getStoreId(), cashierLogin.getUid(), "", 1,  new Long(timeByDateTypeAndDate.get("starTime").toString()), new Long(timeByDateTypeAndDate.get("endTime").toString()));

    }

    /**
     * App提示今日账单消息
     * @param accessToken
     * @return
     */
    @RequestMapping("/TodayBill")
    @ResponseBody
    public Map<String, Object> getLifeCircleTodayBill(@RequestParam("access_token")String accessToken) {

        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        // Money and count come from two service calls with the same token, role, store and user
        // scope; the amount is returned without rounding.
        BigDecimal todayMoney = lifeCircleOrderService.getTodayOrderMoney(cashierLogin.getToken().toString(),cashierLogin.getRoleId().toString(),cashierLogin.getStoreId(),cashierLogin.getUid());
        Long todayBillCount = lifeCircleOrderService.getTodayOrderCount(cashierLogin.getToken().toString(),cashierLogin.getRoleId().toString(),cashierLogin.getStoreId(),cashierLogin.getUid());
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        resultMap.put("todayMoney", todayMoney);
        resultMap.put("todayBillCount", todayBillCount);
        return resultMap;
    }




    /**
     * 获取店铺下所有收银员名称与id
     * @param accessToken
     * @return
     */
    @RequestMapping("/getCashier")
    @ResponseBody
    public  Map<String, Object> getCashier(@RequestParam("access_token")String accessToken){

        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        // The raw access_token is passed to the service; unlike the other handlers, no
        // CashierLogin is read here.
        resultMap.put("data", lifeCircleOrderService.getCashiers(accessToken));
        return  resultMap;
    }

    /**
     * App首页昨日收入及排名
     * @param accessToken
     * @return
     */
    @RequestMapping("/TodayMoney")
    @ResponseBody
    public Map<String, Object> getLifeCircleTodayMoney(@RequestParam("access_token")String accessToken){

        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> resultMap = Maps.newHashMap();
        //是否开通过生活圈
        Integer end = new Integer(DateUtil.getBeginOfDay((new Date())) +"");
        Integer count = mCardTmlService.selectCountByToken(Integer.valueOf(cashierLogin.getToken()), end);

        // Read before branching because both variants and the ranking below use yesterday's total.
        BigDecimal yesterdayIncome = accountInfoService.getYesterdayIncome(Integer.valueOf(cashierLogin.getToken()));
        // A positive count gives type 2, the split of yesterday's income; a null or zero count
        // gives type 1, the store names.
        if(count != null && count >0){
            BigDecimal yesterdayMemberIncome = lifeCircleOrderService.getTodayOrderMemberMoney(Integer.valueOf(cashierLogin.getToken()));
            // A null member amount counts as zero, so the WeChat share then equals the whole
            // total.
            if(yesterdayMemberIncome == null){
                yesterdayMemberIncome = new BigDecimal(0);
            }
            resultMap.put("yesterdayMemberIncome", yesterdayMemberIncome);
            // The WeChat share is the remainder after member income, e.g. 100.00 total minus 30.00
            // member gives 70.00.
            resultMap.put("yesterdayWechatIncome", yesterdayIncome.subtract(yesterdayMemberIncome));
            resultMap.put("type", 2);

        }else{
            HashMap<String, Object> map = lifeCircleStoreService.getFirstYesterdayIncomeStore(Integer.valueOf(cashierLogin.getToken()));

            // Both names default to empty strings, so type 1 responses always carry these keys.
            resultMap.put("merchantStore", "");
            resultMap.put("recommedStore", "");
            resultMap.put("type", 1);

            // The recommendation is looked up only when the first store has a name, latitude,
            // longitude and city; the coordinates are parsed as floats and passed with the city.
            if(map != null && map.get("storeName") != null && map.get("storeLat") != null && map.get("storeLng") != null && map.get("city") != null){
                if(!TextUtils.isEmpty(map.get("storeName").toString())){
                    resultMap.put("merchantStore", map.get("storeName").toString());
                }

                HashMap<String, Object> recommedMap = lifeCircleStoreService.getMemberRecommendStore(Integer.valueOf(cashierLogin.getToken()), Float.parseFloat(map.get("storeLat").toString()), Float.parseFloat(map.get("storeLng").toString()), map.get("city").toString());
                if(recommedMap != null && recommedMap.get("storeName") != null && !TextUtils.isEmpty(recommedMap.get("storeName").toString())){
                    resultMap.put("recommedStore", recommedMap.get("storeName").toString());
                }
            }
        }


        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        resultMap.put("yesterdayIncome",yesterdayIncome);
        Integer userCount = usersService.getUserCount();
        List<Map<String, Object>> yesterdayRanking = accountInfoService.getYesterdayRanking(Integer.valueOf(cashierLogin.getToken()));
        Iterator<Map<String, Object>> iterator = yesterdayRanking.iterator();
        // yesterdayRank ends one past the number of entries before the merchant's own; sameRank
        // counts those entries whose total equals the merchant's income, plus one for the
        // merchant's entry.
        int yesterdayRank = 1;
        int sameRank = 0;
        while (iterator.hasNext()){
            Map<String, Object> next = iterator.next();
            // Entries are matched by comparing their "token" value with the session token as a
            // string.
            if(next.get("token").equals(cashierLogin.getToken()+"")){
                sameRank ++;
                break;
            }
            // The boxed Double is unboxed, so this is a numeric comparison of the entry's total
            // with the merchant's income.
            if( new Double(next.get("total")+"") == yesterdayIncome.doubleValue()){
                sameRank++;
            }
            yesterdayRank++;
        }

        // Tied merchants share the first tied position: for totals 500, 300, 300 and then the
        // merchant at 300, yesterdayRank is 4 and sameRank is 3, giving 4 - 3 + 1 = 2. If the
        // merchant has no entry, the loop runs to the end and only ties are counted.
        int realRank = yesterdayRank - sameRank + 1;

        String temp = null;
        //用户未交易
        if(yesterdayIncome.doubleValue() == 0){
            temp = "0%";
        }else{
            // The share of users ranked at or below the merchant, using integer division:
            // userCount 200 and realRank 2 give 199 * 100 / 200 = 99, so "99%".
            temp = (userCount - realRank + 1)*100 / userCount + "%";
        }
        resultMap.put("yesterdayRank",  temp);


        return  resultMap;
    }


    /**
     * 生活圈账单列表根据打印联数分页查询（收银版APP）
     * @param accessToken
     * @param keys  订单号，支付宝/微信订单号，用户昵称，手机号码      可不传
     * @param page
     * @param pageSize
     * @return
     */
    @RequestMapping("/getOrderListByPrintNum")
    @ResponseBody
    public Map<String, Object> getOrderListByPrintNum(@RequestParam("access_token") String accessToken, @RequestParam(required = false, defaultValue = "") String keys, @RequestParam(required = false, defaultValue = "1") Integer page, @RequestParam(required = false, defaultValue = "15") Integer pageSize, @RequestParam(required = false, defaultValue = "") String stores,@RequestParam("time") String time){

        CashierLogin cashierLogin = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        Integer firstResult = (page - 1 ) * pageSize;
        return  lifeCircleOrderService.getOrderListByPrintNum(cashierLogin.getToken().toString(), firstResult, pageSize, cashierLogin.getRoleId().toString(), cashierLogin.getStoreId(), cashierLogin.getUid(), keys, 1, stores,time);

    }


}
