/*
 * Takes payments and order lookups for a logged-in cashier whose session is read from Redis by
 * access token. wxPay runs a fixed sequence of checks (receiving permission, payment type, auth
 * code, member-card system, minimum amount, sub-account collection right and, for the main
 * account, its single store) and returns the first failure map. Only when all of them pass does it
 * hand off to the pay service's payManager with the client IP. The other endpoints pass the
 * session's merchant token to the pay service or build a recharge page URL.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCirclePayService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRoleService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleStoreService;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/pay")
public class PayController extends BaseController {
    @Resource
    private ILifeCirclePayService lifeCirclePayService;
	@Resource
	private ILifeCircleStoreService lifeCircleStoreService;
	@Resource
	private ILifeCircleRoleService lifeCircleRoleService;
	@Resource
	private RedisTemplate<String, CashierLogin> redisTemplate;
	@Resource
	private IUsersService usersService;

	/**
	 * 微信支付/会员支付/支付宝支付
	 * @param accessToken
	 * @param orderMoney
	 * @param additionalPrice
	 * @param type
	 * @param authCode
	 * @param request
	 * @return
	 */
    @RequestMapping("/wxPay")
	@ResponseBody
	public Map<String,Object> wxPay(@RequestParam("access_token") String accessToken,
                                    @RequestParam String orderMoney,@RequestParam(required = false, defaultValue = "0") String additionalPrice,
                                    @RequestParam Integer type,
                                    @RequestParam(required = false) String authCode,
									HttpServletRequest request){
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);

		// The pay service's own check runs first; on failure its map is returned as is, so the
		// client sees that service's message.
		HashMap<String, Object> checkMap = lifeCirclePayService.checkReceivablesRole(cashierLogin.getToken() + "" , cashierLogin.getUid());
		if(SaledianConstant.RESPONSE_FAIL_CODE.equals(checkMap.get("result"))){
			return checkMap;
		}

		Integer uid = cashierLogin.getUid();
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		// resultMap starts as a generic failure; each later check only swaps in its own message
		// before returning it.
		resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
		resultMap.put("msg","支付失败！");
    	//支付类型须在1到5之间
		if (type <= 0 || type >= 6) {
			resultMap.put("msg", "不支持的支付类型！");
			return resultMap;
		}

		// Types 1, 3 and 5 require an authorization code from the payer; types 2 and 4 may omit
		// it.
		if((1 == type || 3 == type || 5 == type) && CommonUtils.isEmpty(authCode)){
			resultMap.put("msg","刷卡受权码不能为空！");
			return resultMap;
		}

		if(5 == type){//会员支付
			// Member payment is refused unless the member-card system is enabled for this uid.
			boolean status = lifeCircleRoleService.cardStatus(cashierLogin.getUid());
			if(!status){
				resultMap.put("msg","开通会员体系后,才可以使用会员收费!");
				return resultMap;
			}
		}

		// new BigDecimal throws NumberFormatException on a non-numeric amount. compareTo ignores
		// scale, so "0.10" passes and "0.09" is rejected.
		BigDecimal money = new BigDecimal(orderMoney);
		if(money.compareTo(new BigDecimal("0.1")) < 0){
			resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg","订单金额不能低于0.1元！");
			return resultMap;
		}

		//判断子账号是否有收银权限
		if(cashierLogin.getRoleId() != 0){
			boolean b = lifeCircleRoleService.hasCollection(cashierLogin.getRoleId());
			if(!b){
				resultMap.put("msg","当前帐号没有收银权限！");
				return resultMap;
			}
		}

		// Sub-accounts charge against the store in their session; for the main account this value
		// is replaced below.
		String storeId = cashierLogin.getStoreId();
		//主帐号使用其唯一绑定的门店
		if(0 == cashierLogin.getRoleId()){
			// The main account is refused when it has more than one store or none; otherwise the
			// single store id in the list is used.
			boolean hasMoreOneStore = lifeCircleStoreService.isHasMoreOneStore(cashierLogin.getToken().toString());
			if(hasMoreOneStore){
				resultMap.put("msg","您有多个门店，请用子帐号收款！");
				return resultMap;
			}

			List<String> storeIdListByToken = lifeCircleStoreService.getStoreIdListByToken(cashierLogin.getToken().toString());
			if(CommonUtils.isEmpty(storeIdListByToken)){
				resultMap.put("msg","当前帐号尚未绑定门店，无法进行交易！");
				return resultMap;
			}

			storeId = storeIdListByToken.get(0);
		}

		// The client's remote address goes to payManager along with amount, extra price, type,
		// store, uid and auth code; its map is returned unchanged.
		String ip = request.getRemoteAddr();
		HashMap<String, Object> payManager = lifeCirclePayService.payManager(orderMoney, additionalPrice,cashierLogin.getToken().toString(), type, ip, storeId, uid, authCode);
		return payManager;
	}

    @RequestMapping("/queryOrder")
	@ResponseBody
	public Map<String, Object> queryOrder(@RequestParam("access_token") String accessToken,
                                          @RequestParam String orderNo,
                                          @RequestParam(value = "type", required = false, defaultValue = "1") Integer type){

		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
    	// type defaults to 1 when absent; the order is looked up under the session's merchant
    	// token and the service's map is returned unchanged.
    	HashMap<String, Object> queryOrder = lifeCirclePayService.queryOrder(orderNo,type,cashierLogin.getToken());

		return queryOrder;
	}

	/**
	 * 验证收钱权限
	 * @param accessToken
	 * @return
	 */
	@RequestMapping("/checkReceivablesRole")
	@ResponseBody
	public Map<String, Object> checkReceivablesRole(@RequestParam("access_token") String accessToken){
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		// The merchant token is turned into a string by concatenation before the permission check.
		return lifeCirclePayService.checkReceivablesRole(cashierLogin.getToken()+"",cashierLogin.getUid());
	}

	@RequestMapping("/getUrl")
	@ResponseBody
	public Map<String,Object> getUrl(@RequestParam("access_token") String accessToken){
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		// Only a found session yields a URL; an unknown or expired token gets the failure code.
		if (cashierLogin != null) {
			// The recharge page URL carries the access token as its token parameter and the
			// session's store id; the remaining parameters are fixed.
			String url = SaledianConstant.PHP_URL + "/Wap/Member/cardRecharge?token="+accessToken+"&tn=app&store_id="+cashierLogin.getStoreId()+"&recommender=0&wecha_id=UID";
			resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
			resultMap.put("msg","请求成功");
			resultMap.put("url",url);
		}else{
			resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg","系统异常");
		}
		return resultMap;
	}
}
