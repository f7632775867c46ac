/*
 * Builds merchant account-book views from finance and shop QR-code records: order lists,
 * month-grouped pages, monthly totals, a payment-type chart, single-order details and QR-code
 * collection lists. Each query method fills a HashMap of parameters (token, stores, uid, time
 * range, paging, selectType/type) and passes it to a mapper. Role checks through usersRoleService
 * decide whether a query is narrowed by store list or by uid. getAccountBookByMonth turns a
 * year-month into start and end timestamps, runs getTotalIncomTotalRefund, getGroupVos and
 * getChart with the same filters, and merges their results into one map. Month grouping happens in
 * memory and the groups are sorted with TimeUtil.timesCompareToYM.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.IAccountBookService;
import com.valratix.saledian.merchant.core.vo.OrderDetailsVo;
import com.valratix.saledian.merchant.core.vo.OrderVo;
import com.valratix.saledian.merchant.core.vo.ShopQrcodeVo;
import com.valratix.saledian.merchant.mappers.FinanceMapper;
import com.valratix.saledian.merchant.mappers.JpusRefundMapper;
import com.valratix.saledian.merchant.mappers.PosPaymentRecordsMapper;
import com.valratix.saledian.merchant.mappers.QrcodeGatheringMapper;
import com.valratix.saledian.merchant.mappers.ShopQrcodeMapper;
import com.valratix.saledian.merchant.model.Finance;
import com.valratix.saledian.merchant.model.JpusRefund;
import com.valratix.saledian.merchant.model.ShopQrcode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AccountBookService implements IAccountBookService {

	/**
	 * Serves the order and scan-code list, sum and count queries; for the sum methods, the
	 * "selectType" and "type" entries in the parameter map choose what is computed.
	 */
	@Resource
	private FinanceMapper financeMapper;
	@Resource
	private UsersService usersService;


	/**
	 * Role checks take a numeric uid, so callers convert the string uid with new Integer, which
	 * throws NumberFormatException when the uid is not numeric.
	 */
	@Resource
	private UsersRoleService usersRoleService;

	/**
	 * Serves the QR-code collection rows and their monthly sums and counts.
	 */
	@Resource
	private ShopQrcodeMapper shopQrcodeMapper;
	/**
	 * Used only by getOrderDetailsVosList, to attach refund text to an order.
	 */
	@Resource
	private JpusRefundMapper jpusRefundMapper;

	@Resource
	private QrcodeGatheringMapper qrcodeGatheringMapper;

	@Resource
	private PosPaymentRecordsMapper posPaymentRecordsMapper;

	@Override
	public List<OrderVo> getOrderVosListByTokenAndUidAndStoreIdAndTimesAndPage(String token, String uid, String storeId, Integer firstResult, Integer maxResults) {
		return null;
	}

	@Override
	public List<OrderVo> getAccountBook(String token, String uid, String storeId,Integer firstResult,Integer maxResults,int type) {

		// Paging values and the token always go in; "stores" and "uid" are added only by the role
		// checks below, so unrestricted users reach the mapper with those keys absent.
		HashMap<String,Object> token_startTime_endTime_uid_Stores_fristResult_maxResults=new HashMap<>();
		token_startTime_endTime_uid_Stores_fristResult_maxResults.put("firstResult", firstResult);
		token_startTime_endTime_uid_Stores_fristResult_maxResults.put("maxResults", maxResults);
		token_startTime_endTime_uid_Stores_fristResult_maxResults.put("token", token);

		//如果不是老板
		if (!this.usersRoleService.isAdministor(new Integer(uid)) && CommonUtils.isNotEmpty(storeId)){
			// A non-administrator with a store list is limited to those stores; the
			// comma-separated string becomes an array, e.g. "3,7" -> ["3","7"].
			token_startTime_endTime_uid_Stores_fristResult_maxResults.put("stores", storeId.split(","));
		}
		//如果是收银
		if (this.usersRoleService.isCashier(new Integer(uid))){
			// Cashiers are narrowed to their own uid, and the store-manager branch is then
			// skipped.
			token_startTime_endTime_uid_Stores_fristResult_maxResults.put("uid", uid);
		}else if (this.usersRoleService.isStoreManager(new Integer(uid))) {
			if (CommonUtils.isEmpty(storeId)) {
				// A store manager with no stores gets an empty list without any query.
				return new ArrayList<>();
			}
			token_startTime_endTime_uid_Stores_fristResult_maxResults.put("stores", storeId.split(","));
		}

		List<OrderVo> vos = new ArrayList<>();
		List<Finance> finances = new ArrayList<>();
		// Type 0 reads the order query; any other value reads the scan-code list.
		if (type==0){
			finances = this.financeMapper.getOrderByTokenAndTimestampAndUidOrStoreId$Page(token_startTime_endTime_uid_Stores_fristResult_maxResults);
		}else {
			finances = this.financeMapper.getScanCodeList(token_startTime_endTime_uid_Stores_fristResult_maxResults);
		}
		for (Finance finance : finances) {
			// Times is multiplied by 1000 for the constructor while setTime keeps the raw value,
			// e.g. 1500000000 gives 1500000000000 to the constructor.
			OrderVo vo = new	OrderVo(finance.getTimes()*1000,finance.getRefund(),finance.getTotalFee(),finance.getRefundStatus());
			vo.setOrderNo(finance.getOutTradeNo());
			vo.setType(finance.getType());
			vo.setTime(finance.getTimes());
			vos.add(vo);
		}
		return vos;
	}
	/**
	* list按照月分组后的数据
	*/
	@Override
	public List<HashMap<String, Object>> groupVoList(List<OrderVo> vosList) {
		List<HashMap<String, Object>> list = new ArrayList<>();
		Set<String> type  = new HashSet<>();
		for (OrderVo orderVo : vosList) {
			type.add(orderVo.getYearMonth());
		}
		for (String string : type) {
			HashMap<String, Object> hashMap = new HashMap<>();
			List<OrderVo> voList  = new ArrayList<>();
			hashMap.put("month", string);
			for (OrderVo orderVo : vosList) {
				if (orderVo.getYearMonth().equals(string)) {
					voList.add(orderVo);
				}
			}
			hashMap.put("data", voList);
			list.add(hashMap);
		}
		//排序
		Collections.sort(list, new Comparator<HashMap<String,Object>>() {
			@Override
			public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
				return TimeUtil.timesCompareToYM(o1.get("month").toString(), o2.get("month").toString());
			}
		});
		return list;
	}

	@Override
	public HashMap<String, Object> getAccountBookByMonth(String token, String uid, String storeId, String ym, Integer firstResult,Integer maxResults, String switchStoreId, Integer type, int payType) {

		// A null stores array means the queries get no store filter.
		String[] stores = null;

		//判断是不是老板
		if (!this.usersRoleService.isAdministor(new Integer(uid))) {
			if (CommonUtils.isEmpty(storeId)) {
				// A non-administrator without stores gets null, not an empty map, so callers must
				// handle null.
				return null;
			}
			stores = storeId.split(",");
		} else {
			// Administrators may narrow by switchStoreId, which must be non-null since equals is
			// called on it; an empty string leaves stores null.
			if (!switchStoreId.equals("")) {
				stores = switchStoreId.split(",");
			}
		}

			//判断是不是收银
		if (!this.usersRoleService.isCashier(new Integer(uid)) && type!=0) {
				// The uid filter is kept only for cashiers or when type is 0; otherwise it is
				// cleared so the queries cover every user in the chosen stores.
				uid = null;
			}

		//获取月初月末时间戳
		HashMap<String, Object> monthFristAndLast = TimeUtil.getMonthFristAndLast(ym);
		// The month bounds come back under the keys "startTime" and "lastTime".
		Long startTime = (Long)monthFristAndLast.get("startTime");
		Long endTime = (Long)monthFristAndLast.get("lastTime");

		HashMap<String, Object> map = this.getTotalIncomTotalRefund(token, uid, stores, startTime, endTime, payType);
		List<HashMap<String, Object>> list = this.getGroupVos(token, uid, stores, startTime, endTime, firstResult, maxResults, payType);
		List<HashMap<String, Object>> chart = this.getChart(token, uid, stores, startTime, endTime, payType);


		// The totals map is reused as the response, so the result holds totalMoney, orderCount,
		// data and chart.
		map.put("data", list);
		map.put("chart", chart);
		return map;
	}

	@Override
	public HashMap<String, Object> getTotalIncomTotalRefund(String token, String uid, String[] stores, long startTime, long endTime, int payType) {
		HashMap<String, Object> token_startTime_endTime_uid_sotres_selectTyp = new HashMap<String, Object>();
		token_startTime_endTime_uid_sotres_selectTyp.put("token", token);
		token_startTime_endTime_uid_sotres_selectTyp.put("uid", uid);
		token_startTime_endTime_uid_sotres_selectTyp.put("stores", stores);
		token_startTime_endTime_uid_sotres_selectTyp.put("startTime",startTime);
		token_startTime_endTime_uid_sotres_selectTyp.put("endTime",endTime);
		token_startTime_endTime_uid_sotres_selectTyp.put("selectType",0);

		//获取总收入
		BigDecimal totalMoney = new BigDecimal(0);
		if (payType==0){
			totalMoney = this.financeMapper.getTotalOrderMoneyByTokenAndTimestampAndUidOrStoreId(token_startTime_endTime_uid_sotres_selectTyp);
		}
		if (payType==1){
			totalMoney = this.financeMapper.getScanCodeListTotalMoneyByMonth(token_startTime_endTime_uid_sotres_selectTyp);
		}

		//获取订单总数
		token_startTime_endTime_uid_sotres_selectTyp.put("selectType",2);
		long count = 0;
		if (payType==0){
			count = this.financeMapper.getTotalOrderMoneyByTokenAndTimestampAndUidOrStoreId(token_startTime_endTime_uid_sotres_selectTyp).longValue();
		}
		if (payType==1){
			count = this.financeMapper.getScanCodeListTotalMoneyByMonth(token_startTime_endTime_uid_sotres_selectTyp).longValue();
		}

		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("totalMoney", totalMoney);
		result.put("orderCount", count);
		return result;
	}

	@Override
	public List<HashMap<String, Object>> getGroupVos(String token, String uid, String[] stores, long startTime, long endTime,Integer firstResult,Integer maxResults, int payType) {

		HashMap<String, Object> token_startTime_endTime_uid_Stores_fristResult_maxResults=new HashMap<String, Object>();
		token_startTime_endTime_uid_Stores_fristResult_maxResults.put("token", token);
		token_startTime_endTime_uid_Stores_fristResult_maxResults.put("uid", uid);
		token_startTime_endTime_uid_Stores_fristResult_maxResults.put("stores", stores);
		token_startTime_endTime_uid_Stores_fristResult_maxResults.put("startTime",startTime);
		token_startTime_endTime_uid_Stores_fristResult_maxResults.put("endTime",endTime);
		token_startTime_endTime_uid_Stores_fristResult_maxResults.put("firstResult", firstResult);
		token_startTime_endTime_uid_Stores_fristResult_maxResults.put("maxResults", maxResults);
		List<Finance> finances = new ArrayList<>();
		if (payType==0){
			finances = this.financeMapper.getOrderByTokenAndTimestampAndUidOrStoreId$Page(token_startTime_endTime_uid_Stores_fristResult_maxResults);
		}
		if (payType==1){
			finances = this.financeMapper.getScanCodeList(token_startTime_endTime_uid_Stores_fristResult_maxResults);
		}
		List<OrderVo> vos = new ArrayList<>();
		for (Finance finance : finances) {
			OrderVo vo = new	OrderVo(finance.getTimes()*1000,finance.getRefund(),finance.getTotalFee(),finance.getRefundStatus());
			vo.setOrderNo(finance.getOutTradeNo());
			vo.setType(finance.getType());
			vo.setTime(finance.getTimes());
			vos.add(vo);
		}
		return this.groupVoList(vos);
	}

	@Override
	public List<HashMap<String, Object>> getChart(String token, String uid, String[] stores, long startTime, long endTime, int payType) {
		List<HashMap<String, Object>> ll = new ArrayList<>();
		HashMap<String, Object> token_startTime_endTime_uid_sotres_selectTyp = new HashMap<String, Object>();
		token_startTime_endTime_uid_sotres_selectTyp.put("token", token);
		token_startTime_endTime_uid_sotres_selectTyp.put("uid", uid);
		token_startTime_endTime_uid_sotres_selectTyp.put("stores", stores);
		token_startTime_endTime_uid_sotres_selectTyp.put("startTime",startTime);
		token_startTime_endTime_uid_sotres_selectTyp.put("endTime",endTime);
		token_startTime_endTime_uid_sotres_selectTyp.put("selectType",3);

		//获取总收入
		BigDecimal totalMoney = new BigDecimal(0);
		if (payType==0){
			totalMoney = this.financeMapper.getTotalOrderMoneyByTokenAndTimestampAndUidOrStoreId(token_startTime_endTime_uid_sotres_selectTyp);
		}
		if (payType==1){
			totalMoney = this.financeMapper.getScanCodeListTotalMoneyByMonth(token_startTime_endTime_uid_sotres_selectTyp);
		}

		//判断总收入为不能为空
		if (CommonUtils.isEmpty(totalMoney)) {
			return new ArrayList<>();
		}
		//获取总退款
		token_startTime_endTime_uid_sotres_selectTyp.put("selectType",1);
		BigDecimal refundMoney = new BigDecimal(0);
		if (payType==0) {
			refundMoney = this.financeMapper.getTotalOrderMoneyByTokenAndTimestampAndUidOrStoreId(token_startTime_endTime_uid_sotres_selectTyp);
		}
		if (payType==1){
			refundMoney = this.financeMapper.getScanCodeListTotalMoneyByMonth(token_startTime_endTime_uid_sotres_selectTyp);
		}

		//退款占比
		BigDecimal percent = new BigDecimal(refundMoney.doubleValue()/totalMoney.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP);

		HashMap<String, Object> refundMap = new HashMap<String, Object>();
		refundMap.put("type","退款所占比");
		// Each value is rounded to two places half-up, or set to 0 when empty.
		refundMap.put("refundTotal",CommonUtils.isNotEmpty(refundMoney)?refundMoney.setScale(2, BigDecimal.ROUND_HALF_UP):new BigDecimal("0"));
		refundMap.put("totalMoney",CommonUtils.isNotEmpty(totalMoney)?totalMoney.setScale(2,BigDecimal.ROUND_HALF_UP):new BigDecimal("0"));
		refundMap.put("percent",CommonUtils.isNotEmpty(percent)?percent.setScale(2, BigDecimal.ROUND_HALF_UP):new BigDecimal("0"));

		//刷卡支付金额
		token_startTime_endTime_uid_sotres_selectTyp.put("selectType",3);
		// Adding "type" 3 narrows the selectType-3 sum to card payments; the key then stays in the
		// map and is overwritten with 4 for the scan-code query.
		token_startTime_endTime_uid_sotres_selectTyp.put("type",3);
		BigDecimal sk = new BigDecimal(0);
		// The card amount is only queried when payType is 0: the scan-code list (payType 1) holds no
		// card orders, so it stays 0 there.
		if (payType==0){
			sk = this.financeMapper.getTotalOrderMoneyByTokenAndTimestampAndUidOrStoreId(token_startTime_endTime_uid_sotres_selectTyp);
		}
		sk=CommonUtils.isNotEmpty(sk)?sk:new BigDecimal("0");
		//刷卡支付所占比
		BigDecimal skp = FSUtils.getPercent(sk, totalMoney);

		//扫码支付金额
		token_startTime_endTime_uid_sotres_selectTyp.put("type",4);
		BigDecimal sm = new BigDecimal(0);
		if (payType==0){
			sm = this.financeMapper.getTotalOrderMoneyByTokenAndTimestampAndUidOrStoreId(token_startTime_endTime_uid_sotres_selectTyp);
		}
		if (payType==1){
			sm = this.financeMapper.getScanCodeListTotalMoneyByMonth(token_startTime_endTime_uid_sotres_selectTyp);
		}
		sm=CommonUtils.isNotEmpty(sm)?sm:new BigDecimal("0");
		//扫码支付所占比
		BigDecimal smp = new BigDecimal("1").subtract(skp).setScale(2, BigDecimal.ROUND_HALF_UP);

		//刷卡支付
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("type","刷卡支付");
		m.put("total", CommonUtils.isNotEmpty(sk)?sk.setScale(2, BigDecimal.ROUND_HALF_UP):new BigDecimal("0"));
		m.put("percent", CommonUtils.isNotEmpty(skp)?skp.setScale(2, BigDecimal.ROUND_HALF_UP):new BigDecimal("0"));
		ll.add(m);
		//扫码支付
		HashMap<String, Object> k  = new HashMap<String, Object>();
		k.put("type", "扫码支付");
		k.put("total", CommonUtils.isNotEmpty(sm)?sm.setScale(2, BigDecimal.ROUND_HALF_UP):new BigDecimal("0"));
		k.put("percent", CommonUtils.isNotEmpty(smp)?smp.setScale(2, BigDecimal.ROUND_HALF_UP):new BigDecimal("0"));
		ll.add(k);
		ll.add(refundMap);
		return ll;

	}

	@Override
	public OrderDetailsVo getOrderDetailsVosList(String token, String orderNo) {
		HashMap<String, Object> hashMap = new HashMap<>();
			hashMap.put("token", token);
			hashMap.put("orderNo", orderNo);
		Finance finance = this.financeMapper.getOrderByTokenAndTradeNo(hashMap);
		if (finance == null) {
			return null;
		}
		JpusRefund refundByOrderNo = this.jpusRefundMapper.getRefundByOrderNo(hashMap);

		OrderDetailsVo vo  = new OrderDetailsVo();
		  vo.setOrderNo(finance.getOutTradeNo());
		  vo.setTradeNo(finance.getTradeNo());
		  vo.setOrderPrice(finance.getTotalFee().toString());
		  // The real price is copied from the order price string.
		  vo.setRealPrice(vo.getOrderPrice());
		  vo.setRefundPrice(finance.getRefund().toString());
		  vo.setTimes(TimeUtil.getDateStrByLong(finance.getTimes().toString()));
		  vo.setStatus(finance.getRefundStatus());
		// Any refund above zero sets status 3, overriding the stored refund status.
		if (finance.getRefund().compareTo(new BigDecimal("0"))==1) {
			vo.setStatus(3);
		}
		if (CommonUtils.isNotEmpty(refundByOrderNo)) {
				vo.setRefundContent(refundByOrderNo.getContent());
			// Cancel content is added only when the status is still 2 after the override above.
			if (2 == vo.getStatus()) {
				vo.setCancelContent(refundByOrderNo.getRefundContent());
			}
		}

		return vo;
	}

	@Override
	public List<HashMap<String, Object>> getShopQrccodeVoList(String token,String storeId,  Integer firstResult, Integer maxResults) {
		// The page size is fixed at 15 regardless of maxResults, and no month filter is applied
		// (ym null). The rows are then grouped by month.
		List<HashMap<String, Object>> list = groupShopRcodeVoList(this.getShopQrcodeVo(token, storeId, firstResult, 15, null));
		return CommonUtils.isNotEmpty(list) ? list : new ArrayList<HashMap<String, Object>>();
	}


	/**
	 * list按照月分组后的数据
	 */
	public List<HashMap<String, Object>> groupShopRcodeVoList(List<ShopQrcodeVo> vosList) {
		List<HashMap<String, Object>> list = new ArrayList<>();
		Set<String> type = new HashSet<>();
		for (ShopQrcodeVo orderVo : vosList) {
			type.add(orderVo.getYearMonth());
		}
		for (String string : type) {
			HashMap<String, Object> hashMap = new HashMap<>();
			List<ShopQrcodeVo> voList = new ArrayList<>();
			hashMap.put("month", string);
			for (ShopQrcodeVo orderVo : vosList) {
				if (orderVo.getYearMonth().equals(string)) {
					voList.add(orderVo);
				}
			}
			hashMap.put("data", voList);
			list.add(hashMap);
		}
		//排序
		Collections.sort(list, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
				return TimeUtil.timesCompareToYM(o1.get("month").toString(), o2.get("month").toString());
			}
		});
		return list;
	}

	@Override
	public List<ShopQrcodeVo> getShopCodeListByMonth(String token, String storeId, String ym, Integer firstResult) {
		// Uses a fixed page size of 15, limited to the given year-month.
		return this.getShopQrcodeVo(token, storeId, firstResult, 15,ym);
	}

	/*获取扫码收款列表统计数据*/
	@Override
	public HashMap<String, Object> getShopCodeListStatistics(String token,String storeId,String ym) {
		HashMap<String, Object> token$storeId$page=new HashMap<>();
		token$storeId$page.put("token", token);
		if (!storeId.equals("")){
			token$storeId$page.put("stores", storeId.split(","));
		}
		HashMap<String, Object> monthFristAndLast = TimeUtil.getMonthFristAndLast(ym);
		Long startTime = (Long)monthFristAndLast.get("startTime");
		Long endTime = (Long)monthFristAndLast.get("lastTime");
		// The timestamps are narrowed to int here, unlike the Long values passed in the finance
		// queries.
		token$storeId$page.put("startTime",startTime.intValue());
		token$storeId$page.put("endTime",endTime.intValue());

		HashMap<String, Object> result  = new HashMap<>();

		//获取总收入
		BigDecimal bigDecimal = this.shopQrcodeMapper.getShopCodeListMoneyByMonth(token$storeId$page);
		// No matching rows yields a null sum, which is reported as 0; the count is handled the
		// same way below.
		if(bigDecimal==null) {
			bigDecimal = new BigDecimal(0);
		}
		result.put("totalMoney", bigDecimal);

		//获取总笔数
		Integer count = this.shopQrcodeMapper.getShopCodeListCountByMonth(token$storeId$page);
		if(count==null) {
			count=0;
		}
		result.put("totalCount", count);

		return result;
	}

	@Override
	public List<ShopQrcodeVo> getShopQrcodeVo(final String token, String storeId, Integer firstResult, Integer maxResults, String ym) {
		List<Integer> stores = null;
		if (CommonUtils.isNotEmpty(storeId)){
			stores=new ArrayList<>();
			String[] split = storeId.split(",");
			for (String string : split) {
				// Store ids are trimmed and parsed to Integer, e.g. "3, 7" -> [3, 7]; a
				// non-numeric id throws NumberFormatException.
				stores.add(new Integer(string.trim()));
			}
		}
		HashMap<String, Object> token$storeId$page=new HashMap<>();
		token$storeId$page.put("token", token);
		token$storeId$page.put("stores", stores);
		token$storeId$page.put("firstResult", firstResult);
		token$storeId$page.put("maxResults", maxResults);
		// A time range is added only when ym is non-empty; otherwise the query covers all dates.
		if (ym!=null && !ym.equals("")){
			HashMap<String, Object> monthFristAndLast = TimeUtil.getMonthFristAndLast(ym);
			Long startTime = (Long)monthFristAndLast.get("startTime");
			Long endTime = (Long)monthFristAndLast.get("lastTime");
			token$storeId$page.put("startTime",startTime.intValue());
			token$storeId$page.put("endTime",endTime.intValue());
		}
		List<ShopQrcode> list = this.shopQrcodeMapper.getShopQrcodeList(token$storeId$page);
		List<ShopQrcodeVo> vos = new ArrayList<ShopQrcodeVo>();
		for (ShopQrcode shopQrcode : list) {
			// PaymentTime is multiplied by 1000 as a long for the constructor, while setTime gets
			// a formatted date string from the raw value.
			ShopQrcodeVo vo = new ShopQrcodeVo(shopQrcode.getPaymentTime()*1000l);
			vo.setOrderNo(shopQrcode.getOrderSn());
			// The price is shown as a credit with a leading plus sign, e.g. 12.50 -> "+12.50".
			vo.setPrice("+"+shopQrcode.getOrderPrice().toString());
			vo.setTime(TimeUtil.getDateStrByLong(shopQrcode.getPaymentTime().toString()));
			vo.setTitle("您有一条新的收款消息！");
			// The detail link appends token, wecha_id and id query parameters to
			// SaledianConstant.SHOP_CODE_URL.
			vo.setUrl(SaledianConstant.SHOP_CODE_URL+"token="+shopQrcode.getToken()+"&wecha_id="+shopQrcode.getWechatId()+"&id="+shopQrcode.getId());
			vos.add(vo);
		}

		//判断list是否为空
		return CommonUtils.isNotEmpty(vos)?vos:new ArrayList<ShopQrcodeVo>();
	}

}
