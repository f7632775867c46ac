/*
 * Declares one SMS call that takes a phone number, a message type and a third-party customer id.
 */
package com.valratix.saledian.service;

import java.util.HashMap;

public interface IVerificationService {
    /**
     * 平台短信发送接口
     */
    HashMap<String, Object> smsVerification(String mobilePhone, String messageType, String thirdCustId);
}
