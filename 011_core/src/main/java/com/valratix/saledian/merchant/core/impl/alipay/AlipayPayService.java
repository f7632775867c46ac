/*
 * Wraps four Alipay trade operations for a sub-merchant: QR precreate, payment-code pay, refund,
 * and status query. Each builds a request builder, sends it through IAlipayService and turns the
 * response code into a HashMap with "result", "msg" and sometimes "data". Each of the five
 * Alipay-calling methods seeds its map with the fail code. An unhandled code or a caught
 * AlipayApiException therefore falls through to one generic busy message. On a successful trade,
 * alipayQuery also reads the local consume and store rows through getReturnVal to build a receipt
 * with a sorted discount list. alipayQueryByOrder returns only Alipay's trade number.
 */
package com.valratix.saledian.merchant.core.impl.alipay;

import com.alipay.api.AlipayApiException;
import com.alipay.api.response.AlipayTradePayResponse;
import com.alipay.api.response.AlipayTradePrecreateResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayPayService;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayService;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.LifeCircleStore;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradePayRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradePrecreateRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradeQueryRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradeRefundRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.params.SubMerchant;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AlipayPayService implements IAlipayPayService {

	@Resource
	private IAlipayService alipayService;

	@Resource
	private LifeCircleConsumeMapper lifeCircleConsumeMapper;

	@Resource
	private LifeCircleStoreMapper lifeCircleStoreMapper;

	/**
	 * 支付宝扫码下单
	 */
	@Override
	public HashMap<String, Object> alipayQrCodePay(String outTradeNo, String totalAmount, String subject, String merchantId, String notifyUrl) {
		HashMap<String,Object> resultMap = Maps.newHashMap();
		// Seeding the fail code means any path that does not explicitly succeed still reports
		// failure. That covers an unrecognised response code and a caught exception, and both
		// reach the busy message set at the end.
		resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);

		// The merchant id reaches the request only through this SubMerchant; the builder is given
		// no other merchant field.
		SubMerchant subMerchant = new SubMerchant();
		subMerchant.setMerchant_id(merchantId);

		AlipayTradePrecreateRequestBuilder builder = new AlipayTradePrecreateRequestBuilder();
		builder
				.setOutTradeNo(outTradeNo)
				.setTotalAmount(totalAmount)
				.setSubject(subject)
				.setSubMerchant(subMerchant)
				.setNotifyUrl(notifyUrl);

		try {
			AlipayTradePrecreateResponse response = alipayService.tradePrecreate(builder);
			String code = response.getCode();
			String msg = response.getSubMsg();
			// Only code 10000 produces data. order_sn echoes the out trade number from the
			// response, and code_url carries the QR code content returned by Alipay.
			if("10000".equals(code)){ // 预下单成功
				resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
				resultMap.put("msg","调用预下单接口成功！");
				HashMap<String, Object> params = Maps.newHashMap();
				params.put("order_sn", response.getOutTradeNo());
				params.put("code_url", response.getQrCode());
				resultMap.put("data",params);
				return resultMap;
			} else if("20000".equals(code)){
				resultMap.put("msg",msg);
				return resultMap;
			} else if("40004".equals(code)) { // 交易失败
				resultMap.put("msg",msg);
				return resultMap;
			}
		} catch (AlipayApiException e) {
			e.printStackTrace();
		}

		resultMap.put("msg", "服务器繁忙，请稍后再试！");
		return resultMap;
	}

	/**
	 * 支付宝刷卡、反扫
	 */
	@Override
	public HashMap<String, Object> alipayScanPay(String scene, String authCode, String outTradeNo, String totalAmount, String subject, String merchantId, String notifyUrl) {
		HashMap<String,Object> resultMap = Maps.newHashMap();
		resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);

		SubMerchant subMerchant = new SubMerchant();
		subMerchant.setMerchant_id(merchantId);

		AlipayTradePayRequestBuilder builder = new AlipayTradePayRequestBuilder();
		// scene and authCode are set only here, so this pay request carries the buyer's payment
		// code, unlike the precreate request.
		builder.setScene(scene)
				.setAuthCode(authCode)
				.setOutTradeNo(outTradeNo)
				.setTotalAmount(totalAmount)
				.setSubject(subject)
				.setSubMerchant(subMerchant)
				.setNotifyUrl(notifyUrl);
		try {
			AlipayTradePayResponse response = alipayService.tradePay(builder);
			String code = response.getCode();
			String msg = response.getSubMsg();
			if("10000".equals(code)){ // 下单成功
				HashMap<String, Object> param = Maps.newHashMap();
				param.put("orderNo",response.getOutTradeNo());
				resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
				resultMap.put("data", param);
				resultMap.put("msg","调用下单接口成功！");
				return resultMap;
			} else if("20000".equals(code)){ // 服务不可用
				resultMap.put("msg",msg);
				return resultMap;
			} else if("40004".equals(code)) { // 交易失败
				resultMap.put("msg",msg);
				return resultMap;
			} else if("10003".equals(code)){ // 支付中
				HashMap<String, Object> param = Maps.newHashMap();
				param.put("orderNo",response.getOutTradeNo());
				resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
				resultMap.put("data", param);
				resultMap.put("msg","支付中。。。！");
				return resultMap;
			}
		} catch (AlipayApiException e) {
			e.printStackTrace();
		}

		resultMap.put("msg", "服务器繁忙，请稍后再试！");
		return resultMap;
	}

	/**
	 * 支付宝退款
	 */
	@Override
	public HashMap<String, Object> alipayReturn(String tradeNo, String outTradeNo, String refundAmount, String refundReason, String merchantId) {
		HashMap<String, Object> resultMap = Maps.newHashMap();
		resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);

		SubMerchant subMerchant = new SubMerchant();
		subMerchant.setMerchant_id(merchantId);

		AlipayTradeRefundRequestBuilder builder = new AlipayTradeRefundRequestBuilder();
		// The Alipay trade number and the out trade number are both set. refundAmount is passed as
		// the caller's string, with no parsing or rounding here.
		builder.setTradeNo(tradeNo)
				.setOutTradeNo(outTradeNo)
				.setRefundAmount(refundAmount)
				.setRefundReason(refundReason)
				.setSubMerchant(subMerchant);
		try {
			AlipayTradeRefundResponse response = alipayService.tradeRefund(builder);
			String code = response.getCode();
			String msg = response.getSubMsg();
			// A successful refund carries no data, only result and msg.
			if("10000".equals(code)){ // 退款成功
				resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
				resultMap.put("msg","调用退款接口成功！王五是我儿子");
				return resultMap;
			} else if("20000".equals(code)){
				resultMap.put("msg",msg);
				return resultMap;
			} else if("40004".equals(code)) { // 交易失败
				resultMap.put("msg",msg);
				return resultMap;
			}
		} catch (AlipayApiException e) {
			e.printStackTrace();
		}

		resultMap.put("msg", "服务器繁忙，请稍后再试！");
		return resultMap;
	}

	/**
	 * 支付宝查询接口
	 */
	@Override
	public HashMap<String, Object> alipayQuery(String orderNo) {
		HashMap<String, Object> resultMap = Maps.newHashMap();
		resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);

		AlipayTradeQueryRequestBuilder builder = new AlipayTradeQueryRequestBuilder();
		// The merchant-side order number passed in is the only identifier set, so the trade is
		// looked up by it alone.
		builder.setOutTradeNo(orderNo);

		try {
			AlipayTradeQueryResponse response = alipayService.tradeQuery(builder);
			String code = response.getCode();
			String msg = response.getSubMsg();
			if("10000".equals(code)){ // 查询成功
				// Within a successful query, tradeStatus decides the result. TRADE_SUCCESS
				// succeeds, and TRADE_CLOSED and TRADE_FINISHED fail. Any other status, including
				// a null one, maps to RESPONSE_PAY_USERPAYING.
				String tradeStatus = response.getTradeStatus();
				if("TRADE_SUCCESS".equals(tradeStatus)){ // 交易成功
					resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
					resultMap.put("msg","调用查询订单接口成功！");
					// The response's Alipay trade number is passed as tradeNo, so it ends up in
					// transaction_id.
					resultMap.put("data", getReturnVal(orderNo, response.getTradeNo()));
					return resultMap;
				} else if("TRADE_CLOSED".equals(tradeStatus)){ // 交易关闭
					resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
					resultMap.put("msg","未付款交易超时关闭，或支付完成后全额退款");
					return resultMap;
				} else if("TRADE_FINISHED".equals(tradeStatus)){ // 交易结束
					resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
					resultMap.put("msg","交易结束，不可退款");
					return resultMap;
				} else {
					resultMap.put("result", SaledianConstant.RESPONSE_PAY_USERPAYING);
					resultMap.put("msg","交易创建，等待买家付款");
					return resultMap;
				}
			} else if("20000".equals(code)){
				resultMap.put("msg",msg);
				return resultMap;
			} else if("40004".equals(code)) { // 交易失败
				resultMap.put("msg",msg);
				return resultMap;
			} else if("10003".equals(code)) {
				resultMap.put("result",SaledianConstant.RESPONSE_PAY_USERPAYING);
				resultMap.put("msg","支付中。。。！");
				return resultMap;
			}
		} catch (AlipayApiException e) {
			e.printStackTrace();
		}

		resultMap.put("msg", "服务器繁忙，请稍后再试！");
		return resultMap;
	}

	/**
	 * 组装支付成功后返回的订单信息及优惠明细
	 */
	public HashMap<String, Object> getReturnVal(String orderNo, String tradeNo){
		// Finds the single consume row by order number, then its store by primary key. If either
		// lookup returns null, the getters below throw NullPointerException, which alipayQuery
		// does not catch.
		LifeCircleConsume lifeCircleConsume = new LifeCircleConsume();
		lifeCircleConsume.setOrderSn(orderNo);
		LifeCircleConsume consume = lifeCircleConsumeMapper.selectOne(lifeCircleConsume);
		LifeCircleStore store = lifeCircleStoreMapper.selectByPrimaryKey(consume.getStoreId());

		HashMap<String, Object> data = new HashMap<>();
		// total_fee is the raw order price and quota is the additional price. order_price is the
		// sum price rounded half-up to two decimals, e.g. 79.995 becomes 80.00.
		data.put("total_fee", consume.getOrderPrice());
		data.put("store_name", store.getStoreName());
		data.put("order_price", consume.getOrderSumprice().setScale(2,RoundingMode.HALF_UP));
		data.put("quota",consume.getAdditionalPrice());
		// pay_time is the time this receipt is built, not a time taken from the Alipay response.
		data.put("pay_time", TimeUtil.getDateStrByLong(TimeUtil.getNowTime()+""));
		data.put("order_sn", orderNo);
		data.put("transaction_id", tradeNo);

		HashMap<String, Object> map = new HashMap<>();
		// The discount value is concatenated into the label as-is, e.g. a discount of 9.5 gives
		// "商家优惠9.5折".
		map.put("discount_name", "商家优惠"+consume.getDiscount()+"折");
		map.put("discount_type", 1);
		// Store discount is the negation of (orderPrice - autowipingzero - orderSumprice -
		// preferentialAmount), rounded to two decimals. Example: price 100, wiped-off 0.5, sum 80,
		// preferential 2 gives -(100 - 0.5 - 80 - 2) = -17.50.
		BigDecimal storeMoney = (new BigDecimal("0").subtract(consume.getOrderPrice().subtract(consume.getAutowipingzero()).subtract(consume.getOrderSumprice()).subtract(consume.getPreferentialAmount()))).setScale(2, RoundingMode.HALF_UP);
		map.put("discount_fee",storeMoney);


		HashMap<String, Object> hashMap2 = new HashMap<>();
		hashMap2.put("discount_name", "交易抹零");
		// Wiped-off change is shown as a negative fee, e.g. 0.30 becomes -0.30.
		BigDecimal zeroMoney = (new BigDecimal("0").subtract(consume.getAutowipingzero())).setScale(2,RoundingMode.HALF_UP);
		hashMap2.put("discount_fee",zeroMoney);
		hashMap2.put("discount_type", 2);


		HashMap<String, Object> hashMap3 = new HashMap<>();
		hashMap3.put("discount_name", "支付宝支付立减优惠");
		hashMap3.put("discount_type", 3);
		String zeroTotal = "0";
		BigDecimal wxRandom = new BigDecimal("0");
		if(new BigDecimal(zeroTotal).compareTo(new BigDecimal("100"))>=0){
			wxRandom = CommonUtils.isEmpty(wxRandom)?new BigDecimal("0"):(new BigDecimal("0").subtract(wxRandom).divide(new BigDecimal("100"))).setScale(2,RoundingMode.HALF_UP);
		}else{
			wxRandom = CommonUtils.isEmpty(wxRandom)?new BigDecimal("0"):(new BigDecimal("0").subtract(wxRandom)).setScale(2,RoundingMode.HALF_UP);
		}
		hashMap3.put("discount_fee",wxRandom);


		HashMap<String, Object> hashMap4 = new HashMap<>();
		hashMap4.put("discount_name", "友店随机立减优惠");
		// Rounding happens before negation, so a preferential amount of 1.235 becomes 1.24 and
		// then -1.24.
		BigDecimal saleDianRandom = (new BigDecimal("0").subtract(FSUtils.getBigDecimalNullSafe(consume.getPreferentialAmount()).setScale(2, RoundingMode.HALF_UP)));
		hashMap4.put("discount_fee",saleDianRandom);
		hashMap4.put("discount_type", 4);


		List<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>();
		lists.add(map);
		lists.add(hashMap2);
		lists.add(hashMap3);
		lists.add(hashMap4);

		// Sorting by discount_fee ascending puts the most negative fee, i.e. the largest discount,
		// first. For example, -0.30, -17.50, 0 and -2.00 sort to -17.50, -2.00, -0.30, 0. Each fee
		// is re-parsed from toString, so every entry must hold a numeric discount_fee.
		Collections.sort(lists, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
				BigDecimal proStyle1 = new BigDecimal(o1.get("discount_fee").toString());
				BigDecimal proStyle2 = new BigDecimal(o2.get("discount_fee").toString());
				return proStyle1.compareTo(proStyle2);
			}
		});

		// The four discount entries are nested under "discount", alongside the order fields, in
		// the map that alipayQuery places under "data".
		data.put("discount", lists);
		return data;
	}

	/**
	 * 支付宝订单查询接口
	 */
	@Override
	public HashMap<String, Object> alipayQueryByOrder(String orderNo) {
		// Follows the same code and status branches as alipayQuery but never reads local tables.
		// On TRADE_SUCCESS it puts trade_no at the top level of the map instead of building a data
		// map.
		HashMap<String, Object> resultMap = Maps.newHashMap();
		resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);

		AlipayTradeQueryRequestBuilder builder = new AlipayTradeQueryRequestBuilder();
		builder.setOutTradeNo(orderNo);

		try {
			AlipayTradeQueryResponse response = alipayService.tradeQuery(builder);
			String code = response.getCode();
			String msg = response.getSubMsg();
			if("10000".equals(code)){ // 查询成功
				String tradeStatus = response.getTradeStatus();
				if("TRADE_SUCCESS".equals(tradeStatus)){ // 交易成功
					resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
					resultMap.put("msg","调用查询订单接口成功！");
					// trade_no holds Alipay's own trade number.
					resultMap.put("trade_no", response.getTradeNo());
					return resultMap;
				} else if("TRADE_CLOSED".equals(tradeStatus)){ // 交易关闭
					resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
					resultMap.put("msg","未付款交易超时关闭，或支付完成后全额退款");
					return resultMap;
				} else if("TRADE_FINISHED".equals(tradeStatus)){ // 交易结束
					resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
					resultMap.put("msg","交易结束，不可退款");
					return resultMap;
				} else {
					resultMap.put("result", SaledianConstant.RESPONSE_PAY_USERPAYING);
					resultMap.put("msg","交易创建，等待买家付款");
					return resultMap;
				}
			} else if("20000".equals(code)){
				resultMap.put("msg",msg);
				return resultMap;
			} else if("40004".equals(code)) { // 交易失败
				resultMap.put("msg",msg);
				return resultMap;
			} else if("10003".equals(code)) {
				resultMap.put("result",SaledianConstant.RESPONSE_PAY_USERPAYING);
				resultMap.put("msg","支付中。。。！");
				return resultMap;
			}
		} catch (AlipayApiException e) {
			// As in the other methods, the exception is swallowed after printing, and the caller
			// gets the fail code with the busy message.
			e.printStackTrace();
		}

		resultMap.put("msg", "服务器繁忙，请稍后再试！");
		return resultMap;
	}
}
