/*
 * Wraps a WebView for the SDK's pages, remembers the last request so it can be replayed, and sends
 * page events and js bridge calls to one PwCommonWebViewClient. The js bridge methods run on the
 * WebView's own background thread. callWithResult calls the client on that thread, because it must
 * return a value at once. The other bridge methods and evaluateJsMethod hop to the main thread
 * through runOnMain. With no client set, bridge calls and most events are dropped, URL loads are
 * left to the WebView, and SSL errors cancel the load.
 */
package com.pw.sdk.android.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import logging.Logger;

/**
 * WebView for the SDK's web pages (mall, cloud purchase, help). Page events and the pages' js
 * bridge calls go to the PwCommonWebViewClient set with setPwWebViewClient.
 * <p>
 * Js side: window.pwApp.callWithResult(method, paramsJson) returns a string, window.pwApp.call(method,
 * paramsJson) returns nothing; both reach only methods the client reports as supported.
 */
public class PwWebView extends WebView {

    private static final String TAG = "PwWebView";
    public static final String JS_INTERFACE_NAME = "pwApp";

    protected Context mContext;
    private PwCommonWebViewClient mPwWebViewClient;
    /**
     * Bound to the main looper, so work posted from the js bridge thread runs on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * mLastUrl, mLastPostData and mLastHeaders describe the latest loadUrl or postUrl call. At
     * most one of the data and headers fields is non-null, and reloadUrl replays from them.
     */
    private String mLastUrl;
    private byte[] mLastPostData;
    private Map<String, String> mLastHeaders;
    /**
     * Guards init against a second run, so the clients and the js interface are installed only
     * once.
     */
    private boolean mInited;

    public PwWebView(Context context) {
        this(context, null);
    }

