package com.torbedor.router.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The Router path a provider class answers to.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Provider {
    String path();
}
