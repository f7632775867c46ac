package com.valratix.saledian.member.service;

import com.valratix.saledian.member.model.LifecircleStore;

import java.util.HashMap;

/**
 * Store and merchant lookups: the member QR code by openId, merchant info by uid, nearby stores by
 * coordinate and radius, and one store by id.
 */
public interface IStoreService {

    /**
     * 会员二维码生成
     *
     * @param openId  openId
     * @return
     */
    HashMap<String, Object> getStoreQRCode(String openId);

    /**
     * 会员商家信息
     *
     * @param uid 用户id
     * @return
     */
    HashMap<String, Object> getMemberInfo(Integer uid);

    /**
     * 获取会员所在商家信息列表
     *
     * @param token  会员id
     * @param coord  坐标
     * @param radius 半径
     * @return
     */
    HashMap<String, Object> getMemberStore(String token, Float coord, Float radius);

    /**
     * 根据商家ID返回店铺信息
     *
     * @param storeId 店铺id
     */
    LifecircleStore getStoreInfo(Integer storeId);

}
