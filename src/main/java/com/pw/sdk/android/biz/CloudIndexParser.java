/*
 * Parses a cloud recording index for one day: a 16-byte header gives the seconds per record slot,
 * and each following byte is one slot whose high bit marks a recording. parseIndexFile reads both
 * under SdkFileUtil.CLOUND_INDEX_LOCK. It can rebuild mCloudTimes with the time of each marked
 * slot from the requested start onward, and it returns the raw slots wrapped in a PwModAlarmIndex.
 * getCloudFileTime and getCloudSecPerRcd expose results of the most recent parse.
 */
package com.pw.sdk.android.biz;

import trace.TraceLog;

import android.text.TextUtils;

import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModPwTime;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings({"unused"})
public class CloudIndexParser {
    private static final String TAG = "CloudIndexParser";

    // Times of marked slots in ascending order, filled only when parseIndexFile runs with pushVec
    // true.
    private LinkedList<PwModPwTime> mCloudTimes = new LinkedList<>();

    // Seconds covered by one index byte, set by each parse whose header is accepted; 0 until then.
    private int mSecPerRcd = 0;

    // Returns the earliest marked slot at or after the last start time, or null when the list is
    // empty.
    public PwModPwTime getCloudFileTime() {
        if (mCloudTimes.size() >= 1) {
            return mCloudTimes.get(0);
        }
        return null;
    }

    public int getCloudSecPerRcd() {
        return mSecPerRcd;
    }

    public PwModAlarmIndex parseIndexFile(String indexPath, PwModPwTime stTime, boolean pushVec) {
        TraceLog.log("[Alarm]parseIndexFile() indexPath = [" + indexPath + "], stTime = [" + stTime + "], pushVec = [" + pushVec + "]");
        if (TextUtils.isEmpty(indexPath)) {
            TraceLog.log("[Alarm]CloudIndexParser:parseIndexFile indexPath is null.");
            return null;
        }

        if (stTime == null) {
            TraceLog.log("[Alarm]CloudIndexParser:parseIndexFile stTime is null.");
            return null;
        }

        // With pushVec the previous list is dropped up front, so an early return leaves it empty
        // rather than stale.
        if (pushVec) {
            mCloudTimes.clear();
        }

        FileInputStream instream = null;
        try {
            instream = new FileInputStream(indexPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            TraceLog.log("[Alarm]parseIndexFile fileNotFound.e=" + e);
            return null;
        }

        // Only 16 header bytes are read; the larger buffer lets head[16] be set to 0, and all 32
        // bytes later become the info string. If the read fails, the buffer stays all zero and the
        // 0x56 check below rejects it.
        byte[] head = new byte[32];
        int read = 0;
        try {
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            //定义读取的字节数
            instream.read(head, 0, 16);
        } catch (IOException e) {
            e.printStackTrace();
            TraceLog.log("[Alarm]parseIndexFile read IOException.read=[" + read + "]" + ",e=" + e);
        } finally {
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
        }
        head[16] = 0x00;

        if (head[0] != 0x56) {

            TraceLog.log("[Alarm]parseIndexFile index head err." + "head=" + Arrays.toString(head));
            return null;
        }

        // Bytes 3 and 4 hold the slot length as two ASCII digits, so '1','0' gives 10; anything
        // else falls back to 10 seconds.
        if ((head[3] >= 0x30) && (head[3] <= 0x39) && (head[4] >= 0x30) && (head[4] <= 0x39)) {
            mSecPerRcd = (head[3] - 0x30) * 10 + (head[4] - 0x30);
        } else {
            mSecPerRcd = 10;
        }

        // 8640 slots at 10 seconds each span 86400 seconds; read holds how many bytes were
        // actually filled, and -1 (nothing after the header) returns null.
        byte[] db = new byte[8640];
        read = 0;
        try {
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            read = instream.read(db, 0, 8640);
            instream.close();
        } catch (IOException e) {
            e.printStackTrace();
            TraceLog.log("[Alarm]parseIndexFile content read err." + "e=" + e);
        } finally {
            try {
                instream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
        }

        if (read == -1) {
            return null;
        }

        if (pushVec) {
            mCloudTimes.clear();
        }

        // Worked example with 10-second slots: a start of 01:00:00 gives stSec 3600 and startIdxNo
        // 360, and endIdxNo is min(8639, 8640) = 8639, so slots 360 to 8638 are scanned.
        int stSec = stTime.getHour() * 3600 + stTime.getMinute() * 60 + stTime.getSecond();

        int startIdxNo = stSec / mSecPerRcd;
        int endIdxNo = Math.min(86399 / mSecPerRcd, db.length);

        // Clamping keeps the start inside the bytes read, and the end is pushed to at least
        // start+1 so at least one slot is examined.
        startIdxNo = Math.min(startIdxNo, read - 1);
        endIdxNo = Math.max(endIdxNo, startIdxNo + 1);

        int count = 0;
        for (int idx = startIdxNo; idx < endIdxNo; idx++) {
            byte type = db[idx];
            int rcdSec = idx * mSecPerRcd;
            // 只有最高位置位的记录才有效
            if ((type & 0x80) == 0x00) {
                type = 0x00;
            }
            if (type != 0x0) {
                count++;
                if (pushVec) {
                    PwModPwTime cloudTime = new PwModPwTime();

                    cloudTime.setYear(stTime.getYear());
                    cloudTime.setMonth(stTime.getMonth());
                    cloudTime.setDay(stTime.getDay());

                    // Converts the slot index back to time of day: slot 365 at 10 seconds is 3650
                    // s, giving 01:00:50 on the start date.
                    cloudTime.setHour(rcdSec / 3600);
                    rcdSec = rcdSec % 3600;
                    cloudTime.setMinute(rcdSec / 60);
                    rcdSec = rcdSec % 60;
                    cloudTime.setSecond(rcdSec);
                    mCloudTimes.add(cloudTime);
                }
            }
        }

        TraceLog.logFormat("[Alarm]parseIndexFile startIdxNo=%d,endIdxNo=%d,pushVer=%b,count=%d", startIdxNo, endIdxNo, pushVec, count);

        // The returned index holds all 8640 bytes, including zeros past read, plus the header text
        // and the start date; it is built whether or not pushVec is set.
        PwModAlarmIndex gExitIdx = new PwModAlarmIndex();

        gExitIdx.setIndexData(db);

        String info = new String(head);
        gExitIdx.setInfo(info);
        gExitIdx.setYear(stTime.getYear());
        gExitIdx.setMonth(stTime.getMonth());
        gExitIdx.setDay(stTime.getDay());
        gExitIdx.setType(1);
        return gExitIdx;
    }
}
