/*
 * Shows a web page chosen by the starting intent's "fileType" extra in a PwWebView, with a
 * progress bar and a disconnect panel. onInitView reads the intent extras, sets the title and
 * title bar from fileType, stores the country code and then calls initWebView. initWebView
 * installs a client that tracks whether the load worked, then either GETs the URL from
 * getShowFileUrl or, for "echo", POSTs the form built by postAddValueUrl. initViewEvent uses
 * vhInclude, which onInitView creates, so it must run after it. reload() only sets isJump, and the
 * lifecycle observer reloads on the next resume and calls clear() on destroy.
 */
package com.pw.app.ipcpro.presenter.common;

import app.click.ThrottleClickListener;

import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.viewholder.VhWebManual;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.util.TimeZoneUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import logging.Logger;

import okhttp3.OkHttpClient;

public class PresenterWebManual extends PresenterAndroidBase implements WebPageHost {
    private static String TAG = "PresenterWebManual";
    private static String URL_MANUAL_HOST_OTHER = "https://manual-intl.example";
    private static String URL_MANUAL_HOST_CN = "https://manual-cn.example:20443";
    private static String URL_MANUAL_FILE_PATH = "/Index/showFile";
    /**
     * Filled in order with filetype, the numeric appid, nation and lan, then appended straight
     * after the host and URL_MANUAL_FILE_PATH.
     */
    private static String URL_MANUAL_FILE_PARAM = "?filetype=%s&appid=%d&nation=%s&lan=%s";

    private static String URL_ADD_VALUE_OTHER  = "https://payment-intl.example/Index/Vas_index";
    private static String URL_ADD_VALUE_CN  = "https://payment-cn.example:20001/Index/Vas_index";
    /**
     * Fourteen placeholders filled in order by postAddValueUrl; there is no leading "?" because
     * the result is sent as a POST body, not as a query string.
     */
    private static String  URL_ADD_VALUE_PARAM = "name=%s&id=%s&devicetype=%s" +
            "&app_id=%s&l=%s&pageSign=%s&online=%s&region=%s&mac=%s&devicename=%s&pricelist=%s&zone=%s&api_version=%s&key=%s";

    private VhWebManual vh;
    private VhNetworkInvalid vhInclude;

    private String fileType ;
    /**
     * Set by reload() and cleared by onResume right after it reloads the page, so each reload
     * request triggers at most one reload.
     */
    private boolean isJump = false;
    /**
     * Read from DataRepoCountryCode in onInitView; getShowFileUrl writes "cn" back into it when it
     * is blank.
     */
    private String countryCode;
    private int deviceId;
    private String otherPageTitle;
    /**
     * When not blank, getShowFileUrl returns this URL in place of the computed manual URL.
     */
    private String otherPageUrl;

    /**
     * Picks the CN host only when countryCode lower-cases to "cn"; nation keeps the original case.
     * For example, countryCode "US", fileType "provision" and language "en" give the international
     * host + "/Index/showFile?filetype=provision&appid=204&nation=US&lan=en".
     */
    private String getShowFileUrl() {
        if(StringUtils.isBlank(countryCode)) {
            countryCode = "cn";
        }
        boolean isCnNation = countryCode.toLowerCase().equals("cn");
        String host = isCnNation ? URL_MANUAL_HOST_CN : URL_MANUAL_HOST_OTHER;
        int productId = 204;
        String nation = countryCode;
        String lan = Locale.getDefault().getLanguage();
        String param = String.format(URL_MANUAL_FILE_PARAM, fileType, productId, nation, lan);
        // Only "PersonalInfo" adds the signed-in user's name and id. If UTF-8 encoding throws,
        // username still holds the raw name, because the assignment never happened.
        if(TextUtils.equals(fileType, "PersonalInfo")){
            String username = AppClient.getInstance().getUserServerName();
            int user_id = AppClient.getInstance().getUserId();
            try {
                username = URLEncoder.encode(username, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.error(String.format("[%s]getParam encode str=[%s] fail.", TAG, username), e);
            }
            param = param + "&" + "user_name" + "=" + (username == null ? "" : username);
            param += "&&" + "user_id" + "=" + user_id;
        }
        String fileUrl = String.format("%s%s%s", host, URL_MANUAL_FILE_PATH, param);
        // This override is applied last, so any PersonalInfo parameters built above are discarded
        // when otherPageUrl is set.
        if(StringUtils.isNotBlank(otherPageUrl)){
            fileUrl = otherPageUrl;
        }
        return fileUrl;
    }


    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    /**
     * Each call builds a new client, so the isSuc flag below starts at true again on every retry.
     * The web view stays invisible until progress reaches 100.
     */
    private void initWebView() {
        Log.d(TAG, "initWebView: enter ");
        vh.vWebView.setVisibility(View.INVISIBLE);
        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {
            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }

            }

            // Any SSL error, or any error on the main frame, makes this false; onPageFinished then
            // shows the disconnect panel in place of the page.
            boolean isSuc = true;
            @Override
            public void onPageFinished(PwWebView view, String s) {
                super.onPageFinished(view, s);

                if (isSuc) {
                    vh.flDisconnect.setVisibility(View.GONE);
                } else {
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                isSuc = false;
                Log.d(TAG, "onReceivedSslError: ");
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of subresources such as images or scripts do not mark the page as
                // failed.
                if (request.isForMainFrame()) {
                    isSuc = false;
                }
            }
        });

