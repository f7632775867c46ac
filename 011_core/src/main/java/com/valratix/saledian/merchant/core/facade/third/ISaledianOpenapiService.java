/*
 * Declares call overloads that take a method name plus business data as a map, an object or a
 * string, each returning a ResultModel.
 */
package com.valratix.saledian.merchant.core.facade.third;

import com.valratix.saledian.merchant.commons.result.ResultModel;

import java.util.Map;

public interface ISaledianOpenapiService {
    ResultModel call(String method, Map<String, Object> bizNeedMap);

    ResultModel call(String method, Object req);

    ResultModel call(String method, String bizNeedStr);
}
