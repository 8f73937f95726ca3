package com.torbedor.router.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the modules an application is made of.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Modules {
    String[] value();
}
