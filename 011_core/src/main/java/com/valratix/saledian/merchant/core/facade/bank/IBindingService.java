/*
 * Declares bank-card binding and unbinding with several verification routes: UnionPay, a transfer
 * amount and an SMS message code. Each binding method takes the holder name, CNAPS code, card
 * number, mobile, bank code and name, and card type. Each route has a verify method taking a card
 * id with an id, the card's last four digits, or a message code with a token. All results are
 * String-keyed HashMaps.
 */
package com.valratix.saledian.merchant.core.facade.bank;

import java.util.HashMap;

/**
 * @description：银行卡绑定接口
 */
public interface IBindingService {

    /**
     * unBinding works by uid, while unbinding below takes an Alipay name, bank code and card
     * number; the two names differ only in the case of the B.
     */
    HashMap<String, Object> unBinding(Integer uid);

    HashMap<String, Object> reSend(Integer uid);

    HashMap<String, Object> verifyInfo(Integer uid);

    HashMap<String, Object> verifyManager(String unionPayName, String bankCardType);

    HashMap<String, Object> bindingManager(String bankCardName, String cnapsCode, String bankCardNo, String bankMobile, String bankCode, String bankName, Integer type, String bankCardType);

    HashMap<String, Object> bindingByUnionPay(String bankCardName, String cnapsCode, String bankCardNo, String bankMobile, String bankCode, String bankName, Integer type, String bankCardType);

    HashMap<String, Object> verifyByUnionPay(String cardId, Integer id);

    HashMap<String, Object> bindingByTranAmount(String bankCardName, String cnapsCode, String bankCardNo, String bankMobile, String bankCode, String bankName, Integer type, String bankCardType);

    HashMap<String, Object> verifyTranAmount(String cardId, String lastFour);

    /**
     * Unlike the other binding methods, this one also takes city, province, a message code and an
     * ID card number, and has no Integer type argument.
     */
    HashMap<String, Object> bindingByMessageCode(String bankCardName, String cnapsCode, String bankCardNo, String bankMobile, String bankCode, String bankCity, String bankProvince, String bankName, String code, String bankCardType, String idCardNo);

    /**
     * This verification starts from a token rather than a card id.
     */
    HashMap<String, Object> verifyMessageCode(String token, String messageCode, String unionPayName, String bankCardType);

    HashMap<String, Object> unbinding(String alipayName, String bankCode, String bankCardNo);
}
