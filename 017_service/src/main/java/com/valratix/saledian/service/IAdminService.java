/*
 * Declares three admin operations that each return a result map: main-account balance, cancelling
 * a transaction by its original log number, and statement lookup by date.
 */
package com.valratix.saledian.service;

import java.util.HashMap;

public interface IAdminService {
    /*
     * 获取主账户余额
     */
    HashMap<String, Object> adminBalance();

    /*
     * 平台销售账户交易取消接口
     */
    HashMap<String, Object> orderCancel(String origThirdLogNo);

    /*
     * 查询主账户交易明细对账文件摘要与下载地址
     */
    HashMap<String, Object> queryTranamount(int date, String thirdLogNo);
}
