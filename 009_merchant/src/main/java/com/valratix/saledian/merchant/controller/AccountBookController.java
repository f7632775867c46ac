/*
 * Serves the cashier app's bill endpoints. Each handler first reads the CashierLogin cached in
 * Redis under the access_token, turns a page number into a row offset, and asks
 * IAccountBookService for orders, a single order's details, or shop QR code lists. Every response
 * map starts with the fail code and message. The order handlers switch to success only when the
 * service returns data, while the shop code handlers always report success. Order lists are
 * regrouped into per-month buckets by groupVoList before they are returned.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.IAccountBookService;
import com.valratix.saledian.merchant.core.impl.UsersRoleService;
import com.valratix.saledian.merchant.core.vo.OrderDetailsVo;
import com.valratix.saledian.merchant.core.vo.OrderVo;
import com.valratix.saledian.merchant.core.vo.ShopQrcodeVo;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 获取账单信息
 *
 */
@Controller
@RequestMapping("/accountBook")
public class AccountBookController extends BaseController {

	/**
	 * Holds CashierLogin sessions keyed by access token; every handler here reads it first and
	 * uses the login's token, uid, store id or role.
	 */
	@Resource
	private RedisTemplate<String, CashierLogin> redisTemplate;
	@Resource
	private IAccountBookService accountBookService;
	@Resource
	private UsersRoleService usersRoleService;

	/**
	 * 获取账单信息
	 * 
	 * @param access_token
	 * @param page
	 * @param pageSize
	 * @param type
	 * @return
	 */
	@RequestMapping("/getAccountBook")
	@ResponseBody
	public Map<String, Object> getAccountBook(
			@RequestParam("access_token") String access_token, @RequestParam(required = false, defaultValue = "1") Integer page,
			@RequestParam(required = false, defaultValue = "15") Integer pageSize,
			@RequestParam(required = false, defaultValue = "0") Integer type) {

		// The session found under the access token supplies the token, uid and store id that scope
		// the order query.
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(access_token);
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		returnMap.put("msg", "获取帐单信息失败！");
		// Page numbers start at 1 and become a row offset: page 3 with pageSize 15 gives
		// firstResult 30.
		Integer firstResult = (page - 1) * pageSize;
		// 根据当前登录用户查看所属店铺账单信息orderList
		List<OrderVo> list = accountBookService.getAccountBook(cashierLogin.getToken().toString(),
				cashierLogin.getUid().toString(), cashierLogin.getStoreId(), firstResult, pageSize, type);
		// 根据月份进行分组
		List<HashMap<String, Object>> map = groupVoList(list);
		// An empty grouping keeps the preset failure result and message, so a page past the last
		// order reports failure instead of an empty list.
		if (CommonUtils.isNotEmpty(map)) {
			returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			returnMap.put("msg", "获取帐单信息成功！");
			returnMap.put("data", map);
		}
		return returnMap;
	}

	/**
	 * 获取账单信息,根据店铺,月份
	 * 
	 * @param access_token
	 * @param page
	 * @param pageSize
	 * @param storeId
	 * @param type
	 * @param ym
	 * @return
	 */
	@RequestMapping("/getAccountBookByMonth")
	@ResponseBody
	public Map<String, Object> getAccountBookByMonth(
			@RequestParam("access_token") String access_token,
			@RequestParam(required = false, defaultValue = "1") Integer page,
			@RequestParam(required = false, defaultValue = "15") Integer pageSize,
			@RequestParam(required = false, defaultValue = "") String storeId,
			@RequestParam(required = false, defaultValue = "0") Integer type,
			@RequestParam String ym) {
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(access_token);
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		returnMap.put("msg", "获取" + ym + "帐单信息失败！");
		// Same offset rule as getAccountBook; the storeId request value is passed to the service
		// alongside the login's own store id.
		Integer firstResult = (page - 1) * pageSize;
		// 根据当前登录用户查看所属店铺账单信息orderList
		Map<String, Object> accountBookByMonth = accountBookService.getAccountBookByMonth(
				cashierLogin.getToken().toString(), cashierLogin.getUid().toString(),
				cashierLogin.getStoreId(), ym, firstResult, pageSize, storeId, -1,
				type);
		// On success the service's own map becomes the response with result and msg added, so its
		// keys sit at the top level and are not nested under data.
		if (CommonUtils.isNotEmpty(accountBookByMonth)) {
			accountBookByMonth.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			accountBookByMonth.put("msg", "获取" + ym + "帐单信息成功！");
			return accountBookByMonth;
		}
		return returnMap;
	}

	/**
	 * 获取单个订单
	 * 
	 * @return
	 */
	@RequestMapping("/getOrder")
	@ResponseBody
	public Map<String, Object> getAccountBookByMonth(
			@RequestParam("access_token") String access_token,
			@RequestParam String orderNo) {
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(access_token);
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		returnMap.put("msg", "获取订单信息失败！");
		// Looks up one order by its number within the login's token; no paging applies here.
		OrderDetailsVo orderDetailsVosList = accountBookService.getOrderDetailsVosList(
				cashierLogin.getToken().toString(), orderNo);
		// A null or empty details object leaves the failure response in place.
		if (CommonUtils.isNotEmpty(orderDetailsVosList)) {
			returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			returnMap.put("msg", "获取订单信息成功！");
			returnMap.put("data", orderDetailsVosList);
		}
		return returnMap;
	}

