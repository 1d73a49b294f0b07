/*
 * Shows the page given by the starting intent's "uri" extra in a PwWebView, with a progress bar, a
 * disconnect panel and support for file uploads from the page. initData reads title, uri and
 * param; a non-empty param turns the load into a POST with that body. The page is loaded from the
 * onCreate of the lifecycle observer added in onAfterInit, and again from the Try again button.
 * When the page asks for a file, its callback is stored in a static field, camera permission is
 * requested, and a chooser is started with request code 12345. The static fields imageUri and
 * mUploadCallbackAboveLWeb keep the camera output location and the page callback for the handler
 * of that result.
 */
package com.pw.app.ipcpro.presenter.common;

import app.click.ThrottleClickListener;

import trace.TraceLog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BaseBundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.viewholder.VhWebVideo;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.sdk.android.web.PwWebView;

import java.io.File;
import java.util.List;

import logging.Logger;

import app.storage.FilePaths;

public class PresenterWebVideo extends PresenterAndroidBase implements WebPageHost {

    private static final String TAG = "PresenterWebVideo";
    private VhWebVideo vh;
    private VhNetworkInvalid vhInclude;
    /**
     * While null, initWebView returns without touching the web view.
     */
    private Uri webUri = null;
    private String webParam = "";
    private String title="";
    private boolean isPost = false;
    private boolean isJump = false;

    /**
     * Overwritten each time showFileChooser runs, so it always points at the most recent planned
     * camera output.
     */
    public static Uri imageUri;

    /**
     * Only one upload can be pending; a new file request replaces the stored callback.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveLWeb;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (webUri == null){
            return;
        }

        vh.vWebView.setVisibility(View.INVISIBLE);

        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
            }

            // Starts true for each new client; an SSL error or a main-frame error sets it to
            // false, and onPageFinished then shows the disconnect panel.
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
                Logger.debug("PresenterWebVideo onReceivedSslError: ");
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors in subresources do not mark the page as failed.
                if (request.isForMainFrame()) {
                    isSuc = false;
                }
            }

            // Returning true tells the WebView that the app handles the request and will answer
            // the callback. Both denial paths below answer it with null so the page is not left
            // waiting.
            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                TraceLog.log("onShowFileChooser");
                mUploadCallbackAboveLWeb = filePathCallback;
                PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        showFileChooser();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Confirming opens this app's system settings page, and both confirming
                        // and cancelling cancel the upload by passing null.
                        ConfirmCancelDialog.getInstance().setContentText(mFragmentActivity.getString(R.string.tip_camera_permission_denied)).isShowPrompt(false).isContextCenter(true).setOnConfirmEvent((v) -> {
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                            mFragmentActivity.startActivity(localIntent);
                            mUploadCallbackAboveLWeb.onReceiveValue(null);
                        }).setOnCancelEvent((v) -> {
                            mUploadCallbackAboveLWeb.onReceiveValue(null);
                        }).postShow(mFragmentActivity);
                    }
                }, "CAMERA");
                return true;
            }
        });

        if (isPost) { // 优先处理post
            // getBytes() encodes the body in the platform default charset.
            vh.vWebView.postUrl(webUri.toString(), webParam.getBytes());
        } else {
            vh.vWebView.loadUrl(webUri.toString());
        }

    }

    /**
     * Offers a content picker for any type, with a camera capture added to the same chooser. The
     * photo is written to the root directory as "<millis>.jpg" through a FileProvider URI.
     */
    private void showFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String photo = FilePaths.getRootDir(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg";
        // The authority must match a FileProvider declared for this package as
        // "<package>.fileProvider"; otherwise getUriForFile throws IllegalArgumentException.
        Uri imageFileUri = FileProvider.getUriForFile(mFragmentActivity, mFragmentActivity.getPackageName() + ".fileProvider", new File(photo));
        camera.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        imageUri = imageFileUri;

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        Intent[] intents = {camera};
        // EXTRA_INITIAL_INTENTS puts the camera entry next to the apps that can handle the content
        // picker.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        mFragmentActivity.startActivityForResult(chooserIntent, 12345);
    }

    @Override
    public void initData(FragmentActivity activity) {

        // Reads from mFragmentActivity, not the activity argument, and needs the intent to carry
        // extras, since get on a null bundle throws NullPointerException.
        BaseBundle mBundle = mFragmentActivity.getIntent().getExtras();
        title = (String) mBundle.get("title");
        final Uri uri = (Uri) mBundle.get("uri");
        String param = (String) mBundle.get("param");

        webUri = uri;

        // A missing or empty param keeps the load as a GET and webParam as "".
        if (param != null && !"".equals(param)) {
            isPost = true;
            webParam = param;
        }

        Logger.debug("[presenterWebVideo]initData: webUri : " + webUri + "webParam : " + (webParam != null ? webParam : ""));
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // A missing or empty title keeps the layout's default text.
        if(title != null && !"".equals(title)){
            vh.vTitle.setText(title);
        }

        vhInclude = new VhNetworkInvalid(vh.flDisconnect);

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // The first load happens here, after onInitView has created vhInclude.
                initWebView();
            }

            @Override
            public void onDestroy() {
                PresenterWebVideo.this.clear();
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
                // The web view is released before finishing; the onDestroy observer calls clear()
                // again later.
                PresenterWebVideo.this.clear();
                mFragmentActivity.finish();
            }
        });

        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView();
            }
        });
    }

    @Override
    public void reload() {
        // Defers the reload to the next onResume instead of reloading at once.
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
