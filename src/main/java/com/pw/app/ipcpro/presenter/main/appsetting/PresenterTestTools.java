/*
 * Shows a tools web page in a PwWebView, with a progress bar, a disconnect panel with a retry
 * button and a title bar that hides once the page loads. initWebView installs a client whose isSuc
 * flag records main-frame or SSL load errors; progress and page-finish callbacks read it to choose
 * which views to show. When the page asks for a file, the presenter first requests camera
 * permission, then launches a chooser that offers both content picking and camera capture. The
 * page's upload callback and the camera output Uri go into public static fields. reload() only
 * sets isJump; the web view actually reloads at the next lifecycle resume.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.storage.FilePaths;

import app.click.ThrottleClickListener;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.viewholder.VhTestTools;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.sdk.android.web.PwWebView;

import java.io.File;
import java.util.List;

public class PresenterTestTools extends PresenterAndroidBase implements WebPageHost {
    private static final String URL_TOOLS = "https://webtools.example:8194/#/tools";
    private final String TAG = "PresenterTestTools";
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code 1234 is passed to startActivityForResult for the file chooser, so the activity
     * result carries it back.
     */
    private int REQUEST_CODE = 1234;
    public static Uri imageUri;
    private String mCameraFilePath;
    VhTestTools vh;
    private VhNetworkInvalid vhInclude;
    /**
     * Set by reload() and cleared after the reload it triggers in onResume, so each reload request
     * reloads at most once.
     */
    private boolean isJump = false;

    private void initWebView() {
        // The web view stays hidden and the title bar shown until progress reaches 100, so a
        // partly loaded page is never displayed.
        vh.vWebView.setVisibility(View.INVISIBLE);
        vh.vTitleStyleBar.setVisibility(View.VISIBLE);
        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {
            // Starts true for each new client, so a retry that calls initWebView again clears any
            // earlier failure.
            boolean isSuc = true;

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                // On failure the title bar is shown again, so the back button stays reachable over
                // the disconnect panel.
                if (isSuc) {
                    vh.flDisconnect.setVisibility(View.GONE);
                    vh.vWindowHead.setVisibility(View.GONE);
                } else {
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                    vh.vTitleStyleBar.setVisibility(View.VISIBLE);
                    vh.vWindowHead.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                    // After a failed load the bar is not hidden here, so onPageFinished can keep
                    // the error layout.
                    if (isSuc) {
                        vh.vTitleStyleBar.setVisibility(View.GONE);
                        vh.vWindowHead.setVisibility(View.GONE);
                    }
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);

                }

            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main document counts as a failure; a failing sub-resource such as
                // an image leaves isSuc true.
                if (request.isForMainFrame()) {
                    isSuc = false;
                }

            }

            @Override
            public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Every SSL error marks the load failed, whatever the super call does with the
                // handler.
                isSuc = false;
                Log.d(TAG, "onReceivedSslError: ");
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stored before the permission prompt, because the dialog handlers run later and
                // reply through this static field.
                mUploadCallbackAboveL = filePathCallback;
                PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> deniedForeverList, List<String> deniedList) {
                        ConfirmCancelDialog.getInstance()
                                .setContentText(mFragmentActivity.getString(R.string.permission_denied_go_settings))
                                .isShowPrompt(false)
                                .isContextCenter(true)
                                .setOnConfirmEvent(v -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                    intent.setData(uri);
                                    mFragmentActivity.startActivity(intent);
                                    // The page's pending upload is answered with null so it does
                                    // not keep waiting after the user leaves for settings.
                                    mUploadCallbackAboveL.onReceiveValue(null);
                                })
                                .setOnCancelEvent(v -> mUploadCallbackAboveL.onReceiveValue(null))
                                .postShow(mFragmentActivity);
                    }

                    @Override
                    public void onGranted(List<String> grantedList) {
                        // When permission is granted nothing is sent to the callback here; the
                        // chooser's result comes back through the activity with REQUEST_CODE.
                        showFileChooser();

                    }
                }, "CAMERA");

                // Returning true tells the web view the app owns filePathCallback and will answer
                // it.
                return true;
            }
        });
        vh.vWebView.loadUrl(URL_TOOLS);
    }

    private void showFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent[] intents = new Intent[1];
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intents[0] = captureIntent;
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The file name is the current millisecond time, so a time of 12345 gives
        // "<root>/12345.jpg", and each capture gets its own path.
        mCameraFilePath = FilePaths.getRootDir(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg";
        // FileProvider.getUriForFile throws unless a provider with the authority
        // "<package>.fileProvider" covers this path.
        Uri imageUri = FileProvider.getUriForFile(mFragmentActivity, mFragmentActivity.getPackageName() + ".fileProvider", new File(mCameraFilePath));
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将这个uri传递给相机去处理，这样的话，相机拍到的的是真实图
        // The local imageUri shadows the static field, so it is copied over explicitly.
        PresenterTestTools.imageUri = imageUri;
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);//选择
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);//原始intent
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);//除了原始的intent,附加的intent
        mFragmentActivity.startActivityForResult(chooserIntent, REQUEST_CODE);
    }


    public void clear() {
        // The view is detached from its parent before destroy so the layout no longer holds a
        // destroyed web view.
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.destroy();
        }
    }


    @Override
    public void reload() {
        // Only flags the request; the lifecycle observer from onAfterInit does the reload.
        isJump = true;
    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }


    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // Hides the disconnect panel and rebuilds the client, which resets isSuc and reloads
        // URL_TOOLS.
        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView();
            }
        });
    }


    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                // Runs on every resume, but reloads only when reload() was called since the last
                // one.
                if (isJump){
                    vh.vWebView.reloadUrl();
                    isJump = false;
                }

            }

        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // vhInclude must exist before initViewEvent sets the vTryAgain listener, or that call
        // fails.
        vhInclude = new VhNetworkInvalid(vh.flDisconnect);
        initWebView();
    }
}
