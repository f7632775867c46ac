package com.valratix.saledian.merchant.commons.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a value that may be <code>null</code>.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Nullable {}