    public PwWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public PwWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Sets up settings, clients and the js interface once; later calls do nothing.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Set before the guard, so a repeated init call still updates the context even though it
        // skips the setup.
        mContext = context;
        if (mInited) {
            return;
        }
        mInited = true;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new InnerWebViewClient());
        setWebChromeClient(new InnerWebChromeClient());
        // Registers this view itself, so every @JavascriptInterface method below is callable from
        // page scripts under window.pwApp.
        addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

    public void setPwWebViewClient(PwCommonWebViewClient client) {
        mPwWebViewClient = client;
    }

    @Override
    public void loadUrl(String url) {
        mLastUrl = url;
        mLastPostData = null;
        mLastHeaders = null;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mLastUrl = url;
        mLastPostData = null;
        // A null header map is stored as null, so reloadUrl later replays this load as a plain
        // loadUrl.
        mLastHeaders = additionalHttpHeaders;
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        mLastUrl = url;
        mLastPostData = postData;
        mLastHeaders = null;
        super.postUrl(url, postData);
    }

    /**
     * Loads the last page asked for again (posting its data again for a post, with its headers
     * again for a load with headers), or reloads the current page when none was asked for.
     */
    public void reloadUrl() {
        // Checked in this order, a post wins over headers: loadUrl(url) then postUrl(url, data)
        // replays as a post with that data.
        if (mLastUrl == null) {
            reload();
        } else if (mLastPostData != null) {
            // Calls super rather than this class's overrides, so the recorded request is left
            // exactly as it was.
            super.postUrl(mLastUrl, mLastPostData);
        } else if (mLastHeaders != null) {
            super.loadUrl(mLastUrl, mLastHeaders);
        } else {
            super.loadUrl(mLastUrl);
        }
    }

    /**
     * Runs the script (for example "javascript:f('x')") on the main thread and hands its result
     * to callback.
     */
    public void evaluateJsMethod(final String script, final ValueCallback<String> callback) {
        // evaluateJavascript takes bare script text, so the scheme prefix is cut:
        // "javascript:f('x')" becomes "f('x')". The script must not be null.
        final String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, callback);
            }
        });
    }

    /**
     * Parses a js bridge parameter object; null when json is null or does not fit clz.
     */
    public static <T> T parseJsParams(JSONObject json, Class<T> clz) {
        if (json == null) {
            return null;
        }
        try {
            // A new Gson per call. Any parse or mapping exception is caught below, so callers only
            // ever see an object or null.
            return new Gson().fromJson(json.toString(), clz);
        } catch (Exception e) {
            Logger.error("[" + TAG + "]parseJsParams() clz=[" + clz + "], json=[" + json + "] err.", e);
            return null;
        }
    }

    /**
     * The device list the ability mall page shows; subclasses fill it.
     */
    @JavascriptInterface
    public String getDeviceListForAbilityMall() {
        // Returns an empty JSON object when no subclass overrides it.
        return "{}";
    }

    @JavascriptInterface
    public String callWithResult(String method, String params) {
        // Read once into a local, so the null check and the call use the same client even if
        // setPwWebViewClient runs meanwhile.
        PwCommonWebViewClient client = mPwWebViewClient;
        if (client == null || !client.isSupportJsBridgeMethod(method)) {
            Logger.warn("[" + TAG + "]callWithResult() method=[" + method + "] not supported.");
            // Null tells the page that the method was rejected, either because no client is set or
            // because the client does not support it.
            return null;
        }
        // Runs on the js bridge thread, not the main thread, so the result can be returned to the
        // page synchronously.
        return client.onJsBridgeWithResult(method, toJson(params));
    }

    @JavascriptInterface
    public void call(final String method, final String params) {
        final PwCommonWebViewClient client = mPwWebViewClient;
        if (client == null || !client.isSupportJsBridgeMethod(method)) {
            Logger.warn("[" + TAG + "]call() method=[" + method + "] not supported.");
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread with the client captured when the page called, even if
                // another client was set before the Runnable ran.
                client.onJsBridgeNoResult(method, toJson(params));
            }
        });
    }

    @JavascriptInterface
    public void closeEvent() {
        dispatch(new ClientCall() {
            @Override
            public void run(PwCommonWebViewClient client) {
                client.onCloseEvent();
            }
        });
    }

    @JavascriptInterface
    public void sendCallDeviceLog() {
        dispatch(new ClientCall() {
            @Override
            public void run(PwCommonWebViewClient client) {
                client.sendCallDeviceLog();
            }
        });
    }

    @JavascriptInterface
    public void sendDDBOrderToIPC(final String params) {
        dispatch(new ClientCall() {
            @Override
            public void run(PwCommonWebViewClient client) {
                client.sendDDBOrderToIPC(params);
            }
        });
    }

    @JavascriptInterface
    public void jumpNightVisionTrial() {
        dispatch(new ClientCall() {
            @Override
            public void run(PwCommonWebViewClient client) {
                client.jumpNightVisionTrial();
            }
        });
    }

    @JavascriptInterface
    public void jumpNightVisionPlayPage(final String url) {
        dispatch(new ClientCall() {
            @Override
            public void run(PwCommonWebViewClient client) {
                client.jumpNightVisionPlayPage(url);
            }
        });
    }

    @JavascriptInterface
    public void jumpFeedBack(final String url, final boolean removeOldPage, final boolean isReload) {
        dispatch(new ClientCall() {
            @Override
            public void run(PwCommonWebViewClient client) {
                client.jumpFeedBack(url, removeOldPage, isReload);
            }
        });
    }

    @JavascriptInterface
    public void jumpAppHelpPage(final String url, final boolean removeOldPage, final boolean isReload) {
        dispatch(new ClientCall() {
            @Override
            public void run(PwCommonWebViewClient client) {
                client.jumpAppHelpPage(url, removeOldPage, isReload);
            }
        });
    }

    @JavascriptInterface
    public void jumpVPlusPage(final boolean removeOldPage, final boolean isReload) {
        dispatch(new ClientCall() {
            @Override
            public void run(PwCommonWebViewClient client) {
                client.jumpVPlusPage(removeOldPage, isReload);
            }
        });
    }

    @JavascriptInterface
    public void jumpWorkOrder(final boolean removeOldPage, final boolean isReload) {
        dispatch(new ClientCall() {
            @Override
            public void run(PwCommonWebViewClient client) {
                client.jumpWorkOrder(removeOldPage, isReload);
            }
        });
    }

    private interface ClientCall {
        void run(PwCommonWebViewClient client);
    }

    /**
     * Shared by the fixed bridge methods. Unlike call(), a missing client drops the request
     * without a log entry.
     */
    private void dispatch(final ClientCall call) {
        final PwCommonWebViewClient client = mPwWebViewClient;
        if (client == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                call.run(client);
            }
        });
    }

    private void runOnMain(Runnable r) {
        // Already on the main thread, the Runnable runs at once, in order with the caller.
        // Otherwise it is queued on the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMainHandler.post(r);
        }
    }

    /**
     * The clients never receive null. Null, "" and malformed text such as "abc" all give an empty
     * object, and only the malformed case is logged. "{\"a\":1}" parses normally.
     */
    private static JSONObject toJson(String params) {
        if (params == null || params.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            Logger.error("[" + TAG + "]params not json: [" + params + "].", e);
            return new JSONObject();
        }
    }

    private class InnerWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            PwCommonWebViewClient client = mPwWebViewClient;
            if (client == null) {
                // Returning false lets the WebView load the URL itself, which happens only while
                // no client is set.
                return false;
            }
            String url = request.getUrl().toString();
            String scheme = request.getUrl().getScheme();
            // Checked first, so a Google Pay URL goes to payGoogleWithUrl whatever its scheme.
            if (PwCommonWebViewClient.isGooglePayUrl(url)) {
                client.payGoogleWithUrl(PwWebView.this, url);
            } else if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                client.loadThirdPayUrl(PwWebView.this, url);
            } else {
                client.redirectUrl(PwWebView.this, url);
            }
            // True in each branch, so the WebView never navigates on its own and the client
            // decides what happens to the URL.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mPwWebViewClient != null) {
                mPwWebViewClient.onPageFinished(PwWebView.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (mPwWebViewClient != null) {
                mPwWebViewClient.onReceivedError(PwWebView.this, request, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (mPwWebViewClient != null) {
                mPwWebViewClient.onReceivedSslError(PwWebView.this, handler, error);
            } else {
                // With no client to decide, the load is cancelled rather than continued.
                handler.cancel();
            }
        }
    }

    private class InnerWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mPwWebViewClient != null) {
                mPwWebViewClient.onProgressChanged(PwWebView.this, newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mPwWebViewClient != null) {
                return mPwWebViewClient.onShowFileChooser(PwWebView.this, filePathCallback, fileChooserParams);
            }
            // False tells the WebView that no chooser was shown and the callback will not be used.
            return false;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mPwWebViewClient != null) {
                mPwWebViewClient.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mPwWebViewClient != null) {
                mPwWebViewClient.onHideCustomView();
            }
        }
    }
}
