/*
 * Declares bank-card queries: bind status and the bound card by integer uid, a bank name from a
 * card number, filtered bank lists, and UnionPay bank lists and checks. It also declares
 * bank-number and head-office lookups by bank name or code. Results come back as wrapper types,
 * entities or String-keyed HashMaps.
 */
package com.valratix.saledian.merchant.core.facade.bank;

import com.valratix.saledian.merchant.model.LifeCircleBindBank;
import com.valratix.saledian.merchant.model.LifeCircleWebBank;

import java.util.HashMap;
import java.util.List;

/**
 * @description：BankService
 */
public interface IBankService {

    /**
     * getBindStatus returns an Integer code, while isBindBank answers the same uid question as a
     * boolean.
     */
    Integer getBindStatus(Integer uid);

    boolean isBindBank(Integer uid);

    HashMap<String, Object> getBindBankAndCheckTime(Integer uid);

    LifeCircleBindBank getBindBankByUid(Integer uid);

    HashMap<String, Object> getBankNameByCardNo(String cardNo);

    HashMap<String, Object> getBankList(String cityName, String state, String bankName, String cityCode);

    List<LifeCircleWebBank> getUnionPayBankList(Integer type, Integer categoryId, String keyword);

    boolean isHasUnionBankNo(String bankNo);

    boolean isUnionBank(String bankName);

    String getBankNoByName(String bankName);

    /**
     * 根据银行code获取总行名
     * @param bankCode
     * @return
     */
    String getSuperBankCode(String bankCode);

}
