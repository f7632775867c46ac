/*
 * Static helpers for WeChat APIs. getWeixinService lazily builds one shared WxMpService from
 * config fetched through the Spring context. Other helpers generate order numbers and timestamps,
 * and four methods post XML requests to fixed URLs for unified order, order query, reverse and
 * scan pay, parsing each response into a map. Each posting method prepends a newline to the
 * request XML and returns null on any exception, so callers must handle a null map.
 */
package com.valratix.saledian.merchant.core.facade.wx;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.SpringUtils;
import com.valratix.saledian.merchant.commons.wx.DateUtil;
import com.valratix.saledian.merchant.commons.wx.HttpUtils;
import com.valratix.saledian.merchant.commons.wx.XMLParser;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleConfigService;
import com.valratix.saledian.merchant.model.LifeCircleConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.chanjar.weixin.mp.api.WxMpInMemoryConfigStorage;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.WxMpServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Title: WeixinUtils<br>
 * Description: 微信工具类<br>
 */
public class WeixinUtils {
    private static Logger logger = LoggerFactory.getLogger(WeixinUtils.class);
    private static Logger log = LoggerFactory.getLogger("pay");
    private static WxMpService wxService = null;


    /**
     * @description : 获取WxMpService
     */
    public synchronized static WxMpService getWeixinService() {
        if (wxService == null) {
            ILifeCircleConfigService configService = (ILifeCircleConfigService) SpringUtils.getBean(ILifeCircleConfigService.class);
            LifeCircleConfig lifeCircleConfig = configService.getweixinmpConfig();
            WxMpInMemoryConfigStorage config = new WxMpInMemoryConfigStorage(); // 配置微信参数
            config.setAppId(lifeCircleConfig.getAppid());
            config.setSecret(lifeCircleConfig.getAppsecret());
            config.setHttp_proxy_host(SaledianConstant.WX_MP_PROXY_HOST);
            // If the proxy port constant is not numeric, parseInt throws before wxService is
            // assigned, so the field stays null and the next call tries again.
            config.setHttp_proxy_port(Integer.parseInt(SaledianConstant.WX_MP_PROXY_PORT));
            wxService = new WxMpServiceImpl();
            wxService.setWxMpConfigStorage(config);

        }
        return wxService;
    }

    /**
     * @description : 获取商户订单号
     */
    public static String getOut_trade_no() {
        // The result is "NO" plus a 14-digit timestamp plus 10 random digits, 26 characters in
        // all.
        String out_trade_no = String.format("NO%s%s", DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"),
                getRandomNumber(10));
        return out_trade_no;
    }

    /**
     * @param n n位随机数
     * @description : 获取n位数字组成的随机数
     */
    public static String getRandomNumber(int n) {
        // n of zero or less yields null rather than an empty string.
        if (n <= 0)
            return null;
        String str = "";
        for (int i = 0; i < n; i++) {
            // Math.random() lies in [0,1), so times 10 truncated gives one digit from 0 to 9.
            // Leading zeros are kept because the digits are joined as text, so n=3 can give "007".
            str += (int) (Math.random() * 10);
        }
        return str;
    }

    /**
     * @description : 格式为yyyyMMddHHmmss，如2009年12月25日9点10分10秒表示为20091225091010
     */
    public static String getTimeStart() {
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, from
        // being shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }

    /**
     * 统一下单
     *
     * @param unifiedOrderWX
     */
    public static Map<String, String> unifiedOrder(UnifiedOrderRequestData unifiedOrderWX) {
        String xml = unifiedOrderWX.toXml();
        xml = "\n" + xml;
        try {
            String res = HttpUtils.postXml(SaledianConstant.WX_UNIFIED_ORDER_URL, xml);
            // Logging happens only after the post returns, so a failed post writes nothing to the
            // "pay" logger.
            log.info("调用微信统一下单接口》》requestXml = {}, responseXml = {}", xml, res);
            Map<String, String> map = XMLParser.getMapFromXML(res);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param orderQueryRequestData
     * @description : 微信查单
     */
    public static Map<String, String> orderQuery(OrderQueryRequestData orderQueryRequestData) {
        String xml = orderQueryRequestData.toXml();
        xml = "\n" + xml;
        try {
            String res = HttpUtils.postXml(SaledianConstant.WX_ORDER_QUERY_URL, xml);
            log.info("调用微信查询接口》》requestXml = {}, responseXml = {}", xml, res);
            Map<String, String> map = XMLParser.getMapFromXML(res);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param reverseOrderRequestData
     * @description : 微信关单
     */
    public static Map<String, String> orderReverse(ReverseOrderRequestData reverseOrderRequestData) {
        String xml = reverseOrderRequestData.toXml();
        //添加微信需要的换行符
        xml = "\n" + xml;
        try {
            String res = HttpUtils.postXml(SaledianConstant.WX_REVERSE_URL, xml);
            // Unlike the other posting methods, a successful reverse logs neither request nor
            // response. Only an exception is logged, to the "pay" logger.
            Map<String, String> map = XMLParser.getMapFromXML(res);
            return map;
        } catch (Exception e) {
            log.error("调用微信关单接口异常", e);
            e.printStackTrace();
            return null;
        }
    }

    public static Map<String, String> scanPay(ScanPayWxVo vo) {
        String xml = vo.toXml();
        //添加微信需要的换行符
        xml = "\n" + xml;
        // The request XML goes to the class logger before sending, and then request and response
        // go to the "pay" logger once the post returns.
        logger.info(" **********************************  xml={}", xml);
        try {
            String res = HttpUtils.postXml(SaledianConstant.WX_SCAN_PAY_URL, xml);
            log.info("调用微信刷卡接口》》requestXml = {}, responseXml = {}", xml, res);
            Map<String, String> map = XMLParser.getMapFromXML(res);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
