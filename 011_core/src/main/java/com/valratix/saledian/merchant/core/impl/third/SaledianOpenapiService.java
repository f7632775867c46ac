/*
 * Calls an open-platform gateway and turns the reply into a ResultModel. The Map and Object
 * overloads serialize their content with JsonUtil.getJsonByCamelPojo and pass it to the String
 * overload. That overload builds the app_id, method, content and version parameters and RSA-signs
 * them with the Alipay SDK. It then adds the signature, posts the form to the base URL plus
 * "/gateway", and copies the reply's success, error and return fields into a new ResultModel. A
 * serialization, signing or transport failure, or a blank reply, is logged and returned as an
 * error ResultModel rather than thrown.
 */
package com.valratix.saledian.merchant.core.impl.third;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.valratix.saledian.merchant.commons.constants.SaledianOpenapiConstant;
import com.valratix.saledian.merchant.commons.result.ResultModel;
import com.valratix.saledian.merchant.commons.utils.HttpUtil;
import com.valratix.saledian.merchant.commons.utils.JsonUtil;
import com.valratix.saledian.merchant.core.facade.third.ISaledianOpenapiService;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 友店开放平台接口调用实现
 */
@Service
public class SaledianOpenapiService implements ISaledianOpenapiService {

    /**
     * Logs go to the shared "callout" logger, not a per-class one, so outbound calls are grouped
     * in one log stream.
     */
    private static final Logger logger = LoggerFactory.getLogger("callout");


    @Override
    public ResultModel call(String method, Map<String, Object> contentMap) {
        try {
            // A serialization failure becomes a parameter error, so callers never see the
            // JsonProcessingException.
            return call(method, JsonUtil.getJsonByCamelPojo(contentMap));
        } catch (JsonProcessingException e) {
            logger.error("调用清算平台接口时pojo驼峰转换失败 ex = {}", ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
    }

    @Override
    public ResultModel call(String method, Object contentObj) {

        try {
            return call(method, JsonUtil.getJsonByCamelPojo(contentObj));
        } catch (JsonProcessingException e) {
            logger.error("调用清算平台接口时pojo驼峰转换失败 ex = {}", ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
    }

    @Override
    public ResultModel call(String method, String contentJson) {

        // These four entries are exactly what gets signed; any parameter added before signing
        // changes the signature the gateway must verify.
        Map<String, String> params = Maps.newHashMap();
        //请求参数
        params.put("app_id", SaledianOpenapiConstant.SALEDIAN_OPENAPI_APPID);
        params.put("method", method);
        params.put("content", contentJson);
        params.put("version", "1.0");

        //加签
        String sign = null;
        try {
            // The SDK signs the parameters sorted by key with the private key constant, so this
            // must run before "sign" is put into the map.
            sign = AlipaySignature.rsaSign(params, SaledianOpenapiConstant.SALEDIAN_OPENAPI_OWN_PRIKEY, "utf-8");
        } catch (AlipayApiException e) {
            logger.error("调用友店开放平台接口时加签失败：ex = {}", ExceptionUtils.getStackTrace(e));
            return ResultModel.commonError("调用友店开放平台服务签名失败!");
        }

        // Added only after signing, so the signature never covers itself.
        params.put("sign", sign);

        //发起请求
        String postResult = null;
        try {

            logger.info("调用友店开放平台接口开始 request >> {}", JSON.toJSONString(params));
            // The signed parameters go as the POST form, and null is passed for the second
            // argument.
            postResult = HttpUtil.post(SaledianOpenapiConstant.SALEDIAN_OPENAPI_URL + "/gateway", null, params);
            logger.info("调用友店开放平台接口结束 response >> {}", postResult);

        } catch (IOException e) {
            logger.error("调用友店开放平台接口时失败：ex = {}", ExceptionUtils.getStackTrace(e));
            return ResultModel.commonError("调用友店开放平台接口服务失败！");
        }

        // A null, empty or whitespace-only body is treated like a transport failure, so parsing
        // below only sees a non-blank reply.
        if (StringUtils.isBlank(postResult)) {
            return ResultModel.commonError("调用友店开放平台接口服务失败！");
        }

        // The reply's snake_case keys (success, error_code, error_message, return_value) are
        // mapped to the ResultModel fields one by one.
        JSONObject jsonObject = JSON.parseObject(postResult);
        Boolean success = jsonObject.getBoolean("success");

        ResultModel resultModel = new ResultModel();
        resultModel.setSuccess(success);
        resultModel.setErrorCode(jsonObject.getString("error_code"));
        resultModel.setErrorMessage(jsonObject.getString("error_message"));
        // return_value keeps the parsed fastjson value (object, array or scalar) as is, without
        // mapping it to a typed class.
        resultModel.setReturnValue(jsonObject.get("return_value"));

        return resultModel;
    }
}
