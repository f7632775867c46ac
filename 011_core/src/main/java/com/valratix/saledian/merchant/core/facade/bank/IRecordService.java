/*
 * Declares record queries: a withdraw status code, a paged list of allocation and withdrawal
 * records filtered by time, amount and type, and a single record by third-party log number.
 */
package com.valratix.saledian.merchant.core.facade.bank;

import java.util.HashMap;

/**
 * @description：IRecordService
 */
public interface IRecordService {

    Integer getWithdrawStatus(String aliPayName, String bankCode);

    /**
     * pageNo and pageSize arrive as Strings.
     */
    HashMap<String, Object> allocateAndWithdrawRecordByTime(String balanceTime, String aliPayName, String pageNo, String pageSize, String amount, String type);

    HashMap<String, Object> searchOneRecordByThirdLogNo(String thirdLogNo, String name, String payPwd);
}
