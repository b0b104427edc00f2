/*
 * A field annotation kept at runtime that carries format limits: inclusion, length bounds,
 * pattern, field type, and whether length counts chars or bytes.
 */
package com.privador.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The format rules of a message field, read by ResponseValidationHelper.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@interface FormatValidation {
    InclusionType inclusion() default InclusionType.OPTIONAL;

    /**
     * With the defaults, 0 to Integer.MAX_VALUE, a value of any length passes.
     */
    int minLength() default 0;

    int maxLength() default Integer.MAX_VALUE;

    /**
     * A regular expression the value must match; empty means any.
     */
    String pattern() default "";

    ResponseFieldType fieldType() default ResponseFieldType.STRING;

    Units units() default Units.chars;

    enum InclusionType {
        REQUIRED,
        CONDITIONAL,
        OPTIONAL
    }

    enum Units {
        chars,
        bytes
    }
}
