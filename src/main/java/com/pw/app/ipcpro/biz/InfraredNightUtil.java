/*
 * Records per device whether infrared night vision data could be fetched, running the check as a
 * named global background task. A stored SUCCESS code ends the task at once. Otherwise the SDK is
 * queried, and either its result code or FAILED, when it returns nothing, is written to
 * BizSpConfig. Because only SUCCESS stops the work, a stored failure is retried on the next call.
 */
package com.pw.app.ipcpro.biz;

import android.content.Context;

import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.night.PwModInfraredNightVision;

public abstract class InfraredNightUtil
{
    public static void refreshInfraredNightSupport(int aDeviceId, Context aContext) {
        ThreadExeUtil.execGlobal("freshSupportInfraredNight", new Runnable() {
            @Override
            public void run() {
                if (BizSpConfig.getInfraredNightVersion(aContext, aDeviceId) == PwSdk.ResultCode.SUCCESS.getCode()) {
                    // 已经获取过该数据,后续不需要进行处理
                    return;
                }
                PwModInfraredNightVision infraredNight = PwSdkManager
                        .getInstance()
                        .getInfraredLightData(aDeviceId);
                // The SDK's own result code is stored as is, so any non-success code from it also
                // leads to a retry next time.
                if (infraredNight != null) {
                    BizSpConfig.setDeviceInfraredNightVersion(
                            aContext,
                            aDeviceId,
                            infraredNight.getResultCode()
                    );
                } else {
                    BizSpConfig.setDeviceInfraredNightVersion(
                            aContext,
                            aDeviceId,
                            PwSdk.ResultCode.FAILED.getCode()
                    );
                }
            }
        });
    }
}
