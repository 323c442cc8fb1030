/*
 * Source-retained field annotation carrying default int, long, boolean and String values; it is
 * dropped from class files, so only compile-time processing sees it.
 */
package com.meldavel.lib_config_storage_coat_compiler.annation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * des add default value
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface DefaultValue {

    int intValue() default 0;

    long longValue() default 0L;

    boolean boolValue() default false;

    String stringValue() default "";
}
