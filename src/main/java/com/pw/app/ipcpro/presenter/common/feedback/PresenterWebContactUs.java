/*
 * Shows a support web page in a WebView with a progress bar and a back button, and ties its setup
 * and teardown to the host activity's lifecycle. When the activity is created, initWebView
 * configures JavaScript, the progress callback, and the navigation and SSL callbacks, then loads
 * the fixed page. When it is destroyed, clear detaches and destroys the WebView. On an SSL error,
 * the server certificate is checked against the certificate bundled as the "server.cert" asset.
 * Loading proceeds only if that check passes and the asset can be opened again; otherwise the
 * request is cancelled.
 */
package com.pw.app.ipcpro.presenter.common.feedback;

import app.click.ThrottleClickListener;

import android.annotation.SuppressLint;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhWebContactUs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import logging.Logger;

import okhttp3.OkHttpClient;

public class PresenterWebContactUs extends PresenterAndroidBase {

    /**
     * Fixed page loaded once the activity is created; nothing is appended to it.
     */
    private static final String URL = "https://support.example/Products/showZendesk";

    private VhWebContactUs vh;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        final WebSettings settings = vh.vWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        vh.vWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 means the page has finished loading, so the bar hides; any lower
                // value, e.g. 40, shows the bar filled to 40.
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        vh.vWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                // Proceeds only after the pinned-certificate check succeeds; cancel stops the load
                // that raised this error.
                if (isServerCertificateAccepted(error)) {
                    resolveSslErr(handler, view.getUrl());
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.logFormat("web manual override url:%s", url);
                // Links passing through this callback are loaded in the same WebView, and
                // returning true tells the WebView the app has handled them.
                view.loadUrl(url);
                return true;
            }
        });
        vh.vWebView.loadUrl(URL);
    }

    /**
     * Returns true only when the server's leaf certificate validates against a trust store that
     * holds just the bundled asset certificate. A null error or certificate, missing DER bytes, a
     * parse failure or a trust failure all yield false.
     */
    private boolean isServerCertificateAccepted(final SslError error) {
        if (null == error || null == error.getCertificate()) {
            return false;
        }
        InputStream in = null;
        try {
            final Bundle state = SslCertificate.saveState(error.getCertificate());
            // SslCertificate has no encoded form of its own, so the DER bytes are taken from the
            // bundle that saveState produces.
            final byte[] der = null != state ? state.getByteArray("x509-certificate") : null;
            if (null == der) {
                return false;
            }
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            final X509Certificate serverCert =
                    (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(der));
            in = mFragmentActivity.getAssets().open("server.cert");
            final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, which must exist before an entry can be
            // added.
            keyStore.load(null);
            // The bundled certificate under alias "0" is the only trust anchor, so the
            // one-certificate chain below must match or chain to it.
            keyStore.setCertificateEntry("0", certificateFactory.generateCertificate(in));
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // checkServerTrusted throws when the certificate is not trusted, and the catch turns
            // that into false; only the first X509TrustManager is consulted.
            for (final TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    ((X509TrustManager) tm).checkServerTrusted(new X509Certificate[]{serverCert},
                            serverCert.getPublicKey().getAlgorithm());
                    return true;
                }
            }
        } catch (final Exception e) {
            return false;
        } finally {
            // Closes the asset stream on every path, including the early returns inside the try.
            if (null != in) {
                try {
                    in.close();
                } catch (final IOException ignored) {
                }
            }
        }
        // Reached only when the factory offers no X509TrustManager.
        return false;
    }

    /**
     * Opens the asset again and builds a TLS configuration from it. setCertificates returns the
     * builder it was given even after catching an error, so proceed is reached whenever opening
     * the asset does not throw. On an IOException the handler is neither proceeded nor cancelled
     * here.
     */
    private void resolveSslErr(final SslErrorHandler handler, final String current) {
        OkHttpClient.Builder builder = null;
        try {
            builder = setCertificates(new OkHttpClient.Builder(), mFragmentActivity.getAssets().open("server.cert"));
        } catch (IOException e) {

        }
        if (null != builder) {
            handler.proceed();       // 接受该证书
        }
    }

    /**
     * Adds each stream's certificate to an empty PKCS12 store from the "BC" provider, closing each
     * stream after it is read. It then sets a socket factory on the builder whose trust managers
     * come from that store. Any exception is printed, and the builder is returned as it stands.
     */
    private OkHttpClient.Builder setCertificates(final OkHttpClient.Builder builder
            , final InputStream... certificates) {
        try {
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // 這裡先使用PKCS12格式的證書容器;
            final KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null);
            int index = 0;
            for (final InputStream certificate : certificates) {
                // Aliases follow the loop index, so two streams get "0" and "1" and never
                // overwrite each other.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (null != certificate) {
                        certificate.close();
                    }
                } catch (final IOException ignored1) {
                    ignored1.printStackTrace();
                }
            }
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            // 創建 SSLContext 並附加 TrustManager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory());
        } catch (final Exception ignored) {
            ignored.printStackTrace();
        }
        return builder;
    }

    /**
     * Runs on the activity's destroy event. The view is removed from its parent and stopped before
     * destroy, which comes last because the WebView cannot be used after it.
     */
    public void clear() {
        if (vh.vWebView != null) {
            final ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }

            vh.vWebView.stopLoading();
            vh.vWebView.getSettings().setJavaScriptEnabled(false);

            vh.vWebView.clearHistory();
            vh.vWebView.removeAllViews();
            vh.vWebView.destroy();
        }
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back closes the hosting activity.
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The observer is registered here: initWebView runs from its onCreate and clear from its
        // onDestroy, so setup always comes before cleanup within one activity lifecycle.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onCreate() {
                super.onCreate();
                initWebView();
            }

            @Override
            public void onDestroy() {
                clear();
            }
        });

    }
}
