/*
 * Starts the merchant Spring Boot application and wires its request pipeline. Every path passes an
 * IP interceptor, and every path except the server-to-server ones passes a signature check. The
 * store-bound, owner-only and owner-or-manager path lists each add a role check, and the Alipay
 * server API is guarded by its own handler. A servlet filter loads login state for the App paths
 * in LOGIN_URLS ahead of those interceptors. The class also supplies a String converter, a Redis
 * template, MySQL paging, a captcha producer and three scheduled tasks whose cron expressions come
 * from configuration.
 */
package com.valratix.saledian.merchant;

import com.github.pagehelper.PageHelper;
import com.google.code.kaptcha.Producer;
import com.google.code.kaptcha.impl.DefaultKaptcha;
import com.google.code.kaptcha.util.Config;
import com.valratix.saledian.merchant.converter.StringToTrimmedStringConverter;
import com.valratix.saledian.merchant.core.facade.task.AllocateByTokenTask;
import com.valratix.saledian.merchant.core.facade.task.AllocateTask;
import com.valratix.saledian.merchant.core.facade.task.PayTask;
import com.valratix.saledian.merchant.filter.AdminHandler;
import com.valratix.saledian.merchant.filter.AdminOrStoreManagerHandler;
import com.valratix.saledian.merchant.filter.AlipayHandler;
import com.valratix.saledian.merchant.filter.IPHandler;
import com.valratix.saledian.merchant.filter.LoginStatusFilter;
import com.valratix.saledian.merchant.filter.OtherHandler;
import com.valratix.saledian.merchant.filter.SignHandler;
import com.valratix.saledian.merchant.listener.RequestListener;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletListenerRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.format.FormatterRegistry;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * 商户应用（收银 App 后端）：拦截器、登录校验、Redis、分页、验证码与定时任务的装配
 */
@SpringBootApplication
@EnableScheduling
@MapperScan("com.valratix.saledian.merchant.mappers")
public class MerchantApplication implements WebMvcConfigurer, SchedulingConfigurer {

    /** PHP 后台、清分与补单调用，不经 App 验签 */
    private static final String[] SERVER_CALLS = {"/push/jpush", "/push/sysNotice", "/push/meassageStatusChange", "/allocate/**",
            "/repairOrder/**", "/api/alipay/**", "/wxMerchant/**", "/alipay/**", "/error"};

    /** 带 access_token 的 App 接口 */
    private static final String[] LOGIN_URLS = {"/login/*", "/account/*", "/comment/*", "/dataCompass/*", "/pay/*", "/accountBook/*",
            "/coupon/*", "/lovelife/member/*", "/refund/*", "/store/*", "/service/util/*", "/notice/*", "/message/*",
            "/LifeCircle/Order/*", "/LifeCircle/Withdraw/*", "/LifeCircle/redPacket/*", "/LifeCircle/Message/*", "/LifeCircle/Notice/*",
            "/LifeCircle/news/*", "/LifeCircle/status/*", "/LifeCircle/ServiceFee/*", "/LifeCircle/Protocol/*", "/LifeCircle/member/*",
            "/lifeCircle/merchantDynamic/*", "/bank/binding/*", "/bank/getBindList", "/member/modifyphone", "/member/modifyphoneverify",
            "/LifeCircle/User/setProtocol", "/LifeCircle/User/SubAccountOfData", "/LifeCircle/User/getUserInfo",
            "/LifeCircle/User/updateHeadImage", "/bink/withdraw/withdrawInfo", "/bink/withdraw/withdrawApply",
            "/bink/withdraw/withdrawApplyNoMessageCode", "/bink/withdraw/withdrawVerifyNoMessageCode", "/bink/withdraw/withdrawVerify",
            "/lifecricleMember/memberList", "/lifecricleMember/shopList", "/lifecricleMember/rechargeList", "/lifecricleMember/rechargeTotal",
            "/lifecricleMember/shopTotal", "/lifecricleMember/getTotalIncomeAndBalance", "/lifecricleMember/getTotalNum",
            "/lifecricleMember/addMemberActivity", "/lifecricleMember/activityList", "/lifecricleMember/activityDetails",
            "/lifecricleMember/closeActivity", "/lifecricleMember/MemberRechargeList", "/lifecricleMember/MemberRechargeAmount",
            "/lifecricleMember/getMemberList", "/lifecricleMember/getMemberCount", "/lifecricleMember/getTotalByMemberNo",
            "/lifecricleMember/getOrderListByMemberNo", "/binding/byTranAmount", "/binding/unbinding"};

    /** 须已绑定门店的收银操作 */
    private static final String[] STORE_BOUND = {"/pay/**", "/refund/refundApply", "/accountBook/**", "/coupon/**", "/LifeCircle/Order/**",
            "/LifeCircle/member/writeOff", "/LifeCircle/member/writeOffByIds"};

    /** 仅老板（主账号） */
    private static final String[] OWNER_ONLY = {"/bank/binding/**", "/bank/getBindList", "/bink/withdraw/**", "/member/modifyphone",
            "/member/modifyphoneverify", "/LifeCircle/Withdraw/**", "/store/addStore", "/store/updateStoreStatus", "/store/updateShow",
            "/store/undercarriage", "/lifecricleMember/addMemberActivity", "/lifecricleMember/closeActivity",
            "/LifeCircle/redPacket/addRedPacket", "/LifeCircle/redPacket/closeRedpacket", "/LifeCircle/Message/redpacketPush",
            "/LifeCircle/member/addService", "/LifeCircle/member/closeService", "/LifeCircle/member/reOpen",
            "/LifeCircle/member/setTemplate", "/push/addPushStore", "/LifeCircle/ServiceFee/**", "/LifeCircle/User/setProtocol",
            "/notice/add", "/notice/addActivity", "/message/add", "/message/send", "/binding/byTranAmount"};

