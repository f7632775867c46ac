package com.valratix.saledian.openapi.model;

/**
 * tp_lifecircle_customer_note（只有生成的 Mapper 引用）
 */
public class TpLifecircleCustomerNote {
}
