/*
 * Keeps per-device recording state in one process-wide instance and forwards each start and stop
 * to PwSdk.PwModuleMedia. A map keyed by device id holds a RecordData, created on the first start
 * for that device and reused by later starts. Stopping keeps the entry and its paths, so paths
 * stay readable until clearInstance. There are two start/stop pairs: startRecord/stopRecord carry
 * an fps and make one SDK call per path, while startRecordFile/stopRecordFile pass the whole path
 * array in one call.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import com.pw.sdk.android.PwSdk;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public class DataRepoRecord {

    /**
     * Volatile so that, with the double-checked locking in getInstance and clearInstance, other
     * threads see either null or a fully built instance.
     */
    private static volatile DataRepoRecord sInstance = null;

    private static final String TAG = "DataRepoRecord";

    private final ConcurrentHashMap<Integer, RecordData> mRecordMap = new ConcurrentHashMap<>();

    private DataRepoRecord() {
    }

    private void clear(){
        mRecordMap.clear();
    }

    /**
     * Empties the map and drops the instance without calling any SDK stop, so the next getInstance
     * starts with no devices and no paths.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoRecord.class) {
                if (sInstance != null) {
                    sInstance.clear();
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoRecord getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoRecord.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoRecord();
                }
            }
        }

        return sInstance;
    }

    /**
     * 获取当前录屏配置的帧率
     */
    public int getFps(int deviceId) {
        RecordData recordData = mRecordMap.get(deviceId);
        // An unknown device reports 0, the same value a stopped or file-mode recording reports.
        if (recordData == null)
            return 0;

        return recordData.fps;
    }

    public String getRecordPath(int deviceId) {
        // Index 0 is the first path given to the last start call.
        return getRecordPath(deviceId, 0);
    }

    public List<String> getRecordPathList(int deviceId) {
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null)
            return null;
        else if (recordData.mRecordPaths == null)
            return null;

        // The list is a fixed-size view over the stored array, so add and remove throw.
        return Arrays.asList(recordData.mRecordPaths);
    }

    /**
     * 查看指定设备是否正在录屏
     *
     * @param deviceId 设备id
     * @return 查看结果
     */
    public boolean isRecording(int deviceId) {
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null)
            return false;

        return recordData.isRecording();
    }

    /**
     * 开始录屏，此处持有录制状态
     *
     * @param deviceId 设备代理id
     * @param filePath 文件路径
     */
    public void startRecord(int deviceId, int fps, String... filePath) {

        Logger.info("[DataRepoRecord]startRecord() called with: deviceId = [" + deviceId + "], filePath = [" + Arrays.toString(filePath) + "]");

        // The existing RecordData is reused, so a second start replaces the paths and fps of the
        // first.
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null) {
            recordData = new RecordData(deviceId);
            mRecordMap.put(deviceId, recordData);
        }

        recordData.startRecord(fps, filePath);
    }

    /**
     * 开始录屏，此处持有录制状态
     *
     * @param deviceId 设备代理id
     * @param filePath 文件路径
     */
    public void startRecordFile(int deviceId, int onScreenWidth, String... filePath) {

        Logger.info("[DataRepoRecord]startRecordFile() called with: deviceId = [" + deviceId + "], rotation = [" + onScreenWidth + "], filePath = [" + Arrays.toString(filePath) + "]");

        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null) {
            recordData = new RecordData(deviceId);
            mRecordMap.put(deviceId, recordData);
        }

        recordData.startRecordFile(onScreenWidth, filePath);
    }

    /**
     * 结束录屏
     *
     * @param deviceId 设备代理id
     */
    public int stopRecord(int deviceId) {

        RecordData recordData = mRecordMap.get(deviceId);
        // A device that never started returns 0 without reaching the SDK.
        if (recordData == null)
            return 0;

        return recordData.stopRecord();
    }

    /**
     * 结束录屏
     *
     * @param deviceId 设备代理id
     */
    public int stopRecordFile(int deviceId, boolean save) {

        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null)
            return 0;

        return recordData.stopRecordFile(save);
    }

    /**
     * 获取录屏地址
     */
    public String getRecordPath(int deviceId, int codecIndex) {
        RecordData recordData = mRecordMap.get(deviceId);
        if (recordData == null) {
            return null;
        }
        return recordData.getRecordPath(codecIndex);
    }

    private static class RecordData {

        private boolean mRecording = false;
        private int deviceId;
        /**
         * Holds the varargs array as passed; null until the first start, and stop does not clear
         * it.
         */
        private String[] mRecordPaths = null;
        private int fps;

        public RecordData(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getRecordPath(int codecIndex) {
            if (mRecordPaths == null) {
                return null;
            } else if (codecIndex < 0 || codecIndex >= mRecordPaths.length) {
                return null;
            }
            return mRecordPaths[codecIndex];
        }

        public boolean isRecording() {
            return mRecording;
        }

        public void startRecord(int fps, String... filePath) {
            // State is set before the SDK calls, so isRecording is already true while they run.
            mRecording = true;
            mRecordPaths = filePath;
            this.fps = fps;

            // The loop index is the codec index, pairing each path with the index getRecordPath
            // takes: paths {a, b} give startRecord(id, 0, a, fps) and startRecord(id, 1, b, fps).
            // An empty array makes no SDK call but still marks the device as recording.
            for (int i = 0; i < mRecordPaths.length; i++) {
                String path = mRecordPaths[i];
                PwSdk.PwModuleMedia.startRecord(deviceId, i, path, fps);
            }
        }

        public void startRecordFile(int onScreenWidth, String... filePath) {
            mRecording = true;
            mRecordPaths = filePath;
            // File mode has no fps, so getFps returns 0 for it.
            fps = 0;
            PwSdk.PwModuleMedia.startRecordFile(deviceId, filePath, onScreenWidth);
        }

        public int stopRecord() {
            // Only the flag and fps are reset; the SDK return code is passed through unchanged.
            mRecording = false;
            fps = 0;
            return PwSdk.PwModuleMedia.stopRecord(deviceId);
        }

        public int stopRecordFile(boolean save) {
            mRecording = false;
            fps = 0;
            return PwSdk.PwModuleMedia.stopRecordFile(deviceId, save);
        }
    }
}
