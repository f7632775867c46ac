package com.valratix.saledian.merchant.commons.utils;

/**
 * 业务工具；空值安全的金额取值见 BigDecimalUtils
 */
public class FSUtils extends BigDecimalUtils {
}
