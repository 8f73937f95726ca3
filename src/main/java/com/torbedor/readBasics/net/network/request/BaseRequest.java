/*
 * Builds and sends one HTTP call through Retrofit and OkHttp. Its fluent setters each return the
 * subclass type R, so calls can be chained. The constructor seeds the URL, retry settings, default
 * headers and params from a NetworkConfig, and later setters change those fields. build() turns
 * the fields into an OkHttpClient, a Retrofit instance and the ApiService proxy in apiManager. A
 * subclass's generateRequest() must therefore run after build(). realExecute or realSync then
 * sends the call and routes the reply through disposeResp to a RequestListener. Each request
 * object keeps its own state, apart from the static gsonConverterAdded flag that all of them
 * share.
 */
package com.torbedor.readBasics.net.network.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torbedor.readBasics.net.network.NetworkClient;
import com.torbedor.readBasics.net.network.callback.RequestListener;
import com.torbedor.readBasics.net.network.exception.BaseException;
import com.torbedor.readBasics.net.network.response.ExceptionResponse;
import com.torbedor.readBasics.net.network.response.NetResponse;
import com.torbedor.readBasics.net.network.response.RequestResp;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import netmodel.HeaderMap;
import netmodel.ParamMap;

import netinterceptor.HeaderInterceptor;
import netlog.LogPrinter;
import netparser.ResponseParser;
import netapi.ApiService;
import netconfig.NetworkConfig;
import app.net.NetUtils;
import app.net.ExceptionResponses;

