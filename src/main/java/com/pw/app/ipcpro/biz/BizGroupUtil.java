/*
 * Turns a list of device ids into flat, parcelable lens entries for a grouped device view. Each id
 * is looked up in DataRepoDevices, and the first capability check that matches decides how many
 * entries that id yields and with which type and lens numbers. Ids with no device are logged and
 * dropped. The two builders share that branching and differ only in lens numbers. LensViewData
 * carries the triple (type, device id, lens) across Parcel boundaries.
 */
package com.pw.app.ipcpro.biz;

import android.os.Parcel;
import android.os.Parcelable;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public abstract class BizGroupUtil
{
    /**
     * Returns a raw ArrayList of LensViewData in input order, and a null list gives an empty list.
     * For example, take ids [7, 9], where 7 is a unit gun-ball device and 9 has one lens. They
     * yield (0,7,1), (0,7,2), (0,7,0) and then (0,9,0), written as (type, id, lens).
     */
    public static ArrayList buildElroTroItems(List<Integer> aDeviceIds) {
        ArrayList lViewDataList = new ArrayList();
        if (aDeviceIds == null) {
            return lViewDataList;
        }
        // 生成组合设备界面数据
        for (Integer lDeviceId : aDeviceIds) {
            PwDevice lDevice = DataRepoDevices.getInstance().getDevice(lDeviceId);
            if (lDevice == null) {
                Logger.logFormat("%s:setViewData: Device (%d) is null.", "BizGroupUtil", lDeviceId);
            } else if (lDevice.isSupportMonoElroTro()) {
                LensViewData lAllItem = new LensViewData(1, (int)lDeviceId, 0);
                lViewDataList.add(lAllItem);
            } else if (lDevice.isSupportUnitElroTro()) {
                LensViewData lGunItem = new LensViewData(0, (int)lDeviceId, 1);
                LensViewData lBallItem = new LensViewData(0, (int)lDeviceId, 2);
                LensViewData lAllItem = new LensViewData(0, (int)lDeviceId, 0);

                lViewDataList.add(lGunItem);
                lViewDataList.add(lBallItem);
                lViewDataList.add(lAllItem);
            } else if (lDevice.isUnitGun()) {
                LensViewData iUnitItem = new LensViewData(2, (int)lDeviceId, 2);
                lViewDataList.add(iUnitItem);
            } else if (lDevice.hasSecondLens()) {
                LensViewData lGunItem = new LensViewData(0, (int)lDeviceId, 1);
                LensViewData lBallItem = new LensViewData(0, (int)lDeviceId, 0);

                lViewDataList.add(lGunItem);
                lViewDataList.add(lBallItem);
            } else {
                LensViewData lBallItem = new LensViewData(0, (int)lDeviceId, 0);
                lViewDataList.add(lBallItem);
            }
        }
        return lViewDataList;
    }

    /**
     * Same branches as buildElroTroItems except for the lens numbers. Mono gun-ball uses lens 1,
     * and unit gun-ball lists lens 0, 1, 2 instead of 1, 2, 0.
     */
    public static ArrayList buildElroTroItemsReversed(List<Integer> aDeviceIds) {
        ArrayList lViewDataList = new ArrayList();
        if (aDeviceIds == null) {
            return lViewDataList;
        }
        for (Integer lDeviceId : aDeviceIds) {
            PwDevice lDevice = DataRepoDevices.getInstance().getDevice(lDeviceId);
            if (lDevice == null) {
                Logger.logFormat("%s:setViewData: Device (%d) is null.", "BizGroupUtil", lDeviceId);
            } else if (lDevice.isSupportMonoElroTro()) {
                LensViewData iAllItem = new LensViewData(1, (int)lDeviceId, 1);
                lViewDataList.add(iAllItem);
            } else if (lDevice.isSupportUnitElroTro()) {
                LensViewData iGunItem = new LensViewData(0, (int)lDeviceId, 0);
                LensViewData iBallItem = new LensViewData(0, (int)lDeviceId, 1);
                LensViewData iAllItem = new LensViewData(0, (int)lDeviceId, 2);

                lViewDataList.add(iGunItem);
                lViewDataList.add(iBallItem);
                lViewDataList.add(iAllItem);
            } else if (lDevice.isUnitGun()) {
                LensViewData iUnitItem = new LensViewData(2, (int)lDeviceId, 2);
                lViewDataList.add(iUnitItem);
            } else if (lDevice.hasSecondLens()) {
                LensViewData iGunItem = new LensViewData(0, (int)lDeviceId, 1);
                LensViewData iBallItem = new LensViewData(0, (int)lDeviceId, 0);

                lViewDataList.add(iGunItem);
                lViewDataList.add(iBallItem);
            } else {
                LensViewData iBallItem = new LensViewData(0, (int)lDeviceId, 0);
                lViewDataList.add(iBallItem);
            }
        }
        return lViewDataList;
    }

    /**
     * A placeholder entry whose type, device id and lens are all zero.
     */
    public static LensViewData emptyLensViewData() {
        LensViewData lEmptyItem = new LensViewData(0, 0, 0);
        return lEmptyItem;
    }

    /**
     * Immutable after construction: the three ints are set once and only read back through the
     * getters.
     */
    public static class LensViewData implements Parcelable
    {
        private int lens;
        private int index;
        private int type;

        // aIndex 为设备ID
        public LensViewData(int aType, int aIndex, int aLens) {
            this.type = aType;
            this.index = aIndex;
            this.lens = aLens;
        }

        public int getLens() {
            return this.lens;
        }

        public int getIndex() {
            return this.index;
        }

        public int getType() {
            return this.type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel aDest, int aFlags) {
            aDest.writeInt(this.type);
            aDest.writeInt(this.index);
            aDest.writeInt(this.lens);
        }

        protected LensViewData(Parcel aIn) {
            this.type = aIn.readInt();
            this.index = aIn.readInt();
            this.lens = aIn.readInt();
        }

        /**
         * Required by Parcelable so the framework can rebuild single entries and arrays of them
         * from a Parcel.
         */
        public static final Creator<LensViewData> CREATOR = new Creator<LensViewData>() {
            public LensViewData createFromParcel(Parcel aSource) {
                return new LensViewData(aSource);
            }

            public LensViewData[] newArray(int aSize) {
                return new LensViewData[aSize];
            }
        };
    }
}
