/*
 * Declares a uid lookup from a token and a head-image update by uid.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

public interface ILifeCircleUser {

    String getUidByToken(String token);

    Integer updateHeadImage(String headImg,Integer uid);

}
