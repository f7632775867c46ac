package com.valratix.saledian.openapi.model;

/**
 * tp_lifecircle_notice_copy（只有生成的 Mapper 引用）
 */
public class TpLifecircleNoticeCopy {
}
