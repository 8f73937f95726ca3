/*
 * Common envelope for remote API responses: subclasses inherit responseMetadata, which carries
 * request identity fields and an optional error whose code and message toString renders as text.
 */
package com.bytedance.volc.voddemo.data.remote.api2.model;

public class BaseResponse {
    public ResponseMetaData responseMetadata;

    public static class ResponseMetaData {
        public String requestId;
        public String action;
        public String version;
        public String service;
        public String region;
        public ResponseError error;

        public static class ResponseError {
            public String code;
            public String message;

            @Override
            public String toString() {
                // A null field prints as the text null inside the quotes, because string
                // concatenation turns null into "null".
                return "ResponseError{" +
                        "code='" + code + '\'' +
                        ", message='" + message + '\'' +
                        '}';
            }
        }
    }
}
