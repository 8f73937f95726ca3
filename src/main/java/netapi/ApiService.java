package netapi;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service of the request classes; the url of each call is given whole or relative to
 * the base url.
 */
public interface ApiService {

    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

    /**
     * The response has no body (see NetworkClient's HEAD call adapter).
     */
    @HEAD
    Call<ResponseBody> head(@Url String url, @QueryMap Map<String, String> params);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url, @QueryMap Map<String, String> params);

    @Streaming
    @FormUrlEncoded
    @POST
    Call<ResponseBody> downloadPostForm(@Url String url, @FieldMap Map<String, String> params);

    @POST
    Call<ResponseBody> postJson(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> params);

    @POST
    Call<ResponseBody> postBytes(@Url String url, @Body RequestBody body);

    @Multipart
    @POST
    Call<ResponseBody> uploadFiles(@Url String url, @Part List<MultipartBody.Part> parts);
}
