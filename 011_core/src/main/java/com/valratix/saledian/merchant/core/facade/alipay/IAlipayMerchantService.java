/*
 * Declares Alipay sub-merchant lookups: existence checks by external id, uid or sub-merchant id,
 * saving an AlipayMerchantInfo, and resolving a merchant id from a token.
 */
package com.valratix.saledian.merchant.core.facade.alipay;

import com.valratix.saledian.merchant.model.AlipayMerchantInfo;

public interface IAlipayMerchantService {


    boolean isExistByExternalId(String externalId);//如果存在 true  否则 false

    boolean isExistByUid(String uid);

    boolean isExistBySubMerchantId(String subMerchantId);

    boolean saveSubMerchantInfo(AlipayMerchantInfo record);

    String getMerchantIdByToken(String token);


}
