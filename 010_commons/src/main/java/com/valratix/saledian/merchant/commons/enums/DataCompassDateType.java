package com.valratix.saledian.merchant.commons.enums;

/**
 * 日期类型
 */
public enum DataCompassDateType {
    /**
     * Declaration order fixes ordinal(), so add new constants only after IMMEDIATE.
     */
    SEVEN_DAY,// （最近七天）
    IMMEDIATE// 即时查询
}
