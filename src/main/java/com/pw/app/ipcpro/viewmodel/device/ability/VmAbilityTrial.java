/*
 * Holds per-screen state for an ability trial. initialize sets the vas code, the initial device id
 * and a list of trial device ids together. Two flags record whether the correct notice and the
 * ElroTro linkage drag tip have been shown. It also defines the trial length that
 * VmElroTroLinkageTrial uses for its countdown.
 */
package com.pw.app.ipcpro.viewmodel.device.ability;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

import logging.Logger;

public class VmAbilityTrial extends AndroidViewModel {

    private static final String TAG = "VmAbilityTrial";

    /**
     * 15 * 60 * 1000 = 900000 ms, which is 15 minutes. VmElroTroLinkageTrial uses it as the
     * countdown length.
     */
    public static final long TRAIL_TIME_LENGTH = 15 * 60 * 1000L;
    private final Object mObjLock = new Object();
    private int mVasCode;
    private int mInitDeviceId;
    /**
     * Owned by this view model: initialize copies the caller's ids into it and does not keep the
     * caller's reference.
     */
    private final ArrayList<Integer> mTrialList = new ArrayList<>();
    private boolean mCorrectNoticeShowed;
    private boolean mElroTroLinkageDragTipShowed;


    public VmAbilityTrial(@NonNull Application application) {
        super(application);
        Logger.info("[VmAbilityTrial]newInstance@" + Integer.toHexString(hashCode()) + ".");
    }

    public int getInitDeviceId() {
        return mInitDeviceId;
    }

    /**
     * Returns the internal list itself, not a copy, so callers see later initialize calls.
     */
    public ArrayList<Integer> getTrialList() {
        return mTrialList;
    }

    public int getVasCode() {
        return mVasCode;
    }

    public boolean initialize(int vasCode, int initDeviceId, ArrayList<Integer> trialList) {
        Logger.info("[VmAbilityTrial]initialize() vasCode=[" + vasCode + "]" + ", dev = [" + initDeviceId + "], trialList = [" + trialList + "].");

        // Under the lock the three fields change as one unit, so concurrent initialize calls
        // cannot mix one call's code with another's list. A null trialList leaves the list empty,
        // and the method always returns true.
        synchronized (mObjLock) {
            this.mVasCode = vasCode;
            this.mInitDeviceId = initDeviceId;
            mTrialList.clear();
            if (trialList != null) {
                mTrialList.addAll(trialList);
            }
        }
        return true;
    }

    public boolean isCorrectNoticeShowed() {
        return mCorrectNoticeShowed;
    }

    public boolean isElroTroLinkageDragTipShowed() {
        return mElroTroLinkageDragTipShowed;
    }

    public void setCorrectNoticeShowed(boolean correctNoticeShowed) {
        this.mCorrectNoticeShowed = correctNoticeShowed;
    }

    public void setElroTroLinkageDragTipShowed(boolean elroTroLinkageDragTipShowed) {
        this.mElroTroLinkageDragTipShowed = elroTroLinkageDragTipShowed;
    }

}
