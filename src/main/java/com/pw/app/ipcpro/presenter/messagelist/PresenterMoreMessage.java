/*
 * Shows a web page in a WebView, taking its title, URL and ad flag from the launch intent in
 * initData before onInitView builds the view. A client subclass tracks whether the main page
 * loaded and uses that to toggle the progress bar, the disconnect overlay and, in TITLE_WEB mode,
 * the title bar. It also hosts full-screen content in a window overlay with a close button. It
 * runs a camera-gated file chooser whose callback and capture Uri sit in static fields. isJump,
 * set by the feedback jump or reload(), is read in onResume to reload the page once.
 */
package com.pw.app.ipcpro.presenter.messagelist;

import app.storage.FilePaths;

import app.click.ThrottleClickListener;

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
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.viewholder.VhMoreMessage;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.sdk.android.web.PwWebView;

import java.io.File;
import java.util.List;

import logging.Logger;

public class PresenterMoreMessage extends PresenterAndroidBase implements WebPageHost {
    public static final String KEY_TITLE = "key_title";
    public static final String IS_AD = "is_ad";
    public static final String KEY_URL = "redirect_url_real";
    public static final String TITLE_WEB = "title_web";
    /**
     * Content Uri the camera capture writes to; static so it stays reachable after the chooser
     * activity returns.
     */
    public static Uri imageUri;
    VhMoreMessage vh;
    private final String TAG = PresenterMoreMessage.class.getSimpleName();
    private String mTitle;
    private String mRedirectUrl;
    private boolean mAd;
    private String mCameraFilePath;
    /**
     * Pending upload callback from the page; both buttons of the denial dialog answer it with
     * null.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code passed with the chooser intent so its result can be matched.
     */
    private int REQUEST_CODE = 1234;
    /**
     * Set when the page should reload on the next onResume, which clears it again.
     */
    private boolean isJump = false;
    /**
     * Container laid over the activity while full-screen content is shown and null otherwise,
     * which is what both custom view callbacks test.
     */
    private FrameLayout fullScreenView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private VhNetworkInvalid vhInclude;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        mTitle = activity.getIntent().getStringExtra(KEY_TITLE);
        mRedirectUrl = activity.getIntent().getStringExtra(KEY_URL);
        mAd = activity.getIntent().getBooleanExtra(IS_AD, false);
    }

    /**
     * Installs a new client and loads url. It is called at start and again from the retry button,
     * and each call begins with a fresh isSuc of true.
     */
    private void initWebView(String url) {
        if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
            vh.vTitleStyleBar.setVisibility(View.VISIBLE);
        }
        // The WebView stays hidden until progress reaches 100.
        vh.vWebView.setVisibility(View.INVISIBLE);
        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {
             // Cleared by a main-frame host lookup failure or any SSL error; read when the page
             // finishes and at full progress.
             boolean isSuc = true;
            @Override
            protected void jumpFeedBack(String urlFFL, boolean isCloseJump, boolean isSuccessJump) {
                // The feedback screen always opens. In TITLE_WEB mode this page reloads on return.
                // Otherwise isCloseJump false finishes it, and true reloads it on return only when
                // isSuccessJump is true.
                ActivityNavigator.startActivity(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
                    isJump = true;
                } else if (!isCloseJump) { // 如果 不需要关闭 当前页面 直接结束 当前webview
                    mFragmentActivity.finish();
                } else {
                    isJump = isSuccessJump;
                }
            }

            @Override
            public void onHideCustomView() {
                // The null check makes a second hide, such as a close tap after full-screen
                // already ended, a no-op.
                if (fullScreenView == null) {
                    return;
                }
                ViewGroup parent = (ViewGroup) fullScreenView.getParent();
                if (parent != null) {
                    parent.removeView(fullScreenView); // 将全屏视图从Activity中删除
                }
                vh.vWebView.setVisibility(View.VISIBLE);
                // The WebView is told the custom view is gone so it can leave full-screen
                // playback.
                mCustomViewCallback.onCustomViewHidden(); // 通知WebView的回调，全屏视图已取消显示
                fullScreenView = null;
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 恢复竖屏
                super.onHideCustomView();
            }

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                // isSuc decides whether the disconnect overlay covers the page; in TITLE_WEB mode
                // a failure also brings the title bar back.
                if (isSuc){
                    vh.flDisconnect.setVisibility(View.GONE);
                } else {
                    if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
                        vh.vTitleStyleBar.setVisibility(View.VISIBLE);
                    }
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(PwWebView view, int progress) {
                if (progress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                    // After a failure the title bar stays visible in TITLE_WEB mode.
                    if (TITLE_WEB.equalsIgnoreCase(mTitle) && isSuc) {
                        vh.vTitleStyleBar.setVisibility(View.GONE);
                    }
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                // Only a host lookup failure of the main frame marks the load failed; errors on
                // subresources are only logged.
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
                // Any SSL error marks the load failed, whatever the superclass then does with the
                // handler.
                isSuc = false;
                Log.d(PresenterMoreMessage.this.TAG, "onReceivedSslError: ");
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second request while full-screen is refused at once, so only one overlay
                // exists.
                if (fullScreenView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Only FrameLayout content is shown full-screen; other views are not added.
                if (view instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) view;
                    AppCompatImageView closeButton = new AppCompatImageView(mFragmentActivity);
                    closeButton.setImageResource(R.drawable.ic_close_full_screen);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onHideCustomView();
                        }
                    });
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.TOP | Gravity.START; // 设置关闭按钮在顶部居左显示
                    // 24 dp in pixels for this screen, e.g. 48 px at a density of 2.
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, mFragmentActivity.getResources().getDisplayMetrics());
                    closeButton.setPadding(padding, padding, padding, padding); // 设置内边距
                    // 创建新的FrameLayout作为全屏视图的容器
                    fullScreenView = new FrameLayout(mFragmentActivity);
                    // The page's view fills the new container with the close button above it, and
                    // the container goes on top of the window's layout. The WebView is hidden and
                    // the screen turned landscape until onHideCustomView undoes each step.
                    fullScreenView.addView(frameLayout, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    // 添加关闭按钮到全屏视图的容器中
                    fullScreenView.addView(closeButton, layoutParams);
                    // 将全屏视图添加到Activity中
                    mFragmentActivity.getWindow().addContentView(fullScreenView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // 记录WebView的回调接口，用于稍后退出全屏
                    mCustomViewCallback = callback;
                    // 隐藏WebView
                    vh.vWebView.setVisibility(View.GONE);
                    // 切换到横屏
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置横屏

                }
            }

            @Override
            public boolean onShowFileChooser(PwWebView pwWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is stored before the permission request because the answer comes
                // later, from the dialog or the chooser.
                mUploadCallbackAboveL = filePathCallback;
                // Camera permission is asked first since the chooser offers a capture option.
                PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                        ConfirmCancelDialog.getInstance().setContentText(mFragmentActivity.getString(R.string.permission_camera_denied_tip)).isShowPrompt(false).isContextCenter(true).setOnConfirmEvent(v -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                            mFragmentActivity.startActivity(intent);
                            mUploadCallbackAboveL.onReceiveValue(null);
                        }).setOnCancelEvent(v -> {
                            mUploadCallbackAboveL.onReceiveValue(null);

                        }).postShow(mFragmentActivity);
                    }

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        showFileChooser();
                    }
                }, "CAMERA");
                // Returning true tells the WebView the callback will be answered here.
                return true;
            }
        });

        vh.vWebView.loadUrl(url);
        Logger.debug(TAG + " vWebView : " + url);
    }

    /**
     * Opens a chooser offering any openable file plus a camera capture. The capture goes to <root
     * dir>/<current millis>.jpg through a FileProvider Uri whose authority is the package name
     * plus ".fileProvider". That Uri is kept in imageUri.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Intent photoMediaIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grants let the camera app write to the FileProvider Uri.
        photoMediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mCameraFilePath = FilePaths.getRootDir(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(mCameraFilePath);
        Uri uri = FileProvider.getUriForFile(mFragmentActivity, mFragmentActivity.getPackageName() + ".fileProvider", file);
        photoMediaIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        imageUri = uri;
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{photoMediaIntent});
        mFragmentActivity.startActivityForResult(chooser, REQUEST_CODE);


    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    /**
     * Does not reload now; it marks the page so onResume reloads it.
     */
    @Override
    public void reload() {
        isJump = true;
    }

    /**
     * Detaches the WebView from its parent and destroys it; it cannot be used afterwards.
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
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // This dereferences vhInclude, which only onInitView assigns.
        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the overlay and rebuilds the client, resetting isSuc, before loading
                // the same URL.
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView(mRedirectUrl);
            }
        });


    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vTitle.setText(mTitle);
        // In TITLE_WEB mode the header is hidden; the title is made invisible rather than gone, so
        // it keeps its space.
        if (TITLE_WEB.equalsIgnoreCase(mTitle)) {
            vh.vTitleStyleBar.setVisibility(View.GONE);
            vh.vSeparator.setVisibility(View.GONE);
            vh.vTitle.setVisibility(View.INVISIBLE);
        }
        vh.vWindowHead.setVisibility(View.GONE);
        initWebView(mRedirectUrl);
        // Built after the WebView is set up; initViewEvent uses it for the retry button.
        vhInclude = new VhNetworkInvalid(vh.flDisconnect);
    }

    @Override
    public void onAfterInit() {
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // Only ad pages are injected.
                if (mAd) {
                    ActivityInjector.inject(mFragmentActivity);
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // Reloads at most once per flag set, since the flag is cleared right after.
                if (isJump) {
                    vh.vWebView.reloadUrl();
                    isJump = false;
                }

            }
        });
    }

}
