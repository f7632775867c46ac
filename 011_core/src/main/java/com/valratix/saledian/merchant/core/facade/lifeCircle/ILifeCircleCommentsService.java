/*
 * Declares comment queries: comment and store lists filtered by keyword or store, an overall
 * average, and a merchant's own average, comment count and rank resolved from a token.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description：LifeCircleCommentsService
 */
public interface ILifeCircleCommentsService {

    List<HashMap<String, Object>> getCommentsList(String keywords, Integer type, Integer storeId);

    List<HashMap<String, Object>> getStoreBySort(Integer storeId, String keywords);

    Double getAllAverage();

    Double getMyAverage(String token);

    Integer getMyCommentCount(String token);

    Map<String, Object> getCommentRank(String token);
}