        // Runs even for "echo", so the "cn" default is still written into countryCode on that
        // path.
        String path = getShowFileUrl();
        // The "echo" path uses POST and ignores both the computed path and otherPageUrl.
        if("echo".equals(fileType)){
            postAddValueUrl();
        }else{
            Logger.infoFormat("manual url=%s", path);
            vh.vWebView.loadUrl(path);
        }
    }

    /**
     * Uses the CN payment host only when the device exists and its server code upper-cases to
     * "SH"; a missing device falls back to the international host.
     */
    private void postAddValueUrl(){
        String baseUrl;
        PwDeviceBase device = DataRepoDevices.getInstance().getDevice(deviceId);
        if(ObjectUtil.isNotNull(device) && "SH".equals(device.getServerCode().toUpperCase())){
            baseUrl = URL_ADD_VALUE_CN;
        }else{
            baseUrl = URL_ADD_VALUE_OTHER;
        }
        String devParam = ObjectUtil.isNotNull(device) ? device.getDeviceParam() : null;
        if(devParam != null){
            // Removes a five-character prefix, for example "00000ABC12" becomes "ABC12"; any other
            // value is sent unchanged.
            if(devParam.startsWith("00000")){
                devParam = devParam.substring(5);
            }else if(devParam.startsWith("01111")){
                devParam = devParam.substring(5);
            }
        }
        // Produces "Android.204.001".
        String apiVersion = new StringBuilder().append("Android.")
                .append(204).append(".001").toString();
        // A null devParam is formatted by String.format as the text "null", while a missing device
        // sends empty mac and devicename and online "false".
        String param = String.format(Locale.getDefault(), URL_ADD_VALUE_PARAM,
                AppClient.getInstance().getUserName(),
                deviceId + "",
                devParam,
                "204",
                Locale.getDefault().getLanguage(),
                "0",
                String.valueOf(ObjectUtil.isNotNull(device) && device.isOnline() ? "true" : "false"),
                DataRepoCountryCode.getInstance().get(),
                ObjectUtil.isNotNull(device) ? device.getMac() : "",
                ObjectUtil.isNotNull(device) ? device.getDeviceName() : "",
                String.valueOf(""),
                String.valueOf(TimeZoneUtil.getCurrTimeZoneOffSet() / 1000),
                apiVersion,
                PwHttpUtil.generateRequestKey());
        Logger.info(TAG + "getAddValueUrl: baseUrl : "+baseUrl+" param : "+param);
        // getBytes() with no argument encodes the body in the platform default charset; the values
        // are inserted without URL encoding.
        vh.vWebView.postUrl(baseUrl, param.getBytes());
    }

    /**
     * Loads the "server.cert" asset into a new OkHttpClient builder through setCertificates. If
     * opening the asset throws, the builder stays null and the exception is dropped; either way,
     * the handler is cancelled afterwards.
     */
    private void resolveSslErr(SslErrorHandler handler, String url) {
        OkHttpClient.Builder _2WaySslConfig = null;

        InputStream istClient0 = null;
        try {
            istClient0 = mFragmentActivity.getAssets().open("server.cert");
            _2WaySslConfig = new OkHttpClient.Builder();
            setCertificates(_2WaySslConfig, istClient0);
        } catch (IOException ex) {
        }

        // The reported error is never checked against the loaded certificate, so the page is not let through.
        handler.cancel();
    }

    /**
     * Builds an empty in-memory PKCS12 key store from the "BC" provider and adds each stream as a
     * certificate under the aliases "0", "1" and so on. It then derives trust managers and a TLS
     * SSLContext and sets its socket factory on the builder. Any exception is printed, and the
     * builder is returned unchanged.
     */
    private OkHttpClient.Builder setCertificates(OkHttpClient.Builder builder, InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            // Loading with a null stream initialises an empty store; setCertificateEntry would
            // throw on an uninitialised one.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed once its certificate is parsed, so callers must not reuse
                // the streams.
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Values read here are used later by initWebView through getShowFileUrl and
        // postAddValueUrl.
        fileType = mFragmentActivity.getIntent().getStringExtra("fileType");
        deviceId = mFragmentActivity.getIntent().getIntExtra("deviceId", 0);
        otherPageUrl = mFragmentActivity.getIntent().getStringExtra("other_url");
        otherPageTitle = mFragmentActivity.getIntent().getStringExtra("other_page_title");
        deviceId = mFragmentActivity.getIntent().getIntExtra("deviceId", 0);
        // Unlisted types, such as "camera", leave the title at its layout default.
        if(StringUtils.isNotBlank(fileType)){
            switch (fileType){
                case "provision":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.title_provision));
                    break;
                case "pravicy":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.title_privacy_policy));
                    break;
                case "cloudterms":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.title_cloud_terms));
                    break;
                case "echo":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.title_value_added_service));
                    break;
                case "google":
                case "tmall":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.title_third_party_platform));
                    break;
            }
        }
        // A caller-supplied title wins over the one chosen from fileType.
        if(StringUtils.isNotBlank(otherPageTitle)){
            vh.vTitle.setText(otherPageTitle);
        }
        // These seven types show the page without the title bar and divider; every other type,
        // including null, shows them.
        if(TextUtils.equals(fileType, "camera")||TextUtils.equals(fileType, "Microphone")
                ||TextUtils.equals(fileType, "fileStore")||TextUtils.equals(fileType, "Location")
                ||TextUtils.equals(fileType, "videoRecording")
                ||TextUtils.equals(fileType, "PersonalInfo")
                ||TextUtils.equals(fileType, "ThirdPartyInfo")){
            vh.vTitleBar.setVisibility(View.GONE);
            vh.vTitleDivider.setVisibility(View.GONE);
        }else{
            vh.vTitleBar.setVisibility(View.VISIBLE);
            vh.vTitleDivider.setVisibility(View.VISIBLE);
        }

        // Must be set before initWebView below, because getShowFileUrl reads it.
        countryCode = DataRepoCountryCode.getInstance().get();

        vhInclude = new VhNetworkInvalid(vh.flDisconnect);

        initWebView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // onDestroy releases the web view; onResume applies a reload that reload() asked for while
        // the page was in the background.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                PresenterWebManual.this.clear();
            }

            @Override
            public void onResume() {
                super.onResume();
                if(isJump){
                    vh.vWebView.reloadUrl();
                    isJump = false;
                }
            }
        });

    }

    @Override
    public void initViewEvent() {

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Hides the panel and rebuilds the client and the load from scratch, which also resets the
        // failure flag.
        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView();
            }
        });
    }

    /**
     * Defers the reload to the next onResume instead of reloading at once.
     */
    @Override
    public void reload() {
        isJump = true;
    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    /**
     * Detaches the web view from its parent before destroying it, so no layout still holds a
     * destroyed view.
     */
    public void clear() {
        if(vh.vWebView !=null){
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.destroy();
        }
    }
}
