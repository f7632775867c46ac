package com.valratix.saledian.merchant.core.facade.wx;

import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

import me.chanjar.weixin.mp.api.WxMpServiceImpl;

import org.apache.http.HttpHost;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * 公众号接口：weixin-java-mp 写死的微信服务器地址换成设置 wx.mp.url 所指的地址，网页授权的跳转地址也一样
 */
public class WxMpApiService extends WxMpServiceImpl {

    private static final String WX_MP_URL = ResourceUtil.getSystem("wx.mp.url");

    private CloseableHttpClient client;

    @Override
    public String oauth2buildAuthorizationUrl(String redirectURI, String scope, String state) {
        return super.oauth2buildAuthorizationUrl(redirectURI, scope, state).replaceFirst("^https://open\\.weixin\\.qq\\.com", WX_MP_URL);
    }

    /**
     * 每个请求都连到设置的地址，路径与参数不变
     */
    @Override
    protected synchronized CloseableHttpClient getHttpclient() {
        if (client == null) {
            HttpRoute route = new HttpRoute(HttpHost.create(WX_MP_URL));
            client = HttpClients.custom().setRoutePlanner((target, request, context) -> route).build();
        }
        return client;
    }
}
