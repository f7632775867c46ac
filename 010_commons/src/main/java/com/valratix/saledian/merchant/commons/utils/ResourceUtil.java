/*
 * Loads application.properties from the classpath once at class load and serves lookups from it.
 */
package com.valratix.saledian.merchant.commons.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取应用配置（classpath 下的 application.properties）
 */
public class ResourceUtil {

    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = ResourceUtil.class.getClassLoader().getResourceAsStream("application.properties")) {
            // A missing file is not an error, and every lookup then returns null; a read failure
            // aborts class initialization.
            if (in != null) {
                PROPERTIES.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 配置项的值，没有该项时为 null
     */
    public static String getSystem(String key) {
        return PROPERTIES.getProperty(key);
    }
}
