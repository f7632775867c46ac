package com.valratix.saledian.openapi.facade.business;

import java.util.HashMap;

/**
 * 平安银行的服务
 */
public interface IPingAnBankService {

    /**
     * 机构分配账户子账户转账
     *
     * @param memberType
     * @param memberNo
     * @param accountId
     * @return
     */
    HashMap<String, Object> memberAllocating(Integer memberType, String memberNo, String accountId);

    /**
     * 通过Token 进行子账户转账
     *
     * @param token
     * @param memberNo
     * @param orderSn
     * @return
     */
    HashMap<String, Object> memberAllocatingByToken(String token, String memberNo, String orderSn);

    /**
     * 注册到平安银行子账户
     *
     * @param apiId
     * @param apiName
     * @param source
     * @param sourceType
     * @return
     */
    HashMap<String, Object> memberRegister(Integer apiId, String apiName, String source, String sourceType);

    /**
     * 批量推送消息
     * @param token
     * @return
     */
    boolean batchSendAllocateMessageByToken(String token);
}
