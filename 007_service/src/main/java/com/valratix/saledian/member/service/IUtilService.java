/*
 * Declares storing, reading and deleting string values by string key.
 */
package com.valratix.saledian.member.service;

public interface IUtilService {
    public void put(String key, String value);

    public String get(String key);

    public void delete(String key);
}
