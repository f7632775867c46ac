package com.valratix.saledian.openapi.model;

/**
 * tp_lifecircle_users_commission（只有生成的 Mapper 引用）
 */
public class TpLifecircleUsersCommission {
}
