/*
 * Starts the bank gateway as a Spring Boot application, scans the MyBatis mappers under the dao
 * package, and puts two interceptors in front of every path.
 */
package com.valratix.saledian;

import com.valratix.saledian.controller.filters.IPFilter;
import com.valratix.saledian.controller.filters.SignFilter;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * 银行网关应用：先校验来源 IP，再校验签名
 */
@SpringBootApplication
@MapperScan("com.valratix.saledian.dao")
public class BankApplication implements WebMvcConfigurer {

    public static void main(String[] args) {
        SpringApplication.run(BankApplication.class, args);
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Spring calls interceptors in registration order and stops at the first preHandle that
        // returns false, so a request from a refused address never reaches the signature check.
        registry.addInterceptor(new IPFilter()).addPathPatterns("/**");
        registry.addInterceptor(new SignFilter()).addPathPatterns("/**");
    }
}
