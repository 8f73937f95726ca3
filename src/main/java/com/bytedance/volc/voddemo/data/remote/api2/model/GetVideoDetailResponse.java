/*
 * Response holding a single VideoDetail next to the inherited metadata.
 */
package com.bytedance.volc.voddemo.data.remote.api2.model;

public class GetVideoDetailResponse extends BaseResponse {
    public VideoDetail result;
}
