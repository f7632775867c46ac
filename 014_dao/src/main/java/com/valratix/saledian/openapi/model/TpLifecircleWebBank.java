package com.valratix.saledian.openapi.model;

/**
 * tp_lifecircle_web_bank（只有生成的 Mapper 引用）
 */
public class TpLifecircleWebBank {
}
