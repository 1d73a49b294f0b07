/*
 * Hosts the account login flow. Back presses go to the presenter when one is set; otherwise the
 * default back behavior runs. Three static helpers start it: a plain start, a start that brings an
 * existing instance to the top, and a start that adds an isFromStartAutoLogin flag. onCreate runs
 * ThirdAuthHelper.preLogin only for one product build and logs the result. The remaining lifecycle
 * overrides only log and call the superclass.
 */
package com.pw.app.ipcpro.component.account.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.helper.ThirdAuthHelper;
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountLoginMaster;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.util.Constant;

import logging.Logger;

public class ActivityAccountLoginMaster extends ActivityWithPresenterLoginBase {
    private static final String TAG = "ActivityAccountLoginMaster_TAG";
    PresenterAccountLoginMaster presenter;

    public static void startAct(Activity act) {
        Intent intent = new Intent(act, ActivityAccountLoginMaster.class);
        act.startActivity(intent);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task. Activities above
     * it are finished, and it gets the intent through onNewIntent instead of being recreated.
     */
    public static void startActClearTop(Activity act) {
        Intent intent = new Intent(act, ActivityAccountLoginMaster.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
    }

    /**
     * Adds the flag as a boolean extra named isFromStartAutoLogin. Nothing in this class reads it.
     */
    public static void startAct(Activity act, boolean isFromStartAutoLogin) {
        Logger.log(TAG+" startAct - isFromStartAutoLogin: "+isFromStartAutoLogin);
        Intent intent = new Intent(act, ActivityAccountLoginMaster.class);
        intent.putExtra("isFromStartAutoLogin", isFromStartAutoLogin);
        act.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When a presenter is set, presenter.onBack handles back alone, and super.onBackPressed is
        // not called.
        if (presenter != null) {
            presenter.onBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        Logger.log("ActivityAccountLoginMaster_TAG [accountOperate]onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG+" [accountOperate]onPause");
    }
    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG+" [accountOperate]onResume");
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @Nullable PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Logger.log("[ActivityAccountLoginMaster_TAG]onSaveInstanceState() called.");
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.log("[ActivityAccountLoginMaster_TAG]onRestoreInstanceState() called.");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result of preLogin is only logged, so a false result does not stop this screen from
        // opening.
        if (Constant.isProductYuanLi("yuanli")){//当前使用yuanli产品
            ThirdAuthHelper.preLogin(this, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean success) {
                    Logger.log(TAG+"[oneTapLogin]onCreate - onCallback: "+success);
                }
            });
        }
    }
}
