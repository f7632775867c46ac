package com.valratix.saledian.merchant.mappers;

/**
 * view_discount_store
 *
 */
public interface DiscountStoreViewMapper {
}
