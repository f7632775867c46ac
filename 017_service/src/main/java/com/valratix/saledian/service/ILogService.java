/*
 * Declares one logging call taking request and reply maps, a response code, a log type and
 * optional status strings.
 */
package com.valratix.saledian.service;

import java.util.Map;

public interface ILogService {
    void insertLog(Map<String, Object> paramMap, Map<String, Object> resMap, String rspCode, Integer logType, String... status);
}
