/*
 * Exposes an in-memory WeChat official-account config storage and a WxMpService client, both from
 * the me.chanjar WeChat library.
 */
package com.valratix.saledian.merchant.core.facade;

import me.chanjar.weixin.mp.api.WxMpInMemoryConfigStorage;
import me.chanjar.weixin.mp.api.WxMpService;

/**
 * Description： 配置文件获取
 * <p/>
 */
public interface IConfigService {

    WxMpInMemoryConfigStorage getWxMpInMemoryConfigStorage();

    WxMpService getWxMpService();
}
