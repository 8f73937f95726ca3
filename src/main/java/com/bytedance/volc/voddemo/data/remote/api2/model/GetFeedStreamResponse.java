/*
 * Response holding a list of VideoDetail entries next to the inherited metadata.
 */
package com.bytedance.volc.voddemo.data.remote.api2.model;

import java.util.List;

public class GetFeedStreamResponse extends BaseResponse {
    public List<VideoDetail> result;

}
