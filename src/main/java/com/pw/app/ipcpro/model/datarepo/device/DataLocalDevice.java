/*
 * Static helpers over the user's locally stored device list, which MkvHelper reads and writes as a
 * whole. Lookups scan the stored list synchronously. Delete, online-state and bulk updates run as
 * RxJava chains that do the read-modify-write on the io scheduler and deliver a Boolean on the
 * Android main thread. Each asynchronous call returns its Disposable so the caller can cancel
 * delivery, and any error in a chain reaches the callback as false. Changes are made on the list
 * MkvHelper returns and then written back through updateLocalDevices.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import app.util.GsonUtils;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.schedulers.Schedulers;

import android.text.TextUtils;

import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import logging.Logger;

public final class DataLocalDevice {
    static final String TAG = "DataLocalDevice";

    /**
     * Removes every stored device with this id and writes the list back only if something was
     * removed. The callback gets true when at least one device was removed.
     */
    public static Disposable deleteLocalDevice(
            int deviceId,
            ICallbackP1<Boolean> resCallback) {

        // subscribeOn puts the source on the io scheduler, the first observeOn keeps the map
        // there, and the second observeOn moves delivery to the main thread.
        return Observable.just(deviceId)
                .subscribeOn(Schedulers.io())// 指定被观察者的线程
                .observeOn(Schedulers.io())// 指定观察者的线程
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Throwable {
                        List<PwDevice> data = MkvHelper.getUserLocalDevices();
                        // Null entries are skipped rather than matched.
                        boolean removeResult = data.removeIf(new Predicate<PwDevice>() {
                            @Override
                            public boolean test(PwDevice pwDevice) {
                                return pwDevice != null && deviceId == pwDevice.getDeviceId();
                            }
                        });
                        Logger.info("DataLocalDevice [getDeviceList]deleteLocalDevice - apply, deviceId: " + deviceId + ", removeIf result: "
                                + removeResult);
                        // When nothing matched, the stored data is left unwritten.
                        if (removeResult) {
                            updateLocalDevices(data);
                        }
                        return removeResult;
                    }
                })//转换
                .observeOn(AndroidSchedulers.mainThread()) // 指定主线程
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Throwable {

                        Logger.info("DataLocalDevice [getDeviceList]deleteLocalDevice - accept, deviceId: " + deviceId + ", result: "
                                + result);
                        //逻辑处理
                        if (resCallback != null) {
                            resCallback.onCallback(result);
                        }
                    }
                }, new Consumer<Throwable>() {//对Error事件的响应
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Logger.error("DataLocalDevice [getDeviceList]deleteLocalDevice - accept, throwable: " + throwable);
                        //异常处理
                        if (resCallback != null) {
                            resCallback.onCallback(false);
                        }
                    }
                });
    }

    /**
     * Parses a JSON array of devices into a CopyOnWriteArrayList. Null or empty input, a parse
     * failure, or a null parse result each give an empty list, never null.
     */
    public static List<PwDevice> fromLocalDevicesJson(String json) {
        List<PwDevice> outList = new CopyOnWriteArrayList<>();
        if (TextUtils.isEmpty(json))
            return outList;

        try {
            List<PwDevice> list = GsonUtils.parseType(
                    json,
                    GsonUtils.listTypeOf(PwDevice.class)
            );
            if (list != null)
                outList.addAll(list);
        } catch (Exception e) {
            Logger.error("DataLocalDevice [getDeviceList]fromLocalDevicesJson - Exception: " + e);
        }

        Logger.info("DataLocalDevice [getDeviceList]fromLocalDevicesJson - outList: " + outList.size());
        return outList;
    }

    /**
     * Linear scan that returns the first device with this id, or null if none matches.
     */
    public static PwDevice getLocalDevice(int deviceId) {
        List<PwDevice> data = getLocalDevices();
        for (PwDevice device : data) {
            if (device.getDeviceId() == deviceId)
                return device;
        }
        return null;
    }

    /**
     * MAC addresses are compared ignoring case. An empty mac returns null without reading storage.
     */
    public static PwDevice getLocalDevice(String mac) {
        if (TextUtils.isEmpty(mac))
            return null;

        List<PwDevice> data = getLocalDevices();
        for (PwDevice device : data) {
            if (CollectUtil.isEqualIgnoreCase(device.getMac(), mac))
                return device;
        }
        return null;
    }

    /**
     * Asynchronous form of the MAC lookup, and resCallback must not be null here. For an empty mac
     * the callback runs at once on the caller's thread; otherwise it runs from the task queued on
     * ThreadExeUtil, named after the mac.
     */
    public static void getLocalDevice(
            String mac,
            ICallbackP1<PwDevice> resCallback) {

        if (TextUtils.isEmpty(mac)) {
            resCallback.onCallback(null);
            return;
        }

        ThreadExeUtil.execGlobal(
                "getLocalDevice" + "-" + mac,
                new Runnable() {
                    @Override
                    public void run() {
                        resCallback.onCallback(getLocalDevice(mac));
                    }
                }
        );
    }

    public static List<PwDevice> getLocalDevices() {
        List<PwDevice> data = MkvHelper.getUserLocalDevices();
        return data;
    }

    public static String getLocalDevicesJsonStr() {
        return MkvHelper.getUserLocalDeviceListJson();
    }

    /**
     * Sets the online flag on the first stored device with this id and writes the whole list back.
     * Nothing is written when the list is empty or no device matches.
     */
    public static Disposable updateLocalDeviceOnline(
            int deviceId,
            boolean isOnline,
            ICallbackP1<Boolean> resCallback) {

        return Observable.just(deviceId)
                .subscribeOn(Schedulers.io())// 指定被观察者的线程
                .observeOn(Schedulers.io())// 指定观察者的线程
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Throwable {
                        PwDevice find = null;
                        List<PwDevice> data = MkvHelper.getUserLocalDevices();
                        if (!data.isEmpty()) {
                            for (PwDevice device : data) {
                                if (deviceId == device.getDeviceId()) {
                                    find = device;
                                    break;
                                }
                            }

                            if (find != null) {
                                find.setOnline(isOnline);
                                updateLocalDevices(data);
                            }
                        }
                        Logger.info("DataLocalDevice [getDeviceList]updateLocalDeviceOnline - accept, device: " + (find != null ? find.getDeviceName() : "null"));
                        // The result reports whether a device was found, not whether the write
                        // succeeded.
                        return find != null;
                    }

                })//转换
                .observeOn(AndroidSchedulers.mainThread()) // 指定主线程
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Throwable {
                        Logger.info("DataLocalDevice [getDeviceList]updateLocalDeviceOnline - accept, find device: " + result);
                        //逻辑处理
                        if (resCallback != null) {
                            resCallback.onCallback(result);
                        }
                    }
                }, new Consumer<Throwable>() {//对Error事件的响应
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Logger.error("DataLocalDevice [getDeviceList]updateLocalDeviceOnline - accept, throwable: " + throwable);
                        //异常处理
                        if (resCallback != null) {
                            resCallback.onCallback(false);
                        }
                    }
                });
    }

    /**
     * Synchronous write of the whole list on the caller's thread, returning MkvHelper's result.
     */
    public static boolean updateLocalDevices(List<PwDevice> deviceList) {
        return MkvHelper.updateUserLocalDevices(deviceList);
    }

    /**
     * Does the same write on the io scheduler and delivers the outcome on the main thread. apply
     * writes the captured deviceList, which is the same list passed into the chain.
     */
    public static Disposable updateLocalDevices(
            List<PwDevice> deviceList,
            ICallbackP1<Boolean> resCallback) {

        return Observable.just(deviceList)
                .subscribeOn(Schedulers.io())// 指定被观察者的线程
                .observeOn(Schedulers.io())// 指定观察者的线程
                .map(new Function<List<PwDevice>, Boolean>() {
                    @Override
                    public Boolean apply(List<PwDevice> pwDevices) throws Throwable {
                        return MkvHelper.updateUserLocalDevices(deviceList);
                    }
                })//转换
                .observeOn(AndroidSchedulers.mainThread()) // 指定主线程
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Throwable {

                        // The callback receives MkvHelper's write result unchanged.
                        Logger.info("DataLocalDevice [getDeviceList]updateLocalDevices - accept, deviceList: " + deviceList.size() + ", result: "
                                + result);
                        //逻辑处理
                        if (resCallback != null) {
                            resCallback.onCallback(result);
                        }
                    }
                }, new Consumer<Throwable>() {//对Error事件的响应
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Logger.error("DataLocalDevice [getDeviceList]updateLocalDevices - accept, throwable: " + throwable);
                        //异常处理
                        if (resCallback != null) {
                            resCallback.onCallback(false);
                        }
                    }
                });
    }

}
