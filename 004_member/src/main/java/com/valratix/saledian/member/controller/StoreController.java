/*
 * Serves a member's store QR code, a store list for given coordinates, and the member's info at
 * one store, as POST endpoints under /store. Each endpoint forwards to the store service and
 * returns its result.
 */
package com.valratix.saledian.member.controller;

import com.valratix.saledian.member.service.IStoreService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 门店相关api
 *
 */
@RestController
@RequestMapping(value = "/store")
public class StoreController extends BaseController {

    @Resource
    private IStoreService storeService;

    /**
     * @describe 获取会员商家二维码URL
     */
    @RequestMapping(value = "/getStoreQRcode", method = RequestMethod.POST)
    public Object getStoreQRcode(@RequestParam(required = true)String accessToken) {
        return storeService.getStoreQRCode(accessToken);
    }

    /**
     * @describe 获取商家列表
     */
    @RequestMapping(value = "/getStores", method = RequestMethod.POST)
    public Object getStores(@RequestParam(required = true)String token,
                            @RequestParam(required = true)String accessToken,
                            @RequestParam(required = true)Float lat,
                            @RequestParam(required = true)Float lng) {
        // The request declares lat before lng, but the service receives lng first. Swapping the
        // arguments here would swap the coordinates.
        return storeService.getMemberStore(token,lng,lat);
    }

    /**
     * @describe 获取用户在该门店的信息
     */
    @RequestMapping(value = "/getMemberInfo", method = RequestMethod.POST)
    public Object getMemberInfo(@RequestParam(required = true)Integer id,
                                @RequestParam(required = true)String accessToken) {
        // The member info is looked up by id alone.
        return storeService.getMemberInfo(id);
    }

}
