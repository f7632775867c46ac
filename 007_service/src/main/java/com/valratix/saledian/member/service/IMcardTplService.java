/*
 * Declares a single lookup of the member card template record for a given token.
 */
package com.valratix.saledian.member.service;

import com.valratix.saledian.member.model.LifecircleMcardTpl;

public interface IMcardTplService {
    /**
     * 会员商家信息详情
     * @param token
     * @return
     */
    LifecircleMcardTpl getMerchantInfo(String token);
}
