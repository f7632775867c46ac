/*
 * Exposes a single POST endpoint that returns the merchant required-reading update data exactly as
 * ILifeCircleMustreadService builds it, without reading an access token or any other parameter.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMustreadService;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 生活圈必读
 */
@Controller
@RequestMapping("/LifeCircle/MerchantRequired")
public class LifeCircleMustreadController extends BaseController {

    @Resource
    private ILifeCircleMustreadService lifeCircleMustreadService;

    /**
     * 获取商家必读更新信息
     */
    @RequestMapping(value = "/Update", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> getMerchantRequiredUpdate() {
        // The map is returned unchanged, so all of its keys, including any result or msg fields,
        // are decided by the service.
        return lifeCircleMustreadService.getMerchantRequiredUpdate();
    }
}
