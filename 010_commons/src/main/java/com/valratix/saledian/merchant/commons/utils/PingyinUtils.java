/*
 * Builds an uppercase initials string from Chinese text with pinyin4j, looking up each character
 * on its own.
 */
package com.valratix.saledian.merchant.commons.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字拼音
 */
public class PingyinUtils {

    /**
     * 每个字的拼音首字母（非汉字原样保留），大写
     */
    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
            // A character with several readings uses the first; a character with none is kept as
            // it is.
            sb.append(py != null && py.length > 0 ? py[0].charAt(0) : c);
        }
        return sb.toString().toUpperCase();
    }
}
