/*
 * Declares push-store update and check calls keyed by access token, plus a daily push run that
 * takes no parameters.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

public interface ILifeCirclePushService {

    boolean updatePushStoreByToken(String accessToken, String storeIdString);

    boolean isPushStore(String accessToken, String storeId);

    void pushStoreByDay();


}
