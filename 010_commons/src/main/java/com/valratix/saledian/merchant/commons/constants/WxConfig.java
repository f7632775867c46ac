package com.valratix.saledian.merchant.commons.constants;

import com.valratix.saledian.merchant.commons.utils.ResourceUtil;
import com.foxinmy.weixin4j.model.WeixinPayAccount;
import com.foxinmy.weixin4j.payment.WeixinPayProxy;

/**
 * 微信支付账号（服务商）
 */
public class WxConfig {

    private static WeixinPayProxy weixinPayProxy;

    public static synchronized WeixinPayProxy getWeixinPayProxy() {
        if (weixinPayProxy == null) {
            weixinPayProxy = new WeixinPayProxy(new WeixinPayAccount(ResourceUtil.getSystem("wx.pay.appid"),
                    ResourceUtil.getSystem("wx.pay.key"), ResourceUtil.getSystem("wx.pay.mchid")));
        }
        return weixinPayProxy;
    }
}
