/*
 * Withdrawal record endpoints under /LifeCircle/Withdraw. Each one reads the CashierLogin session
 * from Redis by access_token and queries lifeCircleWithdrawService with the session's
 * public-account token. The two list endpoints also turn a time string into start and end seconds
 * through TimeUtil.getTimeByDateTypeAndDate with type 2. They convert page and pageSize into a row
 * offset and serve only sessions whose roleId is 0.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleWithdrawService;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 提现收银员(接口)
 */

@Controller
@RequestMapping("/LifeCircle/Withdraw")
public class LifeCircleWithdrawController extends BaseController{

	@Resource
	private RedisTemplate<String, CashierLogin> redisTemplate;//用做取缓存
	@Resource
	private ILifeCircleWithdrawService lifeCircleWithdrawService;
	/**
	 * 根据时间获取提现记录列表
	 */
	@RequestMapping("/ListByTime")
	@ResponseBody
	public Map<String,Object> getListByTime(
			@RequestParam("access_token") String accessToken,
			@RequestHeader String version,
			@RequestParam(required=false,defaultValue="1") Integer page,
			@RequestParam(required=false,defaultValue="15") Integer pageSize,
			@RequestParam String time
		){
		HashMap<String, Object> timeByDateTypeAndDate = TimeUtil.getTimeByDateTypeAndDate(2, time);
		// The start bound is read under the key "starTime", the spelling this lookup depends on.
		Long startTime = (Long) timeByDateTypeAndDate.get("starTime");
		Long endTime = (Long) timeByDateTypeAndDate.get("endTime");
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		Integer roleId = cashierLogin.getRoleId();
		// Only roleId 0 may list withdrawals; any other role gets the permission error code.
		if(0 != roleId){
			hashMap.put("result",SaledianConstant.RESPONSE_PERMISSION_ERROR_CODE);
			hashMap.put("msg", "权限不足");
			return hashMap;
		}
		// Row offset from the 1-based page number: page 1 with pageSize 15 gives 0, and page 3
		// gives 30.
		Integer firstResult = (page-1) * pageSize;
		// The version request header is passed to the service unchanged.
		return lifeCircleWithdrawService.getWithdrawList(cashierLogin.getToken().toString(),
				firstResult,pageSize,version,startTime,endTime);
	}
	
	/**
	 * 获取提现记录列表
	 */
	@RequestMapping(value="/getList", method=RequestMethod.POST)
	@ResponseBody
	public HashMap<String, Object> getList(
			@RequestParam("access_token") String accessToken,
			@RequestParam(required=false,defaultValue="1") Integer page,
			@RequestParam(required=false,defaultValue="15") Integer pageSize,
			@RequestParam(required=false) String time
		){
		// Without a time filter, the range runs from this fixed lower bound up to the current
		// second.
		Long startTime = 1420045261L;
		Long endTime = System.currentTimeMillis()/1000;			
		// When a time string is given, both bounds are replaced by the range that TimeUtil derives
		// from it.
		if(CommonUtils.isNotEmpty(time)){
			HashMap<String, Object> timeByDateTypeAndDate = TimeUtil.getTimeByDateTypeAndDate(2, time);
			 startTime = (Long) timeByDateTypeAndDate.get("starTime");
			 endTime = (Long) timeByDateTypeAndDate.get("endTime");
		}
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		Integer roleId = cashierLogin.getRoleId();
		if(0 != roleId){
			hashMap.put("result",SaledianConstant.RESPONSE_PERMISSION_ERROR_CODE);
			hashMap.put("msg", "权限不足");
			return hashMap;
		}
		Integer firstResult = (page-1) * pageSize;
		return lifeCircleWithdrawService.getList(cashierLogin.getToken().toString(),
				firstResult,pageSize,startTime,endTime);
	}
	
	/**
	 * 获取提现记录详情
	 */
	@RequestMapping(value="/getWithdrawDetail", method=RequestMethod.POST)
	@ResponseBody
	public HashMap<String, Object> getWithdrawDetail(
			@RequestParam("access_token") String accessToken,
			@RequestParam String tradeNo){
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		// The service receives the session token and tradeNo; no role check is made on this
		// endpoint.
		return lifeCircleWithdrawService.getWithdrawDetail(cashierLogin.getToken().toString(), tradeNo);
	}

}
