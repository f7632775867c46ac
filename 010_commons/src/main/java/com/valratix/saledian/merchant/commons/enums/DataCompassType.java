/*
 * Chooses whether a data compass reports transaction count or transaction amount.
 */
package com.valratix.saledian.merchant.commons.enums;

/**
 * 指南针类型
 */
public enum  DataCompassType {
    TRANSACTION_COUNT,// 交易笔数（单位：笔）
    TRANSACTION_MONEY// 交易金额（单位：元）
}
