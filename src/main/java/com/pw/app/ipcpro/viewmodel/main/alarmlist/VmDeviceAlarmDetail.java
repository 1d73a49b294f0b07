/*
 * Holds the alarm-detail screen's picture-loading state and the two entries of its playback choice
 * sheet. updatePictureState stores the state in a field and also posts it to
 * liveDataAlarmPictureState. getPictureState therefore returns the latest value at once, while
 * observers receive it asynchronously. mInit is only ever cleared, under mObjLock, in onCleared.
 */
package com.pw.app.ipcpro.viewmodel.main.alarmlist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

import com.pw.app.ipcpro.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import app.dialog.ListItem;

import resources.ResourceHelper;

public class VmDeviceAlarmDetail extends AndroidViewModel {

    private static final String TAG = "VmAlarmDetail";

    /**
     * Source-only marker for the PICTURE_STATE_* ints; it is not kept at runtime and lists no
     * allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PictureState {
    }

    /**
     * Picture states run from 0 to 5. mPictureState starts at 0, which is PICTURE_STATE_UN_INIT,
     * because 0 is Java's int default.
     */
    public static final int PICTURE_STATE_UN_INIT = 0;
    public static final int PICTURE_STATE_INIT = 1;
    public static final int PICTURE_STATE_SUC = 2;
    public static final int PICTURE_STATE_FAIL = 3;
    public static final int PICTURE_STATE_LOADING = 4;
    public static final int PICTURE_STATE_LOAD_FAIL = 5;
    private volatile boolean mInit;
    public final ObservableValue liveDataAlarmPictureState = new ObservableValue();
    private final Object mObjLock = new Object();
    @PictureState
    private int mPictureState;

    public VmDeviceAlarmDetail(Application application) {
        super(application);
        Logger.info("[VmAlarmDetail]VmAlarmDetail() @" + Integer.toHexString(hashCode()));
    }

    public int getPictureState() {
        return mPictureState;
    }

    public List<ListItem> getPlaybackSheetList() {
        List<ListItem> todoList = new ArrayList<>();
        String str_small_yf = ResourceHelper.getString(getApplication(), R.string.yf);
        String str_small_zf = ResourceHelper.getString(getApplication(), R.string.zf);
        // The ids 11 and 10 travel with the two labels, and the entry with id 11 comes first in
        // the sheet.
        todoList.add(new ListItem(11, str_small_yf, false));
        todoList.add(new ListItem(10, str_small_zf, false));
        return todoList;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        synchronized (mObjLock) {
            mInit = false;
        }
        Logger.info("[VmAlarmDetail]onCleared() @" + Integer.toHexString(hashCode()));
    }

    public void updatePictureState(@PictureState int state) {
        Logger.info("[VmAlarmDetail]updatePictureState() state = [" + state + "]");
        // The field is written before posting, so a read right after this call sees the new state
        // even before observers run.
        mPictureState = state;
        liveDataAlarmPictureState.postValue(state);
    }
}
