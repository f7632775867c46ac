/*
 * Declares one call with no arguments that returns required-update data as a HashMap.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;

/**
 * @description：ILifeCircleMustreadService
 */
public interface ILifeCircleMustreadService {

    HashMap<String, Object> getMerchantRequiredUpdate();
}
