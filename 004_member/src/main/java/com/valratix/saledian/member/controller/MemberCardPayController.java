/*
 * Handles member-card payment that starts from a scanned store QR code. The scan endpoint
 * validates the code and the caller's membership, then the pay, order-detail and recharge-content
 * endpoints hand off to the card and payment services. Every endpoint first turns accessToken into
 * a login record and returns the user service's login-invalid reply when none is found; after that
 * it uses the login's uid as the user id. The class does not extend BaseController, so the
 * exception mapping in that class is not inherited here.
 */
package com.valratix.saledian.member.controller;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt;
import com.valratix.saledian.member.model.LifecircleMemberCard;
import com.valratix.saledian.member.model.LifecircleMemberLogin;
import com.valratix.saledian.member.model.LifecircleStore;
import com.valratix.saledian.member.service.IMemberCardService;
import com.valratix.saledian.member.service.IPayInfoService;
import com.valratix.saledian.member.service.IStoreService;
import com.valratix.saledian.member.service.IUserService;
import com.valratix.saledian.member.service.impl.UserService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/qrCode")
public class MemberCardPayController {
    //门店信息
    @Resource
    private IStoreService storeService;

    //用户信息
    @Resource
    private IUserService userService;

    //会员信息
    @Resource
    private IMemberCardService memberCardService;

    //支付信息
    @Resource
    private IPayInfoService payInfoService;

    /**
     * Mapper used directly to find the caller's card at a store, by user id and store token.
     */
    @Resource
    private LifecircleMemberCardMapperExt lifecircleMemberCardMapperExt;

    /**
     * The mapping names no HTTP method, so requests with any method reach the endpoints declared
     * this way.
     */
    @RequestMapping("/qrCodeHandler")
    public Object qrCodeHandler(@RequestParam(required = true)String storeUrl,
                                @RequestParam(required = true)String accessToken){
        Map<String,Object> map = new HashMap<>();
        LifecircleMemberLogin login = userService.getLoginInfo(accessToken);
        if (login == null) {
            return UserService.loginInvalid();
        }
        Integer userId = login.getUid();
        // The reply starts as an invalid-QR-code failure. It is returned unchanged whenever the
        // URL does not have the expected form or no store is found.
        map.put("result",-200);
        map.put("msg","无效二维码！");
        // Take a URL ending in /storeInfo/sid/12. Here index points at "/sid", and the part before
        // it must equal the fixed prefix below. The id is read from index + 5, which is just past
        // "/sid/", giving 12.
        int index = storeUrl.lastIndexOf("/sid");
        if (index < 0) {
            return map;
        }
        String strSub = storeUrl.substring(0, index);
        String urlAdress = "http://sh.shop.example/Wap/Index/storeInfo";
        if (StringUtils.isNotBlank(storeUrl) && urlAdress.equals(strSub)) {
            String storeId = storeUrl.substring(index + 5);
            int sid;
            try {
                // A non-numeric id such as "abc" returns the invalid-code reply instead of
                // throwing.
                sid = Integer.parseInt(storeId);
            } catch (NumberFormatException e) {
                return map;
            }
            LifecircleStore lifecircleStore = storeService.getStoreInfo(sid);
            if (CommonUtils.isNotEmpty(lifecircleStore)){
                // The card is looked up by the store's token, not by its numeric id.
                LifecircleMemberCard lifecircleMemberCard = lifecircleMemberCardMapperExt.selectByUseridAndToken(userId,lifecircleStore.getToken());
                map.put("result",-200);

                // Membership is checked before store status, so a non-member who scans an offline
                // store sees the not-a-member message.
                if(CommonUtils.isEmpty(lifecircleMemberCard)){
                    map.put("msg","您还不是该商家会员!");
                    return map;
                }

                // A store with isOnline 0, or with isShow 0 below, is refused even for members.
                if(lifecircleStore.getIsOnline() == 0){
                    map.put("msg","商家已下架!");
                    return map;
                }
                if (lifecircleStore.getIsShow() == 0){
                    map.put("msg","该商家已隐藏");
                    return map;
                }
                // The result changes to 200 only here, after every check has passed. The reply
                // then carries the card number and the store's name, token and id.
                map.put("member_cardNo",lifecircleMemberCard.getCardNo());
                map.put("store_name",lifecircleStore.getStoreName());
                map.put("store_token",lifecircleStore.getToken());
                map.put("store_id",lifecircleStore.getStoreId());
                map.put("result",200);
                map.put("msg","扫码成功");
            }
        }
        return map;
    }

    @RequestMapping("/memberCardPay")
    public Object memberCardPay(@RequestParam(required = true)String consumeTotal,
                                @RequestParam(required = true)String unPreferential,
                                @RequestParam(required = true)String token,
                                @RequestParam(required = true)String accessToken,
                                @RequestParam(required = true)String storeId
            ){
        LifecircleMemberLogin login = userService.getLoginInfo(accessToken);
        if (login == null) {
            return UserService.loginInvalid();
        }
        Integer uid = login.getUid();

        // The amounts arrive as strings and are passed on unparsed, so parsing them is left to the
        // card service.
        return memberCardService.memberCardPay(consumeTotal,unPreferential,uid,token,storeId);
    }

    /**
     * 支付成功跳转详情页接口
     */
    @RequestMapping("/detailsPage")
    public Object detailsPage(@RequestParam(required = true)String orderSn,
                              @RequestParam(required = true)String accessToken
                              ){
        LifecircleMemberLogin login = userService.getLoginInfo(accessToken);
        if (login == null) {
            return UserService.loginInvalid();
        }
        // The order is looked up by its number together with the caller's uid.
        return payInfoService.orderInfo(orderSn, login.getUid());
    }


    /**
     * @description 获取充值内容
     */
    @RequestMapping(value = "/getRechargeContent",method = RequestMethod.POST)
    public Object  getRechargeContent(@RequestParam(required = true)String token,
                                      @RequestParam(required = true)String accessToken
    ){
        LifecircleMemberLogin login = userService.getLoginInfo(accessToken);
        if (login == null) {
            return UserService.loginInvalid();
        }
        Integer userId = login.getUid();
        // The recharge content is fetched for the caller's uid and the given token.
        return memberCardService.getRechargeContent(userId,token);
    }

}
