/*
 * Keeps one lazily created instance that caches a Retrofit per base URL, all sharing one
 * OkHttpClient with a 15-second connect and a 30-second read timeout. The server address is read
 * from the system property on every request, so a change takes effect on the next call without
 * rebuilding anything. reset drops the instance so that the next getInstance builds a fresh client
 * and cache, while services created earlier keep using the old client.
 */
package network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's servers, one Retrofit per base URL, sharing one
 * OkHttpClient. Every request goes to the scheme, host and port of the system property
 * {@value #BASE_URL_PROPERTY} (this machine unless set), whatever address a caller names; the
 * path is kept.
 */
public final class RetrofitManager {

    public static final String BASE_URL_PROPERTY = "app.http.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8990/";

    /**
     * Sends a request to the scheme, host and port of {@value #BASE_URL_PROPERTY}, keeping its
     * path; the app's other HTTP clients that name a server add it too.
     */
    public static final Interceptor TO_BASE_URL = chain ->
            chain.proceed(chain.request().newBuilder().url(onServer(chain.request().url())).build());

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitManager sInstance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(TO_BASE_URL)
            .build();
    /**
     * Keys always end in a slash, so "x" and "x/" share one Retrofit, and ConcurrentHashMap's
     * computeIfAbsent builds each one at most once across threads.
     */
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    /** The http(s) url on the scheme, host and port of {@value #BASE_URL_PROPERTY}, path kept. */
    public static String onServer(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        // A string HttpUrl cannot parse, such as a file or content uri, comes back unchanged.
        return parsed == null ? url : onServer(parsed).toString();
    }

    private static HttpUrl onServer(HttpUrl url) {
        // HttpUrl.get throws IllegalArgumentException when the property is not a valid http(s)
        // URL; through the interceptor, that failure surfaces on the request.
        HttpUrl server = HttpUrl.get(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
        // Only scheme, host and port are replaced, so a request for /v1/list?page=2 on any host
        // keeps its path and query.
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** The host of {@value #BASE_URL_PROPERTY}: the servers the code reaches by UDP stand there. */
    public static String serverHost() {
        return HttpUrl.get(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)).host();
    }

    /** Drops the built services, e.g. after the account changed. */
    public static void reset() {
        synchronized (RetrofitManager.class) {
            sInstance = null;
        }
    }

    public <T> T create(Class<T> service, String baseUrl) {
        return retrofitFor(baseUrl).create(service);
    }

    public <T> T createService(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    public <T> T createApi(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    /** A request body of the given JSON text. */
    public RequestBody createJsonBody(String json) {
        return RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
    }

    private Retrofit retrofitFor(String baseUrl) {
        // Retrofit needs a base URL that ends in a slash, so one is added when it is missing.
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return retrofits.computeIfAbsent(url, u -> new Retrofit.Builder()
                .baseUrl(u)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build());
    }
}
