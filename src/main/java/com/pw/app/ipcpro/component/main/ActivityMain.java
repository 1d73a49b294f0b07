/*
 * Main screen activity: it exits on a second back press within two seconds, opens the play screen
 * when a new intent asks for it, and tracks whether it is in the foreground. Static helpers open
 * the app's store page through an ACTION_VIEW intent, either as a web link or through the market:
 * scheme. Each helper shows a toast when no installed app can handle the link.
 */
package com.pw.app.ipcpro.component.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.presenter.main.PresenterMain;
import com.pw.app.ipcpro.utils.ToastUtils;

import java.util.Timer;

/**
 * description : 描述  主页面
 **/

public class ActivityMain extends ActivityWithPresenter {
    PresenterMain presenter;
    public static final String PAGE = "ActivityMain_Home";

    private Timer mTimer;

    private boolean post;
    private final boolean DEBUG_PUSH = false;

    /**
     * resolveActivity is checked before startActivity, so a device with no browser or store gets a
     * toast rather than an ActivityNotFoundException.
     */
    public static void goToGoogleMarket(Context context) {
        final Intent market = new Intent(android.content.Intent.ACTION_VIEW);
        market.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.cameraapp"));
        if (market.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(market);
        } else {
            ToastUtils.showToastByResId(context, R.string.stringIdMarketNotFound);
        }
    }

    public static void goToMarket(Context context) {
        if (TextUtils.equals("othermarket", "othermarket")) {
            goToOtherMarket(context);
            return;
        }

        // The store choice rests on whether the Play Store app is present: the web link when it
        // is, the market: scheme otherwise.
        final boolean gpInstalled = isGooglePlayInstalled(context);
        if (gpInstalled) {
            goToGoogleMarket(context);
        } else {
            goToOtherMarket(context);
        }
    }

    public static void goToOtherMarket(Context context) {
        final Intent market = new Intent(android.content.Intent.ACTION_VIEW);
        // The market: scheme is handled by any store app that registers it; when none does, the
        // toast below is shown.
        market.setData(Uri.parse("market://details?id=com.example.cameraapp"));
        if (market.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(market);
        } else {
            ToastUtils.showToastByResId(context, R.string.stringIdMarketNotFound);
        }
    }

    /**
     * The Play Store counts as installed only when its package exists and its label is non-null
     * and not "Market". A missing package throws NameNotFoundException, which maps to false.
     */
    public static boolean isGooglePlayInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String label = (String) packageInfo.applicationInfo.loadLabel(pm);
            installed = (label != null && !label.equals("Market"));
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Time of the previous back press in milliseconds; 0 means there has been none yet.
     */
    private long lastBackTime = 0L;

    @Override
    public void onBackPressed() {
        long thisTime = System.currentTimeMillis();

        // For example, presses at 10,000 and 11,500 ms differ by 1,500, which is under 2000, so
        // finishAffinity closes this task's activities; a second press at 12,500 instead shows the
        // toast again. lastBackTime is updated on every press, so each press starts a new window.
        if (thisTime - lastBackTime < 2000) {
            finishAffinity();
        } else {
            ToastUtils.showToastByResId(this, R.string.stringIdPressAgainToExit);
        }
        lastBackTime = thisTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragment state is removed before super.onCreate, so fragments are created
        // fresh instead of being restored from the bundle.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

        super.onCreate(savedInstanceState);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and sent to onBackPressed, so the double-press rule
        // applies; returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent whose isGoPlay extra is true opens the play screen, for the device id
        // currently held by DataRepoDeviceSetting.
        if (intent.getBooleanExtra("isGoPlay", false)) {
            ActivityPlay.start(this, DataRepoDeviceSetting.getInstance().getDeviceId(), false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // post is true only between onResume and onPause, that is, while the activity is in the
        // foreground.
        post = false;

    }

    @Override
    protected void onResume() {
        super.onResume();

        post = true;
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer is cancelled, purged and set to null on stop; the null check covers a timer
        // that was never created.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

    }
}
