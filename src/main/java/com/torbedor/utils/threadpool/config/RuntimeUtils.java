/*
 * Reports the processor count the Java runtime sees now, which can change while the app runs.
 */
package com.torbedor.utils.threadpool.config;

public class RuntimeUtils {

    public static int availableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }
}
