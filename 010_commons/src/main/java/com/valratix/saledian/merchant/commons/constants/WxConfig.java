/*
 * Builds one shared WeixinPayProxy for the service-provider pay account and sends weixin4j pay
 * requests to a configured host instead of the default one. The static block runs once, when the
 * class loads. It installs WxPayHttpClientFactory as weixin4j's default client factory, then
 * creates the proxy through getWeixinPayProxy and sets the sub-account ids on its account. Later
 * calls to getWeixinPayProxy return that same instance.
 */
package com.valratix.saledian.merchant.commons.constants;

import com.valratix.saledian.merchant.commons.utils.ResourceUtil;
import com.foxinmy.weixin4j.http.HttpClient;
import com.foxinmy.weixin4j.http.HttpParams;
import com.foxinmy.weixin4j.http.HttpRequest;
import com.foxinmy.weixin4j.http.SimpleHttpClient;
import com.foxinmy.weixin4j.http.factory.HttpClientFactory;
import com.foxinmy.weixin4j.model.WeixinPayAccount;
import com.foxinmy.weixin4j.payment.WeixinPayProxy;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 微信支付账号（服务商）
 */
public class WxConfig {

    /**
     * Created lazily and guarded by the class lock that getWeixinPayProxy holds.
     */
    private static WeixinPayProxy weixinPayProxy;

    static {
        // 微信支付接口（如付款码查询 openid）发往设置 wx.pay.url 所指的地址；服务商模式的子商户公众号与子商户号取自设置
        HttpClientFactory.setDefaultFactory(new WxPayHttpClientFactory());
        // Sets the sub appid and sub merchant id on the account the proxy returns; a missing
        // setting gives null.
        WeixinPayAccount account = getWeixinPayProxy().getWeixinPayAccount();
        account.setSubId(ResourceUtil.getSystem("wx.pay.sub.appid"));
        account.setSubMchId(ResourceUtil.getSystem("wx.pay.sub.mchid"));
    }

    public static synchronized WeixinPayProxy getWeixinPayProxy() {
        if (weixinPayProxy == null) {
            weixinPayProxy = new WeixinPayProxy(new WeixinPayAccount(ResourceUtil.getSystem("wx.pay.appid"),
                    ResourceUtil.getSystem("wx.pay.key"), ResourceUtil.getSystem("wx.pay.mchid")));
        }
        return weixinPayProxy;
    }

    /**
     * weixin4j 的请求把微信支付服务器地址 https://api.mch.weixin.qq.com 换成设置 wx.pay.url 所指的地址
     */
    static class WxPayHttpClientFactory extends HttpClientFactory {
        @Override
        public HttpClient newInstance(HttpParams params) {
            return new SimpleHttpClient(params) {
                @Override
                protected HttpURLConnection createHttpConnection(HttpRequest request) throws IOException {
                    // Only a URI that begins with the default pay host is rewritten, and its path
                    // and query are kept; other URIs pass through unchanged. Example: the default
                    // host plus /pay/micropay becomes the wx.pay.url value plus /pay/micropay.
                    // wx.pay.url must be set, because replaceFirst throws on a null replacement.
                    String uri = request.getURI().toString().replaceFirst("^https://api\\.mch\\.weixin\\.qq\\.com", ResourceUtil.getSystem("wx.pay.url"));
                    return super.createHttpConnection(new HttpRequest(request.getMethod(), uri));
                }
            };
        }
    }
}
