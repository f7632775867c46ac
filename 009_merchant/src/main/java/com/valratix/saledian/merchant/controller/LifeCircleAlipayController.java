/*
 * Sends a trade precreate request to the Alipay gateway through the Alipay SDK client, using the
 * gateway, app id and key values from AlipayConstant. The handler reads no request parameters, and
 * the business content is one fixed JSON literal, so every call sends the same order fields.
 */
package com.valratix.saledian.merchant.controller;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradePrecreateRequest;
import com.alipay.api.response.AlipayTradePrecreateResponse;
import com.valratix.saledian.merchant.commons.constants.AlipayConstant;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/alipay")
public class LifeCircleAlipayController {

    @RequestMapping("/precreate")
    public Object precreate() {
        // A new client is built on each call. The positional arguments after the private key set
        // JSON as the message format and GBK as the charset, and the SDK uses the Alipay public
        // key to check signatures on the gateway's replies.
        AlipayClient alipayClient = new DefaultAlipayClient(AlipayConstant.GATEWAY_URL, AlipayConstant.APPID, AlipayConstant.PRIVATE_KEY, "json", "GBK", AlipayConstant.ALIPAY_PUBLIC_KEY);
        AlipayTradePrecreateRequest request = new AlipayTradePrecreateRequest();
        // The biz content is one JSON object built by string concatenation. The whitespace inside
        // the literal is only layout, and any edited field must keep the escaped quotes and commas
        // balanced, or the gateway receives invalid JSON.
        request.setBizContent("{" +
                "    \"out_trade_no\":\"20150320010101001\"," +
                "    \"seller_id\":\"2088102146225135\"," +
                "    \"total_amount\":88.88," +
                "    \"discountable_amount\":8.88," +
                "    \"undiscountable_amount\":80," +
                "    \"buyer_logon_id\":\"13900000000\"," +
                "    \"subject\":\"Iphone6 16G\"," +
                "    \"body\":\"Iphone6 16G\"," +
                "      \"goods_detail\":[{" +
                "                \"goods_id\":\"apple-01\"," +
                "        \"alipay_goods_id\":\"20010001\"," +
                "        \"goods_name\":\"ipad\"," +
                "        \"quantity\":1," +
                "        \"price\":2000," +
                "        \"goods_category\":\"34543238\"," +
                "        \"body\":\"特价手机\"," +
                "        \"show_url\":\"http://www.alipay.com/xxx.jpg\"" +
                "        }]," +
                "    \"operator_id\":\"yx_001\"," +
                "    \"store_id\":\"NJ_001\"," +
                "    \"terminal_id\":\"NJ_T_001\"," +
                "    \"extend_params\":{" +
                "      \"sys_service_provider_id\":\"2088511833207846\"," +
                "      \"hb_fq_num\":\"3\"," +
                "      \"hb_fq_seller_percent\":\"100\"" +
                "    }," +
                "    \"timeout_express\":\"90m\"," +
                "    \"royalty_info\":{" +
                "      \"royalty_type\":\"ROYALTY\"," +
                "        \"royalty_detail_infos\":[{" +
                "                    \"serial_no\":1," +
                "          \"trans_in_type\":\"userId\"," +
                "          \"batch_no\":\"123\"," +
                "          \"out_relation_id\":\"20131124001\"," +
                "          \"trans_out_type\":\"userId\"," +
                "          \"trans_out\":\"2088101126765726\"," +
                "          \"trans_in\":\"2088101126708402\"," +
                "          \"amount\":0.1," +
                "          \"desc\":\"分账测试1\"," +
                "          \"amount_percentage\":\"100\"" +
                "          }]" +
                "    }," +
                "    \"sub_merchant\":{" +
                "      \"merchant_id\":\"19023454\"" +
                "    }" +
                "  }");
        AlipayTradePrecreateResponse response = null;
        try {
            // execute signs the request with the private key, posts it to the gateway and parses
            // the reply into the precreate response type.
            response = alipayClient.execute(request);
        } catch (AlipayApiException e) {
            // AlipayApiException is checked, so it is wrapped in an unchecked
            // IllegalStateException that keeps the original as its cause and lets it propagate to
            // Spring's exception handling.
            throw new IllegalStateException(e);
        }
        return null;
    }
}
