/*
 * Time-scale playback screen driven by PresenterTimeScale. Three public entry points all funnel
 * into start: open at a date, play by a JS-supplied id, or play a list item. start selects the
 * device in DataRepoDeviceSetting and DataRepoPlay, moves cloud playback to 10 s before now,
 * notifies play-state listeners and switches PlayManager to type 11. It then launches with the
 * device id, operation id, optional item and date as extras. Orientation switches rebuild the
 * fragment through the presenter.
 */
package com.pw.app.ipcpro.component.device.play;

import app.play.PlayManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Parcelable;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.presenter.device.play.PresenterTimeScale;
import com.pw.sdk.core.web.ability.js.in.PwJsParamTimeScalePlay;

import logging.Logger;

public class ActivityTimeScale extends ActivityWithPresenter {

    private static final String TAG = "ActivityTimeScale";
    PresenterTimeScale presenter;
    int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 1. 直接定位到某天
     */
    public static void startToDate(final Context context, int dId, String dayOfWeek) {
        // Only the date is passed. The operation id and item are null.
        ActivityTimeScale.start(context, dId, null, null, dayOfWeek);
    }

    /**
     * 2. 点击JS播放Video
     */
    public static void startToPlayId(final Context context, final PwJsParamTimeScalePlay jsParam) {

        // Null or invalid params are logged and dropped. No repository state is changed and
        // nothing is launched.
        if(jsParam == null || !jsParam.isValid()) {
            Logger.info("[ActivityTimeScale]startToPlay() fail, jsParam not avail. context = [" + context + "], jsParam = [" + jsParam + "]");
            return;
        }

        ActivityTimeScale.start(context, jsParam.getDeviceId(), jsParam.getId(), null, null);
    }

    /**
     * 3. 播放列表中的一项
     */
    public static void startToPlayItem(final Context context,
                                       int dId,
                                       final ModelTimeScaleVideo item) {


        // A null item is dropped the same way, before any shared state changes.
        if(item == null) {
            Logger.info("[ActivityTimeScale]startToPlayItem() item is null, context = [" + context + "], deviceId = [" + dId + "], item = [" + item + "]");
            return;
        }

        ActivityTimeScale.start(context, dId, item.getOperationId(), item, null);
    }

    /**
     * When item is non-null, its own operation id is written and the operationId argument is
     * ignored. The date is written even when it is null.
     */
    protected static void start(final Context context
                                , int dev
                                , final String operationId
                                , final ModelTimeScaleVideo item
                                , final String dayOfWeek) {

        Logger.info("[ActivityTimeScale]start() dev = [" + dev + "], item = [" + item + "], date=[" + dayOfWeek + "].");

            // 10_000 ms: cloud playback is positioned 10 s before the current time.
            long timeStart = System.currentTimeMillis() - 10_000L;

        DataRepoDeviceSetting.getInstance().setDeviceId(dev);

        DataRepoPlay.getInstance().setSelectDeviceId(dev);

            // The playback time is changed before notifyPlayStateChange, so listeners see the new
            // position.
            DataRepoPlay.getInstance().changeCloudPlayback(timeStart);

            DataRepoPlay.getInstance().notifyPlayStateChange();

            // All shared state and the play type are updated before the Intent is built, so they
            // are in place before the activity starts.
            PlayManager.getInstance().changePlayType2(11);

        Intent intent = new Intent(context, ActivityTimeScale.class);
            intent.putExtra("device_id", dev);
            if (item != null) {
                // The cast selects the Parcelable overload of putExtra. If item were not
                // Parcelable, this would throw ClassCastException.
                intent.putExtra("time_scale_data", (Parcelable) item);
                intent.putExtra("time_scale_operation_id", item.getOperationId());
            } else {
                intent.putExtra("time_scale_operation_id", operationId);
            }

            intent.putExtra("time_scale_date", dayOfWeek);
            context.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        if(presenter != null) {
            presenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int newOrientation = getResources().getConfiguration().orientation;
        Logger.info("[ActivityTimeScale]onConfigurationChanged() orientation = [" + newOrientation + "] newConfig = [" + newConfig + "]");
        // lastOrientation is updated even when no presenter is bound. setFragment runs only when
        // one is.
        if (newOrientation != this.lastOrientation) {
            lastOrientation = newOrientation;
            if(presenter != null) {
                presenter.setFragment();
            }
        }
    }
}
