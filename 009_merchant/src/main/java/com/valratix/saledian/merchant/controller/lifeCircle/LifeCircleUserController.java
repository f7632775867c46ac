/*
 * Spring MVC endpoints under /LifeCircle/User for life-circle cashier accounts cover login,
 * protocol signing, a sub-account data summary, the profile lookup and the head image update.
 * login checks the account, its status, platform and expiry, and for sub-accounts also the parent
 * account and the role's permissions. It then builds a CashierLogin with a fresh access token and
 * passes it to usersService.saveLogin. Every other endpoint takes that access_token and reads the
 * CashierLogin from Redis through redisTemplate to find the uid, store and public-account token it
 * acts for. Results come back as maps holding a result code, a msg and optional data.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.ICashierLoginService;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.facade.IWxUserService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleDataCollectService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRoleService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleUser;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleRole;
import com.valratix.saledian.merchant.model.Users;
import com.valratix.saledian.merchant.model.WxUser;
import com.google.common.collect.Maps;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.http.util.TextUtils;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 生活圈用户管理(接口)
 */

@Controller
@RequestMapping("/LifeCircle/User")
public class LifeCircleUserController extends BaseController{

	@Resource
	private IUsersService usersService;
	@Resource
	private ICashierLoginService cashierLoginService;
	/**
	 * Maps access_token strings to CashierLogin sessions; every endpoint here except login reads
	 * its caller from it.
	 */
	@Resource
	private RedisTemplate<String, CashierLogin> redisTemplate;//用做取缓存
	@Resource
	private ILifeCircleDataCollectService lifeCircleDataCollectService;
	@Resource
	private IWxUserService wxUserService;
	@Resource
	private ILifeCircleRoleService lifeCircleRoleService;
	@Resource
	private ILifeCircleUser iLifeCircleUser;

	/**
	 * 设置协议
	 */
	@RequestMapping("/setProtocol")
	@ResponseBody
	public Map<String, Object> setProtocol(
			@RequestParam("access_token") String accessToken,
			@RequestParam(required = true) Integer protocolId,
			@RequestParam(required = true) String protocolVersion){

		// The session stored under the access token supplies the uid whose protocol state is
		// updated.
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		Integer uid = cashierLogin.getUid();

		HashMap<String, Object> resultMap = Maps.newHashMap();
		HashMap<String, Object> paras = Maps.newHashMap();
		// Current Unix time in whole seconds, turned into an int through its decimal string; for
		// example, 5000 ms since the epoch becomes 5.
		int date = new Integer(System.currentTimeMillis() / 1000 + "");

		// isProtocol is always set to 1, marking the account as signed, and it is stored together
		// with the protocol version, id and signing time.
		paras.put("isProtocol", 1);
		paras.put("protocolVersion", protocolVersion);
		paras.put("protocolId", protocolId);
		paras.put("uid", uid);
		paras.put("protocolTime", date);

		// The result code and message depend only on whether the update reports success.
		boolean b = usersService.updateProtocolState(paras);
		if (b){
			resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			resultMap.put("msg", "签约成功");
		}else{
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "签约失败");
		}

