/*
 * Spring converter that removes leading and trailing whitespace from incoming String values.
 */
package com.valratix.saledian.member.web.converter;

import org.springframework.core.convert.converter.Converter;

/**
 * 	对传入页面的String类型参数trim处理
 * 
 */
public class StringToTrimmedStringConverter implements Converter<String, String> {

	@Override
	public String convert(String source) {
		// Null passes through unchanged, and an input of only spaces becomes an empty string
		// rather than null.
		return (source == null ? null : source.trim());
	}

}
