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
}
