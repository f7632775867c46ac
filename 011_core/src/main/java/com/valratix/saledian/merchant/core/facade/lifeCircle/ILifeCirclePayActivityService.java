/*
 * Declares pay-to-store marketing operations. It returns a home-page map for an access token and
 * an amount. It also gives eligibility checks and BigDecimal results for full-cut and random-cut
 * preferentials.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.LifeCirclePreferential;

import java.math.BigDecimal;
import java.util.HashMap;

public interface ILifeCirclePayActivityService {

    /**
     * 支付到店获取营销活动首页信息
     * @param accessToken
     * @return
     */
    HashMap<String,Object> activityMain(String accessToken, BigDecimal userAmount);


    /**
     * 判断满减是否可以使用
     * @param preferential
     * @param userAmount
     * @return
     */
    boolean isCanFullCut(LifeCirclePreferential preferential, BigDecimal userAmount);
    /**
     * Takes a third BigDecimal, money, along with the user amount that the full-cut check also
     * receives.
     */
    boolean isCanRandomCut(LifeCirclePreferential preferential, BigDecimal userAmount, BigDecimal money);


    //满减优惠
    BigDecimal fullCutPay(LifeCirclePreferential preferential, BigDecimal userAmount);

    //随机立减
    BigDecimal randomCutPay(LifeCirclePreferential preferential, BigDecimal userAmount);

}
