package com.valratix.saledian.openapi.model;

/**
 * tp_lifecircle_help_category（只有生成的 Mapper 引用）
 */
public class TpLifecircleHelpCategory {
}
