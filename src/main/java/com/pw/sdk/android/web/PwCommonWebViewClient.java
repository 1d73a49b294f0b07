/*
 * Base callback class for PwWebView. The view forwards page events, SSL errors, file chooser and
 * full-screen requests, link clicks and js bridge calls here, and subclasses override only what
 * their page needs. It also holds shared navigation helpers: isGooglePayUrl is the first test
 * PwWebView makes on each link. loadThirdPayUrl and redirectUrl load http(s) links in the same
 * view and hand other schemes to another app through startView.
 */
package com.pw.sdk.android.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.ProgressBar;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * Receives a PwWebView's page events and its pages' js bridge calls. Every method has a default;
 * pages override what they use.
 */
public abstract class PwCommonWebViewClient {

    private static final String TAG = "PwCommonWebViewClient";

    /**
     * Google Play links a page opens to buy in the store.
     */
    static boolean isGooglePayUrl(String url) {
        if (url == null) {
            return false;
        }
        // Only the "market:" scheme and https links on the Play site match. Plain http Play links
        // and other hosts fall through to the other navigation paths.
        return url.startsWith("market:") || url.startsWith("https://play.google.com/");
    }

    /**
     * Gatekeeper for PwWebView.call and callWithResult. With this default of false every method
     * name is refused, so a subclass must return true for each name its onJsBridge methods handle.
     */
    public boolean isSupportJsBridgeMethod(String method) {
        return false;
    }

    /**
     * Called directly on the js bridge thread, not the main thread, because the returned string
     * goes straight back to the page. params is never null; it is an empty object when the page
     * sent none or sent bad JSON.
     */
    public String onJsBridgeWithResult(String method, JSONObject params) {
        return null;
    }

    public void onJsBridgeNoResult(String method, JSONObject params) {
    }

    public void onPageFinished(PwWebView view, String url) {
    }

    public void onProgressChanged(PwWebView view, int newProgress) {
    }

    public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
    }

    /**
     * Pages with a bad certificate are not shown unless a client decides otherwise.
     */
    public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public boolean onShowFileChooser(PwWebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    /**
     * Shows the page load progress on bar, hiding it once the page is loaded.
     */
    protected void updateProgressBar(ProgressBar bar, int progress) {
        if (bar == null) {
            return;
        }
        bar.setProgress(progress);
        // For example, 42 shows the bar at 42 and 100 hides it. A later value below 100 shows it
        // again.
        bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * This hook and the ones below it, down to jumpWorkOrder, are reached from the same-named js
     * interface methods of PwWebView. From there they run on the main thread, and by default they
     * do nothing.
     */
    protected void onCloseEvent() {
    }

    protected void sendCallDeviceLog() {
    }

    protected void sendDDBOrderToIPC(String params) {
    }

    protected void jumpNightVisionTrial() {
    }

    protected void jumpNightVisionPlayPage(String url) {
    }

    protected void jumpFeedBack(String url, boolean removeOldPage, boolean isReload) {
    }

    protected void jumpAppHelpPage(String url, boolean removeOldPage, boolean isReload) {
    }

    protected void jumpVPlusPage(boolean removeOldPage, boolean isReload) {
    }

    protected void jumpWorkOrder(boolean removeOldPage, boolean isReload) {
    }

    /**
     * PwWebView calls this, in place of the WebView's own load, for each link isGooglePayUrl
     * accepts. The default does nothing, so such links go nowhere unless a subclass overrides it.
     */
    protected void payGoogleWithUrl(PwWebView view, String url) {
    }

    protected void loadThirdPayUrl(PwWebView view, String url) {
        loadThirdPayUrl(view, url, null);
    }

    /**
     * http(s) pay pages load in the view, with referer as the Referer header when given; other
     * schemes (pay apps) open in the app that handles them.
     */
    protected void loadThirdPayUrl(PwWebView view, String url, String referer) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Map<String, String> headers = new HashMap<>();
            if (!TextUtils.isEmpty(referer)) {
                headers.put("Referer", referer);
            }
            view.loadUrl(url, headers);
            return;
        }
        // Any scheme other than http or https, or no scheme at all, gets an ACTION_VIEW intent.
        // For example, "tel:123" goes to whichever app handles tel links, and only a log entry
        // results when none does.
        startView(view.getContext(), uri);
    }

    protected void redirectUrl(PwWebView view, String url) {
        redirectUrl(view != null ? view.getContext() : null, view, url);
    }

    /**
     * http(s) pages load in the view; other links (tel:, mailto:, app schemes) go to the app that
     * handles them.
     */
    protected void redirectUrl(Context context, PwWebView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // view.loadUrl goes through PwWebView's override, so the link is recorded for reloadUrl.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            view.loadUrl(url);
            return;
        }
        startView(context != null ? context : view.getContext(), uri);
    }

    private static void startView(Context context, Uri uri) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("[" + TAG + "]no app for [" + uri + "].");
        }
    }
}
