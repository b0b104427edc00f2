/*
 * Marks the methods that give device attributes, with their identifiers and the conditions for
 * reading them. Runtime retention keeps these values readable through reflection while the app
 * runs.
 */
package com.privador.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes one device attribute accessor of Attributes for AttributeManager. permission "NP"
 * means none is needed, and maxSdkVersion -1 means no upper bound.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@interface AttributeInfo {
    String id();

    String name();

    String permission() default "NP";

    /**
     * The lowest API level at which the accessor is called; 1 admits every level.
     */
    int minSdkVersion() default 1;

    int maxSdkVersion() default -1;

    /**
     * Used when the accessor returns an empty value or fails.
     */
    String defaultValue() default "";

    /**
     * BOOLEAN goes with accessors that return Boolean; the others return String.
     */
    Attribute.ReturnType returnType() default Attribute.ReturnType.STRING;
}
