package com.torbedor.readBasics.net.network;

import android.content.Context;

import com.torbedor.readBasics.net.network.request.GetRequest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;

import netconfig.NetworkConfig;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.HEAD;

/**
 * Holds the shared OkHttpClient, the shared Retrofit.Builder and the default NetworkConfig that
 * the requests start from.
 */
public class NetworkClient {

    /**
     * Retrofit refuses a HEAD method whose response type is not Void, while ApiService.head answers
     * Call<ResponseBody>: for @HEAD methods this adapter reads the response as Void (no body) and
     * hands the call back as it is.
     */
    private static final CallAdapter.Factory HEAD_CALL_ADAPTER = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof HEAD) {
                    return new CallAdapter<Void, Call<Void>>() {
                        @Override
                        public Type responseType() {
                            return Void.class;
                        }

                        @Override
                        public Call<Void> adapt(Call<Void> call) {
                            return call;
                        }
                    };
                }
            }
            return null;
        }
    };

    private static volatile NetworkClient sInstance;
    private static Context sContext;
    private static OkHttpClient sOkHttpClient;
    private static Retrofit.Builder sRetrofitBuilder;
    private static Retrofit sRetrofit;

    private final NetworkConfig config = new NetworkConfig();

    public static void init(Context context, boolean debug) {
        sContext = context.getApplicationContext();
        getInstance().config.setLogEnabled(debug);
    }

    public static NetworkClient getInstance() {
        if (sInstance == null) {
            synchronized (NetworkClient.class) {
                if (sInstance == null) {
                    sInstance = new NetworkClient();
                }
            }
        }
        return sInstance;
    }

    public NetworkClient setBaseUrl(String baseUrl) {
        config.setBaseUrl(baseUrl);
        return this;
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient();
        }
        return sOkHttpClient;
    }

    /**
     * A new builder each time, so what a request adds never reaches the shared client.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        return getOkHttpClient().newBuilder();
    }

    /**
     * One shared builder; BaseRequest sets its base url and client and adds the Gson converter once.
     */
    public static synchronized Retrofit.Builder getRetrofitBuilder() {
        if (sRetrofitBuilder == null) {
            sRetrofitBuilder = new Retrofit.Builder().addCallAdapterFactory(HEAD_CALL_ADAPTER);
        }
        return sRetrofitBuilder;
    }

    /**
     * The shared Retrofit (config base url, shared client, Gson), whose factories requests with
     * custom factories of the other kind take over. The base url must be set first.
     */
    public static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(getInstance().config.getBaseUrl())
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(HEAD_CALL_ADAPTER)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url, getInstance().config);
    }
}
