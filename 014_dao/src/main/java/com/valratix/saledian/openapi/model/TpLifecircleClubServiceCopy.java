package com.valratix.saledian.openapi.model;

/**
 * tp_lifecircle_club_service_copy（只有生成的 Mapper 引用）
 */
public class TpLifecircleClubServiceCopy {
}
