/*
 * Declares an interface with no methods, so implementers take on no contract.
 */
package com.valratix.saledian.merchant.core.facade.third;

public interface ICallSaledianOpenapiService {
}
