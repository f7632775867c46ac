/*
 * Spring converter that trims surrounding whitespace from string inputs and passes null through as
 * null.
 */
package com.valratix.saledian.merchant.converter;

import org.springframework.core.convert.converter.Converter;

public class StringToTrimmedStringConverter implements Converter<String, String> {
    @Override
    public String convert(String source) {
        return null == source ? null : source.trim();
    }
}
