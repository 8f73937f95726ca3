package com.torbedor.router.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the module a class belongs to.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Module {
    String value();
}