		return resultMap;
	}
	
	/**
	 * 子账号数据汇总
	 */
	@RequestMapping("/SubAccountOfData")
	@ResponseBody
	public Map<String, Object> getSubAccountOfData(
			@RequestParam("access_token") String accessToken,
			@RequestParam(required = false) String startTime,
			@RequestParam(required = false) String endTime,
			@RequestParam(required = false) String cashierId
	){
		HashMap<String, Object> map = Maps.newHashMap();
		//取缓存
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		//用来存时间
		Map<String,Long> time = Maps.newHashMap();
		// Without a startTime the map stays empty, so both time parameters passed on are null, and
		// an endTime sent alone is ignored.
		if(!CommonUtils.isEmpty(startTime)){
			time = TimeUtil.getTimeByStartStrAndEndStr(startTime, endTime);
		}
		//拼装参数
		int uid = cashierLogin.getUid();
		String storeid = cashierLogin.getStoreId();
		// The public-account token saved in the session at login is passed to the summary service
		// as a string.
		String token = cashierLogin.getToken().toString();
		//调用方法
		HashMap<String, Object> paras = Maps.newHashMap();
		paras.put("token", token);
		paras.put("startTime",time.get("startTime"));
		paras.put("endTime",time.get("endTime"));
		paras.put("uid", uid);
		paras.put("storeid", storeid);
		// cashierId is optional and is passed through as is, null when absent.
		paras.put("cashierId", cashierId);
		HashMap<String, Object> subAccountOfDate = lifeCircleDataCollectService.getSubAccountOfSumDate(paras);
		map.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		map.put("msg", "请求成功");
		map.put("data", subAccountOfDate);
		return map;
	}
	
	/**
	 * 收银员登陆(生活圈)
	 */
	@RequestMapping("/login")
	@ResponseBody
	public Map<String, Object> login(
		@RequestParam(required = true) String username,
		@RequestParam(required = true) String password,
		@RequestParam(required = false, defaultValue="") String registrationId,
		@RequestParam(required = true) Integer platform
	){
		HashMap<String, Object> resultMap = Maps.newHashMap();
		// The password must already arrive as a 32-character string; it is compared directly with
		// the stored value below and is not hashed here.
		if(password.length() != 32){
			resultMap.put("result", SaledianConstant.RESPONSE_LESSPARM_ERROR_CODE);
			resultMap.put("msg", "参数错误");
			return resultMap;
		}
		Integer userRole = 0;
		WxUser wxuser = null;
		Users users = usersService.getUserByUserName(username);
		if(users == null){
			resultMap.put("result", SaledianConstant.RESPONSE_NOT_REGISTER_ERROR_CODE);
			resultMap.put("msg", "该账号未注册");
			return resultMap;
		}
		
		// Status is stored as a string; only a value that parses to 1 counts as active.
		if(Integer.parseInt(users.getStatus())!=1){
			resultMap.put("result", -202);
			resultMap.put("msg", "账号已经停用");
			return resultMap;
		}
		
		if(!users.getPassword().equals(password)){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "密码错误");
			return resultMap;
		}
		
		// Platform 3 marks a life-circle account; any other platform gets -300.
		if(users.getPlatform().byteValue()!=3){
			resultMap.put("result", -300);
			resultMap.put("msg", "该账户不是生活圈账号");
			return resultMap;
		}
		//判断是主账号还是子账号
		if(users.getParentId()>0){//子账号
			if(TextUtils.isEmpty(users.getStoreId())){
				resultMap.put("result", 402);
				resultMap.put("msg", "请绑定门店");
				return resultMap;
			}else if(users.getStoreId().contains(",")){
				resultMap.put("result", -211);
				resultMap.put("msg", "禁止拥有多门店的登录收银台");
				return resultMap;
			}
			
			// For a sub-account, the WxUser, and so the token put into the session, comes from the
			// parent account.
			wxuser = wxUserService.selectedByUid(users.getParentId());			
			if(wxuser == null){
				resultMap.put("result", -205);
				resultMap.put("msg", "用户未绑定公众平台");
				return resultMap;
			}
			
			Users users1 = usersService.getUserByUid(users.getParentId());
			// The sub-account takes on the parent's viptime, so the expiry check below uses the
			// parent's value.
			users.setViptime(users1.getViptime());
			
			if( Integer.parseInt(users.getStatus())!= 1 || Integer.parseInt(users1.getStatus())!=1){
				resultMap.put("result", -206);
				resultMap.put("msg", "账号已经停用");
				return resultMap;
			}
			
			if(users1.getPlatform().byteValue()!=3){
				resultMap.put("result", -300);
				resultMap.put("msg", "该账户不是生活圈账号");
				return resultMap;
			}
			//这里做一层判断
			LifeCircleRole role = lifeCircleRoleService.getRoleInfo(wxuser.getToken(),users.getRoleId());
			// role_type in the response is 1 when the role may refund, and otherwise 2, which
			// includes a null role.
			userRole = role != null && role.getIsRefund()==1 ? 1 : 2;			
			resultMap.put("msg", "只有收银员和店长才能登陆");	
			//只有收银员和店长才能登陆,既无收单权限也无退款权限的不能登陆
			if( role == null || role.getIsCollectMoney() ==0 && role.getIsRefund()==0 ){
				resultMap.put("result", -209);
				resultMap.put("msg", "只有收银员和店长才能登陆");
				return resultMap;
			}			
		}
		else{
			// A main account must itself be bound to a WxUser.
			wxuser = wxUserService.selectedByUid(users.getId());			
			if(wxuser == null){
				resultMap.put("result", -212);
				resultMap.put("msg", "用户未绑定公共平台");
				return resultMap;
			}
		}
		
		Long nowTime = System.currentTimeMillis()/1000;
		// viptime holds epoch seconds as a string; a value earlier than the current second means
		// the account has expired.
		if(Integer.parseInt(users.getViptime())<nowTime.intValue()){
			resultMap.put("result", -213);
			resultMap.put("msg", "用户已经到期,请联系客服");
			return resultMap;
		}
				
		//记录最后登录时间
		usersService.updateLastTime(nowTime.intValue(), users.getId());
		//封装用户信息
		CashierLogin cashierLogin = new CashierLogin();
		// Masking with Long.MAX_VALUE clears the sign bit, so the random value is non-negative
		// before its decimal string is MD5-hashed into the lowercase access token.
		Long rand = new SecureRandom().nextLong() & Long.MAX_VALUE;
		String accessToken = MD5.MD5Encode(rand.toString()).toLowerCase();
		cashierLogin.setAccessToken(accessToken);
		
		cashierLogin.setUid(users.getId());
		cashierLogin.setPlatform(platform.byteValue());
		cashierLogin.setLogintime(nowTime.intValue());
		cashierLogin.setRoleId(users.getRoleId());
		cashierLogin.setStoreId(users.getStoreId());
		cashierLogin.setUsername(users.getUsername());
		
		// This is the public-account token of the WxUser found above, which is the parent's for
		// sub-accounts.
		cashierLogin.setToken(wxuser.getToken());
		// Login data is returned only when saveLogin reports a positive count; otherwise the fail
		// code is returned with no data.
		int result = usersService.saveLogin(cashierLogin, users.getId());
		if(result > 0){
			HashMap<String, Object> data = Maps.newHashMap();
			data.put("username", users.getUsername());
			data.put("role_id", users.getRoleId());
			data.put("uid", users.getId());
			data.put("wxname", null);
			data.put("headerpic",SaledianConstant.IMG_COMMONS_URL+users.getUsersHeaderPic());
			data.put("logintime", nowTime);
			data.put("viptime", users.getViptime());
			data.put("role_type", userRole);
			data.put("service_phone", "400-000-0000");
			data.put("version", 2);
			// Clients send this value back as access_token to the other endpoints.
			data.put("access_token", accessToken);
			resultMap.put("data", data);
			resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			resultMap.put("msg", "请求成功");
		}else{
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "请求失败");
		}
		return resultMap;
	}
	
	/**
	 * 获取用户信息
	 */
	@RequestMapping("/getUserInfo")
	@ResponseBody
	public Map<String, Object> getUserInfo(@RequestParam("access_token") String accessToken){
		
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		
		//根据uid获取users对象
		Users users = usersService.getUserByUid(cashierLogin.getUid());
		if(users == null) {
			resultMap.put("result", -200);
			resultMap.put("msg", "请求失败");
			return resultMap;
		}
		HashMap<String, Object> usermap = new HashMap<String, Object>();
		
		//封装用户基本信息
		usermap.put("status",users.getStatus());
		usermap.put("username",users.getUsername());
		usermap.put("createtime",users.getCreatetime());
		usermap.put("viptime",users.getViptime());
		usermap.put("belong",users.getBelong());
		usermap.put("parent_id",users.getParentId());
		usermap.put("token",cashierLogin.getToken());
		usermap.put("companyname",usersService.getCompanyName(users.getBelong()));
		usermap.put("headerpic",SaledianConstant.HEAD_IMG_URL+users.getUsersHeaderPic());
				
		// For a sub-account, users is swapped for the parent, so the qrcode and the contact fields
		// below describe the parent account.
		if(users.getParentId() > 0){
			users = usersService.getUserByUid(users.getParentId());
			if(users == null) {
				resultMap.put("result", -200);
				resultMap.put("msg", "请求失败");
				return resultMap;
			}
		}
		
		WxUser wxuser = wxUserService.selectedByUid(users.getId());
		//订单二维码图片地址
		usermap.put("qrcode",SaledianConstant.PHP_URL+wxuser.getQrcode());
		//用户信息
		usermap.put("mobile",users.getContact());
		usermap.put("email", users.getEmail());
		usermap.put("qq", users.getQq());
		usermap.put("company",users.getCompany());
		
		resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		resultMap.put("msg", "请求成功");
		resultMap.put("data", usermap);
		return resultMap;
	}
	
	/**
	 * 生活圈-修改用户头像
	 */
	@RequestMapping("/updateHeadImage")
	@ResponseBody
	public Map<String, Object> updateHeadImage(@RequestParam("access_token") String accessToken,
											   @RequestParam String headImgUrl){
		
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		HashMap<String, Object> resultMap = new HashMap<String, Object>();

		// The stored path gets a leading slash. Success requires exactly 1 from the update, and
		// the returned url is HEAD_IMG_URL followed by that same path.
		Integer flage = lifeCircleRoleService.updateHeadImg("/"+headImgUrl,cashierLogin.getUid());
		if (flage == 1){
			resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			resultMap.put("msg", "请求成功");
			resultMap.put("url",SaledianConstant.HEAD_IMG_URL+"/"+headImgUrl);
		}else {
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "修改失败!");
		}
		return resultMap;
	}
}
