package com.valratix.saledian.openapi.model;

/**
 * tp_lifecircle_club_service_order（只有生成的 Mapper 引用）
 */
public class TpLifecircleClubServiceOrder {
}
