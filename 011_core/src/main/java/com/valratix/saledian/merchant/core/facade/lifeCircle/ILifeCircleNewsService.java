/*
 * Declares news lookups by keyword and by news id, and a random news list for a token.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;
import java.util.List;

/**
 * @description：ILifeCircleNewsService
 */
public interface ILifeCircleNewsService {

    HashMap<String, Object> getMemberNews(String keywords);

    List<HashMap<String, Object>> getRandomNews(String token);

    HashMap<String, Object> getMemberNewsId(String newsId);
}
