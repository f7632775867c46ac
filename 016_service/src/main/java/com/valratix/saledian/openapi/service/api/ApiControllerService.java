/*
 * Spring service behind the open API endpoints; every public method takes the raw JSON `content`
 * string and returns a `ResultModel`. Each method first turns the JSON into a form object with
 * `JsonUtil.jsonHumpToObj` and runs `ValidateUtils.validate`, answering with `paramError` if
 * either step fails. The payment methods then check the order number with
 * `orderService.checkAgent` and fill in fields such as the platform callback URL or the
 * sub-merchant id. They then hand the form to `callLiquidationPlaformService.call` under a fixed
 * platform method name. The two queue methods skip the platform and push work to the MQ or
 * clearing services instead. `alipayScanPayApi` also runs local payment-success handling when the
 * platform reports success.
 */
package com.valratix.saledian.openapi.service.api;

import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.openapi.common.constants.LiquidatorPlatformConstants;
import com.valratix.saledian.openapi.common.enums.LFPayType;
import com.valratix.saledian.openapi.common.result.ResultModel;
import com.valratix.saledian.merchant.commons.result.ValidateResult;
import com.valratix.saledian.merchant.commons.utils.JsonUtil;
import com.valratix.saledian.merchant.commons.utils.MapUtils;
import com.valratix.saledian.merchant.commons.utils.ValidateUtils;
import com.valratix.saledian.openapi.facade.api.IApiControllerService;
import com.valratix.saledian.openapi.facade.api.ICallLiquidationPlaformService;
import com.valratix.saledian.openapi.facade.business.IConfigService;
import com.valratix.saledian.openapi.facade.business.IMQService;
import com.valratix.saledian.openapi.facade.business.IOrderService;
import com.valratix.saledian.openapi.facade.business.IPayService;
import com.valratix.saledian.openapi.facade.business.IPingAnBankService;
import com.valratix.saledian.openapi.model.from.alipay.AlipaySubMerchantCreateFrom;
import com.valratix.saledian.openapi.model.from.alipay.AlipayTradePayFrom;
import com.valratix.saledian.openapi.model.from.alipay.AlipayTradePrecreateFrom;
import com.valratix.saledian.openapi.model.from.alipay.AlipayTradeQueryFrom;
import com.valratix.saledian.openapi.model.from.server.BatchAllocateForm;
import com.valratix.saledian.openapi.model.from.server.SendMessageForm;
import com.valratix.saledian.openapi.model.from.wx.WxTradePayFrom;
import com.valratix.saledian.openapi.model.from.wx.WxTradePrecreateFrom;
import com.valratix.saledian.openapi.model.from.wx.WxpayMppayFrom;

