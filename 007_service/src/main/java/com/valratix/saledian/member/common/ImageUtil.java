package com.valratix.saledian.member.common;

/**
 * 图片路径：接在图片服务地址之后，不以 "/" 开头的相对路径补上 "/"；完整的 http 地址原样返回
 */
public class ImageUtil {

    public static String getImage(String path) {
        return path.startsWith("/") || path.startsWith("http") ? path : "/" + path;
    }
}
