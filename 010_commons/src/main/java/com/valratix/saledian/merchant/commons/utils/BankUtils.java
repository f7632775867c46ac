/*
 * Builds bank serial numbers from the current local time plus a random number.
 */
package com.valratix.saledian.merchant.commons.utils;

import java.util.concurrent.ThreadLocalRandom;

import org.joda.time.DateTime;

/**
 * 银行报文工具
 */
public class BankUtils {

    /**
     * 新的交易流水号：yyyyMMddHHmmss 加 6 位随机数，共 20 位
     */
    public static String getRandom() {
        // %06d zero-pads, so 42 becomes 000042; two calls in the same second can collide.
        return DateTime.now().toString("yyyyMMddHHmmss") + String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
    }
}