import java.io.IOException;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ApiControllerService implements IApiControllerService {

    public final static Logger logger = LoggerFactory.getLogger(ApiControllerService.class);
    /**
     * 调用清算平台服务
     */
    @Resource
    private ICallLiquidationPlaformService callLiquidationPlaformService;

    /**
     * 清算service
     */
    @Resource 
    private IPingAnBankService pingAnBankService;

    /**
     * 支付service
     */
    @Resource
    private IPayService payService;

    /**
     * 消息service
     */
    @Resource
    private IMQService mqService;

    /**
     * 配置service
     */
    @Resource
    private IConfigService configService;

    /**
     * order service
     */
    @Resource
    private IOrderService orderService;

    /**
     * 0.子商户入驻 >> 子商户入驻申请提交接口请求
     */
    @Override
    public ResultModel createMerchantApi(String content) {

        // 1.参数校验
        AlipaySubMerchantCreateFrom from = null;
        // A parse failure is logged with the raw content and ends the call with a plain
        // `paramError`, so no platform request is made.
        try {
            from = (AlipaySubMerchantCreateFrom) JsonUtil.jsonHumpToObj(content, AlipaySubMerchantCreateFrom.class);
        } catch (IOException e) {
            logger.error("子商户入驻接口 content 转换 AlipaySubMerchantCreateFrom 失败 >> content = {}, exceptionInfo = {}", content, ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
        // Only this endpoint passes the validation message back in `paramError`; the others return
        // `paramError` without it.
        ValidateResult validateResult = ValidateUtils.validate(from);
        if (!validateResult.isSuccess()) {
            return ResultModel.paramError(validateResult.getMsg());
        }

        // 2.调用清算平台接口
        ResultModel call = callLiquidationPlaformService.call("valratix.liquidation.submerchant.create", MapUtils.java2Map(from));

        // The form went through `MapUtils.java2Map`, so the Map overload of `call` did the JSON
        // conversion; the platform's `ResultModel` is returned unchanged.
        return call;
    }

    /**
     * 1.支付宝刷卡支付接口
     */
    @Override
    public ResultModel alipayScanPayApi(String content) {

        // 1.参数校验
        AlipayTradePayFrom from = null;
        try {
            from = (AlipayTradePayFrom) JsonUtil.jsonHumpToObj(content, AlipayTradePayFrom.class);
        } catch (IOException e) {
            logger.error("支付宝刷卡支付接口 content 转换 AlipayTradePayFrom, excetion = {}", content, ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
        ValidateResult validate = ValidateUtils.validate(from);
        if (!validate.isSuccess()) {
            return ResultModel.paramError();
        }

        // 1.1 检查参数是否代理商
        ResultModel resultModel = orderService.checkAgent(from.getOutTradeNo());
        // A failed agent check is returned as-is, so the caller sees the order service's error and
        // neither the notify URL step nor the platform call runs. Past this point the callback URL
        // is written into the form before it is sent.
        if (!resultModel.isSuccess()) {
            return resultModel;
        }

        // 2.参数中增加清算系统回调通知地址
        from.setNotifyUrl(LiquidatorPlatformConstants.LIQUIDATION_PLATFORM_CALLBACK_URL);

        // 3.调用清算平台，发起支付宝刷卡支付
        ResultModel call = callLiquidationPlaformService.call("valratix.liquidation.submerchant.alipay.trade.pay", from);
        // Local handling runs only when the platform reports success; a failed platform result
        // goes back to the caller untouched.
        if (call.isSuccess()) {
            // 支付成功：将支付时间戳格式化后进行本地支付成功处理
            JSONObject returnValue = (JSONObject)call.getReturnValue();
            // `gmtPayment` is expected as a millisecond-epoch string and is rewritten in place as
            // `yyyy-MM-dd HH:mm:ss` in the JVM default time zone. If it is missing or not numeric,
            // `Long.valueOf` throws, and the catch logs it and leaves the field as it was.
            // `payBySuccess` still runs in that case.
            try {
                String gmtPayment = returnValue.getString("gmtPayment");
                String s = new DateTime(Long.valueOf(gmtPayment)).toString("yyyy-MM-dd HH:mm:ss");
                returnValue.put("gmtPayment", s);
            } catch (Exception e) {
                logger.error("位置:com.valratix.saledian.openapi.service.api.ApiControllerService.alipayScanPayApi发生异常,取日期报错，异常日志 >> {}", ExceptionUtils.getStackTrace(e));
            }
            // `returnValue` is the same object held by `call`, so both `payBySuccess` and the
            // caller see the reformatted `gmtPayment`.
            boolean payBySuccess = payService.payBySuccess(from.getOutTradeNo(), LFPayType.ALIPAY_PAY, (JSONObject)call.getReturnValue());
            // A failure in local post-payment handling is only logged; the caller still receives
            // the platform's success result.
            if (!payBySuccess) {
                logger.error("支付成功但是成功后逻辑执行失败, orderSn = {}", from.getOutTradeNo());
            }
        }
        return call;
    }

    /**
     * 3-1.支付宝二维码支付
     */
    @Override
    public ResultModel alipayQrcodePayApi(String content) {

        // 0.参数校验
        AlipayTradePrecreateFrom from = null;
        // Uses the same parse, validate, agent-check and notify-URL steps as the Alipay scan pay,
        // but the platform result is returned directly with no local payment handling.
        try {
            from = (AlipayTradePrecreateFrom) JsonUtil.jsonHumpToObj(content, AlipayTradePrecreateFrom.class);
        } catch (IOException e) {
            logger.error("支付宝扫码接口 content 转换 AlipayTradePrecreateFrom, excetion = {}", content, ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
        ValidateResult validate = ValidateUtils.validate(from);
        if (!validate.isSuccess()) {
            return ResultModel.paramError();
        }

        // 0.1 检查参数是否代理商
        ResultModel resultModel = orderService.checkAgent(from.getOutTradeNo());
        if (!resultModel.isSuccess()) {
            return resultModel;
        }

        // 1.设置商户异步回调通知地址
        from.setNotifyUrl(LiquidatorPlatformConstants.LIQUIDATION_PLATFORM_CALLBACK_URL);

        // 2.调用清算平台接口
        return callLiquidationPlaformService.call("valratix.liquidation.submerchant.alipay.trade.precreate", from);
    }

    /**
     * 2-1.微信刷卡支付接口
     */
    @Override
    public ResultModel wxScanPayApi(String content) {

        // 1.参数校验
        WxTradePayFrom from = null;
        // The WeChat scan pay differs from the QR and official-account flows: it sets no notify
        // URL and sends a paying-order MQ message after the platform call.
        try {
            from = (WxTradePayFrom) JsonUtil.jsonHumpToObj(content, WxTradePayFrom.class);
        } catch (IOException e) {
            logger.error("微信刷卡接口 content 转换 WxTradePayFrom, excetion = {}", content, ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
        ValidateResult validate = ValidateUtils.validate(from);
        if (!validate.isSuccess()) {
            return ResultModel.paramError();
        }

        // 0.1 检查参数是否代理商
        ResultModel resultModel = orderService.checkAgent(from.getOutTradeNo());
        if (!resultModel.isSuccess()) {
            return resultModel;
        }

        // 2. 调用清分系统
        // 2.1 通过订单号获取对应的子商户号
        String outTradeNo = from.getOutTradeNo();
        // The sub-merchant id is found from the order number and stored in the form's `subAppid`
        // field before sending, so the platform receives it with the trade.
        String subMchId = configService.getSubMchIdByOrderSn(outTradeNo);
        from.setSubAppid(subMchId);

        // 2.2 调用
        ResultModel call = callLiquidationPlaformService.call("valratix.liquidation.wx.trade.pay", from);
        
        // 2.3 发送支付中订单消息
        mqService.sendPayingOrderMessage(outTradeNo);

        // `sendPayingOrderMessage` runs whatever the platform returned, and its outcome is not
        // checked. When the HTTP post itself throws, `CallLiquidationPlaformService` sends the
        // same message for this method as well, so in that case the order is messaged twice.
        return call;
    }

    /**
     * 2-2.微信二维码支付
     */
    @Override
    public ResultModel wxQrcodePayApi(String content) {

        // 1.参数校验
        WxTradePrecreateFrom from = null;
        try {
            from = (WxTradePrecreateFrom) JsonUtil.jsonHumpToObj(content, WxTradePrecreateFrom.class);
        } catch (IOException e) {
            logger.error("微信扫码接口 content 转换 WxTradePrecreateFrom, excetion = {}", content, ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
        ValidateResult validate = ValidateUtils.validate(from);
        if (!validate.isSuccess()) {
            return ResultModel.paramError();
        }

        // 0.1 检查参数是否代理商
        ResultModel resultModel = orderService.checkAgent(from.getOutTradeNo());
        if (!resultModel.isSuccess()) {
            return resultModel;
        }

        // 2. 调用清分系统
        // 2.1 通过订单号获取对应的子商户号
        String outTradeNo = from.getOutTradeNo();
        // Same sub-merchant lookup as the scan pay, with the platform callback URL added as well.
        String subMchId = configService.getSubMchIdByOrderSn(outTradeNo);
        from.setSubAppid(subMchId);
        from.setNotifyUrl(LiquidatorPlatformConstants.LIQUIDATION_PLATFORM_CALLBACK_URL);

        return callLiquidationPlaformService.call("valratix.liquidation.wx.trade.precreate", from);
    }

    /**
     * 2-3.微信公众号支付
     */
    @Override
    public ResultModel wxOfficialPayApi(String content) {

        // 1.参数校验
        WxpayMppayFrom from = null;
        try {
            from = (WxpayMppayFrom) JsonUtil.jsonHumpToObj(content, WxpayMppayFrom.class);
        } catch (IOException e) {
            logger.error("微信公众号支付接口 content 转换 WxpayMppayFrom, excetion = {}", content, ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
        ValidateResult validate = ValidateUtils.validate(from);
        if (!validate.isSuccess()) {
            return ResultModel.paramError();
        }

        // 0.1 检查参数是否代理商
        ResultModel resultModel = orderService.checkAgent(from.getOutTradeNo());
        if (!resultModel.isSuccess()) {
            return resultModel;
        }

        // 2. 调用清分系统
        // 2.1 通过订单号获取对应的子商户号
        String outTradeNo = from.getOutTradeNo();
        // Same field filling as the WeChat QR flow; only the platform method name differs.
        String subMchId = configService.getSubMchIdByOrderSn(outTradeNo);
        from.setSubAppid(subMchId);
        from.setNotifyUrl(LiquidatorPlatformConstants.LIQUIDATION_PLATFORM_CALLBACK_URL);

        return callLiquidationPlaformService.call("valratix.liquidation.wxpay.mppay", from);
    }

    /**
     * 5.订单查询接口
     */
    @Override
    public ResultModel queryOrder(String content) {

        // 1.参数校验
        AlipayTradeQueryFrom from = null;
        // Order query performs no agent check and changes no fields; the validated form is
        // forwarded as it is.
        try {
            from = (AlipayTradeQueryFrom) JsonUtil.jsonHumpToObj(content, AlipayTradeQueryFrom.class);
        } catch (IOException e) {
            logger.error("订单查询接口 content 转换 AlipayTradeQueryFrom, excetion = {}", content, ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
        ValidateResult validateResult = ValidateUtils.validate(from);
        if (!validateResult.isSuccess()) {
            return ResultModel.paramError();
        }

        // 2.透传给清算系统
        return callLiquidationPlaformService.call("valratix.liquidation.alipay.trade.query", from);
    }

    /**
     * 7.消息发送接口
     */
    @Override
    public ResultModel sendMessage(String content) {

        // 1.参数校验
        SendMessageForm from = null;
        try {
            from = (SendMessageForm) JsonUtil.jsonHumpToObj(content, SendMessageForm.class);
        } catch (IOException e) {
            logger.error("发送消息接口 content 转换 SendMessageForm, excetion = {}", content, ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
        ValidateResult validateResult = ValidateUtils.validate(from);
        if (!validateResult.isSuccess()) {
            return ResultModel.paramError();
        }

        // 2.发送清分队列
        String message = from.getMessage();
        // The message text goes to the clearing queue through `mqService`; the boolean result
        // chooses between a success that echoes the message and a `commonError`.
        boolean bool = mqService.sendAllocateMessage(message);

        if (bool) {
            return ResultModel.success(message + " >> 已经加入清分队列!");
        }
        return ResultModel.commonError("加入清分队列失败！");
    }

    /**
     * 8.通过Token批量加入清分队列接口
     */
    @Override
    public ResultModel batchAllocateByToken(String content) {

        // 1.参数校验
        BatchAllocateForm from = null;
        try {
            from = (BatchAllocateForm) JsonUtil.jsonHumpToObj(content, BatchAllocateForm.class);
        } catch (IOException e) {
            logger.error("发送消息接口 content 转换 BatchAllocateForm, excetion = {}", content, ExceptionUtils.getStackTrace(e));
            return ResultModel.paramError();
        }
        ValidateResult validateResult = ValidateUtils.validate(from);
        if (!validateResult.isSuccess()) {
            return ResultModel.paramError();
        }

        // 2.发送清分队列
        String token = from.getToken();
        // The token is handed to `pingAnBankService`, which does the batch queuing; as with
        // `sendMessage`, true gives a success echoing the token, and false gives `commonError`.
        boolean bool = pingAnBankService.batchSendAllocateMessageByToken(token);

        if (bool) {
            return ResultModel.success(token + " >> 已经加入清分队列!");
        }
        return ResultModel.commonError("加入清分队列失败！");
    }
}
