/*
 * Declares two String lookups of a SubMchId: one keyed by source, one by order number.
 */
package com.valratix.saledian.openapi.facade.business;

/**
 * 商户信息的接口
 */
public interface IConfigService {

    String getSubMchId(String source);

    String getSubMchIdByOrderSn(String orderSn);

}
