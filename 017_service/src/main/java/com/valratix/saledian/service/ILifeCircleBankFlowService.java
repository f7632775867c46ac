/*
 * Declares a yes/no check for whether an order number exists under a given type.
 */
package com.valratix.saledian.service;

public interface ILifeCircleBankFlowService {
    boolean isHaveOrderNo(String orderNo, Integer type);
}
