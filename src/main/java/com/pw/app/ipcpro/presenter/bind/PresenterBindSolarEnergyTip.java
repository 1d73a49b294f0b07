/*
 * Shows a web page in an activity, taking its title, URL and device id from the launching intent
 * and loading the URL into a PwWebView. The web view uses a JsBridgeWebViewClient subclass that
 * drives the progress bar, the offline panel, full-screen video and file upload. The isJump flag
 * links the navigation hooks to the lifecycle observer: it is set when the page leaves for the
 * feedback screen or asks for a reload, and the next onResume reloads the page once. For file
 * upload, the web view's callback and the camera output Uri are kept in static fields, so they
 * outlive this instance until the chooser result arrives. vhInclude is created only in onInitView,
 * so initViewEvent relies on onInitView having run first.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.storage.FilePaths;

import app.click.ThrottleClickListener;

import logging.Logger;

import navigation.ActivityNavigator;

import inject.ActivityInjector;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.binded.ActivityBindedTips;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.viewholder.VhBindSolarEnergyTip;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.sdk.android.def.PwJsBridgeMethodDef;
import com.pw.sdk.android.web.PwWebView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the WebPageHost for the bridge client by passing itself to JsBridgeWebViewClient in
 * initWebView; reload and finish are its side of that contract.
 */
public class PresenterBindSolarEnergyTip extends PresenterAndroidBase implements WebPageHost {
    private static final String TAG = "PresenterBindSolarEnergyTip";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "redirect_url_real";
    public static final String KEY_DEVICE_ID = "key_device_id";

