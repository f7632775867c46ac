/*
 * Declares put, get and delete of string values by key; implementations choose the storage.
 */
package com.valratix.saledian.merchant.core.facade;

/**
 * Description：
 * <p/>
 */
public  interface IUtilService {

    public void put(String key, String value);

    public String get(String key);

    public void delete(String key);
}
