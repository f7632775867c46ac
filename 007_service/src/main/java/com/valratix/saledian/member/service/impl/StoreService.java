/*
 * Builds store replies for members: a short-lived payment code tied to the member, one store's
 * details with its card title and company, and a merchant's stores sorted by distance. Logos in
 * both store replies go through image(), which turns stored paths into URLs on the configured
 * image host. The payment code first gets the uid from the accessToken through UserService.
 */
package com.valratix.saledian.member.service.impl;

import com.valratix.saledian.member.common.ImageUtil;
import com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt;
import com.valratix.saledian.member.dao.LifecircleStoreMapperExt;
import com.valratix.saledian.member.dao.LifecircleUserMapperExt;
import com.valratix.saledian.member.dao.UsersMapperExt;
import com.valratix.saledian.member.model.LifecircleStore;
import com.valratix.saledian.member.service.IStoreService;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.github.pagehelper.StringUtil;
import com.google.common.collect.Maps;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 门店：会员付款码、门店详情、商家门店列表
 */
@Service
public class StoreService implements IStoreService {

    /**
     * 会员付款码有效期，单位秒
     */
    private static final int QRCODE_EXPIRE = 60;
    private static final SecureRandom RANDOM = new SecureRandom();

    @Value("${qiniu.image.service.url}")
    private String imageUrl;
    @Resource
    private UserService userService;
    @Resource
    private LifecircleUserMapperExt lifecircleUserMapperExt;
    @Resource
    private LifecircleStoreMapperExt lifecircleStoreMapperExt;
    @Resource
    private LifecircleMcardTplMapperExt lifecircleMcardTplMapperExt;
    @Resource
    private UsersMapperExt usersMapperExt;

    /**
     * 生成会员付款码 only_id，商户扫码后在有效期内从会员卡扣款
     */
    @Override
    public HashMap<String, Object> getStoreQRCode(String accessToken) {
        Integer uid = userService.getLoginInfo(accessToken).getUid();
        // only_id is the MD5 of the text uid:randomLong, for example 42:123. Two calls for the
        // same member therefore give different codes.
        String onlyId = MD5.MD5Encode(uid + ":" + RANDOM.nextLong());
        // The expiry is an absolute timestamp, so when now is 1000 the code is valid until 1060.
        int invalid = DateUtil.getNow() + QRCODE_EXPIRE;
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", -200);
        map.put("msg", "生成失败");
        // Success is reported only when updateOnlyId changes a row. Otherwise the -200 defaults
        // set above are returned.
        if (lifecircleUserMapperExt.updateOnlyId(uid, onlyId, invalid) > 0) {
            HashMap<String, Object> data = Maps.newHashMap();
            data.put("qrcode", onlyId);
            data.put("invalidTime", invalid);
            map.put("result", 200);
            map.put("msg", "请求成功");
            map.put("data", data);
        }
        return map;
    }

    /**
     * StoreController 传入的是门店 id
     */
    @Override
    public HashMap<String, Object> getMemberInfo(Integer storeId) {
        HashMap<String, Object> map = Maps.newHashMap();
        LifecircleStore store = lifecircleStoreMapperExt.selectByStoreid(storeId);
        if (store == null) {
            map.put("result", -200);
            map.put("msg", "门店不存在或门店已被隐藏");
            return map;
        }
        HashMap<String, Object> data = Maps.newHashMap();
        data.put("storeId", store.getStoreId());
        data.put("storeName", store.getStoreName());
        data.put("token", store.getToken());
        // The street address and the area are joined with no separator.
        data.put("address", store.getAddress() + store.getStoreArea());
        data.put("tel", store.getTel());
        data.put("lng", store.getStoreLng());
        data.put("lat", store.getStoreLat());
        data.put("storeLogo", image(store.getStoreLogo()));
        // The title and the company both come through the store token. The card template gives the
        // title directly, and it also gives the merchant uid, which then yields the company.
        data.put("title", lifecircleMcardTplMapperExt.selectByToken(store.getToken()));
        data.put("company", usersMapperExt.selectCompanyByUid(lifecircleMcardTplMapperExt.selectUidByToken(store.getToken())));
        map.put("result", 200);
        map.put("msg", "请求成功");
        map.put("data", data);
        return map;
    }

    /**
     * 商家的门店，按离 (lng, lat) 的距离由近到远，distance 单位米；StoreController 传入的顺序为 token、经度、纬度
     */
    @Override
    public HashMap<String, Object> getMemberStore(String token, Float lng, Float lat) {
        // The sorting and the distance in metres come from the mapper query. This loop only
        // rewrites storeLogo in each row.
        List<HashMap<String, Object>> list = lifecircleStoreMapperExt.selectStoresByToken(token, lng, lat);
        for (HashMap<String, Object> store : list) {
            store.put("storeLogo", image((String) store.get("storeLogo")));
        }
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", 200);
        map.put("msg", "请求成功");
        map.put("data", list);
        return map;
    }

    @Override
    public LifecircleStore getStoreInfo(Integer storeId) {
        // Unlike getMemberInfo, this returns the raw row by primary key, with no image rewriting
        // and no reply map.
        return lifecircleStoreMapperExt.selectByPrimaryKey(storeId);
    }

    private String image(String path) {
        // A null or empty path becomes an empty string, so clients never get a bare host.
        // Otherwise the host is joined with ImageUtil's slash-prefixed path.
        return StringUtil.isEmpty(path) ? "" : imageUrl + ImageUtil.getImage(path);
    }
}
