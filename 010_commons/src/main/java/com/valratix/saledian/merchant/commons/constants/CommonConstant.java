/*
 * Defines two string keys whose values match their own constant names.
 */
package com.valratix.saledian.merchant.commons.constants;

public interface CommonConstant {
	String THREAD_LOCAL_REQUEST = "THREAD_LOCAL_REQUEST";

	String THREAD_LOCAL_REQUEST_ID = "THREAD_LOCAL_REQUEST_ID";

}
