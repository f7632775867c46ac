/*
 * Consumes messages whose body is an order number and posts order_sn to one of two fixed callback
 * addresses, chosen by whether the order service reports the order as coming from the Java
 * platform. For Java-platform orders the message is committed once the post returns, whatever the
 * reply. For other orders, only a reply equal to "success", ignoring case, commits it. An
 * exception or a blank address leads to ReconsumeLater.
 */
package com.valratix.saledian.openapi.service.listener;

import com.alibaba.fastjson.JSON;
import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;
import com.valratix.saledian.openapi.common.constants.SaledianOpenapiConstant;
import com.valratix.saledian.merchant.commons.utils.HttpUtil;
import com.valratix.saledian.openapi.facade.business.IOrderService;
import com.google.common.collect.Maps;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能：订单回调消息监听器 <br>
 */
public class OrderCallbackMessageListener implements MessageListener {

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

		try {
			boolean fromJavaPlatform = orderService.isFromJavaPlatform(orderNo);
			String url = "";
			if (fromJavaPlatform) {
				url = SaledianOpenapiConstant.JAVA_CALLBACK_URL;
			} else {
				url = SaledianOpenapiConstant.PHP_CALLBACK_URL;
			}
			if(StringUtils.isNotBlank(url)){
				Map<String, String> paras = Maps.newHashMap();
				paras.put("order_sn", orderNo);
				// The three values are passed as an Object array to fill the three placeholders.
				logger.info("支付成功回调信息：url={}；params={};orderSn={}", new Object[] { url, JSON.toJSONString(paras), orderNo });
				// An exception from the post skips the commit and retries, even for Java-platform
				// orders.
				String post = HttpUtil.post(url, null, paras);
				if (StringUtils.equalsIgnoreCase(post, "success") || fromJavaPlatform) {
					return Action.CommitMessage;
				}				
			}

		} catch (Exception e) {
			logger.error("支付成功推送调用方失败：orderSn={};ex = {}", orderNo, ExceptionUtils.getStackTrace(e));
		}
		return Action.ReconsumeLater;
	}
}
