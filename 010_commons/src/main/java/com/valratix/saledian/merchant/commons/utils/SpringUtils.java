/*
 * Spring stores its context in a static field when it creates this component; the static getters
 * then look up beans by name or type.
 */
package com.valratix.saledian.merchant.commons.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有 Spring 容器，供非 Spring 管理的类按名称或类型取 bean
 */
@Component
public class SpringUtils implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        // Getters called before Spring creates this bean see a null context.
        context = applicationContext;
    }

    public static Object getBean(String name) {
        return context.getBean(name);
    }

    public static Object getBean(Class<?> type) {
        return context.getBean(type);
    }
}
