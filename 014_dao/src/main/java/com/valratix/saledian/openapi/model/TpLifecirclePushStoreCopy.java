package com.valratix.saledian.openapi.model;

/**
 * tp_lifecircle_push_store_copy（只有生成的 Mapper 引用）
 */
public class TpLifecirclePushStoreCopy {
}
