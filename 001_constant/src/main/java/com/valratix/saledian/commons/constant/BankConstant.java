/*
 * Holds the bank-interface settings (server address and port, company code, account ID, success
 * code, sign key, service IP list), each read once at class initialization through
 * ResourceUtil.getSystem, plus two fixed feedback codes, 200 and -200. A port value that is not an
 * integer string makes class initialization throw. The IP list is split on bare commas without
 * trimming, so "a, b" gives "a" and " b", and Arrays.asList makes it fixed-size.
 */
package com.valratix.saledian.commons.constant;

import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

import java.util.Arrays;
import java.util.List;

import org.aeonbits.owner.Config;

/**
 * The fields below read their values through ResourceUtil, not through the source list in this
 * annotation.
 */
@Config.Sources({"classpath*:resources.properties"})
public class BankConstant {
    /**
     * 银行接口地址
     */
    public static final String BANK_SERVER_ADDRESS = ResourceUtil.getSystem("BANK_SERVER_ADDRESS");


    /**
     * 银行服务器端口
     */
    public static final Integer BANK_SERVER_PORT = new Integer(ResourceUtil.getSystem("BANK_SERVER_PORT"));

    /**
     * 公司代码
     */
    public static final String COMPANY_CODE = ResourceUtil.getSystem("COMPANY_CODE");


    /**
     * 总后台账号
     */
    public static final String SUP_ACCT_ID = ResourceUtil.getSystem("SUP_ACCT_ID");

    /**
     * 银行返回成功码
     */
    public static final String BANK_SUCCESS_RESPONSE_CODE = ResourceUtil.getSystem("BANK_SUCCESS_RESPONSE_CODE");

    /**
     * 反馈状态码 成功
     */
    public static final Integer SUCCESS_RESPONSE_CODE = 200;

    /**
     * 反馈状态码 失败
     */
    public static final Integer FAILURE_RESPONSE_CODE = -200;

    /**
     * 加密签名字符串
     */
    public static final String SIGN_KEY = ResourceUtil.getSystem("SIGN_KEY");


    /**
     * 服务IP列表(配置项 service.ip,逗号分隔)
     */
    public static final List<String> ipList = Arrays.asList(ResourceUtil.getSystem("service.ip").split(","));

}
