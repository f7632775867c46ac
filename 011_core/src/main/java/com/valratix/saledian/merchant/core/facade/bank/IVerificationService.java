/*
 * Declares a single SMS verification call taking a card id, phone and key.
 */
package com.valratix.saledian.merchant.core.facade.bank;

import java.util.HashMap;

/**
 * @description：IVerificationService
 */
public interface IVerificationService {

    HashMap<String, Object> smsVerification(String cardId, String phone, String key);

}
