/*
 * Builds the merchant's review summary. It reads the CashierLogin from Redis by access_token and
 * asks ILifeCircleCommentsService for the overall average, the caller's average, the caller's
 * comment count and rank. The rank is turned into a percentage of the user count from
 * IUsersService. Both averages are rounded to two decimals before they are returned.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleCommentsService;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 评论管理
 */
@Controller
@RequestMapping("/comment")
public class CommentController extends BaseController{

    @Autowired
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Autowired
    private ILifeCircleCommentsService lifeCircleCommentsService;
    
    @Autowired
    private IUsersService usersService;

    /**
     * 评论信息
     * @param access_token
     * @return
     */
    @RequestMapping(method = RequestMethod.POST, value ="/info")
    @ResponseBody
    public Object getCommentInfo(@RequestParam("access_token") String access_token){
        Map<String,Object> result = new HashMap<String, Object>();
        CashierLogin login = redisTemplate.opsForValue().get(access_token);

        Integer userCount = usersService.getUserCount();
        double allAverage = lifeCircleCommentsService.getAllAverage();
        Map<String,Object> commentRank = lifeCircleCommentsService.getCommentRank(login.getToken()+"");
        double myAverage = lifeCircleCommentsService.getMyAverage(login.getToken()+"");
        int myCommentCount = lifeCircleCommentsService.getMyCommentCount(login.getToken()+"");

        // Gives the share of users at or below this rank: with 200 users and pm 5, (200 - 5 + 1) /
        // 200 * 100 gives 98.00%. The cast requires pm to be stored as a Double, and a null rank
        // map gives 0.00%.
        if (commentRank != null) {
			Double pm = (Double) commentRank.get("pm");
			double temp = (double) (userCount - pm + 1) / (double) userCount * 100;
			// 返回评论排名
			result.put("commentRank", String.format("%.2f", temp) + "%");
		} else {
            result.put("commentRank", "0.00%");
        }
        // Rounding goes through text and back: 4.567 formats to 4.57 and is parsed again into a
        // Double, so the response carries a number, not a string.
        DecimalFormat df = new DecimalFormat("#.00");
       
        result.put("allAverage", new Double(df.format(allAverage)));
        result.put("myAverage", new Double(df.format(myAverage)));
        result.put("myCommentCount", myCommentCount);

        result.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        result.put("msg","请求成功");
        return result;
    }
}
