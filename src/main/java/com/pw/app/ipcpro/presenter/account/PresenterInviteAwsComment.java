/*
 * Hosts a survey web page inside a PwWebView and tidies it up across the activity lifecycle.
 * onInitView reads the connected server code from AppClient, installs a JsBridgeWebViewClient and
 * POSTs the event parameters to the survey URL for that server. A lifecycle observer added in
 * onAfterInit reloads the page on resume after reload() set the jump flag, and destroys the web
 * view in onDestroy. WebPageHost callbacks from the page map reload to that flag and finish to a
 * click on the close view.
 */
package com.pw.app.ipcpro.presenter.account;

import android.view.View;
import android.view.ViewGroup;

import com.pw.app.ipcpro.biz.SurveyEventUtil;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhInviteAwsComment;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.web.PwWebView;

import java.util.concurrent.locks.ReentrantLock;

import logging.Logger;

public class PresenterInviteAwsComment extends PresenterAndroidBase implements WebPageHost {
    private static String TAG = PresenterInviteAwsComment.class.getName();
    public final static String API_VERSION = "Android.%1$s.001";
    private VhInviteAwsComment vh;
    private AppClient client;
    private String serverDomain;
    private ReentrantLock reentrantLock;
    private String eventName;
    /**
     * Set by reload() and consumed in onResume, so a reload requested while the page is away
     * happens once on return.
     */
    private boolean isJump = false;

    @Override
    public void reload() {
        isJump = true;
    }

    public ReentrantLock getReentrantLock() {
        return reentrantLock;
    }

    public void setReentrantLock(ReentrantLock reentrantLock) {
        this.reentrantLock = reentrantLock;
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        Logger.log("onBeforeInit===========================");
    }

    @Override
    public void onInitView() {
        super.onInitView();
        Logger.log("onInitView===========================");
        client = AppClient.getInstance();
        // The same server code selects the survey URL both for the initial POST and for
        // third-party payment links.
        serverDomain = client.getSdkConnectedServerCode();
        initWebView();
    }

    @Override
    public void onAfterInit() {
        Logger.log("onAfterInit===========================");
        super.onAfterInit();
        LifecycleEventObserverBase lifecycleEventObserver = new LifecycleEventObserverBase() {

            @Override
            public void onResume() {
                super.onResume();
                if (isJump) {
                    vh.vWebView.reloadUrl();
                    isJump = false;
                }
            }


            @Override
            public void onPause() {
                if (mFragmentActivity.isFinishing()) {
                    Logger.log("onFinishing");
                }
            }

            @Override
            public void onDestroy() {
                Logger.log("onDestroy");
                clear();
            }
        };
        mFragmentActivity.getLifecycle().addObserver(lifecycleEventObserver);
    }


    private void initWebView() {
        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {
            @Override
            protected void loadThirdPayUrl(PwWebView webView, String url) {
                // Delegates to the three-argument overload, passing the survey event URL for the
                // current server.
                loadThirdPayUrl(webView, url, SurveyEventUtil.getEventUrl(serverDomain));
            }
        });
        loadWeb();
    }

    private void loadWeb() {
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = SurveyEventUtil.getEventUrl(serverDomain);
                // eventName is read when the Runnable runs; on the UI thread that is at once, so
                // setEventName must be called before onInitView.
                String params = SurveyEventUtil.buildEventParams(client, eventName);
                byte[] postData = params.getBytes();
                // The parameters go as a POST body; String.getBytes() with no argument uses the
                // platform default charset.
                vh.vWebView.postUrl(url, postData);
            }
        });
    }


    @Override
    public void finish() {
        close();
    }


    private void close() {
        // Closing is done by clicking the close view, so whatever listener that view carries
        // decides how the page closes.
        if (ObjectUtil.isNotNull(vh.vClose)) {
            vh.vClose.performClick();
        }
    }


    /**
     * 页面销毁的时候，调用清理webView数据方法
     */
    public void clear() {
        View root = vh.vWebView;
        if (root != null) {
            // The web view is detached from its parent before destroy().
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(vh.vWebView);
            }
            vh.vWebView.destroy();
        }
    }


    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