/**
 * R is the concrete subclass. The unchecked cast of this to R in every setter holds because each
 * subclass passes itself, as in GetRequest extends BaseRequest<GetRequest>.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    /**
     * These timeouts are in milliseconds, as createOkHttpClientBuilder applies them. A value of
     * zero or below keeps the shared client's timeout.
     */
    public long readTimeOut;
    public long writeTimeOut;
    public long connectTimeout;
    public String baseUrl;
    /**
     * Parsed form of baseUrl, set only when baseUrl is non-empty. HttpUrl.parse gives null for a
     * string that is not an http or https URL.
     */
    public HttpUrl httpUrl;

    public Retrofit retrofit;

    public OkHttpClient okHttpClient;
    public HostnameVerifier hostnameVerifier;

    /**
     * Kept in insertion order and added to the client in that order, only on the custom-client
     * path of createOkHttpClientBuilder.
     */
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final List<Interceptor> networkInterceptors = new ArrayList<>();

    /**
     * Filled by the constructor and the headers() setters, then handed to a HeaderInterceptor when
     * the client is built.
     */
    public HeaderMap headers = new HeaderMap();
    /**
     * Subclasses read params.urlParamsMap when they create the call.
     */
    public ParamMap params = new ParamMap();

    /**
     * If these lists are empty, createRetrofitBuilder reuses the shared Retrofit setup. Factories
     * added here replace the shared converter or adapter list rather than extend it.
     */
    public List<Converter.Factory> converterFactories = new ArrayList<>();
    public List<CallAdapter.Factory> adapterFactories = new ArrayList<>();

    public Object safeBean;

    public static volatile boolean gsonConverterAdded;//是否添加了GsonConverterFactory

    public final Gson gson;

    public String url;

    public Context context;

    public NetworkConfig netWorkConfig;

    public ApiService apiManager;

    /**
     * Copied from the config. Each must be zero or more, as the retry setters check.
     */
    public int retryCount;
    public int retryDelay;
    public int retryIncreaseDelay;

    /**
     * Headers go in a fixed order: Accept-Language and User-Agent first, then the config's
     * headers, then Connection last, so each is put after the ones before it.
     */
    public BaseRequest(String url, NetworkConfig config) {
        this.url = url;
        this.netWorkConfig= config;
        context = NetworkClient.getContext();
        // This Gson skips final, transient and static fields and writes null fields explicitly
        // instead of omitting them.
        gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .create();
        baseUrl = config.getBaseUrl();
        // If the configured base URL is empty, httpUrl stays null.
        if (!TextUtils.isEmpty(baseUrl)) {
            httpUrl = HttpUrl.parse(baseUrl);
        }

        retryCount = config.getRetryCount();
        retryDelay = config.getRetryDelay();
        retryIncreaseDelay = config.getRetryIncreaseDelay();

        String acceptLanguage = HeaderMap.getAcceptLanguage();
        if (!TextUtils.isEmpty(acceptLanguage)) {
            headers("Accept-Language", acceptLanguage);
        }

        String userAgent = HeaderMap.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            headers("User-Agent", userAgent);
        }

        // A config without params or headers is allowed; the null checks leave the maps at their
        // defaults.
        if (config.getParams() != null) {
            params.putAll(config.getParams());
        }
        if (config.getHeaders() != null) {
            headers.putAll(config.getHeaders());
        }
        headers.put("Connection","close");

    }

    /**
     * The factory takes effect only at the next build().
     */
    public R addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return (R) this;
    }

    public R addCallAdapterFactory(CallAdapter.Factory factory) {
        adapterFactories.add(factory);
        return (R) this;
    }

    /**
     * Application interceptors added here run after the HeaderInterceptor, because
     * createOkHttpClientBuilder adds them after it.
     */
    public R addInterceptor(Interceptor interceptor) {
        interceptors.add(NetUtils.checkNotNull(interceptor, "interceptor == null"));
        return (R) this;
    }

    public R addNetworkInterceptor(Interceptor interceptor) {
        networkInterceptors.add(NetUtils.checkNotNull(interceptor, "interceptor == null"));
        return (R) this;
    }

    /**
     * Implementations call apiManager, which is null until build() runs, so they are only called
     * after build().
     */
    public abstract Call<ResponseBody> generateRequest();

    /**
     * The new value is used at the next build(). An empty string still replaces baseUrl but keeps
     * the earlier httpUrl.
     */
    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        if (!TextUtils.isEmpty(baseUrl)) {
            httpUrl = HttpUrl.parse(baseUrl);
        }
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return (R) this;
    }

    public R headers(HeaderMap headers) {
        this.headers.putAll(headers);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }
    /**
     * int and long values are stored as decimal strings, so params("page", 2) stores "2".
     */
    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }
    public R params(String key, long value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }
    /**
     * The JSONArray is stored as the object itself, not converted to a string here.
     */
    public R params(String key, JSONArray value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }
    public R params(ParamMap params) {
        this.params.putAll(params);
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R removeAllParams() {
        params.clear();
        return (R) this;
    }

    public R removeAllHeaders() {
        headers.clear();
        return (R) this;
    }

    public R safeBean(Object safeBean) {
        this.safeBean = safeBean;
        return (R) this;
    }

    /**
     * The value is in milliseconds and applies at the next build().
     */
    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    public R hostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return (R) this;
    }

    /**
     * Zero and up are accepted; a negative count throws IllegalArgumentException.
     */
    public R retryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must > 0");
        }
        this.retryCount = retryCount;
        return (R) this;
    }

    public R retryDelay(int retryDelay) {
        if (retryDelay < 0) {
            throw new IllegalArgumentException("retryDelay must > 0");
        }
        this.retryDelay = retryDelay;
        return (R) this;
    }

    public R retryIncreaseDelay(int retryIncreaseDelay) {
        if (retryIncreaseDelay < 0) {
            throw new IllegalArgumentException("retryIncreaseDelay must > 0");
        }
        this.retryIncreaseDelay = retryIncreaseDelay;
        return (R) this;
    }

    /**
     * Creates a new client, Retrofit and apiManager on every call, so settings changed after
     * build() take effect only on the next build().
     */
    public R build() {
        OkHttpClient.Builder okHttpClientBuilder = createOkHttpClientBuilder();
        Retrofit.Builder retrofitBuilder = createRetrofitBuilder();
        // The logger is added after createOkHttpClientBuilder returns, so it goes onto whichever
        // builder that method gave back. As a network interceptor at BODY level, it sees the
        // request after all application interceptors have run and logs full bodies through
        // LogPrinter.
        if (netWorkConfig!=null &&netWorkConfig.isLogEnabled()){
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new LogPrinter());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addNetworkInterceptor(loggingInterceptor);
        }

        okHttpClient = okHttpClientBuilder.build();
        retrofitBuilder.client(okHttpClient);

        retrofit = retrofitBuilder.build();

        // apiManager is the Retrofit proxy that every generateRequest implementation calls.
        apiManager = retrofit.create(ApiService.class);
        return (R) this;
    }

    /**
     * newBuilder() copies the shared client's settings, so any timeout left unset keeps the shared
     * value. Only positive timeouts are applied, each in milliseconds.
     */
    private OkHttpClient.Builder createOkHttpClientBuilder() {
        // The constructor always puts Connection, so headers is empty here only after removeHeader
        // or removeAllHeaders cleared it. On this path hostnameVerifier and both interceptor lists
        // are not applied.
        if (readTimeOut <= 0 && writeTimeOut <= 0 && connectTimeout <= 0
                &&headers.isEmpty()) {
            return NetworkClient.getOkHttpClientBuilder();
        }

        OkHttpClient.Builder builder = NetworkClient.getOkHttpClient().newBuilder();
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        if (networkInterceptors.size() > 0) {
            for (Interceptor interceptor : networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }
        // OkHttp calls application interceptors in the order they were added. The
        // HeaderInterceptor therefore runs before the interceptors from addInterceptor.
        builder.addInterceptor(new HeaderInterceptor(headers));
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder;
    }

    /**
     * If the request has only converters, its adapters come from NetworkClient.getRetrofit(), and
     * the reverse holds too. The static gsonConverterAdded flag means only the first request in
     * the process that takes the shared path adds a GsonConverterFactory; later ones take the
     * shared builder with nothing added.
     */
    private Retrofit.Builder createRetrofitBuilder() {
        //没有特别指定的话，统一使用公共的配置
        if (converterFactories.isEmpty() && adapterFactories.isEmpty()) {
            if (!gsonConverterAdded) {
                gsonConverterAdded = true;
                return NetworkClient.getRetrofitBuilder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create());
            }
            return NetworkClient.getRetrofitBuilder().baseUrl(baseUrl);
        }

        // A fresh builder is used here, so nothing from the shared builder carries over except the
        // factories copied below. build() sets okHttpClient on it afterwards.
        Retrofit.Builder builder = new Retrofit.Builder();

        if (!converterFactories.isEmpty()) {
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
        } else {
            for (Converter.Factory converterFactory : NetworkClient.getRetrofit().converterFactories()) {
                builder.addConverterFactory(converterFactory);
            }
        }
        if (!adapterFactories.isEmpty()) {
            for (CallAdapter.Factory factory : adapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
        } else {
            for (CallAdapter.Factory adapterFactory : NetworkClient.getRetrofit().callAdapterFactories()) {
                builder.addCallAdapterFactory(adapterFactory);
            }
        }

        return builder.baseUrl(baseUrl);
    }


    /**
     * Flattens a nested value into multipart form parts by recursing on its type. Lists and arrays
     * add an index to the key, so key "tags" with ["a","b"] gives parts "tags[0]"="a" and
     * "tags[1]"="b". A Map uses each String entry's own key instead of the outer key, and skips
     * non-String keys and null values. A Set reuses the outer key for every element. Any other
     * value becomes one part from toString(), so a null list or array element throws
     * NullPointerException.
     */
    public List<MultipartBody.Part> getParamsList(String key, Object value)
    {
        List<MultipartBody.Part> list = new ArrayList<>();
        if (value instanceof List) {
            List<?> myList = (List<?>) value;
            int length = myList.size();
            for (int index = 0; index < length; index++) {
                list.addAll(getParamsList(String.format(Locale.US, "%s[%d]", key, index),
                		myList.get(index)));
            }
        } else if (value instanceof Map) {
            Map<?, ?> myMap = (Map<?, ?>) value;

            List<?> myKeys = new ArrayList<Object>(myMap.keySet());
            // Sorts the keys only when the first key is Comparable, so such maps produce parts in
            // key order rather than hash order.
            if (myKeys.size() > 0 && myKeys.get(0) instanceof Comparable) {
            	Collections.sort((List<Comparable>) myKeys);
            }

            for (Object myKey : myKeys) {
                if (myKey instanceof String) {
                    Object myValue = myMap.get(myKey);
                    if (myValue != null) {
                        list.addAll(getParamsList((String) myKey,
                                myValue));
                    }
                }
            }

        } else if (value instanceof Object[]) {
            Object[] myList = (Object[]) value;
            int length = myList.length;
            for (int index = 0; index < length; index++) {
                list.addAll(getParamsList(String.format(Locale.US, "%s[%d]", key, index),
                		myList[index]));
            }
        } else if (value instanceof Set) {
            Set<?> mySet = (Set<?>) value;
            Iterator<?> myIterator = mySet.iterator();
            while (myIterator.hasNext()) {
                list.addAll(getParamsList(key, myIterator.next()));
            }
        } else {
            list.add(MultipartBody.Part.createFormData(key, value.toString()));
        }
        return list;
    }



    /**
     * Enqueues the call and returns at once with a RequestResp holding that call. The listener is
     * invoked later from Retrofit's callback. A transport failure gives an ExceptionResponse with
     * code -1 and the throwable's message. Any HTTP reply, whatever its status, goes through
     * disposeResp.
     */
    public <T> RequestResp realExecute(final Call<ResponseBody> call, final RequestListener<T> listener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                ExceptionResponse response = new ExceptionResponse();
                response.code = -1;
                response.msg = t.getMessage();
                listener.onFailure(response, BaseException.handleException(t));
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                disposeResp(response, listener);
            }
        });

        return createRequestResp(call);
    }

    /**
     * Blocks the calling thread. An IOException reaches onFailure as in realExecute, with code -1.
     */
    public <T> RequestResp realSync(final Call<ResponseBody> call, final RequestListener<T> listener) {
        try {
            Response<ResponseBody> response = call.execute();
            disposeResp(response, listener);
        } catch (IOException e) {
            ExceptionResponse response = new ExceptionResponse();
            response.code = -1;
            response.msg = e.getMessage();
            listener.onFailure(response, BaseException.handleException(e));
        }

        return createRequestResp(call);
    }

    /**
     * Has three outcomes. A non-2xx status goes to onFailure with an ExceptionResponse built from
     * the response and error code 1015. A 2xx reply with no body goes to onSuccess with body null;
     * for example, a 204 reply gets a null body from Retrofit. Otherwise the body is parsed into T
     * using listener.getType() and passed on with the HTTP code, message and headers.
     */
    public <T> void disposeResp(@NonNull Response<ResponseBody> response, RequestListener<T> listener) {
        int code = response.code();
        String message = response.message();
        if (!response.isSuccessful()) {
            listener.onFailure(ExceptionResponses.fromResponse(response),
                    new BaseException("请求返回体为空 (null == response.body()", 1015));
            return;
        }

        if (null == response.body()) {
            NetResponse<T> netResponse = new NetResponse<>();
            netResponse.code = code;
            netResponse.msg = message;

            netResponse.body = null;
            netResponse.respHeader = ExceptionResponses.extractHeaders(response);
            listener.onSuccess(netResponse);
        } else {
            // onSuccess runs inside the try, so an exception thrown by the listener itself also
            // ends up in onFailure, just like a parse error.
            try {
                ResponseParser<T> parser = new ResponseParser<>(listener.getType());
                NetResponse<T> netResponse = parser.parse(response.body());
                netResponse.code = code;
                netResponse.msg = message;
                netResponse.respHeader = ExceptionResponses.extractHeaders(response);
                listener.onSuccess(netResponse);
            } catch (Exception e) {
                listener.onFailure(ExceptionResponses.fromResponse(response), BaseException.handleException(e));
            }

        }
    }

    /**
     * The RequestResp gives its holder the Retrofit call, for example so the caller can cancel it.
     */
    public RequestResp createRequestResp(@NonNull Call<ResponseBody> call) {
        RequestResp resp = new RequestResp();
        resp.retrofitCall = call;
        return resp;
    }

    public ParamMap getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }
}
