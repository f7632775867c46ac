/*
 * Runs Bean Validation on a form with one shared validator and wraps the outcome in a
 * ValidateResult.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.valratix.saledian.merchant.commons.result.ValidateResult;

import java.util.Set;
import java.util.TreeSet;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * 按字段上的校验注解检查表单
 */
public class ValidateUtils {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * 表单为 null 或有字段不合规时失败，msg 列出各字段的问题
     */
    public static ValidateResult validate(Object form) {
        if (form == null) {
            return new ValidateResult(false, "参数为空");
        }
        // A TreeSet sorts the messages and drops duplicates, so the text is stable, for example
        // "amount <message>; name <message>".
        Set<String> errors = new TreeSet<>();
        for (ConstraintViolation<Object> v : VALIDATOR.validate(form)) {
            errors.add(v.getPropertyPath() + " " + v.getMessage());
        }
        return new ValidateResult(errors.isEmpty(), String.join("; ", errors));
    }
}
