/*
 * Declares bank and branch lookups, a city list grouped by province, and adding a bank card with a
 * token and payment password. It also declares a password check and a lock status query.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;
import java.util.List;

/**
 * @description：LifeCircleBankService
 */
public interface ILifeCircleBankService {

    List<HashMap<String, Object>> getBankList(Integer flag, Integer bankId, String keyword);

    List<HashMap<String, Object>> getBranchBankList(Integer cityId, Integer bankId, Integer provinceId, String name, String keyword);

    List<HashMap<String, Object>>  getCityGroupByProvince(String keyword);

    /**
     * code and uid are Integers, but the province and city ids are Strings, unlike the Integer ids
     * taken by getBranchBankList.
     */
    HashMap<String, Object> addBank(Integer code, String provinceId, String cityId, String bankCardNumber, String cardHolder, String bankMobile, String token, String payPwd, Integer uid);

    HashMap<String, Object> checkPwd(Integer uid, String token, String payPwd);

    Boolean isPwdLock(Integer uid);
}
