/*
 * Handles a successful WeChat payment callback: it saves the finance record from the callback map,
 * then pushes a message to the cashier for the order in out_trade_no.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.core.facade.IPayCallBackService;
import com.valratix.saledian.merchant.core.facade.IPayService;
import com.valratix.saledian.merchant.core.facade.IPushService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/** 微信收钱成功后的回调
 */
@Service
public class PayCallBackService implements IPayCallBackService {

    @Resource
    private IPayService payService;

    @Resource
    private IPushService pushService;


    @Override
    public boolean wxPayCallBackHandler(Map<String, String> map) {
        // The push runs even when saving returns false, and the return value reflects only the
        // save.
        boolean saveFinance = payService.saveFinance(map);
        pushService.pushMessageCashier(map.get("out_trade_no"));
        return saveFinance;
    }

}
