/*
 * Draws each character on its own, from a 62-symbol alphabet, using SecureRandom. A length of 0
 * gives an empty string, and a negative length makes the StringBuilder constructor throw.
 */
package com.valratix.saledian.member.common.utils.wx;

import java.security.SecureRandom;

/**
 * 微信支付随机串：由数字与大小写字母组成
 */
public class RandomStringGenerator {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getRandomStringByLength(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