    /**
     * When the title extra equals this value, ignoring case, the header is hidden and is only
     * shown while loading or after a failed load.
     */
    public static final String TITLE_WEB = "title_web";
    VhBindSolarEnergyTip vh;
    private String mTitle;
    private String mRedirectUrl;
    /**
     * Stays 0 when the intent carries no device id, and that 0 is then passed to the bridge client
     * and to ActivityBindedTips.
     */
    private int deviceId;
    /**
     * Is non-null only while a custom full-screen view is attached, which blocks a second show and
     * makes hiding a no-op when nothing is shown.
     */
    private FrameLayout fullScreenView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private VhNetworkInvalid vhInclude;
    /**
     * Holds a pending reload that onResume carries out once and then clears.
     */
    private boolean isJump = false;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        mTitle = fragmentActivity.getIntent().getStringExtra(KEY_TITLE);
        mRedirectUrl = fragmentActivity.getIntent().getStringExtra(KEY_URL);
        deviceId = fragmentActivity.getIntent().getIntExtra(KEY_DEVICE_ID, 0);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        //返回键
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // Uses vhInclude, which onInitView assigns, so it throws a NullPointerException if it runs
        // before onInitView.
        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行通过再次加载，并更新UI
                vh.flDisconnect.setVisibility(View.GONE);
                // Installs a fresh client, whose isSuc starts true again, and reloads the original
                // redirect URL rather than whatever page was last shown.
                initWebView(mRedirectUrl);
            }
        });
    }

    @Override
    public void onAfterInit() {
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                ActivityInjector.inject(mFragmentActivity);
            }

            @Override
            public void onResume() {
                super.onResume();
                // Reloads only after a feedback jump or a reload() call, so an ordinary return
                // from the background keeps the current page state.
                if (isJump) {
                    vh.vWebView.reloadUrl();
                    isJump = false;
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vTitle.setText(mTitle);
        if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
            vh.vTitleStyleBar.setVisibility(View.GONE);
            vh.vSeparator.setVisibility(View.GONE);
            // Uses INVISIBLE rather than GONE, so the title still takes up its layout space.
            vh.vTitle.setVisibility(View.INVISIBLE);
        }
        vh.vWindowHead.setVisibility(View.GONE);
        // Runs before vhInclude is created; the page load does not need the retry view.
        initWebView(mRedirectUrl);
        vhInclude = new VhNetworkInvalid(vh.flDisconnect);
    }

    private void initWebView(String mUrl) {
        // Shows the header during loading; onProgressChanged hides it again at 100 percent unless
        // a failure was flagged.
        if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
            vh.vTitleStyleBar.setVisibility(View.VISIBLE);
        }
        // Keeps the page hidden until progress reaches 100, so a half-drawn page never shows.
        vh.vWebView.setVisibility(View.INVISIBLE);
        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, deviceId, this) {

            // Each initWebView call creates a new client, so this failure flag resets on every
            // retry.
            boolean isSuc = true;

            @Override
            protected void jumpFeedBack(String url, boolean keepNext, boolean isMailFeedBack) {
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
                    isJump = true;
                } else {
                    if (!keepNext) {
                        mFragmentActivity.finish();
                    } else {
                        isJump = isMailFeedBack;
                    }
                }
            }

            @Override
            public void onProgressChanged(PwWebView pwWebView, int paramInt) {
                // Treats exactly 100 as done; any lower value shows the bar and sets its progress.
                if (paramInt == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                    if (TITLE_WEB.equalsIgnoreCase(mTitle) && isSuc) {
                        vh.vTitleStyleBar.setVisibility(View.GONE);
                    }
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(paramInt);
                }
            }

            @Override
            public void onJsBridgeNoResult(@PwJsBridgeMethodDef String s, JSONObject jsonObject) {
                super.onJsBridgeNoResult(s, jsonObject);
                // just jsJumpBindTip is specify js method.
                if ("jsJumpBindTip".equals(s)) {
                    ActivityBindedTips.start(mFragmentActivity, deviceId, true);
                }
            }

            @Override
            public void onPageFinished(PwWebView pwWebView, String paramString) {
                super.onPageFinished(pwWebView, paramString);
                // isSuc is false only after a main-frame DNS lookup error or an SSL error, and
                // that failure shows the disconnect panel together with the header.
                if (isSuc) {
                    // 加载成功
                    vh.flDisconnect.setVisibility(View.GONE);
                } else {
                    if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
                        vh.vTitleStyleBar.setVisibility(View.VISIBLE);
                    }
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
                super.onShowCustomView(view, paramCustomViewCallback);
                // Refuses a second full-screen request by telling the web view at once that the
                // view is hidden.
                if (fullScreenView != null) {
                    paramCustomViewCallback.onCustomViewHidden();
                    return;
                }

                // Only a FrameLayout custom view gets wrapped; it is put under an exit button that
                // calls onHideCustomView.
                if (view instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) view;
                    AppCompatImageView appCompatImageView = new AppCompatImageView(mFragmentActivity);
                    appCompatImageView.setImageResource(R.drawable.ic_exit_fullscreen);
                    appCompatImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onHideCustomView();
                        }
                    });

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.START | Gravity.TOP;

                    // Converts 24 dp to pixels and uses it as padding, not margin, which enlarges
                    // the button's touch area; at a density of 3 it gives 72 px on each side.
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                            mFragmentActivity.getResources().getDisplayMetrics());
                    appCompatImageView.setPadding(margin, margin, margin, margin);

                    fullScreenView = new FrameLayout(mFragmentActivity);
                    fullScreenView.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    fullScreenView.addView(appCompatImageView, params);

                   // Adds the wrapper on top of the existing content, so onHideCustomView removes
                   // it through its parent instead of rebuilding the layout.
                   mFragmentActivity.getWindow().addContentView(fullScreenView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    mCustomViewCallback = paramCustomViewCallback;
                    vh.vWebView.setVisibility(View.GONE);
                    // Forces landscape while full screen; onHideCustomView sets portrait again.
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onHideCustomView() {
                if (fullScreenView == null) {
                    return;
                }
                ViewGroup viewGroup = (ViewGroup) fullScreenView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(fullScreenView);
                }
                vh.vWebView.setVisibility(View.VISIBLE);
                // Tells the web view the view is gone before clearing the reference, so a later
                // show is accepted.
                mCustomViewCallback.onCustomViewHidden();
                fullScreenView = null;
               mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                // Only DNS host lookup failures of the main frame mark the load as failed. Every
                // other error is only logged.
                if (error != null && error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP
                        && request.isForMainFrame()) {
                    isSuc = false;
                }
                if (error != null) {
                    Log.e("WebError", "Error occurred: [Code: " + error.getErrorCode() + "] [Description: " + error.getDescription() + "]");
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error marks the load as failed, unlike onReceivedError, which only fails
                // on DNS lookup errors.
                isSuc = false;
                Log.d(TAG, "onReceivedSslError: ");
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stores the callback statically so the activity's result handling can deliver the
                // chosen files.
                mUploadCallbackAboveL = filePathCallback;
                PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack,
                        new PermissionUtils.FullCallback() {
                            @Override
                            public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                                // On denial, both dialog buttons answer the web view with null, so
                                // the page's file input is not left waiting.
                                ConfirmCancelDialog.getInstance()
                                        .setContentText(mFragmentActivity.getString(R.string.permission_denied_go_settings))
                                        .isShowPrompt(false)
                                        .isContextCenter(true)
                                        .setOnConfirmEvent(v -> {
                                            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            localIntent.setData(Uri.fromParts("package",
                                                    mFragmentActivity.getPackageName(), null));
                                            mFragmentActivity.startActivity(localIntent);
                                            mUploadCallbackAboveL.onReceiveValue(null);
                                        })
                                        .setOnCancelEvent(v -> {
                                            mUploadCallbackAboveL.onReceiveValue(null);
                                        })
                                        .postShow(mFragmentActivity);
                            }

                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                showFileChooser();
                            }
                        }, "CAMERA");
                // Returning true tells the web view this code owns the callback and will call
                // onReceiveValue.
                return true;
            }
        });
        vh.vWebView.loadUrl(mUrl);
        Logger.log(TAG + " vWebView : " + mUrl);
    }

    /**
     * Request code passed to startActivityForResult, so the chooser result can be matched to this
     * launch.
     */
    private int REQUEST_CODE = 1234; // 文件选择器请求码
    private String mCameraFilePath; // 存储相机拍照的路径
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static Uri imageUri;

    private void showFileChooser() {
        // 方法一：创建文件选择的 Intent
        Intent fileSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Accepts any MIME type and only openable content.
        fileSelectionIntent.setType("*/*");

        // 方法二：创建相机拍照的 Intent
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 添加读取权限标志
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 允许读取
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 允许写入

        // 组合两种方法
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});

        // Builds a unique capture path from the app root directory and the current time in
        // milliseconds with a .jpg extension.
        mCameraFilePath = FilePaths.getRootDir(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(mCameraFilePath);
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        imageUri = FileProvider.getUriForFile(mFragmentActivity, mFragmentActivity.getPackageName() + ".fileProvider", file);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // 启动选择器
        mFragmentActivity.startActivityForResult(chooserIntent, REQUEST_CODE);
    }

    /**
     * Detaches the web view from its parent before destroy, so no layout still holds a destroyed
     * view.
     */
    public void clear() {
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
        // Only marks a reload as pending; it happens on the next onResume.
        isJump = true;
    }

    @Override
    public void finish() {
       // Lets the page close the hosting activity.
       mFragmentActivity.finish();
    }
}
