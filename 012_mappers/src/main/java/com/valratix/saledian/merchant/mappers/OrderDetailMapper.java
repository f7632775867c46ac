/*
 * An empty interface that declares no statements and inherits no query support.
 */
package com.valratix.saledian.merchant.mappers;

public interface OrderDetailMapper {
}
