/*
 * Exposes HTTP POST endpoints that turn form parameters into Alipay trade requests (pre-create,
 * pay, create, query and refund) and reply with a map that is written out as the response body.
 * Every handler except query and refund first checks that the given merchantId exists as a
 * sub-merchant. It then fills a request builder, hands it to IAlipayService and maps the
 * response's gateway code onto the map's "result", "msg" and "data" keys. The map starts as a
 * failure, so only branches that overwrite "result" report success, and both unmatched codes and
 * AlipayApiException end with the same busy message. Refund is handed entirely to
 * IAlipayPayService, whose own map is returned.
 */
package com.valratix.saledian.merchant.controller.api.alipay;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.alipay.api.response.AlipayTradePayResponse;
import com.alipay.api.response.AlipayTradePrecreateResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayMerchantService;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayPayService;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayService;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradeCreateRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradePayRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradePrecreateRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradeQueryRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.params.SubMerchant;
import com.google.common.collect.Maps;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api/alipay/pay")
public class AlipayPayController extends BaseController  {


    /**
     * Gateway client that sends the pre-create, pay, create and query requests and returns the SDK
     * response objects read below.
     */
    @Resource
    private IAlipayService alipayService;
    /**
     * Used only to confirm that the incoming merchantId is a known sub-merchant before any gateway
     * call is made.
     */
    @Resource
    private IAlipayMerchantService alipayMerchantService;
    /**
     * Performs refunds; the controller returns its result map unchanged.
     */
    @Resource
    private IAlipayPayService alipayPayService;

