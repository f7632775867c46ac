/*
 * Serves member-card recharge and spending history for the cashier whose session is cached in
 * Redis under the access token. The two list endpoints fetch a 15-record page from the member
 * service, copy each record into a LoveLifeMemberVo, and pass the list to groupVoList, which
 * buckets it by year-month and sorts the buckets. The two detail endpoints fetch one record by
 * order number and merchant token and shape it through dealWithDetailResult. Every response is a
 * map with result and msg keys, plus data on success.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.ILoveLifeMemberService;
import com.valratix.saledian.merchant.core.vo.LoveLifeMemberVo;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.MembercardExpenseRecords;
import com.valratix.saledian.merchant.model.MembercardRechargeRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/lovelife/member")
public class LoveLifeMemberController extends BaseController {

    /**
     * Cashier sessions keyed by access token; each endpoint reads the session first and takes the
     * merchant token, uid and store id from it.
     */
    @Autowired
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Autowired
    private ILoveLifeMemberService loveLifeMemberService;

    @RequestMapping(method = RequestMethod.POST, value = "/rechargeList")
    public
    @ResponseBody
    Object rechargeList(@RequestParam("access_token") String accessToken,
                        @RequestParam(required = false, defaultValue = "1") int pageNum) {
        Map<String, Object> map = new HashMap<>();
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        // The offset skips 15 rows per earlier page, so pageNum 3 starts at row 30 and the default
        // pageNum 1 at row 0. The merchant token is parsed as an Integer, so a non-numeric token
        // raises NumberFormatException.
        List<MembercardRechargeRecords> lists = loveLifeMemberService.getMemberRechargeList(Integer.valueOf(login.getToken()), (pageNum - 1) * 15, login.getUid(), login.getStoreId());
        List<LoveLifeMemberVo> resultList = new ArrayList<>();
        for (MembercardRechargeRecords records : lists) {
            // The creation time is multiplied by the long literal 1000L, so the product is
            // computed as a long: a value of 1,500,000,000 gives 1,500,000,000,000 instead of
            // overflowing int.
            LoveLifeMemberVo memberVo = new LoveLifeMemberVo(records.getCreateTime() * 1000L);
            memberVo.setOrderNo(records.getParentSn());
            memberVo.setTime(records.getCreateTime());
            // Every listed record gets the same fixed status text; no status is read from the
            // record.
            memberVo.setStatus("已完成");
            memberVo.setType(records.getSource());
            memberVo.setMoney(records.getOrderPrice());
            resultList.add(memberVo);
        }
        HashMap<String,Object> results = new HashMap<>();
        results.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        results.put("msg", "请求成功");
        results.put("data", this.groupVoList(resultList));
        return results;
    }

    @RequestMapping(method = RequestMethod.POST, value = "/consumeList")
    public
    @ResponseBody
    Object consumeList(@RequestParam("access_token") String accessToken,
                       @RequestParam(required = false, defaultValue = "1") int pageNum) {
        Map<String, Object> map = new HashMap<>();
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        // Same paging as rechargeList, 15 records per page, but over expense records.
        List<MembercardExpenseRecords> lists = loveLifeMemberService.getMemberExpenseList(Integer.valueOf(login.getToken()), (pageNum - 1) * 15, login.getUid(), login.getStoreId());
        List<LoveLifeMemberVo> resultList = new ArrayList<>();
        for (MembercardExpenseRecords records : lists) {
            // Spending entries are dated by pay time rather than creation time, and keyed by
            // orderSn instead of parentSn.
            LoveLifeMemberVo memberVo = new LoveLifeMemberVo(records.getPayTime() * 1000L);
            memberVo.setOrderNo(records.getOrderSn());
            memberVo.setTime(records.getPayTime());
            memberVo.setStatus("已完成");
            memberVo.setType(records.getSource());
            memberVo.setMoney(records.getOrderPrice());
            resultList.add(memberVo);
        }
        HashMap<String,Object> results = new HashMap<>();
        results.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        results.put("msg", "请求成功");
        results.put("data", this.groupVoList(resultList));
        return results;
    }


    /**
     * Buckets the VOs by getYearMonth(): it first collects the distinct months, then scans the
     * whole list once per month, so the cost is months times items and each bucket keeps the input
     * order. For months A, B, A the result holds two maps, month A with items 1 and 3 and month B
     * with item 2. An empty input gives an empty list.
     */
    public List<HashMap<String, Object>> groupVoList(List<LoveLifeMemberVo> vosList) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        // A HashSet drops duplicate months but iterates in no defined order, which is why the
        // buckets are sorted at the end.
        Set<String> type = new HashSet<>();
        for(LoveLifeMemberVo orderVo : vosList) {
            type.add(orderVo.getYearMonth());
        }
        for(String string : type) {
            HashMap<String, Object> hashMap = new HashMap<>();
            List<LoveLifeMemberVo> voList = new ArrayList<>();
            hashMap.put("month", string);
            for(LoveLifeMemberVo orderVo : vosList) {
                if(orderVo.getYearMonth().equals(string)) {
                    voList.add(orderVo);
                }
            }
            hashMap.put("data", voList);
            list.add(hashMap);
        }
        // Bucket order is decided only by TimeUtil.timesCompareToYM on the month strings.
        Collections.sort(list, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                return TimeUtil.timesCompareToYM(o1.get("month").toString(), o2.get("month").toString());
            }
        });
        return list;
    }


    @RequestMapping(method = RequestMethod.POST, value = "/consumeDetail")
    public
    @ResponseBody
    Object consumeDetail(@RequestParam("access_token") String accessToken,
                         @RequestParam String orderSn) {
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        // The record is looked up by order number together with the merchant token from the
        // session.
        MembercardExpenseRecords expenseRecords = loveLifeMemberService.getMemberExpenseDetail(orderSn, Integer.valueOf(login.getToken()));
        // A missing record yields the failure code and message with no data key.
        if (expenseRecords == null) {
            HashMap<String,Object> results = new HashMap<>();
            results.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            results.put("msg", "请求失败");
            return results;
        }
        HashMap<String,Object> results = new HashMap<>();
        results.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        results.put("msg", "请求成功");
        // Spending detail reports the total fee separately from the order price and sends the
        // discount fee under the fixed merchant-discount label.
        results.put("data", this.dealWithDetailResult(expenseRecords.getOrderSn(),expenseRecords.getCode(),expenseRecords.getOrderPrice(),expenseRecords.getTotalFee(),expenseRecords.getPayTime(),expenseRecords.getSource(),"商家折扣",expenseRecords.getDiscountFee()));

        return results;
    }

    @RequestMapping(method = RequestMethod.POST, value = "/rechargeDetail")
    public
    @ResponseBody
    Object rechargeDetail(@RequestParam("access_token") String accessToken,
                          @RequestParam String orderSn) {
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        MembercardRechargeRecords rechargeRecords = loveLifeMemberService.getMemberRechargeDetail(orderSn, Integer.valueOf(login.getToken()));
        if (rechargeRecords == null) {
            HashMap<String,Object> results = new HashMap<>();
            results.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            results.put("msg", "请求失败");
            return results;
        }
        HashMap<String,Object> results = new HashMap<>();
        results.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        results.put("msg", "请求成功");
        // Recharge detail passes the order price as both price and total, and reports the gift
        // amount under its own fixed label.
        results.put("data",this.dealWithDetailResult(rechargeRecords.getParentSn(),rechargeRecords.getCode(),rechargeRecords.getOrderPrice(),rechargeRecords.getOrderPrice(),rechargeRecords.getCreateTime(),rechargeRecords.getSource(),"赠送金额",rechargeRecords.getSendMoney()));
        return results;
    }


    /**
     * Builds the detail map shared by both detail endpoints; the discount is always a one-element
     * list holding a name and an amount.
     */
    private HashMap<String,Object> dealWithDetailResult(String ordersn,String code,String price,Object total,Object time,String source,String discountname,Object discountmoney){
        HashMap<String,Object> record = new HashMap<>();
        record.put("order_sn", ordersn);
        record.put("memberCard", code);
        record.put("orderPrice", price);
        record.put("totalFee", total);
        record.put("payTime", time);
        record.put("source", source);
        List<HashMap<String, Object>> discountList = new ArrayList<>();
        HashMap<String, Object> discount = new HashMap<>();
        discount.put("discountName", discountname);
        // A null amount is reported as 0 so the client always receives a number.
        if (discountmoney == null) {
            discount.put("discountMoney", 0);
        } else {
            discount.put("discountMoney", discountmoney);
        }
        discountList.add(discount);
        record.put("discount", discountList);

        return record;
    }
}
