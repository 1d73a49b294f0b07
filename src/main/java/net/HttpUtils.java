/*
 * Sends form posts through one shared OkHttpClient with 15-second connect, read and write
 * timeouts. Its TO_BASE_URL interceptor moves every request onto the configured server before it
 * is sent, and postFormWithDefaultTimeout blocks until the whole response body has been read.
 */
package net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP calls through OkHttp; run them off the main thread.
 */
public final class HttpUtils {

    private static final long DEFAULT_TIMEOUT_SECONDS = 15;

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(network.RetrofitManager.TO_BASE_URL)
            .build();

    private HttpUtils() {
    }

    /**
     * Posts body as a form to url and returns the response body; an error status gives an
     * IOException.
     */
    public static String postFormWithDefaultTimeout(String url, String body) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(body, FORM))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody responseBody = response.body();
            // A success without a body gives an empty string, not null, and try-with-resources
            // closes the response on every path.
            return responseBody == null ? "" : responseBody.string();
        }
    }
}
