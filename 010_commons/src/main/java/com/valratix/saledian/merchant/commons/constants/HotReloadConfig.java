/*
 * Maps the switches in application.properties to typed getters through the owner library. Each
 * getter reads its key and falls back to its default when the key is missing, and @HotReload
 * reloads the file after it changes, so callers see new values without a restart.
 */
package com.valratix.saledian.merchant.commons.constants;

import org.aeonbits.owner.Config;

/**
 * 运行中可修改的开关，取自 application.properties，文件改动后自动重新加载
 */
@Config.HotReload
@Config.Sources("classpath:application.properties")
public interface HotReloadConfig extends Config {

    /**
     * 平安银行通道是否关闭
     */
    @Key("pingan.close")
    @DefaultValue("false")
    boolean isPinganClose();

    /**
     * 银行每日维护开始时间 HH:mm
     */
    @Key("bank.maintenance.start.time")
    @DefaultValue("23:55")
    String bankMaintenanceStartTime();

    /**
     * 银行每日维护结束时间 HH:mm
     */
    @Key("bank.maintenance.end.time")
    @DefaultValue("01:05")
    String bankMaintenanceEndTime();

    /**
     * 允许访问的 IP："*" 全部；"前缀*" 前缀匹配；否则逗号分隔的列表（维护时收窄）
     */
    @Key("access.ip.list")
    @DefaultValue("*")
    String accessIpList();

    /**
     * 允许调用补单接口的 IP，逗号分隔
     */
    @Key("repair.ip")
    @DefaultValue("127.0.0.1")
    String repairIp();

    /**
     * 平安通道关闭时段的起止（秒），按商户清分时取此时段内的订单
     */
    @Key("pingan.close.start.time")
    @DefaultValue("0")
    long isPinganCloseStartTime();

    /**
     * Pairs with the start value as the bounds of the closing window; both default to 0.
     */
    @Key("pingan.close.end.time")
    @DefaultValue("0")
    long isPinganCloseEndTime();

    /**
     * 生活圈功能开关，1 开启
     */
    @Key("lifecircle.open")
    @DefaultValue("1")
    Integer isOpen();

    /**
     * 商户须知页面地址
     */
    @Key("merchant.page")
    String merchantPage();
}
