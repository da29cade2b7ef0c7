/*
 * Lazily created singleton that gathers OkHttp settings (timeouts, interceptors), common headers
 * and form params, a base url and a retry policy, then builds one shared OkHttpClient on first
 * use. Each setter that changes the builder drops the cached client, so the next client() call
 * rebuilds it. PostRequest resolves its url here, reads the common params and enqueues on that
 * client. The built client appends, after the caller's interceptors, a retry step and a rewrite
 * that sends *.example hosts to the server named by a system property. It also uses CookieUtils'
 * jar.
 */
package com.appbox.retrofithttp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appbox.retrofithttp.model.HttpHeaders;
import com.appbox.retrofithttp.model.HttpParams;
import com.appbox.retrofithttp.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client over OkHttp: common headers, params and interceptors, retries, and
 * replies handed to the callbacks on the main thread.
 */
public class RetrofitHttpManager {
    /**
     * System property naming the server that answers for the placeholder hosts (*.example),
     * e.g. "http://127.0.0.1:8080".
     */
    public static final String BACKEND_PROPERTY = "app.backend";

    /**
     * volatile so that the double-checked locking in getInstance hands out a fully constructed
     * object.
     */
    private static volatile RetrofitHttpManager instance;
    private static Application context;
    private static Handler mainHandler;

    /**
     * Collects settings across calls. Only client() builds it, and only through a copy.
     */
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    /**
     * The cached client; null means it must be rebuilt. It is read and reset only inside
     * synchronized methods.
     */
    private OkHttpClient client;
    private HttpUrl baseUrl;
    /**
     * The number of extra attempts after the first failure; 0 means no retry.
     */
    private int retryCount;
    /**
     * In milliseconds. The wait before retry n is n times this value, e.g. 500 gives waits of 500,
     * 1000 and 1500 ms.
     */
    private int retryIncreaseDelay;
    private String tag = "RetrofitHttpManager";
    private boolean debug;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    public static void init(Application app) {
        context = app;
    }

    public static RetrofitHttpManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitHttpManager.class) {
                if (instance == null) {
                    instance = new RetrofitHttpManager();
                }
            }
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * The configured client; SdkManager's Retrofit client uses it too, so its requests reach the
     * same server.
     */
    public static OkHttpClient getOkHttpClient() {
        // Builds the client on the first call, and again after any setting that reset it.
        return getInstance().client();
    }

    /**
     * The tag is also the log tag of log(), which prints only while debug is true.
     */
    public RetrofitHttpManager debug(String tag, boolean debug) {
        this.tag = tag;
        this.debug = debug;
        return this;
    }

    /**
     * In milliseconds. Calls already made keep the old timeout; only the next client built gets
     * the new one.
     */
    public synchronized RetrofitHttpManager setReadTimeOut(long readTimeOut) {
        builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized RetrofitHttpManager setConnectTimeout(long connectTimeout) {
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    /**
     * Not part of the builder: the retry interceptor reads this field at each failure, so a change
     * also applies to clients already built.
     */
    public RetrofitHttpManager setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public RetrofitHttpManager setRetryIncreaseDelay(int retryIncreaseDelay) {
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public RetrofitHttpManager setBaseUrl(String baseUrl) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, unlike parse.
        this.baseUrl = HttpUrl.get(baseUrl);
        return this;
    }

    public RetrofitHttpManager addCommonHeaders(HttpHeaders headers) {
        // Merges into the common headers: a name already present gets the new value, and other
        // entries stay.
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public RetrofitHttpManager addCommonParams(HttpParams params) {
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    /**
     * Interceptors added here run before retry and the host rewrite, because client() appends
     * those two after the builder's own list.
     */
    public synchronized RetrofitHttpManager addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        client = null;
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    /**
     * An absolute url as it is; a relative one against the base url.
     */
    public HttpUrl resolve(String url) {
        // parse returns null for anything that is not an absolute http or https url, e.g.
        // "/book/list".
        HttpUrl absolute = HttpUrl.parse(url);
        // With no base url, a relative url yields null, which PostRequest reports as a bad url.
        if (absolute != null || baseUrl == null) {
            return absolute;
        }
        return baseUrl.resolve(url);
    }

    public void log(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void runOnMain(Runnable runnable) {
        // The Handler is created lazily under the class lock. The runnable is queued and runs
        // later on the main thread, never inline, even when the caller is already on it.
        synchronized (RetrofitHttpManager.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            // newBuilder works on a copy, so the retry and rewrite interceptors and the cookie jar
            // never enter builder, and rebuilding does not stack them twice.
            client = builder.build().newBuilder()
                    .addInterceptor(this::retry)
                    .addInterceptor(RetrofitHttpManager::toBackend)
                    .cookieJar(CookieUtils.COOKIE_JAR)
                    .build();
        }
        return client;
    }

    /**
     * Calls proceed again after a failure. Because this interceptor sits before toBackend, each
     * new attempt passes through the rewrite again.
     */
    private Response retry(Interceptor.Chain chain) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                // attempt counts the failures so far. With retryCount 2, the failures at attempts
                // 0 and 1 are retried and the third failure (attempt 2) is thrown. A canceled call
                // stops at once.
                if (attempt >= retryCount || chain.call().isCanceled()) {
                    throw e;
                }
                log("retry " + (attempt + 1) + " " + chain.request().url() + " " + e);
                try {
                    // Sleeps on the OkHttp worker thread. An interrupt ends the retries with the
                    // original IOException.
                    Thread.sleep((long) retryIncreaseDelay * (attempt + 1));
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    private static Response toBackend(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so setting the property later takes effect without rebuilding the
        // client.
        String backend = System.getProperty(BACKEND_PROPERTY);
        HttpUrl target = backend == null ? null : HttpUrl.parse(backend);
        if (target != null && request.url().host().endsWith(".example")) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
