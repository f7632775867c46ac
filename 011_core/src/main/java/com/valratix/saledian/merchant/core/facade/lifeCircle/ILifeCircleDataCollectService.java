/*
 * Declares one call that maps a String-keyed HashMap of parameters to a HashMap result for
 * sub-account sums.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;

/**
 * @description：ILifeCircleDataCollectService
 */
public interface ILifeCircleDataCollectService {

    HashMap<String, Object> getSubAccountOfSumDate(HashMap<String, Object> hashMap);
}
