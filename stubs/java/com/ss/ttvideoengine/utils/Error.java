// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine.utils;

/**
 * An engine error.
 */
public class Error {

    /**
     * The SDK has no valid licence.
     */
    public static final int LICENSE_ERROR = 100;

    public final int code;
    public final String description;

    public Error(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", description=" + description + "}";
    }
}
