/*
 * Reports a merchant's daily takings. Both handlers read the CashierLogin from Redis by
 * access_token and pass its token, parsed as an Integer, to IAccountInfoService. The today view
 * returns today's amount and the member amount. The yesterday view also ranks the merchant among
 * yesterday's totals and turns that rank into a percentage of the user count from IUsersService.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.IAccountInfoService;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 账户管理
 */
@Controller
@RequestMapping("/account")
public class AccountController extends BaseController{

    @Autowired
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Autowired
    private RedisTemplate<String, String> yesterdayInfoRedisTemplate;

    @Autowired
    private IUsersService usersService;

    @Autowired
    private IAccountInfoService accountInfoService;

    /**
     * 今日信息
     * @param access_token
     * @return
     */
    @RequestMapping(method = RequestMethod.POST, value ="/todayInfo")
    @ResponseBody
    public Object getTodayAccountInfo(@RequestParam("access_token") String access_token){
        CashierLogin login = redisTemplate.opsForValue().get(access_token);
        double todayMoney = accountInfoService.getTodayMoney(Integer.valueOf(login.getToken()));
        double memberMoney = accountInfoService.getMemberMoney(Integer.valueOf(login.getToken()));
        Map<String,Object> result = new HashMap<String, Object>();
        result.put("todayMoney", todayMoney);
        result.put("memberMoney", memberMoney);
        result.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        result.put("msg","请求成功");
        return result;
    }
    
    /**
     * 昨日信息
     * @param access_token
     * @return
     */
    @RequestMapping(method = RequestMethod.POST, value ="/yesterdayInfo")
    @ResponseBody
    public Object getYesterdayAccountInfo(@RequestParam("access_token") String access_token){
        Map<String,Object> result = new HashMap<String, Object>();
        CashierLogin login = redisTemplate.opsForValue().get(access_token);
        double yesterdayMoney = accountInfoService.getYesterdayMoney(Integer.valueOf(login.getToken()));
        Integer userCount = usersService.getUserCount();
        List<Map<String,Object>> yesterdayRanking = accountInfoService.getYesterdayRanking(Integer.valueOf(login.getToken()));
        // Walks the ranking until it reaches the caller's own token: each earlier entry moves
        // yesterdayRank down one, and earlier entries with exactly the caller's total count as
        // ties in sameRank, plus one for the caller. Example: totals 100, 80, 80 with the caller
        // third at 80 give yesterdayRank 3 and sameRank 2.
        int yesterdayRank = 1;
        int sameRank = 0;
        String temp = null;
        for (Map<String, Object> map : yesterdayRanking) {
            if(map.get("token").equals(login.getToken()+"")){
                sameRank++;
                break;
            }else{
                // Converts the entry's total through its string form and compares it to the
                // caller's amount with exact double equality.
                if(new Double(map.get("total")+"") == yesterdayMoney){
                    sameRank++;
                }
                yesterdayRank++;
            }
        }
        // Ties share the best position: 3 - 2 + 1 gives realRank 2 in the example above.
        int realRank = yesterdayRank - sameRank + 1;
        // When yesterday's takings are zero the result is 0% and the rank is not used.
        if (yesterdayMoney == 0) {
            temp = "0%";
        }else{
            // Integer arithmetic truncates: with 10 users and realRank 2, (10 - 2 + 1) * 100 / 10
            // gives 90%.
            temp = ((userCount - realRank +1) * 100 / userCount) + "%";
        }
        result.put("yesterdayRank", temp);
        result.put("yesterdayMoney", yesterdayMoney);
        result.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        result.put("msg","请求成功");
        return result;
    }

}
