/*
 * Activity that holds a web-manual presenter and is launched through startByFileType, which logs
 * the requested file type and passes it along as an intent extra.
 */
package com.pw.app.ipcpro.component.common;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.common.PresenterWebManual;

import logging.Logger;

public class ActivityWebManual
        extends ActivityWithPresenterLoginBase {

    private static final String TAG = "ActivityWebManual";
    PresenterWebManual presenter;

    public static void startByFileType(Context context, String fileType) {
        Logger.info("[ActivityWebManual]startByFileType() fileType = [" + fileType + "]");
        Intent intent = new Intent(context, ActivityWebManual.class);
        // "fileType" is the only extra this starter sets.
        intent.putExtra("fileType", fileType);
        context.startActivity(intent);
    }
}
