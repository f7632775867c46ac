/*
 * Builds a WeChat official-account client from a config row in the database. getWxMpService
 * creates a new WxMpServiceImpl on every call. It gives that client a storage object from
 * getWxMpInMemoryConfigStorage, which queries the config table again each time.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.IConfigService;
import com.valratix.saledian.merchant.mappers.LifeCircleConfigMapper;
import com.valratix.saledian.merchant.model.LifeCircleConfig;
import com.valratix.saledian.merchant.model.example.LifeCircleConfigExample;

import java.util.List;

import javax.annotation.Resource;

import me.chanjar.weixin.mp.api.WxMpInMemoryConfigStorage;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.WxMpServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ConfigService implements IConfigService {

    @Resource
    private LifeCircleConfigMapper lifeCircleConfigMapper;

    @Override
    public WxMpInMemoryConfigStorage getWxMpInMemoryConfigStorage() {
        LifeCircleConfigExample example = new LifeCircleConfigExample();
        // Selects rows with type 5 and status 1 and uses the first one; an empty result makes
        // get(0) throw IndexOutOfBoundsException.
        example.or().andTypeEqualTo(new Byte("5")).andStatusEqualTo(new Byte("1"));
        List<LifeCircleConfig> lifeCircleConfigs = lifeCircleConfigMapper.selectByExample(example);
        LifeCircleConfig lifeCircleConfig = lifeCircleConfigs.get(0);
        WxMpInMemoryConfigStorage configStorage = new WxMpInMemoryConfigStorage();
        // The app id and app secret are copied from that row into the storage.
        configStorage.setAppId(lifeCircleConfig.getAppid());
        configStorage.setSecret(lifeCircleConfig.getAppsecret());
        // The proxy settings come from constants, and the port constant is parsed with
        // Integer.parseInt, so it must hold a decimal integer.
        configStorage.setHttp_proxy_host(SaledianConstant.WX_MP_PROXY_HOST);
        configStorage.setHttp_proxy_port(Integer.parseInt(SaledianConstant.WX_MP_PROXY_PORT));
        return configStorage;
    }

    @Override
    public WxMpService getWxMpService() {
        WxMpService wxMpService = new WxMpServiceImpl();
        wxMpService.setWxMpConfigStorage(getWxMpInMemoryConfigStorage());
        return wxMpService;
    }

}