    /** 老板或店长 */
    private static final String[] OWNER_OR_MANAGER = {"/refund/refundList", "/refund/updateRefund", "/refund/seeRefund", "/store/idUrl",
            "/LifeCircle/Order/SumOfData", "/LifeCircle/Order/getCashier", "/LifeCircle/User/SubAccountOfData", "/dataCompass/**",
            "/lifecricleMember/**"};

    @Value("${task.allocate.cron}")
    private String allocateCron;

    @Value("${task.allocate-by-token.cron}")
    private String allocateByTokenCron;

    @Value("${task.pay.cron}")
    private String payCron;

    public static void main(String[] args) {
        SpringApplication.run(MerchantApplication.class, args);
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Spring MVC runs preHandle in registration order and stops at the first one that returns
        // false, so the IP check comes first, then the signature check, then the role checks. The
        // login filter on LOGIN_URLS is a servlet filter, so it runs before all of these.
        registry.addInterceptor(new IPHandler()).addPathPatterns("/**");
        registry.addInterceptor(new SignHandler()).addPathPatterns("/**").excludePathPatterns(SERVER_CALLS);
        // Calling otherHandler() here returns the container's singleton rather than a new object,
        // because the class is a proxied configuration class; the same holds for adminHandler()
        // and adminOrStoreManagerHandler().
        registry.addInterceptor(otherHandler()).addPathPatterns(STORE_BOUND);
        registry.addInterceptor(adminHandler()).addPathPatterns(OWNER_ONLY).excludePathPatterns("/bink/withdraw/reSent");
        registry.addInterceptor(adminOrStoreManagerHandler()).addPathPatterns(OWNER_OR_MANAGER)
                .excludePathPatterns("/lifecricleMember/getTotalByMemberNo", "/lifecricleMember/getOrderListByMemberNo");
        registry.addInterceptor(new AlipayHandler()).addPathPatterns("/api/alipay/**");
    }

    @Override
    public void addFormatters(FormatterRegistry registry) {
        // Registers the String-to-String converter for web data binding, so every bound String
        // parameter passes through it before reaching a controller.
        registry.addConverter(new StringToTrimmedStringConverter());
    }

    /**
     * These three handlers are beans, so the container builds and manages them; IPHandler,
     * SignHandler and AlipayHandler are plain objects made with new.
     */
    @Bean
    public OtherHandler otherHandler() {
        return new OtherHandler();
    }

    @Bean
    public AdminHandler adminHandler() {
        return new AdminHandler();
    }

    @Bean
    public AdminOrStoreManagerHandler adminOrStoreManagerHandler() {
        return new AdminOrStoreManagerHandler();
    }

    /**
     * 按 access_token 从库里取登录信息放入 Redis
     */
    @Bean
    public LoginStatusFilter loginStatusFilter() {
        return new LoginStatusFilter();
    }

    /**
     * This explicit registration limits the filter to LOGIN_URLS; without it, Spring Boot would
     * register the LoginStatusFilter bean on every URL.
     */
    @Bean
    public FilterRegistrationBean<LoginStatusFilter> loginStatusFilterRegistration(LoginStatusFilter filter) {
        FilterRegistrationBean<LoginStatusFilter> registration = new FilterRegistrationBean<>(filter);
        registration.addUrlPatterns(LOGIN_URLS);
        return registration;
    }

    @Bean
    public ServletListenerRegistrationBean<RequestListener> requestListener() {
        return new ServletListenerRegistrationBean<>(new RequestListener());
    }

    /**
     * 键为字符串，值按 JDK 序列化（登录信息对象与字符串共用）
     */
    @Bean
    @SuppressWarnings("rawtypes")
    public RedisTemplate redisTemplate(RedisConnectionFactory factory) {
        // Named redisTemplate, this bean takes the place of the one Spring Boot would otherwise
        // auto-configure, and its raw type lets it satisfy injection points with any RedisTemplate
        // generics.
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        template.setKeySerializer(new StringRedisSerializer());
        // Hash key and hash value serializers are not set here, so they keep the template's
        // default JDK serializer.
        template.setValueSerializer(new JdkSerializationRedisSerializer());
        return template;
    }

    @Bean
    public PageHelper pageHelper() {
        Properties properties = new Properties();
        // Tells PageHelper to write MySQL-style paging clauses, which MariaDB also accepts.
        properties.setProperty("dialect", "mysql");
        PageHelper pageHelper = new PageHelper();
        pageHelper.setProperties(properties);
        return pageHelper;
    }

    @Bean
    public Producer captchaProducer() {
        DefaultKaptcha kaptcha = new DefaultKaptcha();
        // An empty Properties leaves every kaptcha setting at its library default.
        kaptcha.setConfig(new Config(new Properties()));
        return kaptcha;
    }

    @Bean
    public AllocateTask allocateTask() {
        return new AllocateTask();
    }

    @Bean
    public AllocateByTokenTask allocateByTokenTask() {
        return new AllocateByTokenTask();
    }

    @Bean
    public PayTask payTask() {
        return new PayTask();
    }

    @Override
    public void configureTasks(ScheduledTaskRegistrar registrar) {
        // allocateTask() and the other two return the same singleton beans that the tests
        // autowire, so a scheduled run and a test's direct run() call use one instance of each
        // task.
        registrar.addCronTask(allocateTask()::run, allocateCron);
        registrar.addCronTask(allocateByTokenTask()::run, allocateByTokenCron);
        registrar.addCronTask(payTask()::run, payCron);
    }
}
