/*
 * Creates, reads and updates a merchant's member card template and counts cards by token. Creation
 * and lookup resolve the caller from an access token through the cashier login row and take uid
 * and token from it. Creation also copies the owner's header picture as the card logo and sets
 * status, balances, points and timestamps before the selective insert.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.IMCardTmlService;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.mappers.MCardTplMapper;
import com.valratix.saledian.merchant.mappers.WxUserMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.MCardTpl;
import com.valratix.saledian.merchant.model.WxUserWithBLOBs;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Description:会员卡相关业务操作实现类
 */
@Service
public class MCardTmlService implements IMCardTmlService {


    @Resource
    private MCardTplMapper mCardTplMapper;

    @Resource
    private CashierLoginMapper cashierLoginMapper;

	@Resource
	private WxUserMapper wxUserMapper;


    @Override
    public boolean addMemberCardTemplete(String accessToken, MCardTpl mCardTpl) {
        /**
         * 初始化数据
         */
        CashierLogin cashierLogin = cashierLoginMapper.getCashierLoginByAccessToken(accessToken);

		// There is no null check on the login here, so an access token with no login row throws
		// NullPointerException; getMemberCardTemplete returns null in that case instead.
		WxUserWithBLOBs wxUserWithBLOBs = wxUserMapper.selectByUid(cashierLogin.getUid());
        //设置uid
        mCardTpl.setUid(cashierLogin.getUid());
        //设置token
        mCardTpl.setToken(Integer.valueOf(cashierLogin.getToken()));
        //设置默认启用状态
        mCardTpl.setStatus(true);
        //设置余额为0
        mCardTpl.setMoney(new BigDecimal(0));
        //设置积分为0
        mCardTpl.setIntegral(0);
        //设置头像、继承老板头像
        mCardTpl.setLogoUrl(wxUserWithBLOBs.getHeaderpic());
        //消费额0
        mCardTpl.setConsumeM(new BigDecimal(0));
        //充值额0
        mCardTpl.setRechargeM(new BigDecimal(0));
        //创建时间
        mCardTpl.setCreateTime(Integer.valueOf(TimeUtil.getNowTime() + ""));
        //更新时间
        mCardTpl.setUpdateTime(Integer.valueOf(TimeUtil.getNowTime() + ""));

        // Returns true when the insert reports at least one row.
        return mCardTplMapper.insertSelective(mCardTpl) > 0;

    }

    @Override
    public MCardTpl getMemberCardTemplete(String accessToken) {

        CashierLogin cashierLogin = cashierLoginMapper.getCashierLoginByAccessToken(accessToken);
        if(cashierLogin == null){
            return null;
        }

        // The template is found by the login's uid, not by the token.
        MCardTpl mCardTpl = mCardTplMapper.selectByUid(cashierLogin.getUid());

        return mCardTpl;
    }

    @Override
    public boolean updateMemberCardTemplete(MCardTpl mCardTpl) {
        /**
         * 更新操作
         */
        //设置更新时间
        mCardTpl.setUpdateTime(Integer.valueOf(TimeUtil.getNowTime() + ""));

        // Only the update time is set here; every other field, including the key, comes from the
        // caller's object as is. Success means at least one row was updated.
        return mCardTplMapper.updateByPrimaryKey(mCardTpl) > 0;
    }

    /**
     * 获取有效会员卡总数
     * @param token
     * @param endTime
     * @return
     */
    @Override
    public Integer selectCountByToken(Integer token, Integer endTime) {

        // token and endTime go to the count query unchanged; a null endTime gets no default.
        HashMap<String,Object> map = Maps.newHashMap();
        map.put("token",token);
        map.put("endTime",endTime);

        return mCardTplMapper.selectCountByToken(map);
    }
}
