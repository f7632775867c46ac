/*
 * Serves merchant endpoints for a life-circle member service. They read the current service,
 * close, reopen and add one, list its orders and past services, list stores, and write off orders
 * by QR code or by ids. Handlers find the caller's merchant token by looking up the access token
 * in Redis as a CashierLogin and parsing its token string to an int. They pass that token and the
 * request fields to ILifeCircleMemberServiceService. Every handler returns a map with result and
 * msg, plus data or counts on some paths. Adding or reopening a service also calls sendMessage on
 * success.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.HttpUtils;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMemberServiceService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifecircleClubService;
import com.valratix.saledian.merchant.model.LifecircleClubServiceOrder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/LifeCircle/member")
public class LifeCircleMemberServiceController extends BaseController {

	/**
	 * Maps each access token to the cashier login session it was issued for; this controller only
	 * reads from it.
	 */
	@Autowired
	private RedisTemplate<String, CashierLogin> redisTemplate;
	@Autowired
	private ILifeCircleMemberServiceService lifeCircleMemberServiceService;

	/**
	 * 获取首页信息
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/homePage")
	@ResponseBody
	public Object homePage(@RequestParam("access_token") String accessToken) {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		resultMap.put("msg", "请求失败");
		int token = getToken(accessToken);
		// A null map from the service is the only failure here, and it keeps the fail code while
		// msg switches to the no-service text.
		HashMap<String, Object> map = lifeCircleMemberServiceService.getCurrentService(token);
		if (map != null) {
			resultMap.put("data", map);
			resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			resultMap.put("msg", "请求成功");
		} else
			resultMap.put("msg", "暂无服务");
		return resultMap;
	}

	/**
	 * 关闭服务
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/closeService")
	@ResponseBody
	public Object closeService(@RequestParam("access_token") String accessToken, @RequestParam(required = true) Integer id) {
		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		resultMap.put("msg", "请求失败");
		int token = getToken(accessToken);
		// Any count above zero is treated as success; zero or a negative value leaves the preset
		// fail response untouched.
		if (lifeCircleMemberServiceService.closeService(id, token) > 0) {
			resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			resultMap.put("msg", "关闭服务成功!");
		}
		return resultMap;
	}


	/**
	 * 订单列表
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/orderList")
	@ResponseBody
	public Object orderList(@RequestParam("access_token") String accessToken,
	                      @RequestParam(value = "page",required = false,defaultValue = "1") Integer page,
	                      @RequestParam(value = "pageSize",required = false,defaultValue = "15") Integer pageSize,
	                      @RequestParam(required = true) Integer id, @RequestParam(required = true) Integer status){

		HashMap<String, Object> resultMap = new HashMap<>();
		// The service's owner token is stored as a string, so the caller's int token is turned
		// back into a string for the comparison. An unknown id or a service owned by another
		// merchant returns the fail map before any orders are read.
		LifecircleClubService service = lifeCircleMemberServiceService.getClubServiceById(id);
		if (service == null || !service.getToken().equals(Integer.toString(getToken(accessToken)))) {
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "请求失败");
			return resultMap;
		}
		resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		resultMap.put("msg", "请求成功");
		// This paged list, filtered by status, fills data, while the counts below are taken from
		// every order of the service regardless of status or page.
		List<HashMap<String, Object>> list = lifeCircleMemberServiceService.getOrderList(id, status, page, pageSize);
		//统计订单
		List<LifecircleClubServiceOrder> totalList = lifeCircleMemberServiceService.getOrderList(id);
		// Statuses 0, 1 and 2 are tallied as wait, complete and refund, and any other status shows
		// only in total_count. For example, statuses [0,1,1,3] give wait 1, complete 2, refund 0
		// and total 4.
		int wait=0, complete=0, refund=0;
		for (LifecircleClubServiceOrder data : totalList){
			if (data.getStatus()==0)wait++;
			else if (data.getStatus()==1) complete++;
			else if (data.getStatus()==2) refund++;
		}
		resultMap.put("data", list);
		resultMap.put("wait_count", wait);
		resultMap.put("complete_count", complete);
		resultMap.put("refund_count", refund);
		resultMap.put("total_count", totalList.size());
		return resultMap;
	}


	/**
	 * 历史的会员服务
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/historyService")
	@ResponseBody
	public HashMap<String, Object> historyService(@RequestParam("access_token") String accessToken,
	                                               @RequestParam(value = "page",required = false,defaultValue = "1") Integer page,
	                                               @RequestParam(value = "pageSize",required = false,defaultValue = "15") Integer pageSize){
		int token = getToken(accessToken);
		HashMap<String, Object> resultMap = new HashMap<>();
		// No failure branch exists, so even an empty list is reported with the success code.
		List<HashMap<String, Object>> list = lifeCircleMemberServiceService.historyService(token, page, pageSize);
		resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		resultMap.put("msg", "请求成功");
		resultMap.put("data", list);
		return resultMap;
	}

	/**
	 * 重新打开服务
	 */
	@RequestMapping(method = RequestMethod.POST,value = "/reOpen")
	@ResponseBody
	public Object reOpen(@RequestParam("access_token") String accessToken, @RequestParam(required = true) Integer id,
	                          @RequestParam(required = true) Integer stock){
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		// The service reports the outcome as an int. -302 means the service belongs to someone
		// else, -303 that it is already open, -304 that another service is already open, and -305
		// that its store was taken down.
		int code = lifeCircleMemberServiceService.reOpenService(id, stock, getToken(accessToken));
		if (code==-302){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg","不能修改不属于自己的会员服务");
		}
		else if (code==-303){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "该服务已开启");
		}
		else if (code==-304){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "已有正在开启的服务");
		}
		else if (code==-305){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "该服务对应的门店已下架");
		}
		else if (code<=0){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg","重新打开服务失败");
		}
		else {
			resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			resultMap.put("msg","重新打开服务成功");
			// Notification is sent only after a positive result, keyed by the merchant token as a
			// string.
			lifeCircleMemberServiceService.sendMessage(Integer.toString(getToken(accessToken)));
		}
		return resultMap;
	}


	/**
	 * 核销会员服务，输入二维码，如果有多个，那么返回列表，如果是仅有一个，则直接核销
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/writeOff")
	@ResponseBody
	public HashMap<String, Object> writeOff(@RequestParam("access_token") String accessToken,
	                                        @RequestParam("only_id") String only_id){
		HashMap<String, Object> resultMap = new HashMap<>();
		// checkOnlyId returns the user id for the QR code, or -1 for an invalid code and -2 for an
		// expired one.
		int uid = lifeCircleMemberServiceService.checkOnlyId(only_id);
		if (uid==-1){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "无效的二维码");
			return resultMap;
		}else if (uid==-2){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "二维码已失效");
			return resultMap;
		}
		// The raw access token and user id go to checkStoreId; a result of 0 means a sub-account
		// is trying to write off another store's orders.
		if (lifeCircleMemberServiceService.checkStoreId(accessToken, uid)==0){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "子账号不能够核销其他店铺的会员服务订单！");
			return resultMap;
		}
		// The session is read again here because both the merchant token and the cashier's store
		// id are needed for the write-off.
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		List<HashMap<String , Object>> list = lifeCircleMemberServiceService.writeOffOrder(Integer.valueOf(cashierLogin.getToken()), cashierLogin.getStoreId(), uid);
		// A null list is a failure and an empty list means no purchase record. A single record
		// counts as written off directly. Several records return the distinct result code 201 with
		// the list, so the client can choose which to write off.
		if (list==null){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "请求失败");
		}else if (list.size()==0){
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "暂无购买记录");
		}else if (list.size()==1){
			resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			resultMap.put("msg", "核销成功");
		}else if (list.size()>1){
			resultMap.put("result", 201);
			resultMap.put("msg", "有多条记录，请手动选择核销");
			resultMap.put("data", list);
		}
		return resultMap;
	}

	/**
	 * 核销
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/writeOffByIds")
	@ResponseBody
	public HashMap<String, Object> writeOffByIds(@RequestParam("access_token") String accessToken,
	                                        @RequestParam("id") String ids) {
		HashMap<String, Object> resultMap = new HashMap<>();
		// The ids string is passed through as received, and whatever text the service returns
		// becomes msg under the success code.
		String result = lifeCircleMemberServiceService.writeOffOrder(ids, getToken(accessToken));
		resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		resultMap.put("msg", result);
		return resultMap;
	}

	/**
	 * 获取用户所有门店
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/getStore")
	@ResponseBody
	public HashMap<String, Object> getStore(@RequestParam("access_token") String accessToken) {
		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		resultMap.put("msg", "请求成功");
		resultMap.put("data", lifeCircleMemberServiceService.getStoresByToken(getToken(accessToken)));
		return resultMap;
	}

	/**
	 * 添加服务
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/addService")
	@ResponseBody
	public HashMap<String, Object> addService(@RequestParam("access_token") String accessToken,
	                                   @RequestParam(required = true) String title, @RequestParam(required = true) Float money,
	                                   @RequestParam(required = false) Float old_money,
	                                   @RequestParam(required = true) Integer stock_num,
	                                   @RequestParam(required = true) String image,
	                                   @RequestParam(required = true) Integer store_id) {
		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		resultMap.put("msg", "请求失败");
		// Checks run in order: empty title, empty image, title over 40 characters, money over 999,
		// stock over 99. The first one that fails returns its message, so a 41-character title
		// with a missing image reports the missing image. old_money is not range-checked.
		if (TextUtils.isEmpty(title)) {
			resultMap.put("msg", "服务内容不能为空");
			return resultMap;
		} else if (TextUtils.isEmpty(image)) {
			resultMap.put("msg", "必须上传服务图片");
			return resultMap;
		} else if (title.length()>40){
			resultMap.put("msg", "服务内容不能超过40个字");
			return resultMap;
		}else if (money>999){
			resultMap.put("msg", "服务单价最多999元");
			return resultMap;
		}else if(stock_num>99){
			resultMap.put("msg", "库存最多99件");
			return resultMap;
		}
		LifecircleClubService service = new LifecircleClubService();
		String token = Integer.toString(getToken(accessToken));
		service.setToken(token);
		service.setTitle(title);
		// Converting through Float.toString keeps the decimal text, so 9.9f becomes 9.9 rather
		// than the float's long binary expansion.
		service.setMoney(new BigDecimal(money.toString()));
		// New services start with status 1 and zero used stock; createTime is stored as epoch
		// seconds in an int.
		service.setStatus(1);
		service.setStockNum(stock_num);
		service.setUseNum(0);
		service.setCreateTime((int)(System.currentTimeMillis()/1000));
		service.setImage(image);
		service.setStoreId(store_id);
		if (old_money!=null)service.setOldMoney(new BigDecimal(old_money.toString()));
		// A positive result is success and -101 means an earlier service is still open. Any other
		// value leaves the generic fail message.
		int resultCode = lifeCircleMemberServiceService.addService(service);
		if (resultCode > 0) {
			lifeCircleMemberServiceService.sendMessage(token);
			resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			resultMap.put("msg", "添加服务成功");
			Map<String,String> params = new HashMap<>();
			// The push uses the id from getIdByTime, looked up after the insert, rather than
			// reading it from the service object.
			params.put("serviceId",lifeCircleMemberServiceService.getIdByTime().toString());
			params.put("token",new String(token));
			params.put("type","1");
			params.put("body", title);
			params.put("alert","商家有新服务了！");
			// The push is sent after the response is already marked successful, and its outcome
			// does not change the response.
			HttpUtils.sendAppHttpRequest(params, SaledianConstant.MEMBER_PUSH_URL);
		} else if (resultCode==-101) {
			resultMap.put("msg", "之前有未关闭的服务");
		}
		return resultMap;
	}

	/**
	 * 根据accesstoken 获得token
	 */
	private int getToken(@RequestParam("access_token") String accessToken) {
		// Integer.valueOf throws NumberFormatException if the stored token string is not numeric.
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		return Integer.valueOf(cashierLogin.getToken());
	}

}
