/*
 * Consumes messages whose body is an order number and posts a success notice to the callback
 * address stored for that open-API order. The stored value holds the address and the merchant
 * order number joined by a comma. The message is committed only when the callback answers
 * "success", ignoring case. Any other reply, an empty stored value, or an IO error returns
 * ReconsumeLater.
 */
package com.valratix.saledian.openapi.service.listener;

import com.alibaba.fastjson.JSON;
import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;
import com.valratix.saledian.merchant.commons.utils.HttpUtil;
import com.valratix.saledian.openapi.facade.business.IOrderService;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能：基于open接口的订单回调消息监听器 <br>
 */
public class OpenCallbackMessageListener implements MessageListener {

	private static final Logger logger = LoggerFactory.getLogger("mq");

	@Resource
	private IOrderService orderService;


	@Override
	public Action consume(Message message, ConsumeContext consumeContext) {
		String orderNo = null;
		try {
			orderNo = new String(message.getBody(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			return Action.ReconsumeLater;
		}
		String callbackUrl = orderService.getCallbackUrlFromOpenOrder(orderNo);
		if(StringUtils.isNotEmpty(callbackUrl)) {
			// For a stored value "u,M1", callback becomes "u" and merchantOrderSn becomes "M1";
			// any text after a second comma is not used.
			String[] split = callbackUrl.split(",");    
			String callback = split[0];
			final String merchantOrderSn = split[1];
			Map<String, String> resultMsg = Maps.newHashMap();
			resultMsg.put("result_code", "200");
			resultMsg.put("result_message", "成功");
			// The anonymous HashMap subclass fills itself in its instance initializer, which is
			// why merchantOrderSn must be final. The data field carries the JSON string
			// {"merchant_order_sn":"M1"}.
			resultMsg.put("data", JSON.toJSONString(new HashMap<String, Object>(){
				{
				this.put("merchant_order_sn", merchantOrderSn);
			}}));
		
		
		try {
			String post = HttpUtil.post(callback,null,resultMsg);
			// A reply other than "success" falls through to the ReconsumeLater at the end, so the
			// callback is posted again on redelivery.
			if(StringUtils.equalsIgnoreCase(post,"success")) {
				return Action.CommitMessage;
			}
		} catch (IOException e) {
			logger.error("位置:com.valratix.saledian.openapi.service.listener.OpenCallbackMessageListener.consume发生异常，异常日志 >> {}", ExceptionUtils.getStackTrace(e));
		}
		
	}
	return Action.ReconsumeLater;

}

}
