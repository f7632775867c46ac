/*
 * Boots the member app: maps the MyBatis DAOs, installs the interceptors and a converter for
 * request strings, and defines a string Redis template and a paging plugin. Signed client calls
 * and unsigned merchant pushes are kept apart by path. The two push paths meet only the address
 * check, and every other path except /error meets only the signature check.
 */
package com.valratix.saledian.member;

import com.valratix.saledian.member.filter.ServerCallHandler;
import com.valratix.saledian.member.filter.SignHandler;
import com.valratix.saledian.member.web.converter.StringToTrimmedStringConverter;
import com.github.pagehelper.PageHelper;

import java.util.Properties;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.format.FormatterRegistry;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 会员 App 后端：客户端接口先校验签名（商户系统调用的 /push/push、/push/pushWriteOff 除外，它们只收 merchant.server.ip 的调用），
 * 字符串参数去首尾空白
 */
@SpringBootApplication
@MapperScan("com.valratix.saledian.member.dao")
public class MemberApplication implements WebMvcConfigurer {

    public static void main(String[] args) {
        SpringApplication.run(MemberApplication.class, args);
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new SignHandler()).addPathPatterns("/**")
                .excludePathPatterns("/push/push", "/push/pushWriteOff", "/error");
        registry.addInterceptor(new ServerCallHandler()).addPathPatterns("/push/push", "/push/pushWriteOff");
    }

    @Override
    public void addFormatters(FormatterRegistry registry) {
        // As a formatter-registry converter, it applies to String request values bound to handler
        // arguments.
        registry.addConverter(new StringToTrimmedStringConverter());
    }

    /**
     * Naming the bean redisTemplate replaces Spring Boot's default template of that name, so keys
     * and values go through string serializers.
     */
    @Bean(name = "redisTemplate")
    public StringRedisTemplate redisTemplate(RedisConnectionFactory connectionFactory) {
        return new StringRedisTemplate(connectionFactory);
    }

    /**
     * 分页插件，PageHelper.startPage 之后的第一条查询分页
     */
    @Bean
    public PageHelper pageHelper() {
        PageHelper pageHelper = new PageHelper();
        Properties properties = new Properties();
        // The mysql dialect makes PageHelper add LIMIT-style paging to the query.
        properties.setProperty("dialect", "mysql");
        pageHelper.setProperties(properties);
        return pageHelper;
    }
}
