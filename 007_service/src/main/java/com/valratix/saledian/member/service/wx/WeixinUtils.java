/*
 * Sends the two WeChat Pay calls, unified order and order query. Each public method turns its
 * request object into XML and passes it, with an endpoint path, to call. call posts to the base
 * URL from the wx.pay.url setting plus that path, logs both bodies and parses the reply into a
 * map. Any exception from posting or parsing is logged and becomes a null return, so callers must
 * check for null.
 */
package com.valratix.saledian.member.service.wx;

import com.valratix.saledian.merchant.commons.utils.ResourceUtil;
import com.valratix.saledian.merchant.commons.wx.HttpUtils;
import com.valratix.saledian.merchant.commons.wx.XMLParser;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信支付接口：统一下单与查询订单。接口地址取配置 wx.pay.url；出错时返回 null
 */
public class WeixinUtils {
    private static final Logger log = LoggerFactory.getLogger("pay");

    public static Map<String, String> unifiedOrder(UnifiedOrderRequestData data) {
        return call("/pay/unifiedorder", data.toXml());
    }

    public static Map<String, String> orderQuery(OrderQueryRequestData data) {
        return call("/pay/orderquery", data.toXml());
    }

    private static Map<String, String> call(String path, String xml) {
        try {
            String res = HttpUtils.postXml(ResourceUtil.getSystem("wx.pay.url") + path, xml);
            log.info("调用微信接口{}》》requestXml = {}, responseXml = {}", path, xml, res);
            return XMLParser.getMapFromXML(res);
        } catch (Exception e) {
            log.error("调用微信接口" + path + "失败", e);
            return null;
        }
    }

    /**
     * Wraps each non-null value in CDATA, in the map's iteration order; for example {a=1, b=null}
     * gives <xml><a><![CDATA[1]]></a></xml>.
     */
    static String toXml(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
            }
        }
        return sb.append("</xml>").toString();
    }
}
