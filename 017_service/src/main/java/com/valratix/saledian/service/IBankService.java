/*
 * Declares a bank directory search by number, keyword, name and city.
 */
package com.valratix.saledian.service;

import java.util.HashMap;

public interface IBankService {
    HashMap<String, Object> getBankList(String bankNo, String keyWord, String bankName, String city);
}
