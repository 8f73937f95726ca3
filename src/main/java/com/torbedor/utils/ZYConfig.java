package com.torbedor.utils;

/**
 * Server environment of the build.
 */
public enum ZYConfig {
    RELEASE
}