	/**
	 * 生成与月份列表
	 * 
	 * @param vosList
	 * @return
	 */
	public List<HashMap<String, Object>> groupVoList(final List<OrderVo> vosList) {
		// Each distinct yearMonth becomes one map holding the month and that month's orders in
		// their incoming order; orders from 201801, 201712 and 201801 give two groups, 201801 with
		// two orders and 201712 with one.
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// 根据当前日志查看存在的月份，默认为从当前月份开始显示数据,查找存在哪些与月份,例如：201801 或则 201703
		Set<String> type = new HashSet<>();
		for (OrderVo orderVo : vosList) {
			type.add(orderVo.getYearMonth());
		}
		for (String string : type) {
			HashMap<String, Object> hashMap = new HashMap<>();
			List<OrderVo> voList = new ArrayList<>();
			hashMap.put("month", string);
			// 轮询查找是否存在该月份的账单
			for (OrderVo orderVo : vosList) {
				if (orderVo.getYearMonth().equals(string)) {
					voList.add(orderVo);
				}
			}
			hashMap.put("data", voList);
			list.add(hashMap);
		}
		// 将list集合进行排序,从最新月份日期开始取
		Collections.sort(list, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
				return TimeUtil.timesCompareToYM(o1.get("month").toString(),
						o2.get("month").toString());
			}
		});
		return list;
	}

	/**
	 * 获取当前登录所属店铺商户码列表
	 * 
	 * @param access_token
	 * @return
	 */
	@RequestMapping("/getShopCodeList")
	@ResponseBody
	public Map<String, Object> getShopCodeList(@RequestParam("access_token") String access_token,
			@RequestHeader("version") String version,
			@RequestParam(required = false, defaultValue = "1") Integer page,
			@RequestParam(required = false, defaultValue = "15") Integer pageSize) {
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(access_token);
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		returnMap.put("msg", "获取信息失败！");
		String storeId = null;

		// 根据当前用户存缓存在redis中的用户信息判断用户权限，是否为全店店铺权限
		if (0 != cashierLogin.getRoleId().intValue()) {
			storeId = cashierLogin.getStoreId();
			if (CommonUtils.isEmpty(storeId)) {
				storeId = "-1";
			}
		}

		Integer firstResult = (page - 1) * pageSize;
		// Success is set before the query, so this endpoint reports success even when the list is
		// empty or null.
		returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		returnMap.put("msg", "获取信息成功！");

		// 版本兼容
		if (CommonUtils.compareVersion(version, "3.7") >= 0) {
			// 获取新列表数据
			returnMap.put(
					"data",
					accountBookService.getShopQrccodeVoList(cashierLogin.getToken().toString(),
							storeId, firstResult, pageSize));
		} else {
			// 获取老列表数据
			returnMap.put(
					"data",
					accountBookService.getShopQrcodeVo(cashierLogin.getToken().toString(), storeId,
							firstResult, pageSize, null));
		}
		return returnMap;
	}

	/**
	 * 获取当前登录所属店铺商户码列表-本月账单
	 * 
	 * @param access_token
	 * @param pageNum
	 * @param ym
	 * @param storeId
	 * @return
	 */
	@RequestMapping("/getShopCodeListByMonth")
	@ResponseBody
	public Map<String, Object> getShopCodeListByMonth(
			@RequestParam("access_token") String access_token,
			@RequestParam(required = false, defaultValue = "1") Integer pageNum,
			@RequestParam String ym,
			@RequestParam(required = false, defaultValue = "") String storeId) {
		CashierLogin cashierLogin = redisTemplate.opsForValue().get(access_token);
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		returnMap.put("msg", "获取信息失败！");

		// 若非超管则设置store_id为当前店铺
		if (!usersRoleService.isAdministor(cashierLogin.getUid())) {
			storeId = cashierLogin.getStoreId();
		}

		// Page size is fixed at 15 here: pageNum 2 becomes offset 15.
		List<ShopQrcodeVo> shopQrcodeVoList = accountBookService.getShopCodeListByMonth(
				cashierLogin.getToken(), storeId, ym, (pageNum - 1) * 15);
		// A null result is replaced by an empty list, so data is always a list.
		if (shopQrcodeVoList == null) {
			shopQrcodeVoList = new ArrayList<ShopQrcodeVo>();
		}
		returnMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		returnMap.put("msg", "请求成功");
		returnMap.put("data", shopQrcodeVoList);

		//第一页统计数据
		if (pageNum == 1) {
			returnMap.putAll(accountBookService.getShopCodeListStatistics(cashierLogin.getToken(),
					storeId, ym));
		}

		return returnMap;
	}

}