    /**
     * Pre-creates an order and returns a QR code for the buyer. outTradeNo, totalAmount, subject
     * and merchantId are required, so Spring rejects a request missing any of them before this
     * method runs. The optional fields go to the builder as received, null included.
     */
    @ResponseBody
    @RequestMapping(value = "/precreate", method = RequestMethod.POST)
    public Object precreate(@RequestParam(value = "outTradeNo",required = true)String        outTradeNo,
                            @RequestParam(value = "sellerId",required = false)String           sellerId,
                            @RequestParam(value = "totalAmount",required = true)String         totalAmount,
                            @RequestParam(value = "discountableAmount",required = false)String discountableAmount,
                            @RequestParam(value = "undiscountableAmount",required = false)String       undiscountableAmount,
                            @RequestParam(value = "subject",required = true)String   subject,
                            @RequestParam(value = "body",required = false)String       body,
                            @RequestParam(value = "operatorId",required = false)String   operatorId,
                            @RequestParam(value = "storeId",required = false)String          storeId,
                            @RequestParam(value = "terminalId",required = false)String       terminalId,
                            @RequestParam(value = "timeoutExpress",required = false)String   timeoutExpress,
                            @RequestParam(value = "merchantId",required = true)String  merchantId,
                            @RequestParam(value = "notifyUrl",required = false)String  notifyUrl){
        // Defaults to the failure code so that every early return, and the fall-through at the
        // end, reports failure unless a success branch replaces it.
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        // For an unknown merchant, stop with the not-found message and never contact the gateway.
        boolean si= alipayMerchantService.isExistBySubMerchantId(merchantId);
        if (!si){
            resultMap.put("msg","子帐号不存在！");
            return resultMap;
        }


        // Only the merchant id is set on the sub-merchant, and it travels with the request through
        // setSubMerchant.
        SubMerchant subMerchant = new SubMerchant();
        subMerchant.setMerchant_id(merchantId);
        // 创建当面付2.0预下单请求builder对象
        // alipay.trade.precreate（统一收单线下交易预创建）
        AlipayTradePrecreateRequestBuilder builder = new AlipayTradePrecreateRequestBuilder();
        // The setters chain because each returns the builder; optional parameters that were not
        // sent are passed on as null.
        builder.setOutTradeNo(outTradeNo).setSellerId(sellerId).setTotalAmount(totalAmount).
                setDiscountableAmount(discountableAmount).
                setUndiscountableAmount(undiscountableAmount).setSubject(subject).setBody(body).
                setOperatorId(operatorId).setStoreId(storeId).setTerminalId(terminalId).setTimeoutExpress(timeoutExpress).
                setSubMerchant(subMerchant).setNotifyUrl(notifyUrl);

        try {
            // If the call throws AlipayApiException, control skips to the catch and then to the
            // busy message; otherwise the response code selects the branch.
            AlipayTradePrecreateResponse response = alipayService.tradePrecreate(builder);
            String code = response.getCode();
            String msg = response.getSubMsg();
            // Code 10000 is the only success case here, and the reply carries just two fields,
            // e.g. data = {OutTradeNo: the merchant trade number echoed back, QrCode: the code
            // string to display}.
            if ("10000".equals(code)) {
                resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg","调用预下单接口成功！");
                HashMap<String, Object> params = Maps.newHashMap();
                params.put("OutTradeNo",response.getOutTradeNo()) ;
                params.put("QrCode",response.getQrCode()) ;
                resultMap.put("data",params);
                return resultMap;
            }else if ("20000".equals(code)){
                resultMap.put("msg",msg);
                return resultMap;
            }else if ("40004".equals(code)){
                resultMap.put("msg",msg);
                return resultMap;
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
        }
        // Reached for any code not matched above, and after a caught AlipayApiException has been
        // printed, so the caller gets a generic busy message with the failure result.
        resultMap.put("msg","服务器繁忙，请稍后再试！");
        return  resultMap;
    }

    /**
     * Charges the buyer using the authCode they present, with scene defaulting to "bar_code" when
     * it is not sent. authCode has no required flag, so it is required by default. The merchant
     * gate and error handling match precreate, plus one extra success case.
     */
    @ResponseBody
    @RequestMapping(value = "/tradePay", method = RequestMethod.POST)
    public Object pay(@RequestParam(value = "scene",required = false, defaultValue = "bar_code") String scene,
                      @RequestParam("authCode")String authCode,
                      @RequestParam(value = "outTradeNo",required = true)String        outTradeNo,
                      @RequestParam(value = "sellerId",required = false)String           sellerId,
                      @RequestParam(value = "totalAmount",required = true)String         totalAmount,
                      @RequestParam(value = "discountableAmount",required = false)String discountableAmount,
                      @RequestParam(value = "undiscountableAmount",required = false)String       undiscountableAmount,
                      @RequestParam(value = "subject",required = true)String   subject,
                      @RequestParam(value = "body",required = false)String       body,
                      @RequestParam(value = "operatorId",required = false)String   operatorId,
                      @RequestParam(value = "storeId",required = false)String          storeId,
                      @RequestParam(value = "terminalId",required = false)String       terminalId,
                      @RequestParam(value = "timeoutExpress",required = false)String   timeoutExpress,
                      @RequestParam(value = "merchantId",required = true)String  merchantId,
                      @RequestParam(value = "notifyUrl",required = false)String  notifyUrl){
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        boolean si= alipayMerchantService.isExistBySubMerchantId(merchantId);
        if (!si){
            resultMap.put("msg","子帐号不存在！");
            return resultMap;
        }


        SubMerchant subMerchant = new SubMerchant();
        subMerchant.setMerchant_id(merchantId);
        // 创建当面付2.0 线下交易 即刷卡支付付款请求builder对象
        // alipay.trade.pay
        AlipayTradePayRequestBuilder builder = new AlipayTradePayRequestBuilder();
        // Takes the same fields as precreate plus scene and authCode.
        builder.setScene(scene).setAuthCode(authCode).
                setOutTradeNo(outTradeNo).setSellerId(sellerId).setTotalAmount(totalAmount).
                setDiscountableAmount(discountableAmount).
                setUndiscountableAmount(undiscountableAmount).setSubject(subject).setBody(body).
                setOperatorId(operatorId).setStoreId(storeId).setTerminalId(terminalId).setTimeoutExpress(timeoutExpress).
                setSubMerchant(subMerchant).setNotifyUrl(notifyUrl);

        try {
            AlipayTradePayResponse response = alipayService.tradePay(builder);
            String code = response.getCode();
            String msg = response.getSubMsg();
            if ("10000".equals(code)) {
                resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg","调用下单接口成功！");
                // Unlike precreate, data is the whole JSON object under
                // "alipay_trade_pay_response" parsed from the raw response body, so the caller
                // sees every field the gateway returned.
                resultMap.put("data",JSON.parseObject(response.getBody()).getJSONObject("alipay_trade_pay_response")) ;
                return resultMap;
            }else if ("20000".equals(code)){
                resultMap.put("msg",msg);
                return resultMap;
            }else if ("40004".equals(code)){
                resultMap.put("msg",msg);
                return resultMap;
            }else if ("10003".equals(code)){
                resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg","支付中。。。！");
                resultMap.put("data",JSON.parseObject(response.getBody()).getJSONObject("alipay_trade_pay_response"));
                return  resultMap;
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
        }
        resultMap.put("msg","服务器繁忙，请稍后再试！");
        return  resultMap;
    }

    /*
     * 创建交易
     */
    @ResponseBody
    @RequestMapping(value = "/create", method = RequestMethod.POST)
    public Object create(@RequestParam("outTradeNo")String outTradeNo,
                          @RequestParam("totalAmount")String totalAmount,
                         @RequestParam("subject")String subject,
                         @RequestParam("buyerId")String   buyerId,
                         @RequestParam("notifyUrl")String notifyUrl,
                         @RequestParam("merchantId")String  merchantId
    ){
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        boolean si= alipayMerchantService.isExistBySubMerchantId(merchantId);
        if (!si){
            resultMap.put("msg","子帐号不存在！");
            return resultMap;
        }


        SubMerchant subMerchant = new SubMerchant();
        subMerchant.setMerchant_id(merchantId);


        // Creates a trade for a known buyerId. Every parameter of this handler is required, and
        // only the amount, buyer, trade number, subject, notify URL and sub-merchant are set on
        // the builder.
        AlipayTradeCreateRequestBuilder builder = new AlipayTradeCreateRequestBuilder();
        builder.setTotalAmount(totalAmount).setBuyerId(buyerId).
                setOutTradeNo(outTradeNo).setSubject(subject).setNotifyUrl(notifyUrl).setSubMerchant(subMerchant);

        try {
            AlipayTradeCreateResponse response = alipayService.tradeCreate(builder);
            String code = response.getCode();
            String msg = response.getSubMsg();
            // Result mapping matches pay, with data read from the object under
            // "alipay_trade_create_response".
            if ("10000".equals(code)) {
                resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg","调用创建订单接口成功！");
                resultMap.put("data",JSON.parseObject(response.getBody()).getJSONObject("alipay_trade_create_response")) ;
                return resultMap;
            }else if ("20000".equals(code)){
                resultMap.put("msg",msg);
                return resultMap;
            }else if ("40004".equals(code)){
                resultMap.put("msg",msg);
                return resultMap;
            }else if ("10003".equals(code)){
                resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg","支付中。。。！");
                resultMap.put("data",JSON.parseObject(response.getBody()).getJSONObject("alipay_trade_create_response"));
                return  resultMap;
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
        }
        resultMap.put("msg","服务器繁忙，请稍后再试！");
        return  resultMap;
    }
    /*
     * 查询订单
     */
    @ResponseBody
    @RequestMapping(value = "/query", method = RequestMethod.POST)
    public Object query(@RequestParam("outTradeNo")String outTradeNo,
                        @RequestParam("tradeNo")String   tradeNo) {

        // Query does no merchant check and builds no sub-merchant; Spring requires both outTradeNo
        // and tradeNo.
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);


        AlipayTradeQueryRequestBuilder builder = new AlipayTradeQueryRequestBuilder();
        // Both trade numbers are placed on the same request.
        builder.setOutTradeNo(outTradeNo).setTradeNo(tradeNo);

        try {
            AlipayTradeQueryResponse response = alipayService.tradeQuery(builder);
            String code = response.getCode();
            String msg = response.getSubMsg();
            // Uses the same four-way mapping as pay; on 10000 or 10003, data is the object under
            // "alipay_trade_query_response".
            if ("10000".equals(code)) {
                resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg", "调用查询订单接口成功！");
                resultMap.put("data", JSON.parseObject(response.getBody()).getJSONObject("alipay_trade_query_response"));
                return resultMap;
            } else if ("20000".equals(code)) {
                resultMap.put("msg", msg);
                return resultMap;
            } else if ("40004".equals(code)) {
                resultMap.put("msg", msg);
                return resultMap;
            } else if ("10003".equals(code)) {
                resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg","支付中。。。！");
                resultMap.put("data", JSON.parseObject(response.getBody()).getJSONObject("alipay_trade_query_response"));
                return  resultMap;
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
        }
        // Any other code, and any caught AlipayApiException, share this fallback.
        resultMap.put("msg","服务器繁忙，请稍后再试！");
        return  resultMap;
    }


    /*
     * 统一退款函数
     */
    @ResponseBody
   @RequestMapping(value = "/refund", method = RequestMethod.POST)
   public Object query(@RequestParam("outTradeNo")String outTradeNo,
                             @RequestParam("tradeNo")String   tradeNo,
                         @RequestParam("refundAmount")String refundAmount,
                         @RequestParam("merchantId")String  merchantId
   ) {

      // Refund endpoint at /refund, an overload of query distinguished by its extra parameters. It
      // passes tradeNo, outTradeNo, refundAmount, a fixed reason string and merchantId, in that
      // order. It does no merchant check or code mapping of its own.
      HashMap<String, Object> map=alipayPayService.alipayReturn(tradeNo, outTradeNo, refundAmount, "退款", merchantId);
      return  map;

   }

}
