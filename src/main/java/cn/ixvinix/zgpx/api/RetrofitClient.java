/*
 * Builds Retrofit service proxies on OkHttp clients that all use 20-second connect, write and read
 * timeouts. The four factory methods differ in which call adapter and converter they install. They
 * also differ in whether they add the shared disk cache, the shared logging interceptor and the
 * offline-cache interceptor. The disk cache is created lazily once and reused by every client that
 * asks for it, and the one logging interceptor is shared the same way.
 */
package cn.ixvinix.zgpx.api;

import android.text.TextUtils;
import android.util.Log;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络服务接口客户端
 * 传入接口和baseUrl，构建指定的api
 */
public class RetrofitClient {
    static final String logTag = RetrofitClient.class.getSimpleName();
    /**
     * One static instance serves every client built here; each logging create method resets its
     * level to BASIC, which logs request and response lines without headers or bodies.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new
            LogcatLogger());

    /**
     * Logs URL, connection and headers before the call and the elapsed time after it; the nanoTime
     * difference is divided by 1e6 to give milliseconds, so 12,345,678 ns prints as 12.3ms.
     * chain.connection() is non-null only when this runs as a network interceptor.
     */
    private static final Interceptor timingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long startTime = System.nanoTime();
            Connection connection = chain.connection();
            Headers headers = request.headers();
            LogUtil.info(String.format("Sending request %s on %s%n%s",
                    request.url(), connection, headers));

            Response response = chain.proceed(request);

            long endTime = System.nanoTime();
            LogUtil.info(String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (endTime - startTime) / 1e6d, response.headers()));

            return response;
        }
    };

    private static final Interceptor offlineCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // Offline, the request is rewritten to FORCE_CACHE, so OkHttp answers only from the
            // cache (a 504 if nothing is stored) instead of trying the network.
            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance()
                    .getApplicationContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                LogUtil.warn("no network");
            }

            Response originalResponse = chain.proceed(request);
            Response response;
            // Connectivity is checked again after the response, so a change during the call
            // decides which header is written; offline, max-stale=2419200 is 28 × 86,400 seconds.
            if (NetworkUtil.isNetworkAvailable(BaseApplication.getInstance()
                    .getApplicationContext())) {
                String cacheControl = request.cacheControl().toString();

                response = originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                //Offline: allow stale cached responses up to 4 weeks
                response = originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=2419200")
                        .removeHeader("Pragma")
                        .build();
            }

            return response;
        }
    };

    /**
     * Copies the request's Cache-Control onto the response, falling back to public, max-age=600,
     * cacheable for 600 seconds (10 minutes), when the request had no directives.
     */
    private static final Interceptor cacheHeaderInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            Response response = chain.proceed(request);

            String cacheControl = request.cacheControl().toString();
            if (TextUtils.isEmpty(cacheControl)) {
                cacheControl = "public, max-age=600";
            }

            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }
    };

    /**
     * 返回一个包含缓存定义，网络请求超时的api
     */
    public static <T> T createCachedApi(final Class<T> apiInterface, String baseUrl) {

        // Every call builds a new client, sharing one cache, with 20-second connect, write and
        // read timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(createHttpCache());

        OkHttpClient httpClient = builder.build();

        // RxJava 1 call adapter and Gson converter with no interceptors, so caching here follows
        // only the server's own headers.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        return retrofit.create(apiInterface);
    }

    private static Cache httpCache;

    /**
     * Synchronized so concurrent first calls create one Cache, which every client then shares,
     * since OkHttp expects one Cache object per directory. Size is 100 × 1024 × 1024 = 104,857,600
     * bytes, under the app's external cache directory.
     */
    private static synchronized Cache createHttpCache() {
        if (httpCache != null) {
            return httpCache;
        }
        File sdcard = BaseApplication.getInstance().getApplicationContext().getExternalCacheDir();
        //设置缓存目录
        File cacheDirectory = new File(sdcard, "[缓存目录]");
        //设置缓存目录大小为100 MB
        httpCache = new Cache(cacheDirectory, 100 * 1024 * 1024);
        return httpCache;
    }

    /**
     * 返回一个可以打印日志的api
     */
    public static <T> T createLoggedApi(final Class<T> apiInterface, String baseUrl,
                                        retrofit2.CallAdapter.Factory factory) {

        // No disk cache here; the caller picks the call adapter and Gson converts bodies.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);

        // Changing the shared interceptor also changes the level seen by clients built earlier.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addNetworkInterceptor(loggingInterceptor);

        OkHttpClient httpClient = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(factory)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        return retrofit.create(apiInterface);
    }

    /**
     * 返回一个带有缓存和日志打印功能的api
     */
    public static <T> T createInterceptedApi(final Class<T> apiInterface, String baseUrl, retrofit2.Converter
            .Factory factory) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(createHttpCache());

        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // As a network interceptor it logs only requests that reach the network, not responses
        // served from the cache.
        builder.addNetworkInterceptor(loggingInterceptor);

        // Added as an application interceptor so it runs before OkHttp's cache and can force a
        // cache-only lookup when offline; calls are adapted to RxJava 2 types and the caller
        // supplies the converter.
        builder.interceptors().add(offlineCacheInterceptor);

        OkHttpClient httpClient = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(factory)
                .build();

        return retrofit.create(apiInterface);
    }

    /**
     * 返回一个使用自定义转换器的api
     */
    public static <T> T createCustomAdapterApi(final Class<T> apiInterface, String baseUrl,
                                               retrofit2.CallAdapter.Factory factory) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(createHttpCache());

        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addNetworkInterceptor(loggingInterceptor);

        OkHttpClient httpClient = builder.build();

        // Responses are read as raw Strings through CustomCallAdapterFactory instead of Gson,
        // while the caller supplies the call adapter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(factory)
                .addConverterFactory(CustomCallAdapterFactory.create())
                .build();

        return retrofit.create(apiInterface);
    }

    /**
     * Sends each HTTP log line to Logcat at error level under the tag HttpLogInfo.
     */
    public static class LogcatLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Log.e("HttpLogInfo", message);
        }
    }
}
