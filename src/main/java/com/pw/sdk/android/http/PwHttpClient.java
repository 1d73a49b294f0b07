/*
 * Wraps one shared OkHttpClient that every caller gets through getInstance, plus static helpers
 * that build POST requests, supply media types and read a response body as text. The client is
 * created with 65-second connect and read timeouts and the RetrofitManager.TO_BASE_URL
 * interceptor, so every request sent through it passes that interceptor. enqueueRequestPost sends
 * asynchronously and executeRequestPost blocks. Both report through ICallback with code 0 when any
 * response arrives, whatever its HTTP status, and -1 on an IOException.
 */
package com.pw.sdk.android.http;

import com.pw.sdk.android.cb.ICallback;

import logging.Logger;
import network.RetrofitManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PwHttpClient {

    private final static String TAG = "PwHttpClient";


    private OkHttpClient mHttpClient = null;


    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    private PwHttpClient() {
        mHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(65, TimeUnit.SECONDS)
                .readTimeout(65, TimeUnit.SECONDS)
                .addInterceptor(RetrofitManager.TO_BASE_URL)
                .build();
    }


    /**
     * The JVM initializes this holder class, and so creates the instance, only on first access and
     * only once, even across threads.
     */
    private static class Singleton {
        public static final PwHttpClient instance = new PwHttpClient();
    }

    public static PwHttpClient getInstance() {
        return Singleton.instance;
    }

    public static String getResponseStrBody(Response response) {
        if (response == null) {
            return null;
        }
        ResponseBody responseBody = response.body();

        if (responseBody == null) {
            return null;
        }
        String result = null;
        try {
            // OkHttp response bodies are one-shot, so the body cannot be read again after this
            // call; an IOException is printed and the method returns null.
            result = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static MediaType getJsonMediaType() {
        return MediaType.parse("application/json; charset=utf-8");
    }

    public static MediaType getFormMediaType() {
        return MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    }

    public static Request getPostRequest(String url, RequestBody body) {
        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .build();
        return request;
    }

    public void enqueueRequestPost(Request request, final ICallback<Response> callback) {
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.info(TAG + " enqueueRequestPost - onFailure - IOException: " + e);
                // The callback must be non-null here. On failure it gets a null response, with the
                // exception as the last argument, and it runs on an OkHttp worker thread.
                callback.onCallback(null, -1, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onCallback(response, 0, null, null);
            }

        });
    }

    public void executeRequestPost(String url, RequestBody body, ICallback<Response> callback) {
        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .build();

        Response response = null;
        try {
            // Blocks the calling thread until a response arrives or the call times out. If execute
            // throws, response stays null and the callback gets that null with code -1 and a
            // message, but no exception.
            response = mHttpClient.newCall(request).execute();
            if (callback != null) {
                callback.onCallback(response, 0, null, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("[PwHttpClient]executeRequestPost url=[" + url + "] IOException", e);
            if (callback != null) {
                callback.onCallback(response, -1, "response IOException", null);
            }
        }

    }

}
