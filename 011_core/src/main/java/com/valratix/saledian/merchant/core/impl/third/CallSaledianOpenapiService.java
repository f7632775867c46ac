/*
 * Empty class implementing ICallSaledianOpenapiService; it adds no behaviour of its own.
 */
package com.valratix.saledian.merchant.core.impl.third;

import com.valratix.saledian.merchant.core.facade.third.ICallSaledianOpenapiService;

public class CallSaledianOpenapiService implements ICallSaledianOpenapiService {
}
