/*
 * Handles payment notifications at /callback/payCallback and marks the matching order as paid. The
 * parameters are verified with checkSignByPublickey, then the order is looked up by out_trade_no,
 * and only orders with pay status 0 or 1 go further. Whether openid is present decides if the
 * notification is treated as WeChat Pay or Alipay, which picks both the fields read and the
 * acknowledgement text. An acknowledgement is written only when the order ends up paid.
 */
package com.valratix.saledian.openapi.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.openapi.common.enums.LFPayType;
import org.apache.commons.lang3.exception.ExceptionUtils;
import com.valratix.saledian.openapi.facade.api.IApiSignService;
import com.valratix.saledian.openapi.facade.business.IOrderService;
import com.valratix.saledian.openapi.facade.business.IPayService;
import com.valratix.saledian.openapi.model.TpLifecircleConsume;

import java.io.IOException;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.WebUtils;

@RestController
@RequestMapping("/callback")
public class CallBackController {

    private static final Logger logger = LoggerFactory.getLogger("callback");

    @Resource
    private IApiSignService apiSignService;
    @Resource
    private IOrderService orderService;
    @Resource
    private IPayService payService;


    /**
     * No HTTP method is set on the mapping, so any method reaches this handler. A failed
     * signature, an unknown order or any other pay status ends with nothing written to the
     * response.
     */
    @RequestMapping("/payCallback")
    public void payCallBack(HttpServletRequest request, HttpServletResponse response) {
        //获取请求内容
        Map<String, Object> params = WebUtils.getParametersStartingWith(request, "");
        logger.info("回调接口被调用：params = {}", JSON.toJSONString(params));
        //验签
        boolean signOk = apiSignService.checkSignByPublickey(params);

        if (signOk) {
            // out_trade_no must be present; if it is missing, toString throws and
            // ExceptionController answers in place of this method.
            String orderSn = params.get("out_trade_no").toString();
            TpLifecircleConsume order = this.orderService.getByOrderSn(orderSn);
            // A repeated notification of an order already paid is answered as the first one was.
            if (order != null && (order.getPayStatus() == 0 || order.getPayStatus() == 1)) {
                // A notification that carries openid is taken as WeChat Pay, and one without it as
                // Alipay.
                Object openidObj = params.get("openid");
                boolean isWx = true;
                if (openidObj == null) {
                    isWx = false;
                }

                JSONObject returnVal = new JSONObject();
                // Each of these pairs takes whichever of two field names is present: trade_no or
                // transaction_id, total_amount or total_fee, cash_fee or buyer_pay_amount. One
                // name from each pair must be present, or toString throws; only bank_type may be
                // missing.
                String tradeNo = params.get("trade_no") == null ? params.get("transaction_id").toString() : params.get("trade_no").toString();
                Object net_income = params.get("total_amount");
                String netIncome = net_income == null ? params.get("total_fee").toString() : net_income.toString();
                String cashFee = params.get("cash_fee") == null ? params.get("buyer_pay_amount").toString() : params.get("cash_fee").toString();
                Object bank_type = params.get("bank_type");
                String bankType = bank_type == null ? null : bank_type.toString();
                returnVal.put("tradeNo", tradeNo);
                returnVal.put("openid", openidObj == null ? null : openidObj.toString());
                returnVal.put("netIncome", netIncome);
                returnVal.put("cashFee", cashFee);
                returnVal.put("bankType", bankType);
                // totalFee is given the same value as netIncome.
                returnVal.put("totalFee", netIncome);
                // Only the payment time field of the detected platform is copied, and it is null
                // if the notification lacks it.
                if(isWx){
                    returnVal.put("timeEnd", params.get("time_end"));
                }else {
                    returnVal.put("gmtPayment", params.get("gmt_payment"));
                }

                LFPayType payType = isWx ? LFPayType.WX_PAY : LFPayType.ALIPAY_PAY ;
                // The || short-circuits: an order already at status 1 skips payBySuccess, so only
                // status 0 orders are updated.
                boolean success = order.getPayStatus() == 1 || this.payService.payBySuccess(orderSn, payType, returnVal);
                if (success){
                    String returnStr = "success";
                    if(isWx){
                        // WeChat notifications get this XML acknowledgement; all others get the
                        // plain text success.
                        returnStr = "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>";
                    }
                    try {
                        logger.info("回调返回的内容：returnStr = {}", returnStr);
                        response.getWriter().write(returnStr);
                    } catch (IOException e) {
                        logger.error("返回回调结果失败：order_no = {}, ex = {}", orderSn, ExceptionUtils.getStackTrace(e));
                    }
                }else {
                    // No acknowledgement is written here; the failure is only logged.
                    logger.error("回调成功后订单修改失败：order_no = {}", orderSn);
                }
            }

        }
    }
}
