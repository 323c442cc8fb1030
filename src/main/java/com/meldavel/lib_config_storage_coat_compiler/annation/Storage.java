/*
 * Source-retained type annotation carrying a spName string, empty by default, seen only at compile
 * time.
 */
package com.meldavel.lib_config_storage_coat_compiler.annation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * des add shared preference key
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface Storage {

    String spName() default "";

}
