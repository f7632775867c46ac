package com.valratix.saledian.openapi.model;

/**
 * tp_lifecircle_out_login（只有生成的 Mapper 引用）
 */
public class TpLifecircleOutLogin {
}
