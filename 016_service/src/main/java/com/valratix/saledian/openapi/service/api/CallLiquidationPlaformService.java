/*
 * Sends signed requests to the liquidation platform gateway and converts its JSON reply into a
 * `ResultModel`. The Map and Object overloads serialise their input with
 * `JsonUtil.getJsonByCamelPojo`, then delegate to the String overload. That overload builds the
 * `app_id`, `method`, `content` and `version` parameters, RSA-signs them with `AlipaySignature`,
 * posts them over HTTP and maps the reply's fields onto the result. `mqService` is used only when
 * posting a WeChat trade pay fails.
 */
package com.valratix.saledian.openapi.service.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.valratix.saledian.openapi.common.constants.LiquidatorPlatformConstants;
import com.valratix.saledian.openapi.common.result.ResultModel;
import com.valratix.saledian.merchant.commons.utils.HttpUtil;
import com.valratix.saledian.merchant.commons.utils.JsonUtil;
import com.valratix.saledian.openapi.facade.api.ICallLiquidationPlaformService;
import com.valratix.saledian.openapi.facade.business.IMQService;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CallLiquidationPlaformService implements ICallLiquidationPlaformService {

    /**
     * The logger is named "callout" rather than after the class, so request and response logs
     * follow that logger's own configuration.
     */
    private static final Logger logger = LoggerFactory.getLogger("callout");
    /**
     * MQ服务
     */
    @Resource
    private IMQService mqService;

    @Override
    public ResultModel call(String method, Map<String, Object> contentMap) {
        try {
            // If conversion fails, `paramError` is returned and no request is sent.
            return this.call(method, JsonUtil.getJsonByCamelPojo(contentMap));
        } catch (JsonProcessingException e) {
            logger.error("调用清算平台接口时pojo驼峰转换失败 method={};contentMap={}; ex = {}",
                new Object[] {method, JSON.toJSONString(contentMap), ExceptionUtils.getStackTrace(e)});
            return ResultModel.paramError();
        }
    }

    @Override
    public ResultModel call(String method, Object contentObj) {
        try {
            // The `ApiControllerService` payment and query methods pass their form objects through
            // this overload.
            return this.call(method, JsonUtil.getJsonByCamelPojo(contentObj));
        } catch (JsonProcessingException e) {
            logger.error("调用清算平台接口时pojo驼峰转换失败 method={};contentObj={}; ex = {}",
                new Object[] {method, JSON.toJSONString(contentObj), ExceptionUtils.getStackTrace(e)});
            return ResultModel.paramError();
        }
    }

    /**
     * All four parameters must be in the map before signing, because `rsaSign` builds the signed
     * string from this map. The `sign` entry is added afterwards, so it is not part of what is
     * signed.
     */
    public ResultModel call(String method, String contentJson) {
        // 参数赋值
        Map<String, String> params = Maps.newHashMap();
        params.put("app_id", LiquidatorPlatformConstants.LIQUIDATION_PLATFORM_APPID);
        params.put("method", method);
        params.put("content", contentJson);
        params.put("version", "1.0");
        // 签名
        String sign = null;
        try {
            // If signing fails, the method returns `commonError` without contacting the gateway.
            sign = AlipaySignature.rsaSign(params, LiquidatorPlatformConstants.LIQUIDATION_PLATFORM_OWN_PRIVATE_KEY, "utf-8");
        } catch (AlipayApiException e) {
            logger.error("调用清算平台接口时加签失败 param={}; ex = {}", JSON.toJSONString(params), ExceptionUtils.getStackTrace(e));
            return ResultModel.commonError("调用清算平台服务签名失败!");
        }
        params.put("sign", sign);
        // 调用请求
        String postResult = null;
        try {
            logger.info("调用清算平台接口开始 request >> {}", JSON.toJSONString(params));
            // The parameters are posted to the gateway URL with null as the second argument.
            postResult = HttpUtil.post(LiquidatorPlatformConstants.LIQUIDATION_PLATFORM_APIGETWAY_URL, null, params);
            logger.info("调用清算平台接口结束 response >> {}", postResult);
        } catch (IOException e) {
            logger.error("调用清算平台接口时失败：param={}; ex = {}", JSON.toJSONString(params), ExceptionUtils.getStackTrace(e));
            // 微信刷卡支付单独处理，发送MQ补救
            boolean wxScan = "valratix.liquidation.wx.trade.pay".equals(method);
            if (wxScan) {
                String out_trade_no = JSON.parseObject(contentJson).getString("out_trade_no");
                mqService.sendPayingOrderMessage(out_trade_no);
            }
            logger.error("调用清算平台接口时失败：ex = {}， request = {}", ExceptionUtils.getStackTrace(e), contentJson);
            return ResultModel.commonError("调用清算平台接口服务失败！");
        }
        // 解析结果集
        if (StringUtils.isBlank(postResult)) {
            return ResultModel.commonError("调用清算平台接口服务失败！");
        }
        JSONObject jsonObject = JSON.parseObject(postResult);
        // The fields are copied from the reply as found. `return_value` stays a parsed Object,
        // which callers such as `alipayScanPayApi` cast to `JSONObject`.
        Boolean success = jsonObject.getBoolean("success");
        ResultModel resultModel = new ResultModel();
        resultModel.setSuccess(success);
        resultModel.setErrorCode(jsonObject.getString("error_code"));
        resultModel.setErrorMessage(jsonObject.getString("error_message"));
        resultModel.setReturnValue(jsonObject.get("return_value"));

        return resultModel;
    }
}
