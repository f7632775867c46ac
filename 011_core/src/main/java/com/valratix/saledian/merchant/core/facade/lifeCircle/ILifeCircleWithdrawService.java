/*
 * Declares withdrawal queries by access token: a detail lookup by uuid and paged lists bounded by
 * Long start and end times.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;

public interface ILifeCircleWithdrawService {


    HashMap<String, Object> getWithdrawDetail(String accessToken, String uuid);

    HashMap<String, Object> getList(String accessToken, Integer page, Integer pageSize, Long startTime, Long endTime);

    @Deprecated
    HashMap<String, Object> getWithdrawList(String accessToken, Integer page, Integer pageSize, String orderType, Long startTime, Long endTime);
}
