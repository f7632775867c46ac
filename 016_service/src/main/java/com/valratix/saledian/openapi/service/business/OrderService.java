/*
 * Answers questions about an order, looked up by its order number through the consume mapper.
 * These are whether it has an agent, whether it comes from the Java platform or the open channel,
 * and where its open-platform callback goes. checkAgent wraps isHaveAgent in a ResultModel.
 * getCallbackUrlFromOpenOrder goes from the order to its token, and from the token to its
 * open-platform record.
 */
package com.valratix.saledian.openapi.service.business;

import com.valratix.saledian.openapi.common.result.ResultModel;
import com.valratix.saledian.merchant.commons.utils.RegexUtils;
import com.valratix.saledian.openapi.dao.TpLifecircleConsumeMapperExt;
import com.valratix.saledian.openapi.dao.TpLifecircleOpenMapperExt;
import com.valratix.saledian.openapi.facade.business.IOrderService;
import com.valratix.saledian.openapi.model.TpLifecircleConsume;
import com.valratix.saledian.openapi.model.TpLifecircleOpen;

import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 
 * 【功能描述】订单
 */
@Service
public class OrderService implements IOrderService{
	@Resource
	private TpLifecircleConsumeMapperExt tpLifecircleConsumeMapperExt;

	@Resource
	private TpLifecircleOpenMapperExt tpLifecircleOpenMapperExt;

	/**
	 * 检查服务商，如果用户没有服务商，提示用户需要服务商
	 * @param orderSn
	 * @return
	 */
	@Override
	public ResultModel checkAgent(String orderSn) {
		//判断用户是否拥有服务商
		if (!isHaveAgent(orderSn)){
			return ResultModel.commonError("您的帐号需要进行服务商验证，请联系您的服务商或生活圈客服。");
		}
		return ResultModel.success("ok!");
	}

	/**
	 *
	 * 【功能描述】判断用户是否拥有服务商
	 * @param orderSn
	 * @return boolean
	 */
	public boolean isHaveAgent(String orderSn) {
		//查找用户的服务商 id
		TpLifecircleConsume byOrderSn = getByOrderSn(orderSn);
		// A missing order counts as having no agent. Otherwise an agentId of 0 means none.
		if (byOrderSn==null){
			return false;
		}
		return byOrderSn.getAgentId()!=0;
	}

	@Override
	public TpLifecircleConsume getByOrderSn(String orderSn) {
		return tpLifecircleConsumeMapperExt.getByOrderSn(orderSn);
	}

	/**
	 *
	 * 【功能描述】判断是否是Java平台的订单
	 * @param orderSn
	 * @return boolean
	 */
	@Override
	public boolean isFromJavaPlatform(String orderSn) {
		// An order number ending in a lowercase s is rejected without a query. For example,
		// "1001s" returns false, while "1001" goes on to the count.
		boolean s = orderSn.endsWith("s");
		if (s) return false;
		Integer integer = tpLifecircleConsumeMapperExt.countByJavaAndOrderSn(orderSn);
		return integer > 0;
	}

	/**
	 *
	 * 【功能描述】是否来自Open
	 * @param orderSn
	 * @return boolean
	 */
	@Override
	public boolean isFromOpen(String orderSn) {
		Integer channel = tpLifecircleConsumeMapperExt.getChannelByOrderSn(orderSn);
		// Only a channel of exactly 1 counts as open. A null or any other channel gives false.
		if (channel != null && channel == 1) return true;
		return false;
	}

	@Override
	public String getCallbackUrlFromOpenOrder(String orderSn) {
		// 根据订单号，查询订单信息
		Map<String, String> orderSnAndToken = tpLifecircleConsumeMapperExt.getMerchantOrderSnAndTokenByOrderSn(orderSn);

		// Each missing piece along the chain ends in null rather than an exception. This covers no
		// order map, an empty merchant order number or token, no open record for the token, and a
		// callback that fails RegexUtils.checkURL.
		if (orderSnAndToken == null || orderSnAndToken.isEmpty()) return null;

		// These keys must match the ones the mapper puts into the map. A mismatch reads as null
		// and leads to the null return below.
		String merchantOrderSn = orderSnAndToken.get("merchantOrderSn");
		String token = orderSnAndToken.get("token");

		// 查询不到商户订单号 或者 token 则直接返回
		if (StringUtils.isEmpty(merchantOrderSn) ||StringUtils.isEmpty(token)) return null;

		TpLifecircleOpen tpLifecircleOpen = tpLifecircleOpenMapperExt.getByToken(token);
		if (tpLifecircleOpen == null) return null;
		String callback = tpLifecircleOpen.getCallback();
		// A valid callback is joined to the merchant order number with one comma. For example,
		// callback C and order M1 give "C,M1".
		if (callback == null || !RegexUtils.checkURL(callback)) {
            return null;
		}
		// 返回回调信息
		return callback + "," + merchantOrderSn;
	}
}
