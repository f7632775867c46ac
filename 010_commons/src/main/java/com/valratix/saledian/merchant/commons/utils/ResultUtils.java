/*
 * Reports whether a response map's "result" entry equals SaledianConstant.RESPONSE_SUCCESS_CODE.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;

import java.util.HashMap;

/**
 * 判断返回结果
 */
public class ResultUtils {

    /**
     * 判断返回结果是否为成功
     */
    public static boolean isSuccess(HashMap<String, Object> resultMap) {

        if (resultMap == null) {
            return false;
        }

        Object resultObj = resultMap.get("result");

        if (resultObj == null) {
            return false;
        }

        // The value's string form must be an integer or Integer.valueOf throws
        // NumberFormatException; a null map or absent entry has already returned false.
        Integer result = Integer.valueOf(resultObj.toString());

        return result.intValue() == SaledianConstant.RESPONSE_SUCCESS_CODE.intValue();
    }

}
